// Stand-in for the Facebook SDK's session lifecycle helper (a sign-in service, not served here):
// the members FacebookManager calls; with no sign-in service there is no session to follow.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	public UiLifecycleHelper(Activity activity) {}

	public void onCreate(Bundle savedInstanceState) {}

	public void onResume() {}

	public void onPause() {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onSaveInstanceState(Bundle outState) {}

	public void onDestroy() {}
}
