/*
 * Plays the game scene: choosing how many cards, ball calls on a timer, daubing, the freeze after
 * a wrong daub, the bingo payout, paging cards on a phone and on a tablet, advanced-mode ball
 * frames and each room's win pattern. The helpers turn a cell index from 0 to 24 into its point in
 * the card's node space. They then read the label and the visible plain sprites at that point to
 * learn the cell's number and whether it is marked. game.buffer holds the balls called so far as
 * zero-based numbers, so a cell showing N counts as called when buffer contains N - 1. Cell 12,
 * the centre, is skipped when a test looks for a called or an uncalled cell.
 */
package com.BELNENOR.ZeusBingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.BELNENOR.ZeusBingo.scene.ZeusGameScene;
import com.BELNENOR.ZeusBingo.scene.ZeusMainScene;
import com.BELNENOR.ZeusBingo.scene.ZeusSelectScene;
import com.BELNENOR.ZeusBingo.scene.game.BoardZeus;
import com.BELNENOR.ZeusBingo.scene.game.FailLayerZeus;
import com.BELNENOR.ZeusBingo.scene.game.SuccessLayerZeus;
import com.BELNENOR.android.util.IabHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class ZeusGameSceneTest extends ZeusTestCase {
	/**
	 * Design points of the card-count buttons on card select, for 1 to 4 cards; startGame reads
	 * entry cards - 1.
	 */
	private static final float[][] CARD_BUTTONS = { { 710, 926 }, { 1338, 926 }, { 710, 336 }, { 1338, 336 } };

	@Before
	public void signInAnn() {
		signIn("ann");
	}

	private static ZeusGameScene startGame(int cards) {
		// Play on the main scene opens card select; the second tap picks the card count.
		tap(1024, 484);
		tap(CARD_BUTTONS[cards - 1][0], CARD_BUTTONS[cards - 1][1]);
		return (ZeusGameScene) screen();
	}

	private static CGPoint cell(int i) {
		// Index i maps to column i / 5 and row i % 5, centred on cell 12. Columns are 158 apart
		// and rows 130 apart, shifted down 23. For example cell 0 is (-316, -283), cell 12 is (0,
		// -23) and cell 24 is (316, 237).
		return CGPoint.ccp((i / 5 - 2) * 158, (i % 5 - 2) * 130 - 23);
	}

	private static boolean at(CCNode node, CGPoint point) {
		// Floats are compared exactly, so this only matches nodes placed at exactly the computed
		// point.
		return node.getPosition().x == point.x && node.getPosition().y == point.y;
	}

	// the number on a cell, as its label shows it
	private static int numberAt(BoardZeus board, int i) {
		for (CCNode node : board.getChildren())
			if (node instanceof CCLabel && at(node, cell(i)))
				return Integer.parseInt(((CCLabel) node).getString());
		// Returns 0 if no label sits at the cell's point.
		return 0;
	}

	// a daub or a stamp mark shows on the cell
	private static boolean marked(BoardZeus board, int i) {
		for (CCNode node : board.getChildren())
			if (node.getClass() == CCSprite.class && node.getVisible() && at(node, cell(i)))
				return true;
		return false;
	}

	private static boolean called(ZeusGameScene game, BoardZeus board, int i) {
		return game.buffer.contains(numberAt(board, i) - 1);
	}

	private static int cellWhere(ZeusGameScene game, BoardZeus board, boolean called) {
		// Returns the first cell other than the centre whose called state matches, or -1 if none
		// does.
		for (int i = 0; i < 25; i++)
			if (i != 12 && called(game, board, i) == called)
				return i;
		return -1;
	}

	// taps a cell where the card shows it on the game screen
	private static void daub(BoardZeus board, int i) {
		// Scale is drawn width over content width, so taps still land on cells of cards that are
		// drawn smaller.
		float scale = board.getBoundingBox().size.width / board.getContentSize().width;
		CGPoint page = board.getParent().getPosition(), position = board.getPosition();
		// The card's position is relative to its page, which can scroll, so the page offset and
		// the card offset are both added to the scaled cell point.
		tap(page.x + position.x + scale * cell(i).x, page.y + position.y + scale * cell(i).y);
	}

	private static CCMenuItem bingoButton(BoardZeus board) {
		for (CCNode node : board.getChildren())
			if (node instanceof CCMenu)
				return (CCMenuItem) node.getChildren().get(0);
		return null;
	}

	// the game screen's label at design (1024, y): the ball called, or the balls left
	private static String label(float y) {
		for (CCLabel label : find(CCLabel.class))
			if (at(label, CGPoint.ccp(1024, y)))
				return label.getString();
		return null;
	}

	private static CCNode badBingo() {
		// The last plain sprite at the screen centre wins; the result is null if there is none.
		CCNode bad = null;
		for (CCNode node : screen().getChildren())
			if (node.getClass() == CCSprite.class && at(node, CGPoint.ccp(1024, 768)))
				bad = node;
		return bad;
	}

	@Test
	public void cardSelectOpensAGameWithThatManyCards() {
		for (int cards = 1; cards <= 4; cards++) {
			// Each card count from 1 to 4 builds that many cards, and (200, 1358) goes back to the
			// main scene.
			startGame(cards);
			assertEquals(cards, find(BoardZeus.class).size());
			tap(200, 1358);
			assertTrue(screen() instanceof ZeusMainScene);
		}
		// Going back from card select without choosing a card count also returns to the main
		// scene.
		tap(1024, 484);
		tap(200, 1358);
		assertTrue(screen() instanceof ZeusMainScene);
	}

	@Test
	public void ballsAreCalledAtOnceThenEveryThreeSecondsUntilGameOver() {
		// With difficulty 3 a game has 75 - 13 * 3 = 36 balls. One is called at once, which leaves
		// 35.
		bingo.setDifficulty(3);
		ZeusGameScene game = startGame(1);
		int ball = game.buffer.get(0);
		// The letter comes from ball / 15; for example ball 31 gives 'N' and the label reads "N
		// 32".
		assertEquals("BINGO".charAt(ball / 15) + " " + (ball + 1), label(1336));
		assertEquals("35 bingo balls left", label(1216));
		// At 2.9 s there is still only one call; by 3.1 s the second has come.
		idle(2.9);
		assertEquals(1, game.buffer.size());
		idle(0.2);
		assertEquals("34 bingo balls left", label(1216));
		// The remaining 34 calls take about 102 s at 3 s each, which is within the 110 s allowed.
		idleUntil(() -> game.buffer.size() == 35, 110);
		assertEquals("1 bingo ball left", label(1216));
		// After the last ball the fail layer appears within 7 s; it holds all 36 calls and the
		// game-over effect has played.
		idleUntil(() -> !find(FailLayerZeus.class).isEmpty(), 7);
		assertEquals(36, game.buffer.size());
		assertTrue(SoundEngine.sharedEngine().getPlayedEffects().contains(R.raw.gameover));
		tap(1024, 768);
		assertTrue(screen() instanceof ZeusSelectScene);
	}

	@Test
	public void aCalledNumberIsDaubedAndAWrongOneFreezesTheCardsForFiveSeconds() {
		ZeusGameScene game = startGame(2);
		BoardZeus board = find(BoardZeus.class).get(0);
		// Waits until the first card has a called cell.
		idleUntil(() -> cellWhere(game, board, true) >= 0, 230);
		int right = cellWhere(game, board, true), wrong = cellWhere(game, board, false);
		// A wrong daub leaves no mark, shows the bad-bingo sprite and disables touches on every
		// card.
		daub(board, wrong);
		assertFalse(marked(board, wrong));
		assertTrue(badBingo().getVisible());
		for (BoardZeus frozen : find(BoardZeus.class))
			assertFalse(frozen.isTouchEnabled());
		// At 4.7 s the cards are still frozen, so the right daub is ignored. By 5.0 s they accept
		// it.
		idle(4.7);
		daub(board, right);
		assertFalse(marked(board, right));
		idle(0.3);
		assertFalse(badBingo().getVisible());
		daub(board, right);
		assertTrue(marked(board, right));
	}

	@Test
	public void bingoStopsTheCallsAndPaysFiftyCoinsAndUnlocksTheNextRoom() {
		// Playing costs 10 coins, which leaves 90; a bingo then pays 50, so 140 is expected.
		bingo.setCoin(100);
		ZeusGameScene game = startGame(1);
		BoardZeus board = find(BoardZeus.class).get(0);
		// Every half second, daubs each called cell that is not yet marked, until the bingo button
		// becomes enabled.
		idleUntil(() -> {
			for (int i = 0; i < 25; i++)
				if (i != 12 && called(game, board, i) && !marked(board, i))
					daub(board, i);
			return bingoButton(board).isEnabled();
		}, 230);
		// This taps the bingo button where a single card shows it.
		tap(1024, 714 - 23);
		int calls = game.buffer.size();
		// 6.1 s spans two call intervals, yet the buffer does not grow, so the calls have stopped.
		idle(6.1);
		assertEquals(calls, game.buffer.size());
		assertEquals(1, find(SuccessLayerZeus.class).size());
		assertTrue(find(CCParticleSystem.class).get(0).isActive());
		assertEquals(140, bingo.getCoin());
		assertEquals(100, bingo.getScore());
		assertEquals(1, bingo.getLimitLevel());
		tap(1024, 768);
		assertTrue(screen() instanceof ZeusSelectScene);
	}

	@Test
	public void inTheGameTheArrowsPageToCardsThreeAndFourOnAPhoneAndCoinPlusAndHomeWork() {
		startGame(4);
		BoardZeus third = find(BoardZeus.class).get(2);
		// On the phone the third card sits at y -822 on its page, below the screen. The arrow at
		// (1024, 100) moves the page up by 1536, one screen height, and a second tap brings it
		// back to 0.
		assertEquals(-822, third.getPosition().y, 0);
		tap(1024, 100);
		assertEquals(1536, third.getParent().getPosition().y, 0);
		tap(1024, 100);
		assertEquals(0, third.getParent().getPosition().y, 0);

		IabHelper.setSelling(true);
		try {
			tap(1951, 1451);
		} finally {
			IabHelper.setSelling(false);
		}
		// The total is 1000 coins, minus 10 to play, plus 10000 bought.
		assertEquals(1000 - 10 + 10000, bingo.getCoin());
		tap(200, 1358);
		assertTrue(screen() instanceof ZeusMainScene);
	}

	@Test
	@Config(qualifiers = "w1024dp-h768dp-land")
	public void onATabletFourSmallerCardsShowAtOnce() {
		ZeusGameScene game = startGame(4);
		// With the tablet's 1024x768 dp screen there is no paging arrow, and the fourth card sits
		// at (1484, 344).
		assertNull(itemAt(1024, 100));
		BoardZeus fourth = find(BoardZeus.class).get(3);
		assertEquals(1484, fourth.getPosition().x, 0);
		assertEquals(344, fourth.getPosition().y, 0);
		idleUntil(() -> cellWhere(game, fourth, true) >= 0, 230);
		int i = cellWhere(game, fourth, true);
		daub(fourth, i);
		assertTrue(marked(fourth, i));
	}

	@Test
	public void advancedModeShowsBingoBallFrames() {
		// Switches advanced mode on before the game opens.
		tap(330, 376);
		ZeusGameScene game = startGame(1);
		CCSprite ball = null;
		for (CCSprite sprite : find(CCSprite.class))
			if (at(sprite, CGPoint.ccp(1024, 1336)) && sprite.displayedFrame() != null)
				ball = sprite;
		// The frame name uses the 1-based ball number, so buffer entry 0 shows "BingoBall_1.png".
		assertSame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("BingoBall_" + (game.buffer.get(0) + 1) + ".png"), ball.displayedFrame());
		int frames = 0;
		for (CCNode node : find(BoardZeus.class).get(0).getChildren())
			if (node instanceof CCSprite && ((CCSprite) node).displayedFrame() != null)
				frames++;
		// The card has 24 framed sprites, one fewer than its 25 cells.
		assertEquals(24, frames);
	}

	private boolean wins(int room, int... cells) {
		// The room is set as the activity's level before a new scene is built to run check.
		bingo.setLevel(room);
		boolean[] selects = new boolean[25];
		for (int cell : cells)
			selects[cell] = true;
		return new ZeusGameScene().check(selects);
	}

	@Test
	public void eachRoomWinsOnItsOwnPattern() {
		// Cells run by column, as in cell(). So 4, 9, 14, 19, 24 is row 4 across every column, and
		// 0 to 4 is column 0.
		int[] row = { 4, 9, 14, 19, 24 }, column = { 0, 1, 2, 3, 4 }, corners = { 0, 4, 20, 24 };
		assertTrue(wins(0, row));
		assertTrue(wins(0, column));
		// A centre row or centre column wins without cell 12, so the centre counts as free.
		assertTrue(wins(0, 2, 7, 17, 22));
		assertTrue(wins(0, 10, 11, 13, 14));
		assertFalse(wins(0, 4, 9, 14, 19));
		// The main diagonal without the centre wins only in room 2.
		assertFalse(wins(0, 0, 6, 18, 24));
		assertTrue(wins(1, corners));
		assertFalse(wins(1, row));
		assertTrue(wins(2, 0, 6, 18, 24));
		assertTrue(wins(2, 4, 8, 16, 20));
		assertFalse(wins(2, corners));
		int[] full = new int[24];
		for (int i = 0; i < 24; i++)
			full[i] = i < 12 ? i : i + 1;
		assertTrue(wins(3, full));
		assertFalse(wins(3, Arrays.copyOf(full, 23)));
	}

	// a touch handed to a card that is on no screen: its space is the GL space
	private static void touch(BoardZeus board, int i) {
		// The card is not on a screen, so the raw cell point is used. Its y is flipped because
		// MotionEvent counts y down from the top.
		float viewY = CCDirector.sharedDirector().winSize().height - cell(i).y;
		board.ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell(i).x, viewY, 0));
	}

	@Test
	public void postCardsWinOnTheirWholeStamp() {
		// A new post card of each type shows its stamp already marked: 8, 16, 13 and 16 cells.
		int[] stampSizes = { 8, 16, 13, 16 };
		bingo.setLevel(4);
		ZeusGameScene game = new ZeusGameScene();
		for (int type = 0; type < 4; type++) {
			BoardZeus board = new BoardZeus(game, type);
			// Calls every ball from 0 to 74, so any touched cell counts as called.
			for (int number = 0; number < 75; number++)
				game.buffer.add(number);
			List<Integer> stamp = new ArrayList<Integer>();
			for (int i = 0; i < 25; i++)
				if (marked(board, i))
					stamp.add(i);
			assertEquals(stampSizes[type], stamp.size());
			int last = stamp.get(stamp.size() - 1);
			// Touching every cell except the centre and the stamp's last cell leaves bingo
			// disabled; touching that last cell enables it.
			for (int i = 0; i < 25; i++)
				if (i != 12 && i != last)
					touch(board, i);
			assertFalse(bingoButton(board).isEnabled());
			touch(board, last);
			assertTrue(bingoButton(board).isEnabled());
		}
	}
}
