package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size, whose SDK no registry here serves.
 */
public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
