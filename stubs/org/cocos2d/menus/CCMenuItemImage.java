// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	private CCMenuItemImage(CCSprite normalImage, Object target, String selector) {
		super(normalImage, target, selector);
	}

	public static CCMenuItemImage item(String normalImage, String selectedImage) {
		return item(normalImage, selectedImage, null, null);
	}

	public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
		CCSprite.sprite(selectedImage); // its art must be there too
		return new CCMenuItemImage(CCSprite.sprite(normalImage), target, selector);
	}
}
