/*
 * Posts a notification that opens SplashScreen when the alarm fires. It first checks two values
 * stored through MainApplication, the reminder switch and the last-opened day, and on Android O
 * and later it creates the notification channel before posting.
 */
package com.telsatix.colorpicture.colorsplash.colorize.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.telsatix.colorpicture.colorsplash.colorize.MainApplication;
import com.telsatix.colorpicture.colorsplash.colorize.R;
import com.telsatix.colorpicture.colorsplash.colorize.SplashScreen;

import java.util.Calendar;

/**
 * Receives the daily 21:00 alarm that HomeScreen schedules and reminds the user to open the app,
 * unless it was opened today or the reminder is turned off in Setting.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String channelId = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the day of the month is compared, so a match with the stored day in any month stops
        // the reminder.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // HomeScreen stores the day of the month on which the app was last opened.
        if (!MainApplication.getReminder() || MainApplication.getToday() == today) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one again with the same id does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openApp = new Intent(context, SplashScreen.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // updates its extras from the new Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Edit a photo today")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 makes a later reminder replace an earlier one that is still shown, rather
        // than adding to it.
        notificationManager.notify(1, builder.build());
    }
}
