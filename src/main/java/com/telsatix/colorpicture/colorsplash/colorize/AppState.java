/*
 * Holds process-wide static fields that the screens write and read directly; getInstance returns
 * one fixed object, which carries no state because every field is static.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import com.google.android.gms.ads.InterstitialAd;

/**
 * State shared between the screens: the interstitials, the screen size, and the flags that tell
 * HomeScreen's onResume that a final image was shown.
 */
public class AppState {
    private static final AppState instance = new AppState();

    public static InterstitialAd interstitialAd;
    public static InterstitialAd mainInterstitial;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Both int flags start at 0 in a new process, and AppRun resets them to 0 for each test.
     */
    public static int adFlag;
    public static int rateVariable;

    public static AppState getInstance() {
        return instance;
    }
}
