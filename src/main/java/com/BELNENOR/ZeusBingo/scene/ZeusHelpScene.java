/*
 * Pages through six help images, help_1 to help_6, with next and back buttons and a home button
 * that returns to the main scene. indexHelp, from 0 to 5, selects the image on show. Each move
 * replaces the background node tagged 1000 and hides whichever button would step past either end.
 */
package com.BELNENOR.ZeusBingo.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ZeusHelpScene extends CCLayer {

	/**
	 * Zero-based page index; the image file number is indexHelp+1.
	 */
	private int indexHelp = 0;
	CCMenuItemImage btnNext = null;
	CCMenuItemImage btnPrev = null;
	CCSprite spBg = null;
	
	public ZeusHelpScene() {
		init();
	}
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new ZeusHelpScene();
		scene.addChild(layer);
		return scene;
	}
	
	private void init() {
		// resize
		CGSize wsize = CCDirector.sharedDirector().winSize();
		float scaleX = wsize.width / 2048.0f;
		float scaleY = wsize.height / 1536.0f;
		
		setScaleX(scaleX);
		setScaleY(scaleY);
		
		setAnchorPoint(CGPoint.zero());
		
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		spBg.setPosition(1024.0f, 768.0f);
		// Tag 1000 lets onPrev find the background by tag, and z-order 0 keeps it under the menu
		// added at z 1.
		addChild(spBg, 0, 1000);
		
		btnNext = CCMenuItemImage.item(
				"img/help_next_button.png", 
				"img/help_next_button.png", 
				this, 
				"onNext");
		btnPrev = CCMenuItemImage.item(
				"img/help_back_button.png", 
				"img/help_back_button.png", 
				this, 
				"onPrev");
		
		btnNext.setPosition(1748.0f, 100.0f);
		btnPrev.setPosition(300.0f, 100.0f);
		
		// The first page has nothing before it, so the back button starts hidden and disabled.
		btnPrev.setVisible(false);
		btnPrev.setIsEnabled(false);
		
		CCMenuItemImage btnHome = CCMenuItemImage.item(
				"img/cardselect_home_button.png", 
				"img/cardselect_home_button.png", 
				this, 
				"onHome");
		btnHome.setPosition(200.0f, 1358.0f);
		
		// set home button
		CCSprite spHome = CCSprite.sprite("img/cardselect_home_label.png");
		spHome.setPosition(342.0f, 1358.0f);
		addChild(spHome);
						
		CCMenu menu = CCMenu.menu(btnNext, btnPrev, btnHome);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu, 1);

		
	}
	
	public void onNext(Object sender) {
		indexHelp++;
		// Page index 5 shows help_6.png, the last one, so the next button is turned off there.
		if(indexHelp == 5) {
			btnNext.setVisible(false);
			btnNext.setIsEnabled(false);
		}
		
		btnPrev.setVisible(true);
		btnPrev.setIsEnabled(true);
		
		// The old background is removed before a new one takes tag 1000, so only one page node
		// exists at a time.
		spBg.removeFromParentAndCleanup(true);
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		spBg.setPosition(1024.0f, 768.0f);
		addChild(spBg, 0, 1000);
	}
	
	public void onPrev(Object sender) {
		indexHelp--;
		if(indexHelp == 0) {
			btnPrev.setVisible(false);
			btnPrev.setIsEnabled(false);
		}
		
		btnNext.setVisible(true);
		btnNext.setIsEnabled(true);
	
		// This is the same node as spBg, reached through its tag.
		getChildByTag(1000).removeFromParentAndCleanup(true);
		
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		spBg.setPosition(1024.0f, 768.0f);
		addChild(spBg, 0, 1000);
		
	}
			
	public void onHome(Object sender) {
		CCDirector.sharedDirector().replaceScene(ZeusMainScene.scene());
	}
	
}
