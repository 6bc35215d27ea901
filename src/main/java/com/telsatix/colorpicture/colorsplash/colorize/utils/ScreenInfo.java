/*
 * Keeps one shared instance whose width and height stay 0 until a screen assigns them; getInstance
 * always returns that same object.
 */
package com.telsatix.colorpicture.colorsplash.colorize.utils;

/**
 * The screen size that SplashScreen measures and the other screens scale their views by.
 */
public class ScreenInfo {
    private static final ScreenInfo instance = new ScreenInfo();

    public int width;
    public int height;

    public static ScreenInfo getInstance() {
        return instance;
    }
}
