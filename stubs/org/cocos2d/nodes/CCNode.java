// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CGSize contentSize = CGSize.make(0, 0);
	// false for layers, scenes and menus: they are placed by their origin and scale about the anchor
	protected boolean isRelativeAnchorPoint = true;

	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private int tag = -1;
	private int zOrder = 0;
	private CCNode parent = null;
	private final List<CCNode> children = new ArrayList<CCNode>();
	// scheduled selector -> { interval, elapsed }
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public void addChild(CCNode child) {
		addChild(child, child.zOrder);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.children.remove(this);
		parent = null;
		// Clears only this node's own selectors; the engine's cleanup also stops actions and
		// cleans up every child.
		if (cleanup)
			timers.clear();
	}

	public void setPosition(CGPoint position) {
		this.position = CGPoint.ccp(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setAnchorPoint(CGPoint anchorPoint) {
		setAnchorPoint(anchorPoint.x, anchorPoint.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	// where the anchor point lies in the parent's space
	private CGPoint anchorInParent() {
		float x = position.x, y = position.y;
		if (!isRelativeAnchorPoint) {
			x += contentSize.width * anchorPoint.x;
			y += contentSize.height * anchorPoint.y;
		}
		return CGPoint.ccp(x, y);
	}

	public CGRect getBoundingBox() {
		CGPoint anchor = anchorInParent();
		float width = contentSize.width * scaleX, height = contentSize.height * scaleY;
		return CGRect.make(anchor.x - width * anchorPoint.x, anchor.y - height * anchorPoint.y, width, height);
	}

	/**
	 * Undoes only position, anchor and scale, since this stub has no rotation or skew; the engine
	 * applies the node's full affine transform.
	 */
	public CGPoint convertToNodeSpace(CGPoint world) {
		CGPoint point = parent == null ? world : parent.convertToNodeSpace(world);
		CGPoint anchor = anchorInParent();
		return CGPoint.ccp((point.x - anchor.x) / scaleX + contentSize.width * anchorPoint.x,
			(point.y - anchor.y) / scaleY + contentSize.height * anchorPoint.y);
	}

	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		return convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	// called by the director each frame; a selector may unschedule or reschedule itself
	void tick(float dt) {
		for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] t = timer.getValue();
			if (timers.get(timer.getKey()) != t || (t[1] += dt) < t[0])
				continue;
			float elapsed = t[1];
			t[1] = 0;
			invoke(this, timer.getKey(), float.class, elapsed);
		}
	}

	protected static void invoke(Object target, String method, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(method, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
