/*
 * Offers a way to leave the app behind an interstitial. onCreate wires both buttons to the same
 * onClick, which tells them apart by reference, and only Exit reaches back to HomeScreen through
 * its static handler.
 */
package com.telsatix.colorpicture.colorsplash.colorize.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telsatix.colorpicture.colorsplash.colorize.AppState;
import com.telsatix.colorpicture.colorsplash.colorize.HomeScreen;
import com.telsatix.colorpicture.colorsplash.colorize.R;

/**
 * Opened by HomeScreen's Back when online: shows the shared interstitial once it has loaded and
 * asks whether to exit. Exit closes the home screen too; Cancel and Back return to it.
 */
public class AdScreen extends AppCompatActivity implements View.OnClickListener {

    private Button exitButton, cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_screen);

        exitButton = (Button) findViewById(R.id.btnExit); exitButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btnCancel); cancelButton.setOnClickListener(this);

        // The interstitial is shown only if it has already loaded; otherwise only the two buttons
        // appear, and nothing in this class tries to show it again.
        if (AppState.interstitialAd.isLoaded()) {
            AppState.interstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == exitButton) {
            // HomeScreen's closeHandler finishes the home screen on message 111.
            HomeScreen.closeHandler.sendEmptyMessage(111);
        }
        // Every click finishes this screen, so Cancel simply uncovers the home screen unchanged.
        finish();
    }
}
