/*
 * Bridges the game's native library and Android: the native methods pass frame, touch, tilt,
 * lifecycle and ad events down, and the static methods handle sound, saved progress, ads and exit.
 * Those methods work through static fields that MainActivity fills in onCreate, so those fields
 * must be set before any of them runs. Sounds are chosen by PlaySound id. One-shot sounds are left
 * to free themselves, while looped ones are kept in mediaPlayerList so pause, resume and stop can
 * reach them.
 */
package com.my.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.nordavo.thebikeandbullets.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class JavaNative {

	public static native void init(float width, float height);

	public static native void initializeAssetManager(AssetManager assetManager);

	public static native void step();

	public static native void onSurfaceChanged(float width, float height);

	public static native void onTouchEvent(String event, float xPos,float yPos);

	public static native void sendState(String state);

	public static native void onTilt(float xPos,float yPos,float zPos);

	public static native void  beginPlayingGameAfterAd();

	static {
		// Runs when the class is first used, so the library is loaded before any native method can
		// be called.
		System.loadLibrary("mynative");
	}

	public static int screenWidth;
	public static int screenHeight;

	public static MainActivity mainActivity;
	public static Context context;
	/**
	 * Gates the start of new playback and of resumeMusic and pauseMusic; musicControlChange flips
	 * it.
	 */
	public static boolean musicFlag = true;
	public static HashMap<Integer,MediaPlayer> soundMap;
	public static ArrayList<MediaPlayer> mediaPlayerList;

	public static void loadSceneSound(int sceneId) {
	}

	private static void putSound(PlaySound musicType) {
		soundMap.put(1001, musicType.getMediaPlayer());
	}

	public static void play(int pSoundId) {

		if(musicFlag) {
			// Each call builds a new player, so overlapping effects can play at once; the
			// completion listener is the only thing that frees it.
			MediaPlayer mp = MediaPlayer.create(context, PlaySound.getEnum(pSoundId).resourceId);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();
				}
			});
			mp.start();
			return;
		}
		return;

	}

	public static void playInLoop(int pSoundId) {

		// The player is created and listed even when music is off, so a later resumeMusic can
		// start it.
		MediaPlayer mp = MediaPlayer.create(context, PlaySound.getEnum(pSoundId).resourceId);
		mp.setLooping(true);
		if(musicFlag) {
			mp.start();
		}
		mediaPlayerList.add(mp);
		return;

	}

	public static void stopMusic(int pSoundId) {

		// Every listed loop is stopped and released, and a fresh list replaces them because a
		// released player cannot be started again.
		for(MediaPlayer mp : mediaPlayerList) {
			mp.stop();
			mp.release();
		}
		mediaPlayerList = new ArrayList<MediaPlayer>();
		return;
	}

	public static void checkPlaying() {
	}

	public static void resumeMusic(){
		if(musicFlag) {
			for(MediaPlayer mp : mediaPlayerList) {
				mp.start();
			}
		}
		return;
	}
	public static void pauseMusic() {
		if(musicFlag) {
			for(MediaPlayer mp : mediaPlayerList) {
				mp.pause();
			}
		}
		return;
	}


	public static void writeFile(int pLevel) {
		mainActivity.writeFile(pLevel);
	}

	public static int readFile() {
		return mainActivity.readFile();
	}


	public static void exitApplication() {
		mainActivity.finish();
	}

	public static void musicControlChange() {
		if(musicFlag) {
			musicFlag = false;
		} else {
			musicFlag = true;
		}
	}

	public static boolean getMusicControlFlag() {
		return musicFlag;
	}

	public static void showBannerAds() {
		// Views must be changed on the UI thread, so the call is posted there instead of running
		// on the caller's thread.
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mainActivity.showBanner();
			}
		});
	}
	public static void hideBannerAds() {
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mainActivity.hideBanner();
			}
		});
	}

	public static void showInterstitialAds() {
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mainActivity.showInterstitialAds();
			}
		});
	}

	public static int readStarFile(int levelNumber) {
		return mainActivity.readFileStar(levelNumber);
	}

	public static void writeStarFile(int currentLevel,int pStars) {
		// Rebuilds all ten lines from the file, raising only currentLevel's entry and only if
		// pStars beats it: with currentLevel 3 and pStars 2, a stored 1 becomes 2, while a stored
		// 3 stays 3.
		int tempData = readStarFile(1);
		if(tempData < pStars && currentLevel==1){
			tempData = pStars;
		}
		String data = tempData + "";
		for(int i = 2 ; i<= 10 ; i++){
			int tempStar = readStarFile(i);
			if(tempStar < pStars && currentLevel==i){
				tempStar = pStars;
			}
			data = data+"\n"+tempStar;
		}
		mainActivity.writeFileStar(data);
	}

	public static void resetStarFile() {

		String data = "0";
		// The leading "0" plus nine "\n0" makes ten lines, one per level read back by
		// readFileStar.
		for (int i = 0 ; i<9; i++){
			data = data+"\n0";
		}
		mainActivity.writeFileStar(data);
	}
}
