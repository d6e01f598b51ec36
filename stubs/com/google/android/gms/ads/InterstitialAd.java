// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): every load serves an
// ad, with no network; show() has no screen to keep open, so the ad opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;
	private int shownCount;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		shownCount++;
		listener.onAdOpened();
		listener.onAdClosed();
	}

	public int getShownCount() {
		return shownCount;
	}
}
