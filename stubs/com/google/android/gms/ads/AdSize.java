// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): the members Cocos2dxAdmob calls.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
}
