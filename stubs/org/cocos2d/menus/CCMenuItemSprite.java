// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	private int opacity = 255;

	protected CCMenuItemSprite(CCSprite normalImage, Object target, String selector) {
		super(target, selector);
		contentSize = normalImage.getContentSize();
	}

	public static CCMenuItemSprite item(CCSprite normalImage, CCSprite selectedImage) {
		return item(normalImage, selectedImage, null, null);
	}

	/**
	 * Other images are dropped, unlike cocos2d, which keeps and shows them.
	 */
	public static CCMenuItemSprite item(CCSprite normalImage, CCSprite selectedImage, Object target, String selector) {
		return new CCMenuItemSprite(normalImage, target, selector);
	}

	public static CCMenuItemSprite item(CCSprite normalImage, CCSprite selectedImage, CCSprite disabledImage, Object target, String selector) {
		return new CCMenuItemSprite(normalImage, target, selector);
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
}
