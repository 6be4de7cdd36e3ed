// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean isTouchEnabled = false;

	public CCLayer() {
		isRelativeAnchorPoint = false;
		contentSize = CCDirector.sharedDirector().winSize();
	}

	public static CCLayer node() {
		return new CCLayer();
	}

	/**
	 * Only keeps the flag, unlike cocos2d, which registers touch handling.
	 */
	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
