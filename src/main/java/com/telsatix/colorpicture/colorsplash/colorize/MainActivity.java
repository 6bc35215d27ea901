/*
 * Opens the editor for the image URI that HomeScreen left in its static selectedImageUri, with an
 * output file made by ImageFiles. It clears AppState.adFlag and starts the editor with request
 * code 1. If the shared interstitial is not loaded, it replaces it with a new one.
 * onActivityResult forwards the saved path to FinalImage on success, and in every case finishes
 * this activity.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Opens the selected image in the Adobe image editor straight away and, on success, hands the
 * saved file to FinalImage.
 */
public class MainActivity extends AppCompatActivity {
    private ImageView mainImageView;
    /**
     * Static, and overwritten from HomeScreen.selectedImageUri on each onCreate.
     */
    private static Uri sourceUri;
    private Uri outputUri;
    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set Full Screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        sourceUri = HomeScreen.selectedImageUri;
        mainImageView = (ImageView) findViewById(R.id.main_image);

        //put image to custom output file name
        outputFile= ImageFiles.createPhotoFile();
        if (outputFile != null) {
            outputUri = Uri.fromFile(outputFile);
        }

        AppState.adFlag=0;
        Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                        .setData(sourceUri)
                        .withOutput(outputUri)
                        .build();
        // The request code 1 here must match the check in onActivityResult.
        startActivityForResult(imageEditorIntent, 1);

        // Only an unloaded ad is replaced, so a ready ad created earlier is kept for FinalImage to
        // show.
        if(!AppState.interstitialAd.isLoaded()) {
            initInterstitialAd();

        }

    }

    private void initInterstitialAd() {
        AppState.interstitialAd = new InterstitialAd(this);
        AppState.interstitialAd.setAdUnitId(getString(R.string.inter_ad));

        AdRequest adRequest=new AdRequest.Builder().build();
        AppState.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Creative cloud", "requestCode => " + requestCode + " Result code => " + resultCode + " -1");
        // A cancelled edit, another request code or a null result skips straight to finish without
        // opening FinalImage.
        if (requestCode == 1 && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            Log.d("Path => ", data.getData().toString());
            // The path is taken from outputUri, the file the editor was told to write; without one
            // (storage not mounted) from the returned data.
            String filePath=ImageFiles.getRealPath(outputUri != null ? outputUri : data.getData(),this);
            Log.d("File Path => ", filePath);

            Bundle bundle=new Bundle();
            bundle.putString("SELECTED_PHOTO",filePath);
            Intent intent=new Intent(MainActivity.this,FinalImage.class);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }

        // Runs on every result, so returning from FinalImage does not land back on this empty
        // editor launcher.
        finish();
    }
}
