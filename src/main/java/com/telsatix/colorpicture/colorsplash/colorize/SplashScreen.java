/*
 * The first screen. It records the display size in the shared ScreenInfo, scales the title texts
 * and icon to the screen, and starts loading the shared interstitial ad. After one second it opens
 * HomeScreen. ScreenInfo must be filled before initViews, which reads it, and FinalImage later
 * reads the same values.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.colorpicture.colorsplash.colorize.utils.ScreenInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class SplashScreen extends AppCompatActivity {

    private TextView titleTextView, subtitleTextView;
    private Typeface titleTypeface;

    //screen size
    int screenWidth;
    int screenHeight;
    private ScreenInfo screenInfo= ScreenInfo.getInstance();

    AppState appState=AppState.getInstance();

    Random random=new Random();
    AdRequest interstitialAdRequest;
    int retryCount=0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set Full Screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        //get screen size
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Written before initViews because that method and scaleForScreen read these values.
        screenInfo.height=displayMetrics.heightPixels;
        screenInfo.width=displayMetrics.widthPixels;

        //init views on custom layout
        initViews();
        // Each splash launch replaces any interstitial already in AppState with a new one bound to
        // this activity.
        initAds();

        // The runnable goes to the main thread after 1000 ms; finish removes the splash screen
        // from the back stack, so Back from HomeScreen does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //go to Home
                Intent intent=new Intent(SplashScreen.this, HomeScreen.class);
                startActivity(intent);
                finish();
            }
        },1000);

    }

    private void initAds() {
        appState.interstitialAd = new InterstitialAd(this);
        appState.interstitialAd.setAdUnitId(getString(R.string.inter_ad));

        interstitialAdRequest=new AdRequest.Builder().build();
        appState.interstitialAd.loadAd(interstitialAdRequest);
    }

    private void initViews() {
        //scale sizes of views

        screenWidth=screenInfo.width;
        screenHeight=screenInfo.height;

        // If the font asset cannot be loaded, the exception is printed and titleTypeface stays
        // null.
        try {
            titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/orange_juice.ttf");
        }catch (Exception e){e.printStackTrace();}

        titleTextView=(TextView)findViewById(R.id.tvAppName1);
        // With a 1080-wide screen, scaleForScreen(160) gives 1080*160/720 = 240 px.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleForScreen(160));
        try {
            titleTextView.setTypeface(titleTypeface);
        }catch (Exception e){e.printStackTrace();}

        subtitleTextView=(TextView)findViewById(R.id.tvAppName2);
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleForScreen(120));
        try {
            subtitleTextView.setTypeface(titleTypeface);
        }catch (Exception e){e.printStackTrace();}

        RelativeLayout.LayoutParams lp;
        lp=(RelativeLayout.LayoutParams)subtitleTextView.getLayoutParams();
        // The margin scales with height against a 1280 reference; a 1920-high screen gets
        // 1920*80/1280 = 120 px.
        lp.bottomMargin=screenHeight*80/1280;

        View imageView=findViewById(R.id.ivAppIcon);
        lp=(RelativeLayout.LayoutParams)imageView.getLayoutParams();
        // A square icon at 300/720 of the width, e.g. 450 px on a 1080-wide screen.
        lp.height=lp.width=screenWidth*300/720;
    }

    /**
     * Converts a size designed for a 720-pixel-wide screen to this screen's width, multiplying
     * first so the integer division loses less; at width 720 it returns num unchanged.
     */
    private int scaleForScreen(int num){
        return screenWidth*num/720;
    }


}
