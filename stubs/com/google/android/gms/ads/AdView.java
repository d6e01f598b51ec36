// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): a banner view whose
// every load serves an ad, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.onAdLoaded();
	}

	public void resume() {}

	public void pause() {}

	public void destroy() {}
}
