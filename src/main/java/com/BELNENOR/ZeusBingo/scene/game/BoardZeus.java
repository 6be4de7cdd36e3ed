/*
 * Draws one 5 by 5 bingo card centred on the layer origin and handles taps on it. The constructor
 * has the game scene prepare its numbers with initNum, fills every cell except the centre through
 * getNum of its column index, and places a hidden highlight, a stamp mark and a number at each
 * cell. A tap on a cell whose number is in the game's buffer highlights that cell and re-evaluates
 * the Bingo button; a tap on any other cell calls touchWrong. Pressing the enabled button stops
 * the game's update and calls setWin.
 */
package com.BELNENOR.ZeusBingo.scene.game;

import android.view.MotionEvent;

import com.BELNENOR.ZeusBingo.ZeusBingo;
import com.BELNENOR.ZeusBingo.scene.ZeusGameScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class BoardZeus extends CCLayer{
    //处理游戏各个格子的数字
    private int[] numbers = new int[25];
    //选择触摸
    private boolean[] selects = new boolean[25];
    private CCSprite[] spSelected = new CCSprite[25];
    //游戏图案
    private CCSprite[] spStamp = new CCSprite[25];
    //图案类型，-1表示无图案
    private int mType = -1;
    //图像的状态
    private boolean[] isStamp = new boolean[25];
    //Bingo按钮
    private CCMenuItemImage btnBingo = null;
    private ZeusGameScene mGame;

    public BoardZeus(ZeusGameScene game, int type){
        mType = type;
        mGame = game;
        setAnchorPoint(0,0);
        //游戏背景
        CCSprite spBoard = CCSprite.sprite("img/bingocard_bingopad.png");
        spBoard.setPosition(0, 0);
        addChild(spBoard);
        // This must run before the getNum calls in the loop below.
        game.initNum();
        //初始化处理各个方格的图案
        init(mType);
        //画面表示
        CCSprite[] lblNums = new CCSprite[25];
        for(int i = 0; i < 25; i++){
            // Setting -1 first lets the centre cell, skipped just below, keep -1.
            numbers[i] = -1;
            //中央格子跳过
            if(((i / 5) == 2) && ((i % 5 == 2))){
                continue;
            }
            // The column i / 5 sets x in steps of 158 and the row i % 5 sets y in steps of 130,
            // both centred on zero and shifted down 23; i = 0 gives (-316, -283) and i = 24 gives
            // (316, 237).
            CGPoint ptPos = CGPoint.ccp((i / 5 - 2) * 158, (i % 5 - 2) * 130 - 23);
            numbers[i] = game.getNum(i / 5);
            selects[i] = false;
            //选择的状态的显示处理
            spSelected[i] = CCSprite.sprite("img/bingocard_select.png");
            spSelected[i].setVisible(false);
            spSelected[i].setPosition(ptPos);
            addChild(spSelected[i]);
            //游戏图案
            spStamp[i] = CCSprite.sprite("img/bingocard_pattern_mark.png");
            spStamp[i].setVisible(isStamp[i]);
            spStamp[i].setPosition(ptPos);
            addChild(spStamp[i]);

            ZeusBingo bingo = (ZeusBingo)(CCDirector.sharedDirector().getActivity());
            // In advanced mode the number is shown as a frame from the sprite-frame cache named by
            // the one-based value, so numbers[i] = 6 looks up "BingoBall_7.png"; otherwise it is
            // drawn as black text.
            if(bingo.getAdvanced()){
                //格数显示
                CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("BingoBall_" + (numbers[i] + 1) + ".png");
                lblNums[i] = CCSprite.sprite(frame);
            }else{
                //格数显示
                lblNums[i] = CCLabel.makeLabel("" + (numbers[i] + 1), "Arial", 64);
                lblNums[i].setColor(ccColor3B.ccBLACK);
            }

            lblNums[i].setPosition(ptPos);
            addChild(lblNums[i]);
        }
        //Bingo按钮
        btnBingo = CCMenuItemImage.item("img/cardselect_free_button_active.png", "img/cardselect_free_button_active.png", this, "onBingo");
        // The button stays disabled until a tap makes check() return true.
        btnBingo.setIsEnabled(false);
        // (0, -23) is the same offset the cells use, so the button sits on the free centre cell.
        btnBingo.setPosition(0, -23);
        CCMenu menu = CCMenu.menu(btnBingo);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        addChild(menu);

        // This is required for ccTouchesBegan to receive taps.
        setIsTouchEnabled(true);
    }

    /**
     * Clears every flag, then sets the cells of the chosen pattern; since the index is column * 5
     * + row, indices 0 to 4 form the left column and 4, 9, 14, 19, 24 form the top row, so type 3
     * marks the whole outer border.
     */
    private void init(int type){
        for(int i = 0; i < 25; i++){
            isStamp[i] = false;
        }
        if(type == 0){
            isStamp[4] = true;
            isStamp[9] = true;
            isStamp[14] = true;
            isStamp[19] = true;
            isStamp[24] = true;
            isStamp[13] = true;
            isStamp[11] = true;
            isStamp[10] = true;
        }
        if(type == 1){
            isStamp[0] = true;
            isStamp[5] = true;
            isStamp[10] = true;
            isStamp[15] = true;
            isStamp[20] = true;
            isStamp[21] = true;
            isStamp[22] = true;
            isStamp[17] = true;
            isStamp[7] = true;
            isStamp[2] = true;
            isStamp[3] = true;
            isStamp[4] = true;
            isStamp[9] = true;
            isStamp[14] = true;
            isStamp[19] = true;
            isStamp[24] = true;
        }
        if(type == 2){
            isStamp[0] = true;
            isStamp[1] = true;
            isStamp[2] = true;
            isStamp[3] = true;
            isStamp[4] = true;
            isStamp[9] = true;
            isStamp[14] = true;
            isStamp[19] = true;
            isStamp[24] = true;
            isStamp[5] = true;
            isStamp[10] = true;
            isStamp[15] = true;
            isStamp[20] = true;
        }
        if(type == 3){
            isStamp[0] = true;
            isStamp[1] = true;
            isStamp[2] = true;
            isStamp[3] = true;
            isStamp[4] = true;
            isStamp[9] = true;
            isStamp[14] = true;
            isStamp[19] = true;
            isStamp[24] = true;
            isStamp[23] = true;
            isStamp[22] = true;
            isStamp[21] = true;
            isStamp[20] = true;
            isStamp[15] = true;
            isStamp[10] = true;
            isStamp[5] = true;
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event){
        // The touch is converted into the board's own space so that it can be compared with the
        // cell positions around the origin.
        CGPoint pt = convertTouchToNodeSpace(event);
        for(int i = 0; i < 25; i++){
            // The centre has no highlight sprite, so skipping it avoids the null entry.
            if(i == 12){
                continue;
            }
            if(CGRect.containsPoint(spSelected[i].getBoundingBox(), pt)){

                // Scans the game's buffer for the cell's number; on a match the cell is selected
                // (tapping it again keeps it selected), the button is re-evaluated, and the method
                // returns without calling super.
                for(int k = 0; k<mGame.buffer.size(); k++){
                    if(numbers[i] == mGame.buffer.get(k)){
                        spSelected[i].setVisible(true);
                        selects[i] = true;
                        btnBingo.setIsEnabled(check());
                        return false;
                    }
                }
                // Reached only when the tapped cell's number is absent from the buffer; the loop
                // then goes on testing the remaining cells.
                mGame.touchWrong();
            }
        }
        // Taps outside every cell, and taps on wrong cells, end up here.
        return super.ccTouchesBegan(event);
    }

    private boolean check(){
        return (mType == -1) ? mGame.check(selects) : checkStamp();
    }

    /**
     * Returns true when every stamped cell is selected; extra selected cells do not affect the
     * result.
     */
    private boolean checkStamp(){
        for(int i = 0; i < 25; i++){
            if(isStamp[i] && !selects[i]){
                return false;
            }
        }
        return true;
    }

    public void onBingo(Object sender){
        // The game scene's "update" schedule is stopped before the win is declared.
        mGame.unschedule("update");
        mGame.setWin();
    }
}
