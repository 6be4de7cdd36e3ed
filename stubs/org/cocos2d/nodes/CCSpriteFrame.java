// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	private final CGRect rect;

	CCSpriteFrame(CGRect rect) {
		this.rect = rect;
	}

	public CGRect getRect() {
		return rect;
	}
}
