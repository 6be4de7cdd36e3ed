/*
 * Shows a success button over repeating firework bursts. The constructor schedules init every
 * frame; the first call builds one particle system, then init unschedules itself, fires a burst at
 * a random point and reschedules itself on a two-second interval. From then on a new burst appears
 * about every two seconds. Tapping the button returns to the card-selection scene.
 */
package com.BELNENOR.ZeusBingo.scene.game;

import com.BELNENOR.ZeusBingo.scene.ZeusSelectScene;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class SuccessLayerZeus extends CCLayer {
    private Random rnd = new Random();
    private CCParticleSystem fireworks = null;

    public SuccessLayerZeus(){
        setAnchorPoint(0, 0);
        CCMenuItemImage btnBingo = CCMenuItemImage.item("img/bingocard_sucess.png", "img/bingocard_sucess.png", this, "onBingo");
        btnBingo.setPosition(1024, 768);
        CCMenu menu = CCMenu.menu(btnBingo);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        addChild(menu);
        schedule("init");
    }

    public void init(float dt){
        // The particle system is built once; later calls only move it and restart it.
        if(fireworks == null){
            initParticle("img/stars.png");
        }
        // Removing the per-frame schedule before adding the two-second one leaves a single timer
        // for this selector.
        unschedule("init");
        // x falls in 512 to 1535 and y in 668 to 867, a band around the design centre (1024, 768).
        int x = rnd.nextInt(1024) + 512;
        int y = (rnd.nextInt(200) - 100) + 768;
        addFireworks(CGPoint.ccp(x, y));
        schedule("init", 2.0f);
    }

    private void initParticle(String fn){
        fireworks = new CCQuadParticleSystem(200);
        fireworks.setDuration(0.1f);
        fireworks.setEmitterMode(0);
        fireworks.setGravity(CGPoint.make(0, -180));
        fireworks.setRadialAccel(0.0f);
        fireworks.setRadialAccelVar(0.0f);
        fireworks.setSpeed(280f);
        fireworks.setSpeedVar(160f);
        // An angle of 90 with a variance of 360 sends particles in every direction.
        fireworks.setAngle(90);
        fireworks.setAngleVar(360);
        fireworks.setLife(1.5f);
        fireworks.setLifeVar(0);
        // 200 particles over 0.1 seconds gives 2000 per second, so the whole pool is emitted
        // within the short duration as a single burst.
        fireworks.setEmissionRate(fireworks.getTotalParticles() / fireworks.getDuration());
        fireworks.setStartColor(new ccColor4F(0.7f, 0.1f, 0.2f, 1));
        fireworks.setStartColorVar(new ccColor4F(0.5f, 0.5f, 0.5f, 0));
        fireworks.setEndColor(new ccColor4F(0.5f, 0.5f, 0.5f, 0));
        fireworks.setEndColorVar(new ccColor4F(0.5f, 0.5f, 0.5f, 0));
        fireworks.setStartSize(60f);
        fireworks.setStartSizeVar(0);
        fireworks.setEndSize(0.0f);
        fireworks.setTexture(CCTextureCache.sharedTextureCache().addImage(fn));
        fireworks.setBlendAdditive(false);
        fireworks.setTangentialAccel(0.0f);
        fireworks.setTangentialAccelVar(0.0f);
        fireworks.setAutoRemoveOnFinish(true);
        addChild(fireworks);
    }

    private void addFireworks(CGPoint ptPos){
        fireworks.setPosition(ptPos);
        // Restarting the system makes each call produce a fresh burst at the new position.
        fireworks.resetSystem();
    }

    public void onBingo(Object sender){
        CCDirector.sharedDirector().replaceScene(ZeusSelectScene.scene());
    }
}
