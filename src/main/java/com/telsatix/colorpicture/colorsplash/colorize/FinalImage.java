/*
 * Shows the edited photo whose path arrives in the "SELECTED_PHOTO" intent extra, and lets the
 * user share it, delete it or close the screen. onCreate first sizes the buttons from the screen
 * width stored in ScreenInfo. It then sets shared AppState flags and tries to show the
 * interstitial ad kept in AppState. Last, it decodes the file into the ImageView. Both the ad
 * attempt and the flag writes happen before the path check, so they run even when an empty path
 * makes the activity finish at once.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telsatix.colorpicture.colorsplash.colorize.utils.ScreenInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;

public class FinalImage extends Activity implements View.OnClickListener {

    /**
     * Copied from ScreenInfo in initViews; SplashScreen fills ScreenInfo from the display metrics,
     * so these are 0 if that never ran.
     */
    int screenWidth; //screen size
    int screenHeight; //screen size
    ImageView imageView;

    //selected Photo path
    String selectedPhotoPath;
    /**
     * Built from selectedPhotoPath in onCreate and reused as the stream attached by the share
     * button.
     */
    Uri photoUri;
    private File photoFile;
    private Bitmap photoBitmap;

    private Button facebookButton, shareButton, deleteButton, closeButton;
    private  String mimeType="image/*";
    private  String photoFileName="/myPhoto.jpg";

    /**
     * The ScreenInfo and AppState objects come from getInstance, and MainActivity reaches the same
     * adFlag and interstitialAd through the class name, so those fields are static and shared
     * across activities.
     */
    ScreenInfo screenInfo = ScreenInfo.getInstance();
    AppState appState=AppState.getInstance();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set Full Screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.finalimage);

        // Must run before anything else touches imageView or the buttons, since findViewById
        // assigns them here.
        initViews();

        //load selected photo
        selectedPhotoPath=getIntent().getStringExtra("SELECTED_PHOTO");
        // Sets adFlag to 1, so HomeScreen's onResume may show an interstitial; MainActivity sets it
        // to 0 before opening the editor.
        appState.adFlag=1;

        try {
            showAd();
        }catch(Exception e){e.printStackTrace();}

        // A null or empty path closes the screen before any File or Uri is built, so photoFile and
        // photoUri stay null only on this path.
        if(selectedPhotoPath==null||selectedPhotoPath.equals("")){
            finish();
            return;
        }else{
            photoFile = new File(selectedPhotoPath);
            photoUri=Uri.fromFile(photoFile);
        }

        //load photo
        try {
            // Decodes the whole file through the content resolver; on IOException the view is left
            // empty but the screen stays open and rateVariable is still set.
            photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
            imageView.setImageBitmap(photoBitmap);
        }catch (IOException e){
            e.printStackTrace();
        }

        appState.rateVariable=1;
    }

    //ad handling
    private void showAd(){
        Log.d(">>>>>on save buuton", "show ad");
        try {
            // The ad is shown only if the shared interstitial finished loading. Any exception here
            // is caught and printed, so the photo still loads when no ad is set up.
            if (appState.interstitialAd.isLoaded()) {
                appState.interstitialAd.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            // When the ad closes, loadAd requests a fresh one on the same shared object, so a
            // later screen finds a loaded ad again.
            appState.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadAd();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadAd() {
        AdRequest adRequest=new AdRequest.Builder().build();
        appState.interstitialAd.loadAd(adRequest);
    }

    private void initViews() {
        screenWidth=screenInfo.width;
        screenHeight=screenInfo.height;

        imageView=(ImageView)findViewById(R.id.ivFinalImage);

        facebookButton = (Button) findViewById(R.id.btnFacebookShare); facebookButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.btnShare); shareButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDelete); deleteButton.setOnClickListener(this);
        closeButton = (Button) findViewById(R.id.btnClose); closeButton.setOnClickListener(this);

        LinearLayout.LayoutParams lp;

        lp = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
        // Buttons are sized against a 720-pixel reference width, multiplying before dividing to
        // keep integer precision; on a 1080-wide screen 1080*60/720 = 90 px.
        lp.width=lp.height=screenWidth*60/720;

        lp = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
        lp.leftMargin = screenWidth*60/720;
        lp.height=lp.width=screenWidth*60/720;

        lp = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        lp.leftMargin = screenWidth*60/720;
        lp.height=lp.width=screenWidth*60/720;

    }

    /**
     * A missing file gives no message; a failed delete shows an error toast; a successful one
     * triggers a media rescan. finish is reached in all three cases.
     */
    private void deleteFile(File f){
        if(f.exists()){
            if(f.delete()){
                scanMediaFile(f);
                Toast.makeText(getApplicationContext(), "Photo has been deleted successfully", Toast.LENGTH_LONG).show();
            }else Toast.makeText(getApplicationContext(), "Problem occure in deleting photo", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * Broadcasts a scan request for the file URI so the media store notices that the file is gone.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setType(mimeType);
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Sends an ACTION_SEND with the file URI as EXTRA_STREAM, wrapped in a chooser so the user
     * picks the target app.
     */
    private void shareImage(String mimeType, Uri path){
        final Intent iShare = new Intent(Intent.ACTION_SEND);
        iShare.setType(mimeType);
        iShare.putExtra(Intent.EXTRA_STREAM, path);
        startActivity(Intent.createChooser(iShare, "Share to"));
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by object identity against the fields set in initViews.
        if(v==facebookButton){

        }else if(v==deleteButton){
            deleteFile(photoFile);
        }else if(v==shareButton){
            shareImage(mimeType,photoUri);
        }else if(v==closeButton){
            finish();
        }
    }
}
