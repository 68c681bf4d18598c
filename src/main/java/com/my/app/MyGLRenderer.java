/*
 * Drives the game from the GL thread: surface callbacks pass sizes to native code, and each frame
 * runs one native step, then sleeps to hold about 30 frames per second.
 */
package com.my.app;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {

	boolean touchFlag;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		System.out.println("inside java onSurfaceCreated.....");
		JavaNative.init(JavaNative.screenWidth, JavaNative.screenHeight);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		System.out.println("inside java onSurfaceChanged.....");
		JavaNative.onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// This is set true on every frame, so the branch below always runs.
		touchFlag=true;
		
		int frameRate = 30;
		if (touchFlag) // only draw if dirty
		{
			long startFrameTime = SystemClock.uptimeMillis();
			JavaNative.step();
			long endFrameTime = SystemClock.uptimeMillis();
			//Calculate how long did the frame take
			long timeDelta = endFrameTime - startFrameTime;

			// The budget is 1000/30 ≈ 33.3 ms. A 10 ms step sleeps (long)23.3 = 23 ms, and a step
			// over budget skips the sleep.
			if(timeDelta < 1000/(double)frameRate) {
				try {
					Thread.sleep((long) (1000/(double)frameRate - timeDelta));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
		JavaNative.checkPlaying();
	}
}
