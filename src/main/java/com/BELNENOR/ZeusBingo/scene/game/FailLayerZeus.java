/*
 * Shows a single game-over button at design centre (1024, 768). Tapping it calls onOver, which
 * replaces the running scene with a new card-selection scene.
 */
package com.BELNENOR.ZeusBingo.scene.game;

import com.BELNENOR.ZeusBingo.scene.ZeusSelectScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;

public class FailLayerZeus extends CCLayer {
    public FailLayerZeus(){
        setAnchorPoint(0,0);
        CCMenuItemImage btnOver  = CCMenuItemImage.item("img/bingocard_game_over.png", "img/bingocard_game_over.png", this, "onOver");
        btnOver.setPosition(1024, 768);
        CCMenu menu = CCMenu.menu(btnOver);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        addChild(menu);
    }

    public void onOver(Object sender){
        CCDirector.sharedDirector().replaceScene(ZeusSelectScene.scene());
    }
}
