// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame displayedFrame = null;
	private ccColor3B color = null;

	protected CCSprite() {
	}

	public CCSprite(String filepath) {
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(filepath);
		// Keeps only the texture's size; unlike the engine's sprite, this one holds no texture or
		// texture rect.
		contentSize = CGSize.make(texture.getWidth(), texture.getHeight());
	}

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.setDisplayFrame(frame);
		return sprite;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		contentSize = CGSize.make(frame.getRect().size.width, frame.getRect().size.height);
		displayedFrame = frame;
	}

	public CCSpriteFrame displayedFrame() {
		return displayedFrame;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
