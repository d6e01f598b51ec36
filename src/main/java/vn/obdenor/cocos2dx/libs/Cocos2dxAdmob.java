package vn.obdenor.cocos2dx.libs;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Manages one banner and one interstitial ad through the Google Mobile Ads library for a Cocos2d-x
 * game view. initAds must run first, because initBanner needs both references and every show,
 * hide, and load step posts work through the stored activity. UI work is posted with
 * runOnUiThread. Ad events are forwarded to the native methods through gameView.queueEvent, so
 * those methods run on the GL thread. A loading flag allows at most one interstitial request to be
 * pending at a time.
 */
public class Cocos2dxAdmob
{
	public static enum AdBannerSize
	{
		BANNER,
		SMARTBANNER
	};

	private static Cocos2dxAdmob instance = null;

	/**
	 * The instance is created lazily on first use and keeps its state across calls until onDestroy
	 * clears the activity and view.
	 */
	public static Cocos2dxAdmob getInstance()
	{
		if (instance == null)
			instance = new Cocos2dxAdmob();
		return instance;
	}

	private Cocos2dxAdmob()
	{
		mActivity = null;
		gameView = null;
		banner = null;
		interstitialAd = null;
		loadinginterstitialAd = false;
	}

	public void initAds(Activity activity, GLSurfaceView view)
	{
		mActivity = activity;
		gameView = view;
	}

	private Activity mActivity = null;
	private GLSurfaceView gameView = null;
	private AdView banner = null;

	private String bannerAdsID;

	/**
	 * Creates a full-size RelativeLayout overlay on top of the game view. The banner starts
	 * hidden, and showAd later makes it visible and positions it.
	 */
	public void initBanner(AdBannerSize size, String adsID)
	{
		if (mActivity == null || gameView == null)
			return;

		bannerAdsID = adsID;

		RelativeLayout adsLayout = new RelativeLayout(mActivity);
		adsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		banner = new AdView(mActivity);

		if (size == AdBannerSize.BANNER)
		{
			banner.setAdSize(AdSize.BANNER);
		}
		if (size == AdBannerSize.SMARTBANNER)
		{
			banner.setAdSize(AdSize.SMART_BANNER);
		}
		banner.setAdUnitId(bannerAdsID);

		// add listener to "listen" to results
		AdListener adListener = new AdListener()
		{
			@Override
			public void onAdFailedToLoad(int error)
			{
				// Any error other than no-fill triggers an immediate new banner request on the UI
				// thread. After a no-fill, no further request is made.
				if (error != AdRequest.ERROR_CODE_NO_FILL)
				{
					mActivity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							// if failed, try to load them
							AdRequest adRequest = new AdRequest.Builder().build();

							// start loading request
							banner.loadAd(adRequest);
						}
					});
				}
			}

			@Override
			public void onAdOpened()
			{
				// queueEvent moves the native callback onto the GL thread that runs the game.
				gameView.queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						nativeOnPresentScreen();
					}
				});
			}

			@Override
			public void onAdClosed()
			{
				gameView.queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						nativeOnDismissScreen();
					}
				});
			}

			@Override
			public void onAdLeftApplication()
			{
				gameView.queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						nativeOnLeaveApplication();
					}
				});
			}
		};
		banner.setAdListener(adListener);

		// add request
		AdRequest adRequest = new AdRequest.Builder().build();
		//logic append adsLayout to Main App
		banner.loadAd(adRequest);

		adsLayout.addView(banner);
		// The game view's parent must be a FrameLayout, or this cast fails.
		FrameLayout layout = (FrameLayout) gameView.getParent();
		layout.addView(adsLayout);

		banner.setVisibility(View.INVISIBLE);
	}

	private String interstitialAdID;
	private InterstitialAd interstitialAd = null;
	private boolean loadinginterstitialAd;

	public void initInterstitialAd(String adsID)
	{
		interstitialAdID = adsID;

		// add admob
		createInterstitialAd();

		loadInterstitialAd();
	}

	private void createInterstitialAd()
	{
		// If no interstitial ID has been set, the banner's ID is used instead.
		if (interstitialAdID == null)
			interstitialAdID = bannerAdsID;

		// create interstitial view
		interstitialAd = new InterstitialAd(mActivity);
		interstitialAd.setAdUnitId(interstitialAdID);

		// interstitialAd
		AdListener adListener = new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				// Clearing the flag on both load and failure lets loadInterstitialAd issue the
				// next request.
				loadinginterstitialAd = false;
			}

			@Override
			public void onAdFailedToLoad(int error)
			{
				loadinginterstitialAd = false;
				if (error != AdRequest.ERROR_CODE_NO_FILL)
				{
					loadInterstitialAd();
				}

			}

			@Override
			public void onAdOpened()
			{
				gameView.queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						nativeOnPresentScreen();
					}
				});
			}

			@Override
			public void onAdClosed()
			{
				gameView.queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						nativeOnDismissScreen();
						// Preloads the next interstitial right after one closes. This call runs on
						// the GL thread, but loadInterstitialAd posts the actual request to the UI
						// thread.
						loadInterstitialAd();
					}
				});
			}

			@Override
			public void onAdLeftApplication()
			{
				gameView.queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						nativeOnLeaveApplication();
					}
				});
			}
		};
		interstitialAd.setAdListener(adListener);
	}

	private void loadInterstitialAd()
	{
		// The flag is set before the request is posted and stays set until the listener reports
		// loaded or failed, so repeated calls do not stack requests.
		if (loadinginterstitialAd == false)
		{
			loadinginterstitialAd = true;

			if (interstitialAd != null)
			{
				// loadAds
				mActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest);
					}
				});
			}
		}
	}

	/**
	 * Position codes accepted by showAd. Any value outside 1 to 6 adds no layout rules.
	 */
	public static final int ADS_BOTTOM_LEFT = 1;
	public static final int ADS_BOTTOM_CENTER = 2;
	public static final int ADS_TOP_LEFT = 3;
	public static final int ADS_TOP_CENTER = 4;
	public static final int ADS_TOP_RIGHT = 5;
	public static final int ADS_BOTTOM_RIGHT = 6;

	public void hideAd()
	{
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (banner != null)
				{
					banner.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * Layout params are rebuilt on every call. For example, 2 centers the banner horizontally at
	 * the bottom, while an unknown code leaves it at the layout's default top-left position.
	 */
	public void showAd(final int adPosition)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (banner != null)
				{
					banner.setVisibility(View.VISIBLE);

					// banner layout params
					LayoutParams lpAdmob = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					switch (adPosition)
					{
					case ADS_TOP_LEFT:
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						break;

					case ADS_TOP_CENTER:
						lpAdmob.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						break;

					case ADS_TOP_RIGHT:
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						break;

					case ADS_BOTTOM_LEFT:
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						break;

					case ADS_BOTTOM_CENTER:
						lpAdmob.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						break;

					case ADS_BOTTOM_RIGHT:
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						lpAdmob.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						break;
					default:
						break;
					}
					banner.setLayoutParams(lpAdmob);
				}
			}
		});
	}

	/**
	 * Shows the interstitial only if one is already loaded. Otherwise it requests a load and shows
	 * nothing. If no ad object exists yet, it only creates one, and a later call then starts the
	 * load.
	 */
	public void showInterstitialAd()
	{
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (interstitialAd != null)
				{
					if (interstitialAd.isLoaded())
					{
						interstitialAd.show();

						gameView.queueEvent(new Runnable()
						{
							@Override
							public void run()
							{
								nativeOnShowInterstitialAd();
							}
						});
					}
					else
					{
						// request loadAd again!
						loadInterstitialAd();
					}
				}
				else
				{
					createInterstitialAd();
				}
			}
		});
	}

	/**
	 * Only the banner follows the activity lifecycle; the interstitial has no lifecycle hook here.
	 */
	public void onResume()
	{
		if (banner != null)
		{
			banner.resume();
		}
	}

	public void onPause()
	{
		if (banner != null)
		{
			banner.pause();
		}
	}

	public void onDestroy()
	{
		if (banner != null)
		{
			banner.destroy();
		}

		// The singleton survives, but with these references cleared, initAds must be called again
		// before any further use.
		mActivity = null;
		gameView = null;
	}

	/**
	 * Static entry points that forward to the singleton, so callers need no instance.
	 */
	public static void jniShowAdMob(int position)
	{
		Cocos2dxAdmob.getInstance().showAd(position);
	}

	public static void jniHideAdMob()
	{
		Cocos2dxAdmob.getInstance().hideAd();
	}

	public static void jniShowInterstitialAd()
	{
		Cocos2dxAdmob.getInstance().showInterstitialAd();
	}

	/**
	 * These methods are implemented in native code and are invoked in this class only through
	 * gameView.queueEvent.
	 */
	public static native void nativeOnPresentScreen();

	public static native void nativeOnDismissScreen();

	public static native void nativeOnLeaveApplication();

	public static native void nativeOnShowInterstitialAd();
}
