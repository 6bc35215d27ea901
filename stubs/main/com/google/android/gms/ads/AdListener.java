/* Stand-in for Google's ads SDK (not served here): the callbacks that InterstitialAd posts. */
package com.google.android.gms.ads;

/**
 * The real class also has onAdFailedToLoad and onAdOpened.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
