/*
 * Runs the home screen of a photo app: its buttons are sized from the screen width, gallery and
 * camera results go to MainActivity through the static selectedImageUri, and share, rate, settings
 * and developer-page actions are offered. onCreate runs a fixed order: layout, a launch counter
 * that may show a rating dialog, a daily alarm, two interstitial ads and, when online, a Volley
 * request. That JSON response fills three index-aligned lists shown by the inner AdAdapter grid.
 * Another screen can close this one by sending message 111 to the static closeHandler.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telsatix.colorpicture.colorsplash.colorize.utils.AdScreen;
import com.telsatix.colorpicture.colorsplash.colorize.utils.AlarmReceiver;
import com.telsatix.colorpicture.colorsplash.colorize.utils.DebugLog;
import com.telsatix.colorpicture.colorsplash.colorize.utils.ScreenInfo;
import com.telsatix.colorpicture.colorsplash.colorize.utils.Setting;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves all six home buttons, telling them apart by comparing the clicked view with
 * the stored frame references.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener {

	Dialog rateDialog;
	/**
	 * Assigned in initViews and compared by reference in onClick, so they must point at the same
	 * views the listener was set on.
	 */
	FrameLayout shareFrame, cameraFrame, galleryFrame, rateFrame, moreAppsFrame,settingsFrame;

	/**
	 * File Uri handed to the camera as EXTRA_OUTPUT; it is written in onSaveInstanceState and
	 * restored in onCreate, so it survives the activity being recreated while the camera app is in
	 * front.
	 */
	Uri cameraImageUri;
	/**
	 * Set in onActivityResult just before MainActivity is started; being static, it keeps the last
	 * chosen image across instances of this activity.
	 */
	protected static Uri selectedImageUri;
	/**
	 * These two codes let onActivityResult tell a gallery pick from a camera capture.
	 */
	private static int pickRequestCode = 1, cameraRequestCode = 2;
	private String permissionTag = "Marshmallow Permission";
	Random random = new Random();
	/**
	 * Holds the latest random draw: 0 or 1 in onCreate and on the more-apps click, 0 to 2 in
	 * onResume; an interstitial is shown only when it equals 1.
	 */
	int adDraw = 0;
	/**
	 * Copied from ScreenInfo in initViews and used by every size computed there and by
	 * scaleToScreen.
	 */
	int screenWidth;
	private AdView adView;

	int screenHeight;
	ScreenInfo screenInfo = ScreenInfo.getInstance();
	boolean isAdShown = false;

	/**
	 * Captured once in onCreate; later checks call isNetworkConnected again.
	 */
	boolean isOnline;
	AppState appState = AppState.getInstance();
	/**
	 * Static so another screen can post to it; it is replaced on every onCreate by
	 * initCloseHandler.
	 */
	public static Handler closeHandler;
	/**
	 * Separate from the shared AppState.mainInterstitial and shown as soon as it finishes loading.
	 */
	InterstitialAd interstitialAd;

	/**
	 * Returns false when there is no active network at all, otherwise whether that network is
	 * currently connected.
	 */
	private boolean isNetworkConnected()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null)
		{
			return false;
		} else
			return ni.isConnected();
	}

	/**
	 * Writes the full display size into static AppState fields that the ad grid uses to size its
	 * cards and images.
	 */
	private void initScreenMetrics()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		AppState.screenWidth = metrics.widthPixels;
		AppState.screenHeight = metrics.heightPixels;

	}

	private void openAdScreen()
	{
		Intent more = new Intent(this, AdScreen.class);
		startActivity(more);
	}

	/**
	 * With a connection the back key opens AdScreen instead of leaving; without one it asks
	 * through the exit dialog.
	 */
	@Override
	public void onBackPressed()
	{
		if (isNetworkConnected())
		{
			openAdScreen();
		} else
		{
			showExitDialog();
		}
	}

	/**
	 * Builds a dialog with three choices: Rate Us opens the store page, Cancel only dismisses, and
	 * Exit dismisses and finishes this activity.
	 */
	public void showExitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		String appName = getResources().getString(R.string.app_name);
		builder.setTitle("Exit?");
		String message = "Do you want to Exit?";
		builder.setMessage(message);
		// This second setMessage replaces the first, so the shown text is the rate prompt with the
		// app name.
		builder.setMessage("Rate " + appName + " before Exit?");
		builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				rateUs();
				dialog.dismiss();

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("Exit", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
			}
		});

		final AlertDialog alertDialog = null;
		if (alertDialog == null || !alertDialog.isShowing())
		{
			AlertDialog alert = builder.create();
			// Not cancelable, so the back key cannot dismiss it; the user must press one of the
			// three buttons.
			alert.setCancelable(false);

			alert.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output Uri so a capture that finishes after recreation still has a
		// target to hand on.
		if (savedInstanceState != null)
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_home_screen);

		// initViews looks views up by id, so it has to follow setContentView.
		initViews();
		// onResume shows an interstitial only when adFlag is 1, so resetting it here stops that on
		// the first resume.
		AppState.adFlag = 0;
		isOnline = isNetworkConnected();
		initCloseHandler();

		scheduleDailyAlarm();
		adDraw = random.nextInt(2);
		Log.d(">>>>>>>ads else part of before",""+adDraw);

		// Runs before the interstitials are created, so a rating dialog may appear on this launch.
		handleLaunchCount();
		// Creates the shared AppState.mainInterstitial that loadInterstitialAd later reads;
		// onResume and the more-apps click depend on it existing.
		setupMainInterstitial();
		// Must run before the ad grid binds, since the adapter and view holder size items from
		// AppState.screenWidth.
		initScreenMetrics();
		setupInterstitial();
		if(isNetworkConnected()) {
			fetchAds(adsUrl);
		}
	}

	/**
	 * Loads a second interstitial with the same unit id and shows it from onAdLoaded, so it
	 * appears on launch whenever loading succeeds; any exception is only printed.
	 */
	private void setupInterstitial(){
		try {
			interstitialAd= new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.inter_ad));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
                 interstitialAd.show();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}


	}

	/**
	 * Created on each fetch and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	/**
	 * These three lists are filled in step, one entry per kept ad, so the same index gives an
	 * app's image, name and package.
	 */
	private ArrayList<String> imageUrls = new ArrayList<>();
	private ArrayList<String> appNames = new ArrayList<>();
	private ArrayList<String> appPackageUrls = new ArrayList<>();
	/**
	 * Volley delivers onResponse on the main thread, which lets parseAdsJson touch views directly.
	 * The error listener is empty, so a failed request leaves the grid empty.
	 */
	private void fetchAds(String url) {
		// Request a string response from the provided URL.
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseAdsJson(response);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		// Add the request to the RequestQueue.
		requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(stringRequest);
	}
	/**
	 * Only entries whose sloatid equals this value are shown.
	 */
	private int adSlotId = 30;

	/**
	 * Expects a JSON array of objects with url, sloatid, name and image, and skips entries that
	 * are this app, belong to another slot or are already installed. Example: three entries, one
	 * for this package, one installed and one for slot 30 not installed, give a single tile. A
	 * missing key throws JSONException, which ends the loop and skips the grid setup below.
	 */
	private void parseAdsJson(String response) {
		DebugLog.log("JSON = " + response);
		try {

			JSONArray jsonArray = new JSONArray(response);
			for (int p = 0; p < jsonArray.length(); p++) {

				JSONObject jsonObject = jsonArray.getJSONObject(p);
				DebugLog.log("JSON...i = " + p + " jsonobject  = " + jsonObject.toString());
				if(jsonObject.getString("url").equals(getPackageName())){
					continue;
				}
				if(!(jsonObject.getInt("sloatid")==adSlotId)){
					continue;
				}
				if (isPackageInstalled(jsonObject.getString("url"))) {
					continue;
				}
				appNames.add(jsonObject.getString("name"));
				// The image field is a file name joined to imageBaseUrl.
				imageUrls.add(imageBaseUrl + jsonObject.getString("image"));
				appPackageUrls.add(jsonObject.getString("url"));
			}


			// The grid has spanCount (3) columns.
			GridLayoutManager gridLayoutManager= new GridLayoutManager(HomeScreen.this, spanCount);
			RecyclerView  recyclerView= (RecyclerView) findViewById(R.id.recyler_grid_ads);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(gridLayoutManager);
			// The adapter counts items from imageUrls, while names and packages are read straight
			// from the outer lists by the same position.
			AdAdapter adapter= new AdAdapter(HomeScreen.this, imageUrls);
			recyclerView.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String  categoryUrl = "http://www.sample-host.example/Adminpanel/CategoryJson.php?category";
	private String  productUrl = "http://www.sample-host.example/Adminpanel/CategoryJson.php?product&id=";
	private String  imageBaseUrl ="http://www.sample-host.example/Adminpanel/image/";
	/**
	 * This feed is the one fetched in onCreate when the network is connected.
	 */
	private String  adsUrl ="http://www.sample-host.example/Adminpanel/CategoryJson.php?adz";
	private String  playStoreUrl ="https://play.google.com/store/apps/details?id=";
	private int spanCount = 3;

	/**
	 * Tries the market scheme first and falls back to the web Play page when no app can handle it.
	 * NO_HISTORY keeps the store out of the back stack once the user leaves it; MULTIPLE_TASK with
	 * NEW_DOCUMENT opens it in its own task.
	 */
	private void openPlayStore(String packageName){
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/**
	 * A Handler built without a Looper binds to the calling thread's looper, here the main thread,
	 * so finish runs on the UI thread.
	 */
	private void initCloseHandler() {
		closeHandler= new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what== 111){
					DebugLog.log("CLOSE....get inihaldler");
					finish();
				}
				return false;
			}
		});
	}

	/**
	 * First saves the current day of month in MainApplication when it differs from the stored one,
	 * for example stored 3 and today 5 sets 5, then schedules the AlarmReceiver broadcast.
	 */
	private void scheduleDailyAlarm(){
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		DebugLog.log(">>>>>....today ="+today);
		if(MainApplication.getToday()!=today){
			MainApplication.setToday(today);
			DebugLog.log(">>>>>....get date of saved in shared preferences ="+ MainApplication.getToday());
		}

		DebugLog.log(">>>>>....alarm set");
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.HOUR_OF_DAY, 21);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 00);

		Intent alarmIntent = new Intent(this, AlarmReceiver.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager  alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The first trigger is 21:00:00 today with the current milliseconds kept. If that time has
		// passed, AlarmManager fires at once, then once a day. The same
		// PendingIntent is reused, so scheduling again on each onCreate replaces the alarm rather
		// than adding one.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

	}

	/**
	 * Shows the shared interstitial only if it has already loaded.
	 */
	private void loadInterstitialAd() {
		try {
		// When the ad is not loaded nothing is shown and no new load is requested here; the
		// listener below is still installed.
		if (appState.mainInterstitial.isLoaded()) {
			appState.mainInterstitial.show();
		}
		// The listener's overridden onAdClosed() requests a fresh ad through loadAdRequest. Any exception
		// here is only printed.
		appState.mainInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				loadAdRequest();
			}

		});
	}catch (Exception e){
			e.printStackTrace();
		}
		}

	/**
	 * Starts a fresh load on the shared interstitial so a later draw can show it.
	 */
	private void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();

		appState.mainInterstitial.loadAd(adRequest);

	}



	/**
	 * Builds the rating popup. onResume shows this dialog only while rateVariable is 1, so
	 * resetting it here stops it from reappearing on every resume.
	 */
	public Dialog createRateDialog() {
		AppState.rateVariable = 0;
		try {

			rateDialog = new Dialog(this);
			rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			WindowManager.LayoutParams params = rateDialog.getWindow().getAttributes();
			params.gravity = Gravity.CENTER;
			rateDialog.getWindow().setAttributes(params);
			rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			rateDialog.getWindow().setGravity(Gravity.CENTER);
			rateDialog.setCanceledOnTouchOutside(true);
			try {
				rateDialog.setContentView(R.layout.popup_rate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rateDialog.setCancelable(true);
			rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RatingBar ratingBar = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
		// In a RatingBar's LayerDrawable, layer 0 is the background, 1 the secondary progress and
		// 2 the progress, so filled stars are tinted blue and empty ones the notselected color.
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);
		final Button button = (Button) rateDialog.findViewById(R.id.button);
		// The submit button becomes visible once the rating changes, and any rating value leads to
		// the store page.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rateValue, boolean fromUser) {
				button.setVisibility(View.VISIBLE);
			}
		});
		// A final local is needed so the anonymous click listener can capture the dialog.
		final Dialog dialog = rateDialog;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateUs();
				dialog.cancel();
			}
		});
		return rateDialog;
	}

	/**
	 * Sizes are scaled from a 720 by 1280 reference layout to the real screen.
	 */
	private void initViews() {
		screenWidth = screenInfo.width;
		screenHeight = screenInfo.height;
		LinearLayout viewFrame = (LinearLayout) findViewById(R.id.viewframe);
		RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) viewFrame.getLayoutParams();
		// The top margin is 250/1280 of the screen height, for example 375 px on a 1920 px screen.
		layoutParams.topMargin = (screenHeight * 250 / 1280);

		shareFrame = (FrameLayout) findViewById(R.id.frmShareWithFriends);
		shareFrame.setOnClickListener(this);
		moreAppsFrame = (FrameLayout) findViewById(R.id.frmmoreapp);
		moreAppsFrame.setOnClickListener(this);
		cameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
		cameraFrame.setOnClickListener(this);
		galleryFrame = (FrameLayout) findViewById(R.id.frmOpenGallery);
		galleryFrame.setOnClickListener(this);
		settingsFrame = (FrameLayout) findViewById(R.id.frmsetting);
		settingsFrame.setOnClickListener(this);

		rateFrame = (FrameLayout) findViewById(R.id.frmRateUs);
		rateFrame.setOnClickListener(this);



		//*******************   Setting SETTING Button   ************************//
		// On a 1080 px width: size2 = 780, frame width = 780*0.6 = 468, height = 780*100/520 =
		// 150.
		int size2 = screenWidth * 520 / 720;
		int settingheight = size2 * 100 / 520;
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) settingsFrame.getLayoutParams();
		params4.width = (int) (size2 * 0.6);
		params4.height = settingheight;
		params4.topMargin = (screenHeight * 20 / 1280);

		// The icon is a square of 60/720 of the width with half its side as left margin: 90 px and
		// 45 px on a 1080 px screen.
		int height1 = screenWidth * 60 / 720;

		FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting).getLayoutParams();
		params5.height = height1;
		params5.width = height1;
		params5.leftMargin = (height1 * 30 / 60);

		TextView txtSetting = (TextView) findViewById(R.id.tvsetting);
		// In pixels: 35 reference pixels become 1080*35/720 = 52 px
		// on a 1080-wide screen.
		txtSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));

		FrameLayout.LayoutParams settingParam = (FrameLayout.LayoutParams) txtSetting.getLayoutParams();
		// The text starts 120/720 of the width from the left, 180 px on a 1080 px screen, clear of
		// the icon.
		settingParam.leftMargin = screenWidth * 120 / 720;

		//**********************************************************************//

		// ******** RateUs Shapes Setup ************
		int width = screenWidth * 520 / 720;
		int height = width * 100 / 520;
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rateFrame.getLayoutParams();
		params1.width = (int) (width * 0.6);
		params1.height = height;
		params1.topMargin = (screenHeight * 20 / 1280);

		int height2 = screenWidth * 60 / 720;

		FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
		params3.height = height2;
		params3.width = height2;
		params3.leftMargin = (height2 * 30 / 60);

		TextView txtRateUs = (TextView) findViewById(R.id.tvRateUs);
		txtRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));

		FrameLayout.LayoutParams rateParam = (FrameLayout.LayoutParams) txtRateUs.getLayoutParams();
		rateParam.leftMargin = screenWidth * 120 / 720;

		// *** Share shape setup *****//

		size2 = screenWidth * 520 / 720;
		height = size2 * 100 / 520;
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) shareFrame.getLayoutParams();
		params2.width = (int) (size2 * 0.6);
		params2.height = height;
		params2.topMargin = (screenHeight * 20 / 1280);

		height = screenWidth * 60 / 720;

		params3 = (FrameLayout.LayoutParams) findViewById(R.id.ivShare).getLayoutParams();
		params3.height = height;
		params3.width = height;
		params3.leftMargin = (height * 30 / 60);

		TextView txtShare = (TextView) findViewById(R.id.tvShare);
		txtShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));

		rateParam = (FrameLayout.LayoutParams) txtShare.getLayoutParams();
		rateParam.leftMargin = screenWidth * 120 / 720;

		// ********* MoreApps shape setup ***********//

		size2 = screenWidth * 400 / 720;
		height = size2 * 100 / 400;
		params2 = (LinearLayout.LayoutParams) moreAppsFrame.getLayoutParams();
		params2.width = size2;
		params2.height = height;
		params2.topMargin = (screenHeight * 20 / 1280);

		height = screenWidth * 60 / 720;

		params3 = (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp).getLayoutParams();
		params3.height = height;
		params3.width =height;
		params3.leftMargin = (height * 30 / 60);

		TextView txtMore = (TextView) findViewById(R.id.tvmoreapp);
		txtMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));

		rateParam = (FrameLayout.LayoutParams) txtMore.getLayoutParams();
		rateParam.leftMargin = screenWidth * 120 / 720;

		// ***********Camera shape setup *****************//
		size2 = screenWidth * 150 / 720;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, and that exception is
	 * what produces false.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

	}

	/**
	 * The camera needs the storage check first, while the gallery path does its own check. The
	 * more-apps button shows the interstitial on a one-in-two draw and then opens the developer
	 * page either way.
	 */
	@Override
	public void onClick(View v) {
		if (v == shareFrame) {

			shareApp();

		} else if (v == cameraFrame) {
			if (checkStoragePermission())
				openCamera();
		} else if (v == galleryFrame) {
			pickImageFromGallery();
		} else if (v == rateFrame) {
			rateUs();
		} else if (v == moreAppsFrame) {
			adDraw = random.nextInt(2);
			if (adDraw == 1) {
				loadInterstitialAd();
			}
			openDeveloperPage();
		}
		else if (v ==settingsFrame){
			openSettings();
		}
	}

	private void openSettings(){
			Intent intent= new Intent(HomeScreen.this, Setting.class);
			startActivity(intent);

	}

	/**
	 * Integer arithmetic that multiplies before dividing: a 720 px screen gives the reference
	 * value unchanged, and a 1080 px screen turns 60 into 90.
	 */
	private int scaleToScreen(int mSize)
	{
		return (screenWidth * mSize / 720);
	}

	/**
	 * Below API 23 the permission is granted at install, so only M and later check at run time;
	 * the request uses code 1.
	 */
	public boolean checkStoragePermission() {
		boolean permission = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.v(permissionTag, "Permission is granted");
				return true;
			} else {

				Log.v(permissionTag, "Permission is revoked");
				// While the permission is missing the request is made and false returned, so the
				// gallery or camera is not opened this time. onRequestPermissionsResult only calls super, so
				// the user must tap again after granting.
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				return false;
			}
		} else { //permission is automatically granted on sdk<23 upon installation
			Log.v(permissionTag, "Permission is granted");
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	/**
	 * On M and later the picker opens only when storage permission is already held; otherwise the
	 * request dialog appears instead.
	 */
	protected void pickImageFromGallery() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkStoragePermission()) {
				try {
					Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickPhoto, pickRequestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			try {
				Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickPhoto, pickRequestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a path in a "Photo Effect" folder under the public Pictures directory, named
	 * PHOTO_EDITOR plus a yyyyMMdd_HHmmss stamp and .png. Returns null when the folder can't be
	 * made or type is not 1; two captures in the same second get the same name.
	 */
	private File createImageFile(int type) { // type 1 is an image
		File mediaFile = null;
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Photo Effect");
		if (folder.exists() || folder.mkdirs()) {

			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			if (type == 1) {
				mediaFile = new File(folder.getPath() + File.separator + "PHOTO_EDITOR" + timeStamp + ".png");
			}

			return mediaFile;
		}
		return null;
	}

	/**
	 * Any exception while building the Uri or starting the camera is printed and no camera opens.
	 */
	protected void openCamera() {

		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			cameraImageUri = Uri.fromFile(createImageFile(1));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			startActivityForResult(intent, cameraRequestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A gallery result carries its Uri in data, while a camera result uses the stored
	 * cameraImageUri because the image went to EXTRA_OUTPUT. Cancelled or unknown results start
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == pickRequestCode && resultCode == RESULT_OK && null != data) {
				selectedImageUri = data.getData();
				Intent intent = new Intent(HomeScreen.this, MainActivity.class);
				startActivity(intent);
			} else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
				selectedImageUri = cameraImageUri;
				Intent intent = new Intent(HomeScreen.this, MainActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens this app's own store page, falling back from the market scheme to the https page when
	 * no store app handles it.
	 */
	protected void rateUs() {
		String appPackage = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
		}
	}

	/**
	 * Sends the app name and its Play link as plain text through a chooser, so the user picks the
	 * target app.
	 */
	protected void shareApp() {
		String str = "Hey,I'm using this " + getResources().getString(R.string.app_name)
				+ " app and it is awesome.Just Install this " + "app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, str);
		startActivity(Intent.createChooser(shareIntent, "Share via..."));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate; without it a recreated activity would lose the
		// camera target.
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();

	}

	/**
	 * Uses the launch count from handleLaunchCount: up to eight launches, the rating dialog shows
	 * when rateVariable is 1. Then, if adFlag is 1, a draw from 0 to 2 shows the shared
	 * interstitial one time in three.
	 */
	@Override
	protected void onResume()
	{
		if (adView != null)
			adView.resume();
		super.onResume();
		int nomOfTimeOpen = MainApplication.getCounter();
		if (nomOfTimeOpen <= 8)
		{
			if (AppState.rateVariable == 1)
			{
				DebugLog.log(">>RateUs..1....rateVariable = " + AppState.rateVariable + " nomOftimeOpen = " + nomOfTimeOpen);
				createRateDialog().show();
			} else
			{
				DebugLog.log(">>RateUs..2....rateVariable = " + AppState.rateVariable + " nomOftimeOpen = " + nomOfTimeOpen);
			}
		} else
		{
			DebugLog.log(">>RateUs..3....rateVariable = " + AppState.rateVariable + " nomOftimeOpen = " + nomOfTimeOpen);
		}
		if (AppState.adFlag == 1) {
			adDraw = random.nextInt(3);

			if (adDraw == 1) {
				loadInterstitialAd();
				return;
			}
		}
	}

	/**
	 * Creates and starts loading the shared interstitial stored in AppState, replacing any earlier
	 * one on each onCreate.
	 */
	private void setupMainInterstitial()
	{
		AppState.mainInterstitial = new InterstitialAd(this);
		AppState.mainInterstitial.setAdUnitId(getString(R.string.inter_ad));
		AdRequest adrequest = new AdRequest.Builder().build();

		AppState.mainInterstitial.loadAd(adrequest);
	}

	/**
	 * Increments the stored launch count, then shows the rating dialog on launches 2 to 7 and on
	 * 10, 13, 16 and 19, where the count is between 8 and 20 and leaves remainder 1 when divided
	 * by 3. Launches 1, 8, 9 and 20 onward show none.
	 */
	private void handleLaunchCount() {
		int prevCount = MainApplication.getCounter();
		prevCount++;
		MainApplication.setCounter(prevCount);
		int nomOfTimeOpen = MainApplication.getCounter();
		if (nomOfTimeOpen > 1 && nomOfTimeOpen < 8) {
			createRateDialog().show();
			return;
		} else
			if (nomOfTimeOpen > 8 && nomOfTimeOpen < 20 && nomOfTimeOpen % 3 == 1) {
			createRateDialog().show();

			return;

		}
	}

	@Override
	protected void onDestroy()
	{
		if (adView != null)
			adView.destroy();
		// Stopping the queue halts its dispatchers so pending ad responses are not handled after
		// the activity is gone.
		if (requestQueue != null)
			requestQueue.stop();
		super.onDestroy();

	}
	 private void openDeveloperPage()   //function to open developer page
	    {
	 	    // The developer id comes from a string resource and is opened as a Play web link
	 	    // through ACTION_VIEW.
	 	    Intent intent = new Intent(Intent.ACTION_VIEW);
		    String developerName = getResources().getString(R.string.developerName);
	     	intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+developerName));
	     	startActivity(intent);
	    }

	/**
	 * Grid adapter for the fetched ads; its count comes from the list it was given, which is
	 * imageUrls, and names are read from the outer appNames by the same position.
	 */
	public class AdAdapter extends RecyclerView.Adapter {
		ArrayList<String> items = new ArrayList<>();
		private Context context;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createAdViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindAdViewHolder((AdViewHolder) holder, position);
		}

		public AdAdapter(Context context, ArrayList<String> items) {
			this.context = context;
			this.items = items;
		}

		/**
		 * Inflated with a null parent, so the card size is set in the view holder rather than
		 * taken from a parent.
		 */
		public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
			View adView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.gridview_item_ads, null);
			return new AdViewHolder(adView);
		}

		public void bindAdViewHolder(final AdViewHolder holder, int position) {
			// Name and image share one position, which holds because parseAdsJson appends to both
			// lists together.
			holder.appNameText.setText(appNames.get(position));
			// Images are resized to a square fifth of the screen width, 216 px on a 1080 screen.
			// Only the onSuccess() callback hides the progress view.
			int w = (AppState.screenWidth / 5);
			int h = (AppState.screenWidth / 5);
			DebugLog.log("JSON..URL....seting ....position = "+ position +"::...url... = " + imageUrls.get(position));
			try {

				Picasso.with(context).load(imageUrls.get(position)).resize(w, h).centerCrop().
						placeholder(R.drawable.appicon).error(R.drawable.appicon).
						into(holder.adImage, new Callback() {
							@Override
							public void onSuccess() {
								holder.progressView.setVisibility(View.GONE);
							}

							@Override
							public void onError() {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		@Override
		public int getItemCount() {
			DebugLog.log("JSON....url lenth = " + items.size());
			return items.size();
		}


	}

	/**
	 * Each tile starts its progress animation at creation, and its card is sized from the screen
	 * width: about 308 by 322 px on a 1080 px screen, from width/3.5 and width/3.35.
	 */
	public class AdViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView adImage;
		TextView appNameText;
		final CircularProgressView progressView;
		CardView cardView;

		public AdViewHolder(View itemView) {
			super(itemView);
			// The whole tile is clickable, not only its image.
			itemView.setOnClickListener(this);
			adImage = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
			appNameText= (TextView) itemView.findViewById(R.id.appname_gridview_ads);
			progressView = (CircularProgressView) itemView.findViewById(R.id.progress_view_ads);
			cardView= (CardView) itemView.findViewById(R.id.card_view_ads_item);
			progressView.startAnimation();
			FrameLayout.LayoutParams cardParam = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			cardParam.width = (int) (AppState.screenWidth / 3.5);
			cardParam.height = (int) (AppState.screenWidth / 3.35);

		}

		@Override
		public void onClick(View v) {
			// The index from getAdapterPosition() is used against appPackageUrls, which is filled in step with the
			// name and image lists.
			int position = getAdapterPosition();
			openPlayStore(appPackageUrls.get(position));
		}
	}


}
