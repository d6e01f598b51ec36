/*
 * Hosts the game in a Cocos2d-x activity and wires the billing, ads, button, and FacebookManager
 * helpers into its lifecycle. onCreate sets up each helper, and each later callback forwards the
 * same event to them. Teardown runs in the reverse direction: helpers go first and the superclass
 * call comes last.
 */
package com.melvonex.stickmanhero;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import vn.briteto.cocos2d.libs.Payment;
import vn.obdenor.cocos2dx.libs.Cocos2dxAdmob;
import vn.obdenor.cocos2dx.libs.Cocos2dxButton;
import vn.obdenor.libs.facebook.FacebookManager;

public class StickmanHero extends Cocos2dxActivity{
	static {
        // Loading in a static initializer makes the native library available before any instance
        // of the activity runs.
        System.loadLibrary("game");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The superclass must run first so that Cocos2dxGLSurfaceView.getInstance(), used below,
		// has a view to return.
		super.onCreate(savedInstanceState);
		// keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Payment.setActivity(this);
		// This must precede initBanner, which returns without creating a banner while the activity
		// or view is still null.
		Cocos2dxAdmob.getInstance().initAds(this, Cocos2dxGLSurfaceView.getInstance());
		Cocos2dxAdmob.getInstance().initBanner(Cocos2dxAdmob.AdBannerSize.SMARTBANNER, "ca-app-pub-0000000000000000/1111111111");
		
		Cocos2dxAdmob.getInstance().initInterstitialAd("ca-app-pub-0000000000000000/2222222222");
		Cocos2dxButton.getInstance().init(this);
		// volume keys control the music stream
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		FacebookManager.initManager(this, Cocos2dxGLSurfaceView.getInstance(), savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		FacebookManager.onResume();
		Cocos2dxAdmob.getInstance().onResume();
	}
	
	@Override
	protected void onPause(){
        // Helpers pause before the superclass does, which mirrors onResume, where they resume
        // after it.
        FacebookManager.onPause();
		Cocos2dxAdmob.getInstance().onPause();
		super.onPause();
	}
	@Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	protected void onDestroy(){
		// Helpers release their resources before super.onDestroy tears down the activity they
		// hold.
		FacebookManager.onDestroy();
		Cocos2dxButton.getInstance().release();
		Cocos2dxAdmob.getInstance().onDestroy();
		super.onDestroy();	
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		FacebookManager.onSaveInstanceState(outState);
	}
}
