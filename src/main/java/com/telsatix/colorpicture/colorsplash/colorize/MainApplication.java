/*
 * Initializes the Adobe Creative SDK once per process and supplies its client credentials through
 * the implemented interface. It also opens a private preferences file behind static accessors for
 * a counter, a reminder flag and a day value. The static accessors work only after onCreate has
 * run, since both preference fields are null until then.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

public class MainApplication extends MultiDexApplication implements IAdobeAuthClientCredentials {

    final String prefsName="songcutter";
    static SharedPreferences preferences= null;
    /**
     * One editor is reused by every setter; each put is followed by commit, which writes
     * synchronously.
     */
    static SharedPreferences.Editor preferencesEditor= null;

    @Override
    public void onCreate() {
        super.onCreate();

        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());

        preferences=getSharedPreferences(prefsName,MODE_PRIVATE);
        preferencesEditor=preferences.edit();
    }

    public static void setCounter(int counter) {
        preferencesEditor.putInt("counter",counter).commit();
    }

    public static int getCounter() {
        // Returns 0 until setCounter has been called.
        return preferences.getInt("counter",0);
    }

    public static void setReminder(boolean on) {
        preferencesEditor.putBoolean("reminder",on).commit();
    }

    public static boolean getReminder() {
        // The daily reminder is on until the user turns it off.
        return preferences.getBoolean("reminder",true);
    }

    public static void setToday(int d) {
        preferencesEditor.putInt("today",d).commit();
    }

    public static int getToday() {
        // Returns 0 until setToday has stored a value.
        return preferences.getInt("today",0);
    }

    @Override
    public String getClientID() {
        return "YOUR_CLIENT_ID";
    }

    @Override
    public String getClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }
}
