/*
 * Keeps one shared wrapper around the cocos2d SoundEngine for the game. createSoundMgr builds it
 * with the activity, unmutes the engine and preloads one music track and three effects.
 * sharedSoundManager hands out that instance, and releaseSoundMgr frees the loaded sounds and
 * clears it. Effects play only while the effect flag is on, while music is switched on and off by
 * setting its volume.
 */
package com.BELNENOR.ZeusBingo;

import android.app.Activity;

import org.cocos2d.sound.SoundEngine;

public class ZeusSoundManager {

	private Activity _activity = null;
	private static ZeusSoundManager _sharedSoundManager = null;
	
	private SoundEngine soundEngine = SoundEngine.sharedEngine();
	
	private ZeusSoundManager ( Activity mainActivity ) {
		_activity = mainActivity;
		// init and add files
		soundEngine.unmute();

		soundEngine.preloadSound( mainActivity, R.raw.music);
		soundEngine.preloadEffect( mainActivity, R.raw.sound);
		soundEngine.preloadEffect( mainActivity, R.raw.success);
		soundEngine.preloadEffect( mainActivity, R.raw.gameover);
	}
	
	public static void createSoundMgr ( Activity mainActivity ) {
		// Each call replaces any earlier instance without releasing it.
		_sharedSoundManager = new ZeusSoundManager ( mainActivity );
	}
	
	public static  void releaseSoundMgr( ) {
		// Requires a prior createSoundMgr; the instance is null afterwards.
		_sharedSoundManager.releaseAll();		
		_sharedSoundManager = null;
	}
	
	public static ZeusSoundManager sharedSoundManager() {
		return _sharedSoundManager;
	}

	// true means the sound is on
	private boolean mbEffectOn;
	private boolean mbBackgroundOn;
	
	public void  playBGM( int id, boolean isLoop ) {
		SoundEngine.sharedEngine().playSound( _activity, id, isLoop);
	}
	
	public void playEffect( int id ) { // sound effect
		// The flag is false until setEffectOn is called, so effects stay silent before that.
		if ( mbEffectOn ){
			SoundEngine.sharedEngine().playEffect( _activity, id );
		}
	}
	public void setBackgroundMusicOn( boolean isOn ) {
		mbBackgroundOn = isOn;
		// Music is muted by setting its volume to 0, not stopped, so playBGM still starts tracks
		// at volume 0.
		if ( mbBackgroundOn == false ) {
			SoundEngine.sharedEngine().setSoundVolume(0.0f);
		}else {
			SoundEngine.sharedEngine().setSoundVolume( 1.0f );
		}
	}
	public void setEffectOn( boolean isOn ) {
		mbEffectOn = isOn;
	}
	private void releaseAll( ) {
		soundEngine.realesAllEffects();
		soundEngine.realesAllSounds();
	}
	public void pause (  ) {
		soundEngine.setSoundVolume( 0.0f );
	}

	public void resume ( ) {
		soundEngine.setSoundVolume( 1.0f );
	}
}
