/*
 * Ties the engine's shared director to the activity's life: onCreate stacks an empty full-screen
 * layout over the GL view and attaches the director to that view, and each later lifecycle
 * callback pauses, resumes or ends the director's frames.
 */
package com.BELNENOR.nodes;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

// The game's base activity: the engine's view as content, a layout over it for native widgets.
public class CocosActivity extends Activity {
	private FrameLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);

		mLayout = new FrameLayout(this);
		// addContentView adds the layout above the GL view already set as content, so widgets put
		// in getLayout's layout show over the game.
		addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		CCDirector.sharedDirector().attachInView(view);
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onDestroy() {
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}
}
