package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner, whose SDK no registry here serves: no network; a
 * loaded ad is a plain grey bar 50 dp high. A destroyed banner loads no more ads.
 */
public class AdView extends View {

	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
	}

	public void loadAd(AdRequest adRequest) {
		if (!destroyed) {
			setBackgroundColor(Color.GRAY);
		}
	}

	// Nothing refreshes here, so pausing and resuming have nothing to stop or restart.
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getSuggestedMinimumHeight());
	}
}
