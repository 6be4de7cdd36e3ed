/*
 * Runs one bingo round on a 2048x1536 design canvas scaled to fit the window. The constructor
 * reads level, difficulty, card count and advanced mode from the activity, builds the cards and
 * the on-screen counters, then starts a scheduled draw. Each update tick draws one unused number
 * from mNumbers, shows it as a label or a ball image, records it in buffer and re-arms itself for
 * three seconds later, until the ball allowance runs out and the fail layer appears. The cards are
 * built with a reference to this scene; check, setWin and touchWrong are the public hooks for
 * judging a card, rewarding a win and freezing play after a wrong touch.
 */
package com.BELNENOR.ZeusBingo.scene;

import android.util.Log;

import com.BELNENOR.ZeusBingo.R;
import com.BELNENOR.ZeusBingo.ZeusBingo;
import com.BELNENOR.ZeusBingo.ZeusSoundManager;
import com.BELNENOR.ZeusBingo.scene.game.BoardZeus;
import com.BELNENOR.ZeusBingo.scene.game.FailLayerZeus;
import com.BELNENOR.ZeusBingo.scene.game.SuccessLayerZeus;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

@SuppressWarnings("deprecation")
public class ZeusGameScene extends CCLayer {
	/**
	 * Numbers already called this round, in draw order; initNum clears it.
	 */
	public Vector<Integer> buffer = new Vector<Integer>();
	private int totalBingoBalls = 0;
	private BoardZeus[] board;
	private CCLayer layerBoard = CCLayer.node();
	private int mLevel = 0;
	private int mCard = 1;
	private boolean isPad = false;
	private CCLabel lblNum = null;
	private CCSprite spNum = null;
	private CCLabel lblLeft = null;
	private CCLabel lblCoin = null;
	
	/**
	 * Pool of undrawn values 0 to 74; both getNum methods remove each value they return, so no
	 * number repeats within a round.
	 */
	public Vector<Integer> mNumbers = new Vector<Integer>();
	
	/**
	 * Count of update ticks so far; the tick after the last allowed ball pushes it past
	 * totalBingoBalls.
	 */
	private int nCount = 0;
	
	/**
	 * Bit positions in the mask that check builds for each level.
	 */
	private final int HORIZONTAL = 0;
	private final int VERTICAL   = 1;
	private final int DIAGONAL   = 2;
	private final int CORNER     = 3;
	private final int FULL       = 4;
	private final int SPECIAL    = 5;
	
	private CCSprite spBad = null;
	private boolean isFreeze = false;
	
	public ZeusGameScene() {
		ZeusBingo act = (ZeusBingo)CCDirector.sharedDirector().getActivity();
		mLevel = act.getLevel();
		int difficulty = act.getDifficulty();
		// The ball allowance shrinks by 13 per difficulty step: difficulty 0 gives 75, 1 gives 62
		// and 2 gives 49.
		totalBingoBalls = 75 - 13 * difficulty;
		// The card count is one more than the stored selection; init indexes its layout tables
		// with mCard-1, so it must be 1 to 4.
		mCard = act.getCard() + 1;
		
		board = new BoardZeus[mCard];
		
		// check advanced mode
		if(act.getAdvanced()) {
			// Loading the ball sheet before init lets setNumber look up the BingoBall_ frames by
			// name.
			CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
			frameCache.addSpriteFrames("img/bingo_ball.plist");
		}
		
		init();
	}
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new ZeusGameScene();
		scene.addChild(layer);
		return scene;
	}
	
	private void init() {
		ZeusBingo act = (ZeusBingo)CCDirector.sharedDirector().getActivity();

		// scale view
		CGSize wsize = CCDirector.sharedDirector().winSize();
		float rate = wsize.width / wsize.height;
		// An aspect ratio within 0.1 of 4:3 counts as a tablet: 2048x1536 gives 1.33 and passes,
		// while 1280x720 gives 1.78 and takes the phone layout.
		if(Math.abs(4f / 3f - rate) < 0.1f) isPad = true;
		
		// Every position below is in a 2048x1536 design space, and scaling the layer on each axis
		// separately stretches it to fill any window.
		float scaleX = wsize.width / 2048.0f;
		float scaleY = wsize.height / 1536.0f;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.zero());
		
		// set background
		String[] imgPath = new String[]{
				"main_background.png", 
				"main_background.png", 
				"main_background.png",
				"main_background.png",
				"main_background.png"
		};
		
		// mLevel indexes this five-entry table, so levels run from 0 to 4.
		CCSprite spBG = CCSprite.sprite("img/"+imgPath[mLevel]);
		spBG.setPosition(1024.0f, 768.f);
		addChild(spBG);
		
		// set number board
		CCSprite spNumBoard = CCSprite.sprite("img/cardselect_bingoball_background.png");
		spNumBoard.setPosition(1024.0f, 1336.0f);
		addChild(spNumBoard);
		
		// set remain number board
		CCSprite spLeft = CCSprite.sprite("img/bingo_left_background.png");
		spLeft.setPosition(1024.0f, 1216.0f);
		addChild(spLeft);
		
		lblLeft = CCLabel.makeLabel(" ", " ", 32.0f);
		lblLeft.setPosition(1024.0f, 1216.0f);
		addChild(lblLeft);
		
		// coin
		CCSprite spCoin = CCSprite.sprite("img/main_coin_background.png");
		spCoin.setPosition(1721.0f, 1451.0f);
		addChild(spCoin);
		
		CCSprite spCoinStar = CCSprite.sprite("img/main_coin_label.png");
		spCoinStar.setPosition(1468.0f, 1451.0f);
		addChild(spCoinStar);
		
		
		// set home button
		CCSprite spHome = CCSprite.sprite("img/cardselect_home_label.png");
		spHome.setPosition(342.0f, 1358.0f);
		addChild(spHome);
		
		CGPoint[][] posBoard = new CGPoint[][]{
			{CGPoint.ccp(1024.0f, 714.0f)},	
			{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f)},
			{CGPoint.ccp(564.0f, 944.0f), CGPoint.ccp(1484.0f, 944.0f), CGPoint.ccp(1024.0f, 344.0f)},
			{CGPoint.ccp(564.0f, 944.0f), CGPoint.ccp(1484.0f, 944.0f), CGPoint.ccp(564.0f, 344.0f), CGPoint.ccp(1484.0f, 344.0f)}
		};
		
		// On phones the cards stay full size, and the third and fourth sit at y -822, below the
		// screen; onDown lifts layerBoard by 1536 so they land at 714, the same row as the first
		// page.
		CGPoint[][] posBoardPhone = new CGPoint[][]{
			{CGPoint.ccp(1024.0f, 714.0f)},	
			{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f)},
			{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f), CGPoint.ccp(1024.0f, -822.0f)},
			{CGPoint.ccp(564.0f, 714.0f), CGPoint.ccp(1484.0f, 714.0f), CGPoint.ccp(564.0f, -822.0f), CGPoint.ccp(1484.0f, -822.0f)}
		};
		
		// Indexed by mCard-1: one or two cards keep full size, while three or four shrink to 0.6
		// so they fit in two rows.
		float[] boardScaleTab = new float[]{1.0f, 1.0f, 0.6f, 0.6f};
		
		for(int i=0; i<mCard; i++) {
			if(mLevel == 4) {
				Random rnd = new Random();
				// Only level 4 passes a random value from 0 to 3 to each card; other levels pass
				// -1.
				board[i] = new BoardZeus(this, rnd.nextInt(4));
			}
			else
				board[i] = new BoardZeus(this, -1);
			
			if(isPad) {
				board[i].setScale(boardScaleTab[mCard-1]);
				board[i].setPosition(posBoard[mCard-1][i]);
			} else {
				board[i].setPosition(posBoardPhone[mCard-1][i]);
			}
			layerBoard.addChild(board[i]);
		}
		
		if(!isPad) {
			CCMenuItemImage itemDown = CCMenuItemImage.item(
					"img/bingo_arrow_page_down.png", 
					"img/bingo_arrow_page_down.png",
					this,
					"onDown");
			itemDown.setPosition(1024.0f, 100.0f);
			
			CCMenuItemImage itemUp = CCMenuItemImage.item(
					"img/bingo_arrow_page_up.png", 
					"img/bingo_arrow_page_up.png",
					this,
					"onUp");
			// The up arrow sits on the lower page: after the 1536 shift from onDown it appears at
			// y 100, where the down arrow was.
			itemUp.setPosition(1024.0f, -1436.0f);
			
			CCMenu menuInMove = CCMenu.menu(itemDown, itemUp);
			menuInMove.setAnchorPoint(0, 0);
			menuInMove.setPosition(0, 0);
			
			layerBoard.addChild(menuInMove);
		}
		
		addChild(layerBoard);
		layerBoard.setAnchorPoint(0f, 0f);
		layerBoard.setPosition(0f, 0f);
		
		// advanced mode
		if(act.getAdvanced()) {
			// set the first bingo ball
			spNum = new CCSprite("img/stars.png");
			// Exactly one of spNum and lblNum is created, matching the branch setNumber takes on
			// the same advanced flag.
			spNum.setPosition(1024.0f, 1336.0f);
			
			addChild(spNum);
			
		} else {
			// set number lable
			lblNum = CCLabel.makeLabel(" ", "Arial", 64.0f);
			lblNum.setColor(ccColor3B.ccBLACK);
			lblNum.setPosition(1024.0f, 1336.0f);
			addChild(lblNum);
		}

		
		// set menu
		CCMenuItemImage btnHome = CCMenuItemImage.item(
				"img/cardselect_home_button.png", 
				"img/cardselect_home_button.png", 
				this, 
				"onHome");
		btnHome.setPosition(200.0f, 1358.0f);
		
		CCMenuItemImage btnCoin = CCMenuItemImage.item(
				"img/main_coinplus_button.png", 
				"img/main_coinplus_button.png", 
				this, 
				"onCoin");
		btnCoin.setPosition(1951.0f, 1451.0f);
		
		CCMenu menu = CCMenu.menu(btnHome, btnCoin);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		
		addChild(menu);
		
		// coin
		int coin = act.getCoin();
		lblCoin = CCLabel.makeLabel(""+coin, "", 64.0f);
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition(1715.0f, 1451.0f);
		addChild(lblCoin);
		
		// Hidden until freeze shows it over the cards.
		spBad = CCSprite.sprite("img/bingocard_bad_bingo.png");
		spBad.setPosition(1024.0f, 768.0f);
		spBad.setVisible(false);
		addChild(spBad);
		
		startGame();
	}
	
	/**
	 * Resets the pool, then schedules update with no interval, so the first ball comes on the next
	 * tick.
	 */
	private void startGame() {
		initNum();
		// start count delay
		schedule("update");
	}
	
	/**
	 * Shows value num as its letter and 1-based number; each letter covers 15 values, so num 31
	 * gives 31/15 = 2, which is 'N', and the text N 32. In advanced mode the same number selects
	 * frame BingoBall_32.png instead. The remaining count uses nCount, which is already raised for
	 * this ball, so the first of 75 balls shows 74 left.
	 */
	private void setNumber(int num) {

		String str = "";
		char c = 'B';
		switch(num/15) {
		case 0: c = 'B'; break;
		case 1: c = 'I'; break;
		case 2: c = 'N'; break;
		case 3: c = 'G'; break;
		case 4: c = 'O'; break;
		default: break;
		}
		
		str += c;
		str += " ";
		str += num+1;
		
		ZeusBingo act = (ZeusBingo)CCDirector.sharedDirector().getActivity();
		if(act.getAdvanced()) {
			CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
			CCSpriteFrame frame = frameCache.getSpriteFrame("BingoBall_" + (num+1) + ".png");
			
			spNum.setDisplayFrame(frame);
		} else {
			lblNum.setString(str);
		}
		
		int left = totalBingoBalls - nCount;
		if(left > 1) 
			lblLeft.setString(left+" bingo balls left");
		else
			lblLeft.setString(left+" bingo ball left");
	}
	
	/**
	 * Each tick first cancels its own schedule, then either ends the round or draws a ball and
	 * schedules itself again at a three-second interval, so each tick makes at most one draw.
	 */
	public void update(float dtime) {
		ZeusSoundManager.sharedSoundManager().playEffect(R.raw.sound);
		
		unschedule("update");
		nCount++;
		// This goes negative only on the tick after the last allowed ball: with 75 balls, ticks 1
		// to 75 draw and tick 76 fails. With difficulty 0, the 75 draws empty mNumbers exactly,
		// and tick 76 shows the fail layer instead of drawing again.
		if(totalBingoBalls-nCount < 0){
			ZeusSoundManager.sharedSoundManager().playEffect(R.raw.gameover);
			unschedule("update");
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			Log.d("Nala", "Game Over");
			
			FailLayerZeus fail = new FailLayerZeus();
			fail.setPosition(0, 0);
			addChild(fail);

			Chartboost.sharedChartboost().showInterstitial();
		} else {		
			int curNum = getNum();
			setNumber(curNum);
			buffer.add(curNum);

			// schedule next
			schedule("update", 3.0f);
		}

	}
	
	/**
	 * Refills the pool with 0 to 74, one value per bingo number, and forgets the called numbers.
	 */
	public void initNum() {
		buffer.clear();		
		mNumbers.clear();
		for(int i=0; i<75; i++) {
			mNumbers.add(i);
		}
	}
	
	/**
	 * Picks a random index into the remaining pool and removes it, so each call returns a distinct
	 * value; mNumbers must not be empty.
	 */
	private int getNum() {
		Random rnd = new Random();
		int order = rnd.nextInt(mNumbers.size());
		int rtnValue = mNumbers.get(order);
		
		mNumbers.remove(order);
		return rtnValue;		
	}
	
	/**
	 * Draws from one letter band by retrying random picks until value/15 equals type; for example,
	 * type 3 accepts only 45 to 59. The pool must still hold a value in that band, or the loop
	 * never ends.
	 */
	public int getNum(int type) {
		Random rnd = new Random();
		int order = 0;
		int rtnValue = 0;
		do {
			order = rnd.nextInt(mNumbers.size());
			rtnValue = mNumbers.get(order);
		} while(rtnValue/15 != type);
		
		mNumbers.remove(order);
		return rtnValue;		
	}
	
	public void onHome(Object sender) {
		CCDirector.sharedDirector().replaceScene(ZeusMainScene.scene());
	}
	
	/**
	 * Returns false for any input.
	 */
	public boolean checkStamp(boolean[] stamp) {
		return false;
	}
	
	/**
	 * Builds a bit mask of winning patterns for the level, then ORs together the results of each
	 * enabled test. Level 0 sets bits 0 and 1 (mask 3), so a line of either stride wins, and
	 * levels 1 to 3 enable corner, diagonal and full. Level 4 sets only the SPECIAL bit, which no
	 * test below reads, so it yields false here.
	 */
	public boolean check(boolean[] selects) {
		int state = 0;
		switch(mLevel) {
		case 0:
			state = (1 << HORIZONTAL);
			state |= (1 << VERTICAL);
			break;
		case 1:
			state |= (1 << CORNER);
			break;
		case 2:
			state |= (1 << DIAGONAL);
			break;
		case 3:
			state |= (1 << FULL);
			break;
		case 4:
			state |= (1 << SPECIAL);
			break;
		default:
			break;
		}
		
		boolean rtn = false;
		if(((state>>HORIZONTAL)&1) == 1) rtn |= checkHorizontal(selects);
		if(((state>>VERTICAL)&1)   == 1) rtn |= checkVertical(selects);
		if(((state>>DIAGONAL)&1)   == 1) rtn |= checkDiagonal(selects);
		if(((state>>CORNER)&1)     == 1) rtn |= checkCorner(selects);
		if(((state>>FULL)&1)       == 1) rtn |= checkFull(selects);
		
		return rtn;
	}
	
	/**
	 * Tests five lines of positions i, i+5, i+10, i+15 and i+20; index 12 is skipped as the free
	 * centre, and any other unmarked cell clears correct.
	 */
	private boolean checkHorizontal(boolean[] selects) {
		for(int i=0; i<5; i++) {
			boolean correct = true;
			for(int j=0; j<5; j++) {
				int pos = i+j*5;
				if(pos != 12 && !selects[pos]) {
					correct &= selects[pos];
				}
			}
			
			if(correct) return true;
		}
		return false;
	}
	
	/**
	 * Runs the same test over runs of five consecutive indices, i*5 to i*5+4, again ignoring index
	 * 12.
	 */
	private boolean checkVertical(boolean[] selects) {
		for(int i=0; i<5; i++) {
			boolean correct = true;
			for(int j=0; j<5; j++) {
				int pos = i*5 + j;
				if(pos != 12 && !selects[pos]) {
					correct &= selects[pos];
				}
			}
			
			if(correct) return true;
		}
		return false;
	}
	
	/**
	 * The first pass walks 0, 6, 12, 18 and 24, the second 4, 8, 12, 16 and 20; either line,
	 * complete apart from the free 12, wins.
	 */
	private boolean checkDiagonal(boolean[] selects) {
		boolean correct = true;
		for(int i=0; i<25; i+=6) {
			if(i != 12 && !selects[i]) {
				correct &= selects[i];
			}
		}
		if(correct) return true;
		
		correct = true;
		for(int i=4; i<=20; i+=4) {
			if(i != 12 && !selects[i]) {
				correct &= selects[i];
			}
		}
		if(correct) return true;
		
		return false;
	}
	
	private boolean checkCorner(boolean[] selects) {
		// Only the four extreme indices 0, 4, 20 and 24 count.
		return (selects[0] && selects[4] && selects[20] && selects[24]);
	}
	
	/**
	 * All 24 cells except 12 must be marked.
	 */
	private boolean checkFull(boolean[] selects) {
		boolean correct = true;
		for(int i=0; i<25; i++) {
			if(i != 12) correct &= selects[i];
		}
		return correct;
	}

	/**
	 * Plays the win sound and shows ads and the success layer, then unlocks the next level only
	 * when this level is the current limit, so replaying an earlier level unlocks nothing. Adds 50
	 * coins and 100 score through the activity and refreshes the coin label.
	 */
	public void setWin() {
		ZeusSoundManager.sharedSoundManager().playEffect(R.raw.success);
		// applovin ad
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		
		SuccessLayerZeus success = new SuccessLayerZeus();
		success.setPosition(0, 0);
		addChild(success);
		
		ZeusBingo act = (ZeusBingo)CCDirector.sharedDirector().getActivity();
		int limitLevel = act.getLimitLevel();
		if(limitLevel == mLevel) {
			act.setLimitLevel(mLevel+1);
		}
		
		// get coin and score
		int coin = act.getCoin();
		coin += 50;
		act.setCoin(coin);
		
		int score = act.getScore();
		score += 100;
		act.setScore(score);
		
		lblCoin.setString(""+coin);
		Chartboost.sharedChartboost().showInterstitial();
	}
	
	public void onCoin(Object sender) {
		((ZeusBingo)CCDirector.sharedDirector().getActivity()).ticket();
	}
	
	/**
	 * Scrolls the phone board page: raising layerBoard by one screen height of 1536 brings the
	 * cards placed at y -822 into view.
	 */
	public void onDown(Object sender) {
		layerBoard.setPosition(0f, 1536f);
	}
	
	public void onUp(Object sender) {
		layerBoard.setPosition(0f, 0);
	}

	public void touchWrong() {
		freeze();
	}
	
	/**
	 * Shows the bad-bingo sprite and disables touch on every card, then schedules unFreeze five
	 * seconds later.
	 */
	private void freeze() {
		isFreeze = true;
		spBad.setVisible(true);
		for(int i=0; i<board.length; i++) {
			board[i].setIsTouchEnabled(false);
		}
		
		schedule("unFreeze", 5.0f);
	}
	
	public void unFreeze(float dtime) {
		isFreeze = false;
		spBad.setVisible(false);
		for(int i=0; i<board.length; i++) {
			board[i].setIsTouchEnabled(true);
		}
		
		// Unscheduling here makes the five-second timer fire once instead of repeating.
		unschedule("unFreeze");
	}
}
