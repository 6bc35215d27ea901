/* Stand-in for Google's ads SDK (not served here): a banner that shows nothing. */
package com.google.android.gms.ads;

/**
 * Unlike the real AdView, this is not an Android View.
 */
public class AdView {
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
