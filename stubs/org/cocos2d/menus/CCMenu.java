// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	// the enabled, visible item under a touch (GL coordinates), or null
	public CCMenuItem itemForTouch(CGPoint touch) {
		if (!getVisible())
			return null;
		CGPoint point = convertToNodeSpace(touch);
		for (CCNode child : getChildren()) {
			CCMenuItem item = (CCMenuItem) child;
			if (item.getVisible() && item.isEnabled() && CGRect.containsPoint(item.getBoundingBox(), point))
				return item;
		}
		return null;
	}
}
