/*
 * Tests the home screen: the launch count and rate dialog, the storage permission before the
 * gallery and camera, the share, rate and more-apps pages, Back online and offline, the settings
 * switch and the daily alarm. Every test starts the app through AppRun.home, and dialog counts are
 * taken before and after a step to isolate what that step shows.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Switch;

import com.telsatix.colorpicture.colorsplash.colorize.utils.AdScreen;
import com.telsatix.colorpicture.colorsplash.colorize.utils.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HomeScreen home() {
        return AppRun.home().get();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after each click, so work the click posted has run before the asserts.
        AppRun.idle(0);
    }

    private ShadowAlarmManager.ScheduledAlarm scheduledAlarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void eachLaunchCountsAndTheRateDialogShowsOnItsLaunches() {
        // Each pair is a launch number and how many rate dialogs that launch shows: launches 1 and
        // 8 show none, launches 2 and 10 show one.
        int[][] launches = {{1, 0}, {2, 1}, {8, 0}, {10, 1}};
        for (int[] launch : launches) {
            // The counter is set one below the launch, so the launch's own increment reaches
            // launch[0]; for example, {10, 1} sets 9 and expects 10 and one dialog.
            MainApplication.setCounter(launch[0] - 1);
            int shown = ShadowDialog.getShownDialogs().size();
            HomeScreen home = home();
            assertEquals(launch[0], MainApplication.getCounter());
            assertEquals("launch " + launch[0], launch[1], ShadowDialog.getShownDialogs().size() - shown);
            // Integer steps: at 720 px wide, 720*520/720 is 520 and 520*100/520 is 100.
            assertEquals(home.getResources().getDisplayMetrics().widthPixels * 520 / 720 * 100 / 520,
                    home.findViewById(R.id.frmRateUs).getLayoutParams().height);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm fires at 21:00 and repeats every 86,400,000 ms, which is one day.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(86400000L, alarm.interval);
    }

    /** Taps the button without the storage permission, which only asks for it, then with it; returns what opened. */
    private Intent tapAskingForTheStoragePermission(HomeScreen home, int button) {
        click(home, button);
        // The first tap only requests the permission: the permission request is the only recorded
        // start, and no picker or camera Intent follows it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, AppRun.next(home).getAction());
        assertNull(AppRun.next(home));

        // Once the permission is granted, the second tap starts the real Intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, button);
        return AppRun.next(home);
    }

    @Test
    public void galleryAsksForTheStoragePermissionThenOpensThePicker() {
        HomeScreen home = home();
        Intent pick = tapAskingForTheStoragePermission(home, R.id.frmOpenGallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picker's data Uri ends up in selectedImageUri, and MainActivity opens.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(MainActivity.class.getName(), AppRun.next(home).getComponent().getClassName());
        assertEquals(picked, HomeScreen.selectedImageUri);
    }

    @Test
    public void cameraAsksForTheStoragePermissionAndItsShotOpensTheEditorScreenWithItsFile() {
        ActivityController<HomeScreen> controller = AppRun.home();
        Intent camera = tapAskingForTheStoragePermission(controller.get(), R.id.frmOpenCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        HomeScreen home = controller.recreate().get(); // turned while the camera is open
        // The result reaches the recreated instance with null data, so the photo's path has to
        // come from state kept across recreation.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), AppRun.next(home).getComponent().getClassName());
        // The selected Uri points to a file under Pictures/Photo Effect whose name starts with
        // PHOTO_EDITOR.
        assertTrue(HomeScreen.selectedImageUri.getPath().contains("/Pictures/Photo Effect/PHOTO_EDITOR"));
    }

    @Test
    public void shareRateAndMoreAppsOpenTheirPages() {
        HomeScreen home = home();
        // The web store page for this package, used both as the end of the share text and as the
        // rate fallback.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        click(home, R.id.frmShareWithFriends);
        Intent share = AppRun.next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        click(home, R.id.frmRateUs);
        // With activity checking off, rating opens the market: Uri first.
        assertEquals("market://details?id=" + app.getPackageName(), AppRun.next(home).getDataString());
        // With checking on, a start needs an activity that resolves it; only the browser resolves
        // the web URL, so rating falls back to it.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        click(home, R.id.frmRateUs);
        assertEquals(store, AppRun.next(home).getDataString());

        // Checking is turned off again before more apps opens its developer page.
        shadowOf(app).checkActivities(false);
        click(home, R.id.frmmoreapp);
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.developerName),
                AppRun.next(home).getDataString());
    }

    @Test
    public void choosingStarsRevealsTheButtonThatOpensTheStore() {
        MainApplication.setCounter(1);
        HomeScreen home = home();
        Dialog rate = ShadowDialog.getLatestDialog();
        Button button = rate.findViewById(R.id.button);
        assertFalse(button.isShown());
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        assertTrue(button.isShown());
        button.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), AppRun.next(home).getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void backOnlineOpensAdScreenWhoseExitClosesHome() {
        HomeScreen home = home();
        // With the default active network, Back takes the online path and starts AdScreen.
        home.onBackPressed();
        Intent adIntent = AppRun.next(home);
        AdScreen adScreen = AppRun.open(AdScreen.class, adIntent);
        // The interstitial is not loaded here, so AdScreen shows only its buttons.
        assertFalse(AppState.interstitialAd.isLoaded());
        click(adScreen, R.id.btnCancel);
        assertTrue(adScreen.isFinishing());
        assertFalse(home.isFinishing());

        // The same Intent opens a second AdScreen; its Exit finishes both AdScreen and the home
        // screen.
        adScreen = AppRun.open(AdScreen.class, adIntent);
        click(adScreen, R.id.btnExit);
        assertTrue(adScreen.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOfflineShowsTheExitDialog() {
        HomeScreen home = home();
        // With no active network, Back starts nothing and shows the exit dialog instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onBackPressed();
        assertNull(AppRun.next(home));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Photo Editor before Exit?", shadowOf(exit).getMessage().toString());
        // The neutral button closes the home screen.
        exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRun.idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsKeepTheReminderSwitch() {
        HomeScreen home = home();
        click(home, R.id.frmsetting);
        Intent settings = AppRun.next(home);
        Switch reminder = AppRun.open(Setting.class, settings).findViewById(R.id.switchReminder);
        // The reminder starts on; one click stores false, and a new Setting screen reads it back.
        assertTrue(reminder.isChecked());
        reminder.performClick();
        assertFalse(MainApplication.getReminder());
        reminder = AppRun.open(Setting.class, settings).findViewById(R.id.switchReminder);
        assertFalse(reminder.isChecked());
    }

    @Test
    public void dailyAlarmRemindsOnlyOnADayTheAppWasNotOpened() throws Exception {
        home();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledAlarm();
        // The alarm is fired by hand on the day the app was opened, so nothing is posted.
        alarm.operation.send();
        AppRun.idle(0);
        assertEquals(0, shadowOf(notifications).size());

        // x % 28 + 1 never equals x for days 1 to 31, so the stored day becomes a different one;
        // for example, 28 becomes 1 and 5 becomes 6.
        MainApplication.setToday(MainApplication.getToday() % 28 + 1);
        // A different day alone posts nothing while the reminder is off.
        MainApplication.setReminder(false);
        alarm.operation.send();
        AppRun.idle(0);
        assertEquals(0, shadowOf(notifications).size());

        MainApplication.setReminder(true);
        // With both conditions met, one notification is posted, and its content intent starts
        // SplashScreen.
        alarm.operation.send();
        AppRun.idle(0);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(SplashScreen.class.getName(),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
