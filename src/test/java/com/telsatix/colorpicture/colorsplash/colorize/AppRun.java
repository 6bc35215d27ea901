/*
 * Drives the app's activities under Robolectric for the test classes. splash starts the launcher
 * screen from the real launch intent, home chains the splash into HomeScreen, and open, next, idle
 * and waitFor are the steps the tests build on. Looper time moves only through idle, so delayed
 * posts such as the splash's one-second hand-off run only when a test idles past them.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What Android and the device do for the tests: the launcher, the screens' start, the clock. */
final class AppRun {

    /** Starts SplashScreen as the launcher does, in a new process on a device with storage and a media store. */
    static SplashScreen splash() {
        AppState.rateVariable = 0; // the tests share one class loader, a new process would start at 0
        AppState.adFlag = 0;
        // Registers MediaStoreProvider under the media store authority, so the app's MediaStore
        // calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Starting from the package's launch intent gives SplashScreen the same Intent the
        // launcher would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(SplashScreen.class, launch);
    }

    /** Lets the splash's 1 s pass and opens the home screen that it started. */
    static ActivityController<HomeScreen> home() {
        SplashScreen splash = splash();
        // The splash hands off after 1000 ms, so idling exactly that long records its start of
        // HomeScreen for next.
        idle(1000);
        // Robolectric records started activities instead of launching them, so HomeScreen is built
        // from the Intent the splash recorded.
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class, next(splash)).setup();
        // Runs what HomeScreen posted during its setup before the caller asserts anything.
        idle(0);
        return home;
    }

    /** The device's media store, as far as Android asks it for a file Uri that leaves the app. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Files.getContentUri("external").buildUpon().appendPath(path).build());
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries and writes are not served: they return null or 0 rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the lifecycle through resume and makes the window visible; idle(0) then runs
        // the work posted during those steps.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    static Intent next(Activity activity) {
        // Removes one recorded start and returns it, or returns null once none remain, so each
        // started Intent is read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs everything due by then; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the network threads run until done holds, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time because network threads run in real time, while looper
        // time only moves in idle steps.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Each round moves looper time 50 ms and sleeps 20 ms so background threads can
            // deliver; after 10 s it returns without failing, and the caller's asserts report what
            // is missing.
            idle(50);
            Thread.sleep(20);
        }
    }
}
