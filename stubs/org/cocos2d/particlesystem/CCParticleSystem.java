// Stand-in for the cocos2d-android engine, which no registry serves: it lets the game run under Robolectric; nothing is drawn.
// It keeps what the setters are given; no particle is simulated.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public abstract class CCParticleSystem extends CCNode {
	private final int totalParticles;
	private boolean active = false;
	private float duration, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar, speed, speedVar;
	private float angle, angleVar, life, lifeVar, emissionRate, startSize, startSizeVar, endSize;
	private int emitterMode;
	private CGPoint gravity;
	private ccColor4F startColor, startColorVar, endColor, endColorVar;
	private CCTexture2D texture;
	private boolean blendAdditive, autoRemoveOnFinish;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public int getTotalParticles() { return totalParticles; }
	public float getDuration() { return duration; }
	public boolean isActive() { return active; }
	/**
	 * Only sets active. In the engine this also restarts the elapsed time and the particles, and
	 * the system turns inactive once a finite duration runs out, which never happens here.
	 */
	public void resetSystem() { active = true; }

	public void setDuration(float duration) { this.duration = duration; }
	public void setEmitterMode(int emitterMode) { this.emitterMode = emitterMode; }
	public void setGravity(CGPoint gravity) { this.gravity = gravity; }
	public void setRadialAccel(float radialAccel) { this.radialAccel = radialAccel; }
	public void setRadialAccelVar(float radialAccelVar) { this.radialAccelVar = radialAccelVar; }
	public void setTangentialAccel(float tangentialAccel) { this.tangentialAccel = tangentialAccel; }
	public void setTangentialAccelVar(float tangentialAccelVar) { this.tangentialAccelVar = tangentialAccelVar; }
	public void setSpeed(float speed) { this.speed = speed; }
	public void setSpeedVar(float speedVar) { this.speedVar = speedVar; }
	public void setAngle(float angle) { this.angle = angle; }
	public void setAngleVar(float angleVar) { this.angleVar = angleVar; }
	public void setLife(float life) { this.life = life; }
	public void setLifeVar(float lifeVar) { this.lifeVar = lifeVar; }
	public void setEmissionRate(float emissionRate) { this.emissionRate = emissionRate; }
	public void setStartColor(ccColor4F startColor) { this.startColor = startColor; }
	public void setStartColorVar(ccColor4F startColorVar) { this.startColorVar = startColorVar; }
	public void setEndColor(ccColor4F endColor) { this.endColor = endColor; }
	public void setEndColorVar(ccColor4F endColorVar) { this.endColorVar = endColorVar; }
	public void setStartSize(float startSize) { this.startSize = startSize; }
	public void setStartSizeVar(float startSizeVar) { this.startSizeVar = startSizeVar; }
	public void setEndSize(float endSize) { this.endSize = endSize; }
	public void setTexture(CCTexture2D texture) { this.texture = texture; }
	public void setBlendAdditive(boolean blendAdditive) { this.blendAdditive = blendAdditive; }
	/**
	 * Never acted on: the node stays in its parent, while the engine removes it after the last
	 * particle dies.
	 */
	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) { this.autoRemoveOnFinish = autoRemoveOnFinish; }
}
