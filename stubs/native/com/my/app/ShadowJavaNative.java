package com.my.app;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game library mynative (the game engine and renderer), which can't be
 * had here: a Robolectric shadow of JavaNative whose native methods record each call as one line
 * of text in calls, and print it. It does no game logic.
 */
@Implements(JavaNative.class)
public class ShadowJavaNative {

	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		System.out.println(call);
		calls.add(call);
	}

	@Resetter
	public static void reset() {
		calls.clear();
	}

	@Implementation
	protected static void init(float width, float height) {
		record("init " + width + " " + height);
	}

	@Implementation
	protected static void initializeAssetManager(AssetManager assetManager) {
		record("initializeAssetManager " + assetManager);
	}

	@Implementation
	protected static void step() {
		record("step");
	}

	@Implementation
	protected static void onSurfaceChanged(float width, float height) {
		record("onSurfaceChanged " + width + " " + height);
	}

	@Implementation
	protected static void onTouchEvent(String event, float xPos, float yPos) {
		record("onTouchEvent " + event + " " + xPos + " " + yPos);
	}

	@Implementation
	protected static void sendState(String state) {
		record("sendState " + state);
	}

	@Implementation
	protected static void onTilt(float xPos, float yPos, float zPos) {
		record("onTilt " + xPos + " " + yPos + " " + zPos);
	}

	@Implementation
	protected static void beginPlayingGameAfterAd() {
		record("beginPlayingGameAfterAd");
	}
}
