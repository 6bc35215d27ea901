/*
 * Writes a debug message to logcat under the DebugLog tag, which MoreAppsTest watches.
 */
package com.telsatix.colorpicture.colorsplash.colorize.utils;

import android.util.Log;

public class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
