/*
 * A lazily created singleton that holds one Activity between init and release, and release sets it
 * back to null.
 */
package vn.obdenor.cocos2dx.libs;

import android.app.Activity;

public class Cocos2dxButton
{
	private static Cocos2dxButton instance = null;

	public static Cocos2dxButton getInstance()
	{
		if (instance == null)
			instance = new Cocos2dxButton();
		return instance;
	}

	private Activity mActivity = null;

	public void init(Activity activity)
	{
		mActivity = activity;
	}

	public void release()
	{
		mActivity = null;
	}
}
