/*
 * Drives the app through its launch, sign-in, per-name profiles, exit, pause and coin purchase,
 * using the taps and typed names of ZeusTestCase. Each test starts on the logo scene, which the
 * base class's @Before has already launched. Profiles live in the "bingo" preferences under keys
 * that start with the signed-in name, such as "annmCoin" for ann's coins. The store's selling
 * switch is static, so any test that turns it on turns it off again in a finally block.
 */
package com.BELNENOR.ZeusBingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.BELNENOR.ZeusBingo.scene.ZeusLogoScene;
import com.BELNENOR.ZeusBingo.scene.ZeusMainScene;
import com.BELNENOR.android.util.IabHelper;

import java.security.Permission;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;
import org.junit.Test;

public class ZeusBingoTest extends ZeusTestCase {
	@Test
	public void launchRunsTheLogoScene() {
		CGSize win = CCDirector.sharedDirector().winSize();
		System.out.println("ZeusBingo runs " + screen().getClass().getSimpleName() + " on " + (int) win.width + "x" + (int) win.height);
		assertTrue(screen() instanceof ZeusLogoScene);
		// The name field sits two view levels below the activity's layout: nameField takes child 0
		// of child 0.
		assertEquals(bingo.getLayout(), nameField().getParent().getParent());
		for (int sound : new int[] { R.raw.music, R.raw.sound, R.raw.success, R.raw.gameover })
			assertTrue(SoundEngine.sharedEngine().isPreloaded(sound));
		assertNotNull(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("main_play_button.png"));
		assertTrue(bingo.mClient.isConnected());
	}

	@Test
	public void signInWaitsForANameAndLoadsItsProfile() {
		prefs().edit().putInt("annmCoin", 500).commit();
		// On the 640x360 test screen the left edge is 844 * 640 / 2048 = 263.75, which truncates
		// to 263 view pixels.
		EditText field = nameField();
		// over the text-field art: design (844, 1188) from the top left
		assertEquals((int) (844 * 640 / 2048f), field.getLeft());
		// The top edge is 1188 * 360 / 1536 = 278.4375, which truncates to 278.
		assertEquals((int) (1188 * 360 / 1536f), field.getTop());
		// Tapping Next with an empty field leaves the logo scene in place.
		tap(1475, 300);
		assertTrue(screen() instanceof ZeusLogoScene);
		signIn("ann");
		assertTrue(screen() instanceof ZeusMainScene);
		// Coins were seeded under ann's key before sign-in, so reading 500 rather than the
		// new-profile 1000 shows that the profile was loaded from preferences.
		assertEquals(500, bingo.getCoin());
		// Once sign-in finishes, the name field's views are taken off the layout.
		assertEquals(0, bingo.getLayout().getChildCount());
	}

	@Test
	public void profilesAreKeptPerName() {
		signIn("ann");
		// This picks difficulty 3 (y 596, the lowest difficulty button) and moves to the next
		// room, level 1. Both values must come back when ann signs in again.
		tap(300, 596);
		tap(1450, 511);
		// This control returns to the logo scene, where another name can sign in.
		tap(128, 116);
		assertTrue(screen() instanceof ZeusLogoScene);
		signIn("bob");
		// A name never seen before starts with 1000 coins, difficulty 0 and level 0.
		assertEquals(1000, bingo.getCoin());
		assertEquals(0, bingo.getDifficulty());
		assertEquals(0, bingo.getLevel());
		tap(128, 116);
		signIn("ann");
		assertEquals(3, bingo.getDifficulty());
		assertEquals(1, bingo.getLevel());
		bingo.setCoin(77);
		// After the activity is paused, stopped and destroyed, the coin value set last must be
		// found under ann's key.
		controller.pause().stop().destroy();
		assertEquals(77, prefs().getInt("annmCoin", 0));
	}

	@Test
	public void exitSavesTheProfileAndEndsTheApp() {
		signIn("ann");
		bingo.setScore(300);
		// This security manager grants every permission but turns System.exit into a
		// SecurityException that carries the status, so the JVM keeps running; finally removes it
		// so later tests are unaffected.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// This tap hits the exit control; the app must call System.exit(1).
			tap(1958, 116);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(bingo.isFinishing());
		// The score set just before exit is found under ann's key once the app has exited.
		assertEquals(300, prefs().getInt("annmScore", 0));
	}

	@Test
	public void pauseSilencesTheMusicUntilResume() {
		signIn("ann");
		SoundEngine engine = SoundEngine.sharedEngine();
		// The music track plays after sign-in; pausing the activity sets the volume to 0 and
		// resuming sets it back to 1.
		assertEquals(R.raw.music, (int) engine.getPlayingSound());
		controller.pause();
		assertEquals(0, engine.getSoundVolume(), 0);
		controller.resume();
		assertEquals(1, engine.getSoundVolume(), 0);
	}

	@Test
	public void coinTicketPaysOnlyWhenTheStoreSells() {
		signIn("ann");
		// The store does not sell yet, so the purchase fails and the balance stays at 1000.
		tap(1951, 1451);
		assertEquals(1000, bingo.getCoin());
		IabHelper.setSelling(true);
		try {
			tap(1951, 1451);
			// A sale adds 10000 coins and raises the unlocked limit from room 0 to room 1.
			assertEquals(11000, bingo.getCoin());
			assertEquals(1, bingo.getLimitLevel());
			// room 0 is no longer the last unlocked one
			tap(1951, 1451);
			assertEquals(21000, bingo.getCoin());
			// A second sale adds coins again, but the limit stays at 1.
			assertEquals(1, bingo.getLimitLevel());
		} finally {
			IabHelper.setSelling(false);
		}
	}

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return bingo.getSharedPreferences("bingo", 0);
	}
}
