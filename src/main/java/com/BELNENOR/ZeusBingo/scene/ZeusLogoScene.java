/*
 * Runs the name-entry screen: a cocos2d layer draws the logo art and a next button in a 2048x1536
 * design space scaled to the window, while a native Android EditText is laid over the activity's
 * FrameLayout on the UI thread. A key listener on that field sets stateNext to whether the field
 * holds text, and update, scheduled every 0.1 seconds, copies that flag into the button's enabled
 * state, carrying the result from the UI thread to the game loop. onNext passes the typed name to
 * the activity's load, removes the overlay views and replaces this scene with the main scene.
 */
package com.BELNENOR.ZeusBingo.scene;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.BELNENOR.ZeusBingo.ZeusBingo;
import com.BELNENOR.ZeusBingo.ZeusSoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ZeusLogoScene extends CCLayer {
	private EditText inputName = null;
	private CCMenuItemImage nextBtn = null;

	/**
	 * Written by the key listener on the Android UI thread and read by update; it starts false, so
	 * the first update tick disables the next button until a key event finds text in the field.
	 */
	private boolean stateNext = false;
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		ZeusLogoScene layer = new ZeusLogoScene();
		scene.addChild(layer);
		
		return scene;
	}

	public ZeusLogoScene() {
		super();
		init();
	}
	
	private void init() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Art is positioned for a 2048x1536 design; a 1024x768 window gives scaleX = scaleY = 0.5,
		// so a child at (1024, 768) lands at the window centre.
		final float scaleX = winSize.width / 2048.0f;
		final float scaleY = winSize.height / 1536.0f;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		
		setIsTouchEnabled( true );
		
		ZeusSoundManager.sharedSoundManager().pause();

		final ZeusBingo bingo = (ZeusBingo)CCDirector.sharedDirector().getActivity();
		bingo.load("");
		
		CCSprite pSpBG = CCSprite.sprite("img/bingo_logo_screen.jpg");
		pSpBG.setPosition(CGPoint.ccp(1024, 768));
		addChild(pSpBG, 0);
		
		CCSprite pSpNameText = CCSprite.sprite("img/logo_name_textfield.png");
		pSpNameText.setPosition(CGPoint.ccp(1080, 300));
		addChild(pSpNameText, 0);

		CCSprite pSpNameLabel = CCSprite.sprite("img/logo_namelabel.png");
		pSpNameLabel.setPosition(CGPoint.ccp(1120, 415));
		addChild(pSpNameLabel, 0);

		nextBtn = CCMenuItemImage.item("img/logo_next_button.png", "img/logo_next_button.png", this, "onNext");
		nextBtn.setPosition(CGPoint.ccp(1475, 300));
		
		CCMenu menu = CCMenu.menu(nextBtn);
		menu.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		menu.setPosition(CGPoint.ccp(0.0f, 0.0f));
		addChild(menu);
		
		// Android views may only be touched on the UI thread, so the field is built here;
		// inputName is therefore assigned later than this constructor returns, and update and
		// onNext depend on it having run.
		bingo.runOnUiThread(new Runnable() {
			public void run() {
				FrameLayout layout = bingo.getLayout();
				LinearLayout tmpLayout = new LinearLayout(bingo);
				
				// Place the native name field over the text field graphic, scaled from design coordinates
				Rect rect = new Rect(844, 1188, 1310, 1284);
				// The rect uses a top-left origin; its vertical centre 1236 equals 1536 - 300,
				// matching the text-field sprite placed at y = 300 in bottom-up cocos2d
				// coordinates. At scale 0.5 the field is 233x48 px, offset by padding to (422,
				// 594).
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(rect.width()*scaleX), (int)(rect.height()*scaleY));
				tmpLayout.setPadding((int)(rect.left*scaleX), (int)(rect.top*scaleY), (int)((2048 - rect.right)*scaleX), (int)((1536 - rect.bottom)*scaleY));
				
				inputName = new EditText(bingo);
				inputName.setPadding(0, 0, 0, 0);
				inputName.setSingleLine();
				tmpLayout.addView(inputName, params);
				
				layout.addView(tmpLayout);
				// A transparent background lets the text-field sprite underneath show through.
				inputName.setBackgroundColor(0x00000000);
				
				inputName.setOnKeyListener(new EditText.OnKeyListener() {
					
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (inputName.getText().toString().equals("")) {
							stateNext = false;
						}
						else {
							stateNext = true;
						}

						// Returning false leaves the key unconsumed, so the EditText still handles
						// it normally.
						return false;
					}
				});
			}
		});
		// cocos2d calls "update" by name, so it must stay public and take one float.
		schedule("update", 0.1f);
	}
	
	public void update(float dt) {
		nextBtn.setIsEnabled(stateNext);
		final ZeusBingo bingo = (ZeusBingo)CCDirector.sharedDirector().getActivity();
		bingo.runOnUiThread(new Runnable() {
			public void run() {
				FrameLayout layout = bingo.getLayout();
				layout.postInvalidate();
			}
		});
	}
	
	/**
	 * Bound by the name "onNext" in the menu item, so the name and the Object parameter must stay
	 * as they are. removeAllViews clears every child of the activity layout, not only the name
	 * field's wrapper.
	 */
	public void onNext(Object pSender) {
		ZeusBingo bingo = (ZeusBingo)CCDirector.sharedDirector().getActivity();

		String strName = inputName.getText().toString();
		
		bingo.load(strName);
		
		bingo.runOnUiThread(new Runnable() {
			public void run() {
				FrameLayout layout = bingo.getLayout();
				layout.removeAllViews();
			}
		});
		
		CCDirector.sharedDirector().replaceScene(ZeusMainScene.scene());
	}
}
