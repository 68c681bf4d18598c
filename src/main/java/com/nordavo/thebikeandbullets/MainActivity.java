/*
 * Hosts the game: it fills JavaNative's static fields, places the GL view under a bottom banner
 * ad, and forwards accelerometer readings, lifecycle changes and the back key to native code.
 * JavaNative's static methods reach the ad and file methods here. Level progress is kept in
 * GameLevelData.txt as the level times 1605, and stars are kept in GameStars.txt as ten lines, one
 * count per level. A loaded interstitial holds the game until it closes, and then
 * beginPlayingGameAfterAd resumes it.
 */
package com.nordavo.thebikeandbullets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.my.app.JavaNative;
import com.my.app.MyGLView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class MainActivity extends Activity implements SensorEventListener{

	/**
	 * Stored level values are multiples of this, and readFile rejects anything else.
	 */
	private int fileDataEncodingConstant = 1605;
	private SensorManager sensorManager;
	private Sensor sensor;
	private float gravity[] ;

	MyGLView myGLView;
	private AdView adView;
	AssetManager assetManager;
	InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// These are set before MyGLView is built, and the renderer passes screenWidth and
		// screenHeight to native init when its surface is created.
		JavaNative.mainActivity = this;
		JavaNative.screenWidth = getResources().getDisplayMetrics().widthPixels;
		JavaNative.screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The list must exist before playInLoop, pauseMusic or stopMusic can use it.
		JavaNative.mediaPlayerList = new ArrayList<MediaPlayer>();
		myGLView = new MyGLView(this);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		adView.setAdSize(AdSize.SMART_BANNER);
		// PlaySound's constants and JavaNative.play both build players from this context.
		JavaNative.context = this;
		RelativeLayout rl = new RelativeLayout(this);  
		
		rl.addView(myGLView);
		
		RelativeLayout.LayoutParams adParams = 
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		rl.addView(adView,adParams);
		
		assetManager = getAssets();
		JavaNative.initializeAssetManager(assetManager);
		setContentView(rl);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);


		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");

		// Closing an ad preloads the next one and also lets the game continue.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				JavaNative.beginPlayingGameAfterAd();
			}
		});
		requestNewInterstitial();
	}


	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
	}

	public void showInterstitialAds()
	{
		// With no ad ready, the game resumes at once instead of waiting.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			JavaNative.beginPlayingGameAfterAd();
		}
	}
	public void showBanner()
	{
		adView.setVisibility(View.VISIBLE);
		adView.resume();
		adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
	}
	public void hideBanner()
	{
		adView.pause();
		adView.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Inflating menu option
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("inside onPause");
		// This pairs with the registration in onResume, so tilt events stop while the activity is
		// paused.
		sensorManager.unregisterListener(this);
		JavaNative.pauseMusic();
		JavaNative.sendState("APP_PAUSE");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("inside onResume");
		sensorManager.registerListener(this,sensor, SensorManager.SENSOR_DELAY_UI);
		JavaNative.sendState("APP_RESUME");
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The array is the event's own values, holding x, y and z acceleration.
			gravity = event.values;
			JavaNative.onTilt(gravity[0],gravity[1],gravity[2]);
		}
	}

	/**
	 * super is not called, so the key does not close the activity; native code receives it and can
	 * end the activity through exitApplication.
	 */
	public void onBackPressed() {
		JavaNative.sendState("BACK_BUTTON");
	}

	public int readFile() {
		int currentState=1;
		String readString = null;
		try {
			FileInputStream fIn = openFileInput("GameLevelData.txt");
			InputStreamReader isr = new InputStreamReader(fIn);
			BufferedReader inBuff = new BufferedReader(isr);
			String inputLine;

			// Only the last line is kept.
			while (( inputLine = inBuff.readLine() ) != null)
			{
				readString = inputLine;
			}
			inBuff.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or empty file leaves readString null, so level 1 is written and returned.
		if(readString==null){
			currentState = 1;
			writeFile(currentState);
		}else{
			int tmpCurrentState = Integer.parseInt(readString);
			// For example, 4815 is 3 × 1605, giving level 3; 4816 is not a multiple, so progress
			// resets to 1.
			if(tmpCurrentState % fileDataEncodingConstant ==0 ){

				currentState = tmpCurrentState / fileDataEncodingConstant ;
			}else{
				currentState = 1;
				writeFile(currentState);
			}
		}
		return currentState;

	}

	public void writeFile(int currentState) {
		try{
			// Level 2 is written as "3210", and MODE_PRIVATE replaces any earlier content.
			String data = (fileDataEncodingConstant * currentState)+"";
			OutputStreamWriter osw = null;
			try {
				FileOutputStream fOut = openFileOutput("GameLevelData.txt",Context.MODE_PRIVATE);
				osw = new OutputStreamWriter(fOut);
				osw.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					osw.flush();
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Throwable t){
			throw t;
		}
	}

	public int readFileStar(int levelNumber) {
		int currentState=0;
		// Converts the 1-based level into an index into the ten stored lines.
		levelNumber = levelNumber - 1;
		String inputLine;
		int readStarArray[] = null;
		try {
			FileInputStream fIn = openFileInput("GameStars.txt");
			InputStreamReader isr = new InputStreamReader(fIn);
			BufferedReader inBuff = new BufferedReader(isr);

			int i = 0 ;
			// The array is allocated only after the file opens, so a missing file leaves it null;
			// if a later line fails to parse, the remaining entries stay 0.
			readStarArray = new int[10];
			while (( inputLine = inBuff.readLine() ) != null)
			{
				readStarArray[i] = Integer.parseInt(inputLine);
				i++;
			}
			inBuff.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no file, ten zero lines are written and 0 is returned.
		if(readStarArray==null){
			String data = "0";
			for (int i = 0 ; i<9; i++){
				data = data+"\n0";
			}
			writeFileStar(data);
		}else{
			currentState = readStarArray[levelNumber];
		}
		return currentState;

	}

	public void writeFileStar(String data) {
		try{
			OutputStreamWriter osw = null;
			try {
				FileOutputStream fOut = openFileOutput("GameStars.txt",Context.MODE_PRIVATE);
				osw = new OutputStreamWriter(fOut);
				// This replaces the whole file, so callers pass all ten lines.
				osw.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					osw.flush();
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Throwable t){
			throw t;
		}
	}
	
}
