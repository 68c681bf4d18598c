/*
 * Hosts the GL surface with a GLES 2 context and its renderer, and turns touches into native
 * events in a fixed 600x1024 space.
 */
package com.my.app;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class MyGLView extends GLSurfaceView {

	MyGLRenderer myGLRenderer;

	public MyGLView(Context context) {
		super(context);
		myGLRenderer = new MyGLRenderer();
		// This must come before setRenderer for the version to take effect.
		setEGLContextClientVersion(2); 
		setRenderer(myGLRenderer);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		myGLRenderer.touchFlag=true;
		// Scale touch coordinates to the 600x1024 game space
		float touchX = e.getX() / this.getWidth() * 600.0f;
		float touchY = e.getY() / this.getHeight() * 1024.0f;
		// Only press and release are sent; other actions are consumed and dropped. For example, x
		// 540 on a 1080-wide view becomes 300.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			JavaNative.onTouchEvent( "TOUCH_DOWN", touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			JavaNative.onTouchEvent("TOUCH_UP", touchX, touchY);
			break;
		}
		return true;
	}
}
