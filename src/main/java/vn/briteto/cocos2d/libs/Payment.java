/*
 * Keeps whatever Activity is passed to setActivity in one static field.
 */
package vn.briteto.cocos2d.libs;

import android.app.Activity;

public class Payment {
	static Activity activity = null;

	public static void setActivity(Activity activity) {
		Payment.activity = activity;
	}
}
