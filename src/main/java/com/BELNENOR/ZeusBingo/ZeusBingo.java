/*
 * Starts the bingo game and holds the player's state: on creation it sets up sound, loads sprite
 * frames, runs the logo scene, starts the ad services, sets up in-app billing and creates a Play
 * services panorama client. Scenes read and change difficulty, level, card, coins, score and the
 * unlocked level limit through the getters and setters. That state is stored per player name in
 * the "bingo" preferences, with each key made of the name plus a field name: load picks the name
 * and reads the values, save writes them, and onDestroy calls save. Buying a coin ticket runs
 * purchase flow, then consume, then reward, and onActivityResult must forward results to the
 * billing helper for that chain to finish.
 */
package com.BELNENOR.ZeusBingo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.BELNENOR.ZeusBingo.scene.ZeusLogoScene;
import com.BELNENOR.android.util.IabHelper;
import com.BELNENOR.android.util.IabResult;
import com.BELNENOR.android.util.Purchase;
import com.BELNENOR.nodes.CocosActivity;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.panorama.PanoramaClient;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class ZeusBingo extends CocosActivity implements
	GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Chartboost credentials passed to cb.onCreate in onCreate.
	 */
	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	// IAP
	private static final int RC_REQUEST = 123456789;
	
	private int mDifficulty = 0;
	private int mLevel = 0;
	private int mCard = 0;
	/**
	 * Highest unlocked level; a consumed coin ticket raises it by one when the current level
	 * equals it.
	 */
	private int mLimit = 0;
	/**
	 * Starts at 1000, the same default load uses when the player has no stored coin value.
	 */
	private int mCoin = 1000;
	private int mScore = 0;
	/**
	 * Neither music nor effect flag is read or written by load or save, so both start on at each
	 * launch.
	 */
	private boolean mMusic = true;
	private boolean mEffect = true;
	private boolean advanced = false;
	
	/**
	 * Empty means no player is loaded; save then writes nothing.
	 */
	private String mName = "";
	private SharedPreferences prefs = null;
	
	// IAP
	private IabHelper mHelper;
	
	// product id of the 10000 coin ticket, set in initIAP
	private String SKU_COIN1;

	/**
	 * Needs prefs, which onCreate sets. For id "ann" the coin value is read from key "annmCoin"
	 * and is 1000 if absent; an empty id sets the name but leaves every field as it was.
	 */
	public void load ( String id ) {
		
		mName = id;
		
		if ( !mName.equals("") ) {
			mDifficulty = prefs.getInt( id + "mDifficulty", 0 );
			mLevel  = prefs.getInt( id + "mLevel", 0 );
			mCard  = prefs.getInt( id + "mCard", 0 );
			mCoin  = prefs.getInt( id + "mCoin", 1000 );
			mScore  = prefs.getInt( id + "mScore", 0 );
			mLimit  = prefs.getInt( id + "mLimit", 0 );
		}
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must be set before any load or save call, since both use prefs without a null check.
		prefs = getSharedPreferences("bingo", Context.MODE_PRIVATE );
		
		// Created before the flags are applied because sharedSoundManager returns null until
		// createSoundMgr runs.
		ZeusSoundManager.createSoundMgr(this);
		ZeusSoundManager.sharedSoundManager().setEffectOn( getEffect() );
		ZeusSoundManager.sharedSoundManager().setBackgroundMusicOn( getSound() );

		// frame cache remove and add plist
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
		
		// Clearing first means only frames from main.plist are cached when the first scene starts.
		frameCache.removeSpriteFrames();
		frameCache.addSpriteFrames("img/main.plist");
		
		CCDirector.sharedDirector().runWithScene(ZeusLogoScene.scene());

		// ads
		Chartboost cb = Chartboost.sharedChartboost();
        cb.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
        cb.startSession();
        cb.showInterstitial();
        
        AppLovinSdk.initializeSdk( this );
		// payment
		initIAP();
		
		// Google Play services
		if (checkPlayServices()) {
		      // Created only when Play services are available; onStart connects it.
		      mClient = new PanoramaClient(this, this, this);
	    }
	}
	
	/**
	 * Builds the helper with the key and sets the product id that ticket and the consume listener
	 * compare against. Setup is asynchronous, and its listener only checks the result, so nothing
	 * waits for setup to finish.
	 */
	private void initIAP () {

		String encodedKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		SKU_COIN1 = "zuesticket10k.";
			
		mHelper = new IabHelper( this, encodedKey);
		mHelper.enableDebugLogging( true );

		mHelper.startSetup(new
	           IabHelper.OnIabSetupFinishedListener() {
	       public void onIabSetupFinished(IabResult result) {
	          if (!result.isSuccess()) {
	              return;
	          }

	          if (mHelper == null) return;
	       }
	    });
	}
  
	/**
	 * Returns true only on SUCCESS; otherwise shows the platform's error dialog with request code
	 * 1122 and returns false. It runs in onCreate, onStart and onDisconnected, so the dialog can
	 * appear at each of them.
	 */
	private boolean checkPlayServices() {
	      int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	      if (result != ConnectionResult.SUCCESS) {
	        GooglePlayServicesUtil.getErrorDialog(result, this,
	                                              PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        return false;
	      }
	      return true;
	}

	PanoramaClient mClient;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1122;	
	
	@Override
	protected void onPause() {
		// Pausing sets music volume to 0 and resuming sets it to 1; effects are not changed.
		ZeusSoundManager.sharedSoundManager().pause();
		super.onPause();
	}

	@Override
	protected void onResume() { 
		ZeusSoundManager.sharedSoundManager().resume();
		super.onResume();
	}
	
	@Override
	public void onBackPressed ( ) {
		super.onBackPressed();
	}

	public int getDifficulty() {
		return mDifficulty;
	}

	public void setDifficulty(int difficulty) {
		mDifficulty = difficulty;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int mLevel) {
		this.mLevel = mLevel;
	}
	
	public int getCard() {
		return mCard;
	}

	public void setCard(int mCard) {
		this.mCard = mCard;
	}

	public int getLimitLevel() {
		return mLimit;
	}
	
	public void setLimitLevel( int level ) {
		mLimit = level;
	}
	
	/**
	 * Writes the six values under the same keys load reads; commit writes them before returning.
	 */
	public void save ( ) {
		if ( !mName.equals("") ) {
			// save current state
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt( mName + "mDifficulty", mDifficulty );
			editor.putInt( mName + "mLevel" ,  mLevel );
			editor.putInt( mName + "mCard" ,  mCard );
			editor.putInt( mName + "mCoin" ,  mCoin );
			editor.putInt( mName + "mScore" ,  mScore );
			editor.putInt( mName + "mLimit" , mLimit );
			editor.commit();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (checkPlayServices()) {
			mClient.connect();
		}
		
		// ads
		Chartboost.sharedChartboost().onStart(this);
	}
	
	@Override
	protected void onDestroy() {
		// sound manager release and game save
		
		ZeusSoundManager.releaseSoundMgr();
		// Saves after releasing sound and before the superclass teardown.
		save();		
		super.onDestroy();
	}
	
	// sound - music
	
	public boolean getSound () {
		return mMusic;
	}
	
	public boolean getEffect () {
		return mEffect;
	}
	
	public void setSound ( boolean isOn ) {
		mMusic = isOn;
	}
	
	public void setEffect ( boolean isOn ) {
		mEffect = isOn;
	}

	public void setCoin ( int coin ) {
		mCoin = coin;
	}
	
	public int getCoin ( ) {
		return mCoin;
	}
	
	public void setScore ( int score ) {
		mScore = score;
	}
	
	public int getScore ( ) {
		return mScore;
	}
	
	public void setAdvanced ( boolean isAdvance ) {
		advanced = isAdvance;
	}
	
	public boolean getAdvanced ( ) {
		
		return advanced;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onDisconnected() {
		if ( checkPlayServices() )
			mClient.disconnect();
	}
	
	/**
	 * Starts the purchase for SKU_COIN1; the result comes back through onActivityResult to the
	 * helper, which then calls mPurchaseFinishedListener.
	 */
	public void ticket() {
		mHelper.launchPurchaseFlow( this, SKU_COIN1, RC_REQUEST, mPurchaseFinishedListener);
	}
    
    // Listener that's called when we finish a purchase flow
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished (IabResult result,
				Purchase purchase) {

			if ( mHelper == null ) return;
			if (result.isFailure()) {
				return;
			}
			
			// The reward is given only after consumption succeeds, in mConsumeFinishedListener.
			mHelper.consumeAsync( purchase, mConsumeFinishedListener );
			
			return;
		}
	};
     
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	    public void onConsumeFinished(Purchase purchase, IabResult result) { // when result is ok, consumption gives the reward
	    	if ( mHelper == null ) return;

	    	if (result.isSuccess()) {
	    		// successfully consumed, so reward 
	    		String sku = purchase.getSku();
	    		if ( sku.equals(SKU_COIN1) ) {
	    			// Coins of 1000 become 11000. With level 3 and limit 3 the limit becomes 4;
	    			// with level 2 and limit 3 it stays 3. Nothing is stored until save runs.
	    			mCoin += 10000;
	    			
	    			// if the current level is the limit, unlock the next one
	    			int level =  getLimitLevel();
	    			
	    			if ( level == mLevel )
	    				setLimitLevel(  mLevel+1 );
	    		}
	    	}
	    }
	};
	
	/**
	 * Without this forwarding the helper never learns the purchase outcome and the purchase
	 * listener is not called.
	 */
	@Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult( requestCode, resultCode, data )) {
            // not handled by the billing helper
            super.onActivityResult( requestCode, resultCode, data );
        }
    }
}
