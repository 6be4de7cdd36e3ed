// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] subItems;
	private int selectedIndex = 0;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		subItems = items;
		contentSize = items[0].getContentSize();
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	// switches to the next item, then calls the target
	@Override
	public void activate() {
		if (isEnabled()) {
			selectedIndex = (selectedIndex + 1) % subItems.length;
			contentSize = subItems[selectedIndex].getContentSize();
		}
		super.activate();
	}
}
