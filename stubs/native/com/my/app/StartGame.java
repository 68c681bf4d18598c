package com.my.app;

import android.view.ViewGroup;

import com.nordavo.thebikeandbullets.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as Android's launcher does, then plays the GL thread's part,
 * which Robolectric's GLSurfaceView never does, on the renderer that the activity's view holds.
 * Robolectric runs only under JUnit, so this is a JUnit class that the test command leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		MyGLView view = (MyGLView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		view.myGLRenderer.onSurfaceCreated(null, null);
		view.myGLRenderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		for (int frame = 0; frame < 3; frame++) {
			view.myGLRenderer.onDrawFrame(null);
		}
	}
}
