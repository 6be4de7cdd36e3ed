/*
 * Builds the room-selection hub: a scaled layer shows the current room image and title, a
 * difficulty marker, score and coin labels, and one menu holding play, room arrows, difficulty
 * labels, option toggles and navigation buttons. Level, difficulty, coins, limit level and the
 * sound, effect and advanced flags are all read from and written back to the ZeusBingo activity,
 * so each scene() call builds a fresh view of that shared state. The room arrows step the level
 * through 0 to 4 and recompute whether play is allowed from the limit level and coin count. onPlay
 * charges coins and moves to the select scene, while log-out, help and exit leave for other scenes
 * or end the process. Every callback is bound by a method-name string, so names and the single
 * Object parameter must match.
 */
package com.BELNENOR.ZeusBingo.scene;

import com.BELNENOR.ZeusBingo.R;
import com.BELNENOR.ZeusBingo.ZeusBingo;
import com.BELNENOR.ZeusBingo.ZeusSoundManager;
import com.chartboost.sdk.Chartboost;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class ZeusMainScene extends CCLayer {
	/**
	 * Indexed by level 0 to 4; array order must match level values, e.g. level 2 shows the
	 * diagonal room image and title.
	 */
	private CCSpriteFrame[] frameRoom = new CCSpriteFrame[5];
	private CCSpriteFrame[] frameRoomTitle = new CCSpriteFrame[5];
	private ZeusBingo bingo = null;
	
	private CCSprite spRoom = null;
	private CCSprite spRoomTitle = null;
	private CCSprite spSelectLevel = null;
	
	private CCMenuItemSprite btnPlay;
	private CCMenuItemSprite btnNext;
	private CCMenuItemSprite btnPrev;
	
	/**
	 * Indexed by difficulty 0 to 3 (tag - 1001 in onDifficulty); rows run top to bottom 180 units
	 * apart.
	 */
	private CGPoint posDifficulty[] = { CGPoint.ccp(50, 1136), CGPoint.ccp(50, 956), CGPoint.ccp(50, 776), CGPoint.ccp(50, 596) };
	
	/**
	 * Each label sits 110 units right of its marker on the same row.
	 */
	private CGPoint posDifficultyLabel[] = { CGPoint.ccp(160, 1136), CGPoint.ccp(160, 956), CGPoint.ccp(160, 776), CGPoint.ccp(160, 596) };
	
	public static CCScene scene() {
		// An interstitial is requested every time the main scene is built.
		Chartboost.sharedChartboost().showInterstitial();
		CCScene scene = CCScene.node();
		ZeusMainScene layer = new ZeusMainScene();
		scene.addChild(layer);
		
		return scene;
	}
	
	public ZeusMainScene() {
		super();
		CGSize winSize = CCDirector.sharedDirector().winSize();
		final float scaleX = winSize.width/2048.0f;
		final float scaleY = winSize.height/1536.0f;
		setScaleX(scaleX);
		setScaleY(scaleY);
		// init later resets the anchor to zero and reapplies the same scale, so the values set
		// there are the ones that stay.
		setAnchorPoint(0, 1);
		bingo = (ZeusBingo)CCDirector.sharedDirector().getActivity();
		init();
		// Applied after init so the sound manager matches the stored flags the toggles were built
		// from; the background music loops.
		ZeusSoundManager.sharedSoundManager().setBackgroundMusicOn(bingo.getSound());
		ZeusSoundManager.sharedSoundManager().setEffectOn(bingo.getEffect());
		ZeusSoundManager.sharedSoundManager().playBGM(R.raw.music, true);
	}
	
	private void init() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		final float scaleX = winSize.width/2048.0f;
		final float scaleY = winSize.height/1536.0f;
		setScaleX(scaleX);
		setScaleY(scaleY);

		setAnchorPoint(CGPoint.zero());
		
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();

		CCSprite spBG = CCSprite.sprite("img/main_background.png");
		spBG.setPosition(CGPoint.ccp(1024, 768));
		addChild(spBG);

		CCSprite spRoomBG = CCSprite.sprite(cache.getSpriteFrame("main_room_background.png"));
		spRoomBG.setPosition(CGPoint.ccp(1024, 768));
		addChild(spRoomBG);
				
		btnPlay = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_play_button.png")), CCSprite.sprite(cache.getSpriteFrame("main_play_button.png")), CCSprite.sprite(cache.getSpriteFrame("main_locked_button.png")), this, "onPlay");
		btnPlay.setPosition(CGPoint.ccp(1024, 484));
		
		// Play is locked when the room is past the unlocked limit, or for any room but the first
		// when coins are 10 or fewer. E.g. level 2, limit 3: 10 coins locks it, 11 coins enables
		// it.
		if (bingo.getLevel() > bingo.getLimitLevel() || (bingo.getLevel() > 0 && bingo.getCoin() <= 10))
			btnPlay.setIsEnabled(false);
		
		btnNext = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_nextroom_button_normal.png")), CCSprite.sprite(cache.getSpriteFrame("main_nextroom_button_hover.png")), this, "onNext");
		btnNext.setPosition(CGPoint.ccp(1450, 511));
		
		final int level = bingo.getLevel();
		
		// Room 4 is the last; the arrow is disabled and dimmed to opacity 150 of 255.
		if (level == 4) {
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}
		
		btnPrev = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_prevroom_button_normal.png")), CCSprite.sprite(cache.getSpriteFrame("main_prevroom_button_hover.png")), this, "onPrev");
		btnPrev.setPosition(CGPoint.ccp(624, 511));
		
		if (level == 0) {
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
		
		CCMenuItemSprite btnBeginner = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_beginner_label.png")), CCSprite.sprite(cache.getSpriteFrame("main_beginner_label.png")), this, "onDifficulty");
		// Tags 1001 to 1004 map to difficulty 0 to 3 in onDifficulty by subtracting 1001.
		btnBeginner.setTag(1001);
		btnBeginner.setAnchorPoint(0.0f, 0.5f);
		btnBeginner.setPosition(posDifficultyLabel[0]);

		CCMenuItemSprite btnEasy = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_easy_label.png")), CCSprite.sprite(cache.getSpriteFrame("main_easy_label.png")), this, "onDifficulty");
		btnEasy.setTag(1002);
		btnEasy.setAnchorPoint(0.0f, 0.5f);
		btnEasy.setPosition(posDifficultyLabel[1]);

		CCMenuItemSprite btnMedium = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_medium_label.png")), CCSprite.sprite(cache.getSpriteFrame("main_medium_label.png")), this, "onDifficulty");
		btnMedium.setTag(1003);
		btnMedium.setAnchorPoint(0.0f, 0.5f);
		btnMedium.setPosition(posDifficultyLabel[2]);

		CCMenuItemSprite btnHard = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_hard_label.png")), CCSprite.sprite(cache.getSpriteFrame("main_hard_label.png")), this, "onDifficulty");
		btnHard.setTag(1004);
		btnHard.setAnchorPoint(0.0f, 0.5f);
		btnHard.setPosition(posDifficultyLabel[3]);
		
		CCMenuItemSprite btnLogOut = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_logout_button.png")), CCSprite.sprite(cache.getSpriteFrame("main_logout_button.png")), this, "onLogOut");
		btnLogOut.setPosition(128, 116);
		
		CCMenuItemSprite btnExit = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_exit_button.png")), CCSprite.sprite(cache.getSpriteFrame("main_exit_button.png")), this, "onExit");
		btnExit.setPosition(1958, 116);
		
		CCMenuItemSprite btnProfile = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_profile_button.png")), CCSprite.sprite(cache.getSpriteFrame("main_profile_button.png")), this, "onProfile");
		btnProfile.setPosition(576, 1451);
		
		CCMenuItemImage btnCoin = CCMenuItemImage.item("img/main_coinplus_button.png", "img/main_coinplus_button.png", this, "onCoin");
		btnCoin.setPosition(1951, 1451);

		CCMenuItemSprite btnHelp = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_help_button.png")), CCSprite.sprite(cache.getSpriteFrame("main_help_button_hover.png")), this, "onHelp");
		btnHelp.setPosition(1950, 1003);

		CCMenuItemSprite btnAdvancedCheck = CCMenuItemImage.item("img/main_advanced_check.png", "img/main_advanced_check.png");
		CCMenuItemSprite btnAdvancedUnCheck = CCMenuItemImage.item("img/main_advanced_uncheck.png", "img/main_advanced_uncheck.png");
		
		CCMenuItemToggle btnAdvanced;
		
		// A toggle first shows its first item, so ordering the items by the stored flag makes the
		// checkbox start in the matching state; each tap shows the other item and calls onAdvance,
		// which flips the flag. The effect and sound toggles below use the same ordering.
		if (bingo.getAdvanced()) {
			btnAdvanced = CCMenuItemToggle.item(this, "onAdvance", btnAdvancedCheck, btnAdvancedUnCheck);
		}
		else {
			btnAdvanced = CCMenuItemToggle.item(this, "onAdvance", btnAdvancedUnCheck, btnAdvancedCheck);
		}		
		btnAdvanced.setPosition(330, 376);
		
		CCMenuItemSprite btnEffectOn = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_option_music_normal.png")), CCSprite.sprite(cache.getSpriteFrame("main_option_music_disable.png")));
		CCMenuItemSprite btnEffectOff = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_option_music_disable.png")), CCSprite.sprite(cache.getSpriteFrame("main_option_music_normal.png")));
		
		CCMenuItemToggle btnEffect;
		if (bingo.getEffect()) {
			btnEffect = CCMenuItemToggle.item(this, "onEffect", btnEffectOn, btnEffectOff);
		}
		else {
			btnEffect = CCMenuItemToggle.item(this, "onEffect", btnEffectOff, btnEffectOn);
		}
		btnEffect.setPosition(1950, 1224);

		CCMenuItemSprite btnSoundOn = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_option_sound_normal.png")), CCSprite.sprite(cache.getSpriteFrame("main_option_sound_disable.png")));
		CCMenuItemSprite btnSoundOff = CCMenuItemSprite.item(CCSprite.sprite(cache.getSpriteFrame("main_option_sound_disable.png")), CCSprite.sprite(cache.getSpriteFrame("main_option_sound_normal.png")));
		
		CCMenuItemToggle btnSound;
		if (bingo.getSound()) {
			btnSound = CCMenuItemToggle.item(this, "onSound", btnSoundOn, btnSoundOff);
		}
		else {
			btnSound = CCMenuItemToggle.item(this, "onSound", btnSoundOff, btnSoundOn);
		}
		btnSound.setPosition(1950, 1118);
		
		CCMenu menu = CCMenu.menu(btnPlay, btnNext, btnPrev, btnBeginner, btnEasy, btnMedium, btnHard, btnLogOut, btnExit, btnProfile, btnCoin, btnHelp, btnEffect, btnSound, btnAdvanced);
		menu.setAnchorPoint(CGPoint.zero());
		menu.setPosition(CGPoint.zero());
		// Z-order 1 keeps the buttons drawn above every sprite added with the default z-order,
		// including those added after this line.
		addChild(menu, 1);

		CCSprite spLogOut = CCSprite.sprite(cache.getSpriteFrame("main_logout_label.png"));
		spLogOut.setPosition(310, 116);
		addChild(spLogOut);

		CCSprite spExit = CCSprite.sprite(cache.getSpriteFrame("main_exit_lavel.png"));
		spExit.setPosition(1830, 116);
		addChild(spExit);
		
		frameRoom[0] = cache.getSpriteFrame("main_room_standard_image.png");
		frameRoom[1] = cache.getSpriteFrame("main_room_fourcorner_image.png");
		frameRoom[2] = cache.getSpriteFrame("main_room_daigonal_image.png");
		frameRoom[3] = cache.getSpriteFrame("main_room_blackout_image.png");
		frameRoom[4] = cache.getSpriteFrame("main_room_post_image.png");

		frameRoomTitle[0] = cache.getSpriteFrame("main_room_standard_label.png");
		frameRoomTitle[1] = cache.getSpriteFrame("main_room_fourcorner_label.png");
		frameRoomTitle[2] = cache.getSpriteFrame("main_room_diagnal_label.png");
		frameRoomTitle[3] = cache.getSpriteFrame("main_room_blackout_label.png");
		frameRoomTitle[4] = cache.getSpriteFrame("main_room_post_label.png");
		
		// level must be 0 to 4 or the array lookup throws ArrayIndexOutOfBoundsException; the same
		// holds for the title below.
		spRoom = CCSprite.sprite(frameRoom[level]);
		spRoom.setPosition(CGPoint.ccp(1024, 768));
		addChild(spRoom);

		spRoomTitle = CCSprite.sprite(frameRoomTitle[level]);
		spRoomTitle.setPosition(CGPoint.ccp(1024, 1214));
		addChild(spRoomTitle);

		CCSprite spProfile = CCSprite.sprite(cache.getSpriteFrame("main_profile_background.png"));
		spProfile.setPosition(327, 1451);
		addChild(spProfile);

		CCSprite spProfileStar = CCSprite.sprite(cache.getSpriteFrame("main_profile_start.png"));
		spProfileStar.setPosition(80, 1451);
		addChild(spProfileStar);

		CCSprite spCoin = CCSprite.sprite("img/main_coin_background.png");
		spCoin.setPosition(1721, 1451);
		addChild(spCoin);

		CCSprite spCoinStar = CCSprite.sprite("img/main_coin_label.png");
		spCoinStar.setPosition(1468, 1451);
		addChild(spCoinStar);

		CCSprite spBeginner = CCSprite.sprite(cache.getSpriteFrame("main_level_button_normal.png"));
		spBeginner.setPosition(posDifficulty[0]);
		spBeginner.setAnchorPoint(0.0f, 0.5f);
		addChild(spBeginner);

		CCSprite spEasy = CCSprite.sprite(cache.getSpriteFrame("main_level_button_normal.png"));
		spEasy.setPosition(posDifficulty[1]);
		spEasy.setAnchorPoint(0.0f, 0.5f);
		addChild(spEasy);

		CCSprite spMedium = CCSprite.sprite(cache.getSpriteFrame("main_level_button_normal.png"));
		spMedium.setPosition(posDifficulty[2]);
		spMedium.setAnchorPoint(0.0f, 0.5f);
		addChild(spMedium);

		CCSprite spHard = CCSprite.sprite(cache.getSpriteFrame("main_level_button_normal.png"));
		spHard.setPosition(posDifficulty[3]);
		spHard.setAnchorPoint(0.0f, 0.5f);
		addChild(spHard);

		spSelectLevel = CCSprite.sprite(cache.getSpriteFrame("main_level_button_selected.png"));
		spSelectLevel.setAnchorPoint(0.0f, 0.5f);
		// Difficulty must be 0 to 3 to index posDifficulty.
		spSelectLevel.setPosition(posDifficulty[bingo.getDifficulty()]);
		addChild(spSelectLevel);
		
		// The score label sits at the centre of the profile background sprite, and the coin label
		// near the coin background.
		CCLabel lblScore = CCLabel.makeLabel(bingo.getScore() + "", "", 64);
		lblScore.setColor(ccColor3B.ccYELLOW);
		lblScore.setPosition(327, 1451);
		addChild(lblScore);

		CCLabel lblCoin = CCLabel.makeLabel(bingo.getCoin() + "", "", 64);
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition(1715, 1451);
		addChild(lblCoin);
	}
	
	public void onPlay(Object sender) {
		// Ten coins are deducted only if at least ten are held; e.g. 25 becomes 15. With fewer
		// than ten the scene still advances without a charge, which the enable rule allows only in
		// room 0.
		if (bingo.getCoin() >= 10)
			bingo.setCoin(bingo.getCoin() - 10);
		
		CCDirector.sharedDirector().replaceScene(ZeusSelectScene.scene());
	}
	
	public void onLogOut(Object sender) {
		// Saving first writes the current player's state before load is called with an empty name
		// and the logo scene asks for a new one.
		bingo.save();
		bingo.load("");
		CCDirector.sharedDirector().replaceScene(ZeusLogoScene.scene());		
	}
	
	public void onExit(Object sender) {
		// finish and System.exit run on the UI thread, ending the process with status 1 after
		// saving.
		Chartboost.sharedChartboost().showInterstitial();
		bingo.save();
		
		bingo.runOnUiThread(new Runnable() {
			public void run() {
				bingo.finish();
				System.exit(1);
			}
		});
	}
	
	public void onDifficulty(Object sender) {
		CCNode node = (CCNode)sender;
		// E.g. Medium has tag 1003, giving index 2 for both the marker position and the stored
		// difficulty.
		spSelectLevel.setPosition(posDifficulty[node.getTag() - 1001]);
		bingo.setDifficulty(node.getTag() - 1001);
	}
	
	public void onNext(Object sender) {
		int level = bingo.getLevel();
		++level;
		// Stepping past the last room wraps to room 0.
		if (level > 4) {
			level = 0;
		}
		bingo.setLevel(level);
		
		spRoom.setDisplayFrame(frameRoom[level]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[level]);
		
		// Reapplies the same play-lock rule as init for the newly shown room.
		if (level <= bingo.getLimitLevel()) {
			btnPlay.setIsEnabled(true);
			if (bingo.getLevel() > 0 && bingo.getCoin() <= 10)
				btnPlay.setIsEnabled(false);
		}
		else
			btnPlay.setIsEnabled(false);
		
		if (level == 4) {
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}

		// Moving forward always leaves a room behind, so the back arrow is re-enabled at full
		// opacity.
		btnPrev.setIsEnabled(true);
		btnPrev.setOpacity(255);
	}
	
	public void onPrev(Object sender) {
		int level = bingo.getLevel();
		--level;
		// Stepping before room 0 wraps to room 4.
		if (level < 0) {
			level = 4;
		}
		bingo.setLevel(level);
		
		spRoom.setDisplayFrame(frameRoom[level]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[level]);

		if (level <= bingo.getLimitLevel()) {
			btnPlay.setIsEnabled(true);
			if (bingo.getLevel() > 0 && bingo.getCoin() <= 10)
				btnPlay.setIsEnabled(false);
		}
		else
			btnPlay.setIsEnabled(false);
		
		// Moving back always leaves a room ahead, so the next arrow is re-enabled at full opacity.
		btnNext.setIsEnabled(true);
		btnNext.setOpacity(255);
		
		if (level == 0) {
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
	}
	
	public void onHelp(Object sender) {
		CCDirector.sharedDirector().replaceScene(ZeusHelpScene.scene());
	}

	public void onCoin(Object sender) {
		bingo.ticket();
	}
	
	public void onProfile(Object sender) {
		
	}
	
	public void onSound(Object sender) {
		// The stored flag is flipped first and then pushed to the sound manager, keeping it in
		// step with the toggle's new image.
		bingo.setSound(!bingo.getSound());
		ZeusSoundManager.sharedSoundManager().setBackgroundMusicOn(bingo.getSound());
	}
	
	public void onAdvance(Object sender) {
		bingo.setAdvanced(!bingo.getAdvanced());
	}
	
	public void onEffect(Object sender) {
		// Same order as onSound: flip the stored flag, then apply it to the sound manager.
		bingo.setEffect(!bingo.getEffect());
		ZeusSoundManager.sharedSoundManager().setEffectOn(bingo.getEffect());
	}
}
