// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache sharedSpriteFrameCache = new CCSpriteFrameCache();
	// a frame of a cocos2d plist: <key>NAME.png</key> <dict> <key>frame</key> <string>{{x,y},{w,h}}</string>
	private static final Pattern FRAME = Pattern.compile(
		"<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");

	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return sharedSpriteFrameCache;
	}

	public void addSpriteFrames(String plist) {
		// the sheet's texture is the .png of the same name
		CCTextureCache.sharedTextureCache().addImage(plist.replace(".plist", ".png"));
		Matcher m = FRAME.matcher(new String(CCTextureCache.readAsset(plist)));
		while (m.find()) {
			CGRect rect = CGRect.make(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
				Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
			frames.put(m.group(1), new CCSpriteFrame(rect));
		}
	}

	public CCSpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}

	public void removeSpriteFrames() {
		frames.clear();
	}
}
