/*
 * Builds the card-choice screen on one layer that is scaled from a fixed 2048 by 1536 design space
 * to the real window. The layer holds a background, four card buttons and a home button. Each card
 * button carries a tag from 1 to 4, which onCard turns into a zero-based card index, stores on the
 * activity through setCard, and then switches to the game scene. onHome returns to the main scene,
 * and scene() wraps a new layer in a scene for the director.
 */
package com.BELNENOR.ZeusBingo.scene;

import com.BELNENOR.ZeusBingo.ZeusBingo;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class ZeusSelectScene extends CCLayer {

    public static CCScene scene(){
        CCScene scene = CCScene.node();
        ZeusSelectScene layer = new ZeusSelectScene();
        scene.addChild(layer);
        return scene;
    }

    public ZeusSelectScene(){
        init();
    }

    private void init(){
        CGSize sizeView = CCDirector.sharedDirector().winSize();
        // These factors map design coordinates onto the window; a 1024 by 768 window gives 0.5 on
        // both axes, so every position below is written in design units.
        float sx = sizeView.width / 2048.0f;
        float sy = sizeView.height / 1536.0f;
        setScaleX(sx);
        setScaleY(sy);
        // With the anchor at the origin, scaling shrinks toward the bottom-left corner, so design
        // point (0, 0) stays on the screen corner.
        setAnchorPoint(0, 0);
        //背景加载
        CCSprite spBG = CCSprite.sprite("img/cardselect_background.jpg");
        // (1024, 768) is the centre of the 2048 by 1536 design space.
        spBG.setPosition(1024, 768);
        addChild(spBG);
        //制作按钮
        CCMenuItemImage btnCard1 = CCMenuItemImage.item("img/cardselect_card1.png", "img/cardselect_card1.png", this, "onCard");
        // onCard reads only this tag to tell which card was chosen; tags 1 to 4 become card
        // indices 0 to 3.
        btnCard1.setTag(1);
        btnCard1.setPosition(710, 926);
        CCMenuItemImage btnCard2 = CCMenuItemImage.item("img/cardselect_card2.png", "img/cardselect_card2.png", this, "onCard");
        btnCard2.setTag(2);
        btnCard2.setPosition(1338, 926);
        CCMenuItemImage btnCard3 = CCMenuItemImage.item("img/cardselect_card3.png", "img/cardselect_card3.png", this, "onCard");
        btnCard3.setTag(3);
        btnCard3.setPosition(710, 336);
        CCMenuItemImage btnCard4 = CCMenuItemImage.item("img/cardselect_card4.png", "img/cardselect_card4.png", this, "onCard");
        btnCard4.setTag(4);
        btnCard4.setPosition(1338, 336);
        CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome");
        btnHome.setPosition(200, 1358);
        // All five items share one menu, which is placed at the origin so that the item positions
        // above stay in the layer's design coordinates.
        CCMenu menu = CCMenu.menu(btnCard1, btnCard2, btnCard3, btnCard4, btnHome);
        menu.setAnchorPoint(0,0);
        menu.setPosition(0, 0);
        addChild(menu);
        //按钮文字加载
        CCSprite spHome = CCSprite.sprite("img/cardselect_home_label.png");
        spHome.setPosition(342, 1358);
        addChild(spHome);
    }

    public void onCard(Object sender){
        CCNode node = (CCNode)sender;
        ZeusBingo bingo = (ZeusBingo)CCDirector.sharedDirector().getActivity();
        // Tag 3, the bottom-left card, is stored as card 2; this happens before the game scene is
        // created in the next call.
        bingo.setCard(node.getTag() - 1);
        CCDirector.sharedDirector().replaceScene(ZeusGameScene.scene());
    }

    public void onHome(Object sender){
        CCDirector.sharedDirector().replaceScene(ZeusMainScene.scene());
    }
}
