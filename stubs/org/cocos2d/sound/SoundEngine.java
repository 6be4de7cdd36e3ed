// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
// It opens each sound it preloads and keeps what plays and at what volume; no sound is heard.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoundEngine {
	private static final SoundEngine sharedEngine = new SoundEngine();

	private final Set<Integer> preloaded = new HashSet<Integer>();
	private final List<Integer> playedEffects = new ArrayList<Integer>();
	private Integer playingSound = null;
	private float soundVolume = 1.0f;
	private boolean mute = false;

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	public void preloadSound(Context ctx, int resId) {
		preload(ctx, resId);
	}

	public void preloadEffect(Context ctx, int resId) {
		preload(ctx, resId);
	}

	private void preload(Context ctx, int resId) {
		try (InputStream in = ctx.getResources().openRawResource(resId)) {
			preloaded.add(resId);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The loop flag is ignored here, while the real engine repeats the sound when it is true.
	 */
	public void playSound(Context ctx, int resId, boolean loop) {
		playingSound = resId;
	}

	public void playEffect(Context ctx, int resId) {
		if (!mute)
			playedEffects.add(resId);
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public void mute() {
		mute = true;
	}

	public void unmute() {
		mute = false;
	}

	public void realesAllEffects() {
		playedEffects.clear();
	}

	public void realesAllSounds() {
		playingSound = null;
		preloaded.clear();
	}

	public boolean isPreloaded(int resId) {
		return preloaded.contains(resId);
	}

	public Integer getPlayingSound() {
		return playingSound;
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public List<Integer> getPlayedEffects() {
		return playedEffects;
	}
}
