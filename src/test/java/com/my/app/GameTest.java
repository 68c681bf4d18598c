/*
 * Drives MainActivity under Robolectric and checks each bridge between the Android side and the
 * native game: window setup, tilt, touch, back-button and lifecycle events, the frame loop, sounds
 * and music, the level and star files, and the banner and interstitial ads. Native calls are
 * observed through calls, the list to which ShadowJavaNative appends one text line per call, so
 * many assertions read its newest entry. startGame builds a fresh activity before each test and
 * picks out the GL view and the banner. Media players created along the way are collected in
 * players, and files are read and written raw in the activity's private file directory.
 */
package com.my.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.nordavo.thebikeandbullets.MainActivity;
import com.nordavo.thebikeandbullets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Every MediaPlayer the app creates, in creation order, filled by the create listener set in
	 * startGame; lastPlayer reads the newest.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * The same list object ShadowJavaNative records into, so a native call shows up here at once;
	 * tests that compare the whole list clear it first.
	 */
	private final List<String> calls = ShadowJavaNative.calls;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowSensorManager sensors;
	private RelativeLayout layout;
	private MyGLView glView;

	@Before
	public void startGame() {
		// The host's side: the device has an accelerometer, and its media player knows the sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(250, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Context application = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) application.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Sound is switched on before each launch, so every test starts from the same switch state
		// whatever an earlier test left in this static field.
		JavaNative.musicFlag = true;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The content root's first child is the game layout: the GL view sits at index 0 and the
		// banner at index 1, which later tests rely on.
		layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		glView = (MyGLView) layout.getChildAt(0);
	}

	/**
	 * Newest recorded native call; it throws if nothing was recorded, so call it only after an
	 * action that reaches native code.
	 */
	private String last() {
		return calls.get(calls.size() - 1);
	}

	private MediaPlayer lastPlayer() {
		return players.get(players.size() - 1);
	}

	/**
	 * Reads a whole file from the activity's private file directory as text in the platform
	 * default charset.
	 */
	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(activity.getFileStreamPath(name).toPath()));
	}

	private void write(String name, String data) throws IOException {
		Files.write(activity.getFileStreamPath(name).toPath(), data.getBytes());
	}

	@Test
	public void startShowsTheGameAndBannerAndInitialisesNativeCode() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(layout.getWidth(), glView.getWidth());
		assertEquals(layout.getHeight(), glView.getHeight());
		View banner = layout.getChildAt(1);
		assertTrue(banner instanceof AdView);
		// The banner's bottom edge meets the layout's, so it sits at the bottom of the screen over
		// the game.
		assertEquals(layout.getHeight(), banner.getBottom());
		assertTrue(calls.contains("initializeAssetManager " + activity.getAssets()));
		assertTrue(sensors.hasListener(activity));

		// The GL thread never runs here, so the renderer callback is invoked by hand; it hands the
		// display size, as floats, to native init.
		glView.myGLRenderer.onSurfaceCreated(null, null);
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		assertTrue(screen.widthPixels > 0);
		assertEquals("init " + (float) screen.widthPixels + " " + (float) screen.heightPixels, last());
	}

	@Test
	public void optionsMenuIsInflated() {
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void pauseStopsTiltAndMusicAndResumeRestartsTilt() {
		// A looping track is started first so that pausing has music to stop.
		JavaNative.playInLoop(1001);
		controller.pause();
		assertFalse(sensors.hasListener(activity));
		assertFalse(lastPlayer().isPlaying());
		assertEquals("sendState APP_PAUSE", last());
		controller.resume();
		assertTrue(sensors.hasListener(activity));
		assertEquals("sendState APP_RESUME", last());
	}

	@Test
	public void accelerometerTiltReachesNativeCodeAndOtherSensorsDoNot() {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {1f, 2f, 3f}).build());
		assertEquals("onTilt 1.0 2.0 3.0", last());
		// A gyroscope event adds nothing: the newest call is still the accelerometer's.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE), new float[] {4f, 5f, 6f}).build());
		assertEquals("onTilt 1.0 2.0 3.0", last());
	}

	@Test
	public void backButtonGoesToNativeCodeAndTheActivityStays() {
		activity.onBackPressed();
		assertEquals("sendState BACK_BUTTON", last());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void touchDownAndUpAreScaledToGameSpaceAndMovesDropped() {
		// Halfway across and a quarter down the view; the expected 300 and 256 imply a game space
		// 600 wide and 1024 high, whatever the view's pixel size.
		float x = glView.getWidth() / 2f;
		float y = glView.getHeight() / 4f;
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		assertEquals("onTouchEvent TOUCH_DOWN 300.0 256.0", last());
		// A move adds no call, so the newest entry is still the touch-down.
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
		assertEquals("onTouchEvent TOUCH_DOWN 300.0 256.0", last());
		// The far corner maps to 600 and 1024, confirming the same scale on both axes.
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * 2, y * 4, 0));
		assertEquals("onTouchEvent TOUCH_UP 600.0 1024.0", last());
	}

	@Test
	public void gameLoopSendsSizeAndStepsAtMostThirtyFramesASecond() {
		glView.myGLRenderer.onSurfaceChanged(null, 320, 470);
		assertEquals("onSurfaceChanged 320.0 470.0", last());
		calls.clear();
		long start = System.nanoTime();
		for (int frame = 0; frame < 3; frame++) {
			glView.myGLRenderer.onDrawFrame(null);
		}
		// Three frames need at least 99 ms, about 33 ms each, which caps the loop near 30 frames a
		// second.
		assertTrue(System.nanoTime() - start >= 3 * 33_000_000L);
		assertEquals(Arrays.asList("step", "step", "step"), calls);
	}

	@Test
	public void soundEffectPlaysItsSoundOnceAndAnUnknownIdThrows() {
		JavaNative.play(1005);
		MediaPlayer effect = lastPlayer();
		assertEquals(R.raw.life_pickup_sound, shadowOf(effect).getSourceResId());
		assertTrue(effect.isPlaying());
		assertFalse(effect.isLooping());
		// After one idle second the 250 ms effect has completed and its player has reached END,
		// meaning it was released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(State.END, shadowOf(effect).getState());

		assertEquals(R.raw.bb_pickup_sound, PlaySound.getEnum(1002).resourceId);
		assertThrows(NullPointerException.class, () -> JavaNative.play(999));
	}

	@Test
	public void loopedMusicPausesResumesAndStops() {
		JavaNative.playInLoop(1001);
		MediaPlayer loop = lastPlayer();
		assertEquals(R.raw.bike_running, shadowOf(loop).getSourceResId());
		assertTrue(loop.isPlaying());
		assertTrue(loop.isLooping());
		JavaNative.pauseMusic();
		assertFalse(loop.isPlaying());
		JavaNative.resumeMusic();
		assertTrue(loop.isPlaying());
		JavaNative.stopMusic(1001);
		assertEquals(State.END, shadowOf(loop).getState());
		// Stopping also removes the player from JavaNative's list.
		assertTrue(JavaNative.mediaPlayerList.isEmpty());
	}

	@Test
	public void musicSwitchSilencesLaterPlaysYetKeepsLoops() {
		JavaNative.musicControlChange();
		assertFalse(JavaNative.getMusicControlFlag());
		// With the switch off, a one-shot play creates no player at all, while a loop is still
		// created but left paused, and resumeMusic won't start it.
		int created = players.size();
		JavaNative.play(1003);
		assertEquals(created, players.size());
		JavaNative.playInLoop(1001);
		MediaPlayer loop = lastPlayer();
		assertFalse(loop.isPlaying());
		JavaNative.resumeMusic();
		assertFalse(loop.isPlaying());

		// Switching back on lets resumeMusic start the loop that was kept.
		JavaNative.musicControlChange();
		assertTrue(JavaNative.getMusicControlFlag());
		JavaNative.resumeMusic();
		assertTrue(loop.isPlaying());
	}

	@Test
	public void levelIsSavedTimes1605() throws IOException {
		JavaNative.writeFile(3);
		// Level 3 is stored as 3 × 1605 = 4815.
		assertEquals("4815", read("GameLevelData.txt"));
		assertEquals(3, JavaNative.readFile());
	}

	@Test
	public void missingEmptyOrForeignLevelResetsToOne() throws IOException {
		// null means no file, then an empty file, then 4816, which is not a multiple of 1605; each
		// reads as level 1 and rewrites 1605.
		for (String stored : new String[] {null, "", "4816"}) {
			activity.getFileStreamPath("GameLevelData.txt").delete();
			if (stored != null) {
				write("GameLevelData.txt", stored);
			}
			assertEquals(1, JavaNative.readFile());
			assertEquals("1605", read("GameLevelData.txt"));
		}
	}

	@Test
	public void starsKeepTheHighestCountPerLevel() throws IOException {
		JavaNative.resetStarFile();
		// Ten lines, one per level, with level n on line n; level 3's two stars land on the third
		// line.
		assertEquals("0\n0\n0\n0\n0\n0\n0\n0\n0\n0", read("GameStars.txt"));
		JavaNative.writeStarFile(3, 2);
		assertEquals(2, JavaNative.readStarFile(3));
		assertEquals("0\n0\n2\n0\n0\n0\n0\n0\n0\n0", read("GameStars.txt"));
	}

	@Test
	public void lowerStarCountIsIgnoredAndMissingFileReadsZero() throws IOException {
		// With no file, reading level 10 gives 0 and creates the zeroed file.
		assertEquals(0, JavaNative.readStarFile(10));
		assertEquals("0\n0\n0\n0\n0\n0\n0\n0\n0\n0", read("GameStars.txt"));
		JavaNative.writeStarFile(10, 3);
		// The 1 is lower than level 10's stored 3 and is dropped; level 1 takes its 1 because its
		// stored 0 was lower.
		JavaNative.writeStarFile(10, 1);
		JavaNative.writeStarFile(1, 1);
		assertEquals("1\n0\n0\n0\n0\n0\n0\n0\n0\n3", read("GameStars.txt"));
	}

	@Test
	public void bannerShowsWithAnAdHidesAndShowsAgain() {
		View banner = layout.getChildAt(1);
		for (int shown = 0; shown < 2; shown++) {
			// Clearing the background first means that a non-null one after showBannerAds proves a
			// fresh ad load on each pass.
			banner.setBackground(null);
			JavaNative.showBannerAds();
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertNotNull(banner.getBackground());
			JavaNative.hideBannerAds();
			assertEquals(View.GONE, banner.getVisibility());
		}
		// Destroying the activity destroys the banner, which clears its ad and loads no more.
		controller.pause().stop().destroy();
		assertNull(banner.getBackground());
	}

	@Test
	public void interstitialResumesTheGameWhetherLoadedOrNot() {
		calls.clear();
		// No ad has loaded yet, but the game is told to resume straight away.
		JavaNative.showInterstitialAds();
		assertEquals(Arrays.asList("beginPlayingGameAfterAd"), calls);
		JavaNative.showInterstitialAds();
		assertEquals(2, calls.size());
		// Idling lets the ad load finish; showing it still ends with exactly one resume call, like
		// each call before it.
		shadowOf(Looper.getMainLooper()).idle();
		JavaNative.showInterstitialAds();
		assertEquals(3, calls.size());
	}

	@Test
	public void exitFinishesTheActivity() {
		JavaNative.exitApplication();
		assertTrue(activity.isFinishing());
	}
}
