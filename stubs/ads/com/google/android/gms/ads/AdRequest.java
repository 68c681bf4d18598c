package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, whose SDK no registry here serves: with no network
 * there is nothing to send, so it carries nothing.
 */
public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
