/*
 * Robolectric tests that start the StickmanHero activity and check its window flag, its volume
 * stream and its banner and interstitial ads, which are driven through Cocos2dxAdmob's static jni
 * methods. Each test builds and sets up a fresh activity through the game field. The banner is
 * found by walking the view tree up from the game view's parent rather than by id.
 */
package com.melvonex.stickmanhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.obdenor.cocos2dx.libs.Cocos2dxAdmob;

@RunWith(RobolectricTestRunner.class)
public class StickmanHeroTest {
	private final ActivityController<StickmanHero> game = Robolectric.buildActivity(StickmanHero.class).setup();

	/**
	 * Assumes the content frame holds a layout at child index 1 and that the banner is that
	 * layout's first child.
	 */
	private static View banner() {
		ViewGroup gameFrame = (ViewGroup) Cocos2dxGLSurfaceView.getInstance().getParent();
		return ((ViewGroup) gameFrame.getChildAt(1)).getChildAt(0);
	}

	@Test
	public void startsWithTheScreenOnMusicVolumeAndAHiddenBanner() {
		StickmanHero activity = game.get();
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertTrue(banner() instanceof AdView);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		// Takes the activity through pause, save, stop and destroy, so those handlers all run
		// before isDestroyed is checked.
		game.pause().saveInstanceState(new Bundle()).stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void bannerShowsWhereTheGameAsksAndHides() {
		Cocos2dxAdmob.jniShowAdMob(Cocos2dxAdmob.ADS_BOTTOM_RIGHT);
		assertEquals(View.VISIBLE, banner().getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		// ADS_BOTTOM_RIGHT must set both the right and the bottom parent-alignment rules on the
		// banner's RelativeLayout params.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		Cocos2dxAdmob.jniHideAdMob();
		assertEquals(View.INVISIBLE, banner().getVisibility());
	}

	@Test
	public void interstitialShowsWhenLoadedAndTheNextOneLoads() throws Exception {
		// Reflection reaches the private interstitialAd field, so the test checks the same
		// instance that jniShowInterstitialAd shows.
		Field field = Cocos2dxAdmob.class.getDeclaredField("interstitialAd");
		field.setAccessible(true);
		InterstitialAd interstitialAd = (InterstitialAd) field.get(Cocos2dxAdmob.getInstance());
		assertTrue(interstitialAd.isLoaded());
		Cocos2dxAdmob.jniShowInterstitialAd();
		assertEquals(1, interstitialAd.getShownCount());
		// The stub's show() clears loaded and then fires onAdClosed, so loaded being true again
		// means the close handler requested the next ad.
		assertTrue(interstitialAd.isLoaded());
	}
}
