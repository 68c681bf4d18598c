package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener, whose SDK no registry here serves.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
