// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();

	private View openGLView = null;
	private CCScene runningScene = null;
	private Handler handler = null;
	private long lastFrame = 0;
	private CCMenuItem touchedItem = null;

	// the frame loop: about 60 frames a second on the main looper, running each scheduled selector
	private final Runnable frame = new Runnable() {
		public void run() {
			// Frames run on the main looper here, whereas the engine steps its scheduled selectors
			// on the GL render thread.
			handler.postDelayed(this, 1000 / 60);
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000.0f;
			lastFrame = now;
			if (runningScene != null)
				for (CCNode node : nodes(runningScene, new ArrayList<CCNode>()))
					node.tick(dt);
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View view) {
		end();
		openGLView = view;
		handler = new Handler(Looper.getMainLooper());
		resume();
	}

	public View getOpenGLView() {
		return openGLView;
	}

	public Activity getActivity() {
		return (Activity) openGLView.getContext();
	}

	public CGSize winSize() {
		if (openGLView.getWidth() > 0)
			return CGSize.make(openGLView.getWidth(), openGLView.getHeight());
		DisplayMetrics metrics = openGLView.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGPoint convertToGL(CGPoint point) {
		return CGPoint.ccp(point.x, winSize().height - point.y);
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	public void replaceScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public void resume() {
		pause();
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	public void end() {
		pause();
		runningScene = null;
	}

	// the running scene's nodes in drawing order
	private static List<CCNode> nodes(CCNode node, List<CCNode> list) {
		list.add(node);
		for (CCNode child : node.getChildren())
			nodes(child, list);
		return list;
	}

	// a menu item under a touch takes it and is activated on the touch up over it; else the touch layers get it
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene == null)
			return false;
		CGPoint point = convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// Menus get first pick and layers get the touch only when no item is hit. The engine
		// instead routes touches through its touch dispatcher by handler priority. Here layers see
		// only the down event, never moves or ups.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			List<CCNode> nodes = nodes(runningScene, new ArrayList<CCNode>());
			touchedItem = null;
			for (int i = nodes.size() - 1; i >= 0 && touchedItem == null; i--)
				if (nodes.get(i) instanceof CCMenu)
					touchedItem = ((CCMenu) nodes.get(i)).itemForTouch(point);
			if (touchedItem == null)
				for (CCNode node : nodes)
					if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
						((CCLayer) node).ccTouchesBegan(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP && touchedItem != null) {
			CCMenuItem item = touchedItem;
			touchedItem = null;
			if (((CCMenu) item.getParent()).itemForTouch(point) == item)
				item.activate();
		}
		return true;
	}
}
