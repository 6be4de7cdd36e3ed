/*
 * Base class: each test gets the ZeusBingo activity built and set up, then the main looper idled
 * for 0.2 s. Time moves only through idle, which runs the main looper's scheduled work for that
 * much simulated time. tap turns a design point into a GL point and then into view pixels, sends a
 * down and an up to the GL view, and idles 50 ms. find walks the running scene depth-first, and
 * screen is its first child.
 */
package com.BELNENOR.ZeusBingo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Launches ZeusBingo on a 16:9 phone in landscape and plays it by taps at the scenes' design points (2048x1536).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public abstract class ZeusTestCase {
	protected ActivityController<ZeusBingo> controller;
	protected ZeusBingo bingo;

	@Before
	public void launch() {
		// setup moves the activity through create, start and resume until it is visible.
		controller = Robolectric.buildActivity(ZeusBingo.class).setup();
		bingo = controller.get();
		idle(0.2);
	}

	protected static void idle(double seconds) {
		// The millisecond count truncates, so 0.05 s runs 50 ms of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected static void idleUntil(BooleanSupplier done, double seconds) {
		// Polls every 0.5 s until done holds or the time runs out, for example at most 460 steps
		// for 230 s, then asserts done.
		for (double waited = 0; waited < seconds && !done.getAsBoolean(); waited += 0.5)
			idle(0.5);
		Assert.assertTrue(done.getAsBoolean());
	}

	// design point to GL point (y up) in pixels
	protected static CGPoint gl(float x, float y) {
		CGSize win = CCDirector.sharedDirector().winSize();
		// On the 640x360 test screen, (1024, 768) maps to (320, 180).
		return CGPoint.ccp(x * win.width / 2048, y * win.height / 1536);
	}

	protected static void tap(float x, float y) {
		View view = CCDirector.sharedDirector().getOpenGLView();
		CGPoint p = gl(x, y);
		// GL y counts up from the bottom while view y counts down from the top, so y is flipped
		// against the window height.
		float viewY = CCDirector.sharedDirector().winSize().height - p.y;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, viewY, 0));
		// The down and up share one time and point.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, viewY, 0));
		idle(0.05);
	}

	// the scene's layer: ZeusLogoScene, ZeusMainScene, ZeusSelectScene, ZeusGameScene or ZeusHelpScene
	protected static CCNode screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	protected static <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		find(CCDirector.sharedDirector().getRunningScene(), type, found);
		return found;
	}

	private static <T> void find(CCNode node, Class<T> type, List<T> found) {
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode child : node.getChildren())
			find(child, type, found);
	}

	// the menu item drawn at a design point, enabled and visible or not
	protected static CCMenuItem itemAt(float x, float y) {
		for (CCMenu menu : find(CCMenu.class))
			for (CCNode item : menu.getChildren())
				if (CGRect.containsPoint(item.getBoundingBox(), menu.convertToNodeSpace(gl(x, y))))
					return (CCMenuItem) item;
		return null;
	}

	protected EditText nameField() {
		return (EditText) ((ViewGroup) bingo.getLayout().getChildAt(0)).getChildAt(0);
	}

	// types lower-case letters
	protected void type(String text) {
		EditText field = nameField();
		// Upper-casing turns each letter into a key code name such as KEYCODE_A.
		for (char c : text.toUpperCase().toCharArray()) {
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + c);
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		idle(0.2);
	}

	// types a name on the logo scene and taps Next
	protected void signIn(String name) {
		type(name);
		// (1475, 300) is Next on the logo scene.
		tap(1475, 300);
	}
}
