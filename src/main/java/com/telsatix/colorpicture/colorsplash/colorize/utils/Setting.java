/*
 * Shows one switch bound to the stored reminder flag. Its state is read once in onCreate, and each
 * toggle writes the new value straight back through MainApplication, so AlarmReceiver sees it on
 * its next alarm.
 */
package com.telsatix.colorpicture.colorsplash.colorize.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.telsatix.colorpicture.colorsplash.colorize.MainApplication;
import com.telsatix.colorpicture.colorsplash.colorize.R;

/**
 * Turns the daily reminder that AlarmReceiver posts on or off.
 */
public class Setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Switch reminderSwitch = (Switch) findViewById(R.id.switchReminder);
        // The checked state is set before the listener is attached, so this initial sync does not
        // write the flag back.
        reminderSwitch.setChecked(MainApplication.getReminder());
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainApplication.setReminder(isChecked);
            }
        });
    }
}
