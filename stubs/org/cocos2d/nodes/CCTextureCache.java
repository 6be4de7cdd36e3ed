// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache = new CCTextureCache();

	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache;
	}

	// an image of the activity's assets, loaded once; a missing one throws
	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			byte[] data = readAsset(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the size, unlike cocos2d, which builds a GL texture.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			texture = new CCTexture2D(options.outWidth, options.outHeight);
			textures.put(path, texture);
		}
		return texture;
	}

	static byte[] readAsset(String path) {
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
