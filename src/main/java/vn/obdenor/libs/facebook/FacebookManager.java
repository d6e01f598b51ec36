/*
 * Forwards an Activity's lifecycle callbacks to one UiLifecycleHelper, which it keeps in static
 * fields along with the activity and the game view. initManager must run before any other method,
 * because each of them calls uiHelper, which stays null until then. Calling initManager again
 * replaces the helper and the stored references.
 */
package vn.obdenor.libs.facebook;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.facebook.UiLifecycleHelper;

public class FacebookManager {
	static Activity activity = null;
	static GLSurfaceView gameView = null;
	static UiLifecycleHelper uiHelper = null;

	public static void initManager(Activity activity, GLSurfaceView gameView,
			Bundle savedInstanceState) {
		FacebookManager.activity = activity;
		FacebookManager.gameView = gameView;
		uiHelper = new UiLifecycleHelper(activity);
		uiHelper.onCreate(savedInstanceState);
	}

	public static void onResume() {
		uiHelper.onResume();
	}

	public static void onPause() {
		uiHelper.onPause();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	public static void onSaveInstanceState(Bundle outState) {
		uiHelper.onSaveInstanceState(outState);
	}

	public static void onDestroy() {
		uiHelper.onDestroy();
	}
}
