/*
 * Works the main scene after ann signs in: paging through rooms, the locks and cost of Play, the
 * difficulty highlight and its ball count, the music, effects and advanced switches, and the help
 * pages. showing finds a sprite by the frame it displays, compared by identity with the shared
 * frame cache's entry.
 */
package com.BELNENOR.ZeusBingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.BELNENOR.ZeusBingo.scene.ZeusHelpScene;
import com.BELNENOR.ZeusBingo.scene.ZeusMainScene;
import com.BELNENOR.ZeusBingo.scene.ZeusSelectScene;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;

public class ZeusMainSceneTest extends ZeusTestCase {
	/**
	 * Room names in order 0 to 4, used to build main_room_<name>_label.png.
	 */
	private static final String[] ROOMS = { "standard", "fourcorner", "diagnal", "blackout", "post" };
	/**
	 * Design y of difficulty buttons 0 to 3, from top to bottom.
	 */
	private static final float[] DIFFICULTY_Y = { 1136, 956, 776, 596 };

	@Before
	public void signInAnn() {
		signIn("ann");
	}

	// the sprite showing a frame of img/main.plist
	private static CCSprite showing(String frame) {
		for (CCSprite sprite : find(CCSprite.class))
			if (sprite.displayedFrame() == CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frame))
				return sprite;
		return null;
	}

	@Test
	public void roomsGoNextAndPreviousThroughTheFive() {
		// Previous in room 0 stays at 0; next stops at 4 after rooms 1 to 4.
		tap(624, 511);
		assertEquals(0, bingo.getLevel());
		for (int room = 1; room < 5; room++) {
			tap(1450, 511);
			assertEquals(room, bingo.getLevel());
			// Each room's label frame shows at y 1214.
			assertEquals(1214, showing("main_room_" + ROOMS[room] + "_label.png").getPosition().y, 0);
		}
		tap(1450, 511);
		assertEquals(4, bingo.getLevel());
		tap(624, 511);
		assertEquals(3, bingo.getLevel());
	}

	@Test
	public void playIsLockedBeyondTheLastUnlockedRoomAndOnTenCoinsBeyondRoomZero() {
		bingo.setCoin(100);
		// With the unlocked limit at 0, room 1 is locked, so Play stays on the main scene.
		tap(1450, 511);
		tap(1024, 484);
		assertTrue(screen() instanceof ZeusMainScene);
		// the main screen opened again in a locked room
		tap(1950, 1003);
		tap(200, 1358);
		tap(1024, 484);
		assertTrue(screen() instanceof ZeusMainScene);

		// With every room unlocked, room 1 still refuses to play on 10 coins and opens card select
		// on 11. Previous then next always lands on room 1.
		bingo.setLimitLevel(4);
		bingo.setCoin(10);
		tap(624, 511);
		tap(1450, 511);
		tap(1024, 484);
		assertTrue(screen() instanceof ZeusMainScene);
		bingo.setCoin(11);
		tap(624, 511);
		tap(1450, 511);
		tap(1024, 484);
		assertTrue(screen() instanceof ZeusSelectScene);
	}

	@Test
	public void difficultyMovesTheHighlightAndSetsTheBallCount() {
		for (int difficulty = 0; difficulty < 4; difficulty++) {
			tap(300, DIFFICULTY_Y[difficulty]);
			assertEquals(DIFFICULTY_Y[difficulty], showing("main_level_button_selected.png").getPosition().y, 0);
			tap(1024, 484);
			tap(710, 926);
			// One ball is called at once, so 75 - 13 * difficulty - 1 remain; that is 74 for
			// difficulty 0 and 35 for difficulty 3.
			int left = 75 - 13 * difficulty - 1;
			assertEquals(1, find(CCLabel.class).stream().filter(l -> l.getString().equals(left + " bingo balls left")).count());
			tap(200, 1358);
		}
	}

	@Test
	public void optionsSwitchMusicEffectsAndAdvancedMode() {
		SoundEngine engine = SoundEngine.sharedEngine();
		// (1950, 1118) toggles music, which also moves the volume between 0 and 1.
		tap(1950, 1118);
		assertFalse(bingo.getSound());
		assertEquals(0, engine.getSoundVolume(), 0);
		tap(1950, 1118);
		assertEquals(1, engine.getSoundVolume(), 0);

		tap(1950, 1224);
		assertFalse(bingo.getEffect());
		// With effects off, playing an effect records nothing on the engine.
		ZeusSoundManager.sharedSoundManager().playEffect(R.raw.success);
		assertFalse(engine.getPlayedEffects().contains(R.raw.success));
		tap(1950, 1224);
		ZeusSoundManager.sharedSoundManager().playEffect(R.raw.success);
		assertTrue(engine.getPlayedEffects().contains(R.raw.success));

		tap(330, 376);
		assertTrue(bingo.getAdvanced());
		tap(330, 376);
		assertFalse(bingo.getAdvanced());
	}

	@Test
	public void playCostsTenCoinsAndOpensCardSelect() {
		bingo.setCoin(100);
		// Play takes 10 coins, from 100 down to 90.
		tap(1024, 484);
		assertTrue(screen() instanceof ZeusSelectScene);
		assertEquals(90, bingo.getCoin());
		// room 0 stays open below 10 coins, and the balance doesn't go negative
		tap(200, 1358);
		bingo.setCoin(5);
		tap(1024, 484);
		assertTrue(screen() instanceof ZeusSelectScene);
		assertEquals(5, bingo.getCoin());
	}

	@Test
	public void helpHasSixPagesAndGoesHome() {
		// On page 1 Previous is hidden. Five taps on Next reach page 6, where Next is hidden.
		tap(1950, 1003);
		assertTrue(screen() instanceof ZeusHelpScene);
		assertFalse(itemAt(300, 100).getVisible());
		for (int page = 2; page <= 6; page++)
			tap(1748, 100);
		assertFalse(itemAt(1748, 100).getVisible());
		for (int page = 5; page >= 1; page--) {
			assertTrue(itemAt(300, 100).getVisible());
			tap(300, 100);
		}
		assertFalse(itemAt(300, 100).getVisible());
		assertTrue(itemAt(1748, 100).getVisible());
		tap(200, 1358);
		assertTrue(screen() instanceof ZeusMainScene);
	}
}
