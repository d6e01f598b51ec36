// Stand-in for the cocos2d-x engine's Java layer (not served by any registry): the content is a
// FrameLayout holding the game view, as the engine lays it out. No renderer, no native game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.addView(new Cocos2dxGLSurfaceView(this));
		setContentView(frameLayout);
	}
}
