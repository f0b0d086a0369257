/*
 * Wraps one dynamic circular Box2D body and the KwNumBall sprite that shows it. Call create first
 * to build the body, then contact to attach the sprite; getId, remove and render all use that
 * sprite. render copies the body's position and angle onto the sprite in stage units and, while
 * vibration is on, periodically pushes the body with a small random force.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class KwBallBody
{
	public KwBallBody() {

	}
	
	/**
	 * calcSpace reads the screen size, so this needs Gdx.graphics to be ready.
	 */
	public void create(World world) {
		m_world = world;
		calcSpace();
		build();
		layout();
	}
	
	public void contact(KwNumBall kwNumBall) {
		m_kwNumBall = kwNumBall; 
	}
	
	public int getId() {
		return m_kwNumBall.getId();
	}
	
	public void awake() {
		m_body.setAwake(true);
	}
	
	public void vibration(boolean on) {
		m_isVibration = on;
	}
	
	public void setBodyPos(float x, float y) {
		m_body.setTransform(x, y, 0);
	}	
	
	public void remove() {
		m_kwNumBall.remove();
	}
	
	/**
	 * m_space is half the width by which the screen, scaled to VIRTUAL_HEIGHT, exceeds
	 * VIRTUAL_WIDTH. It is zero when the aspect ratios match and negative when the screen is
	 * narrower. render subtracts it to offset the sprite horizontally.
	 */
	private void calcSpace() {
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
	
		float w = KwConst.Dcb.VIRTUAL_HEIGHT * (width / height);
		
		m_space = (w - KwConst.Dcb.VIRTUAL_WIDTH) / 2;
	}
	
	private void build() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		m_body = m_world.createBody(bodyDef);
		// Storing this wrapper as user data lets code that holds only the Body find it again.
		m_body.setUserData(this);		
		
		CircleShape circleShape = new CircleShape();
		// The ball radius is converted from stage units to world units for Box2D.
		float r = KwConst.Dcb.BALL_RADIUS * KwConst.Box2D.WORLD_FACTOR;
		circleShape.setRadius(r);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circleShape;
		fixtureDef.density = 1;
		fixtureDef.friction = 0.10f;
		fixtureDef.restitution = 0.2f;
		
		m_fixture = m_body.createFixture(fixtureDef);
		circleShape.dispose();
	}

	/**
	 * m_x0 and m_y0 are never assigned, so the body starts at the world origin until setBodyPos
	 * moves it.
	 */
	private void layout() {
		float x = m_x0 * KwConst.Box2D.WORLD_FACTOR;
		float y = m_y0 * KwConst.Box2D.WORLD_FACTOR;
		m_body.setTransform(x, y, 0);
	}
	
	public void render() {
		Vector2 vec = m_body.getPosition();
		
		vec.scl(KwConst.Box2D.STAGE_FACTOR);
		// The world position is scaled to stage units; subtracting the radius moves from the
		// body's centre to the sprite's lower-left corner, and m_space applies the screen offset.
		m_kwNumBall.setPosition(vec.x - KwConst.Dcb.BALL_RADIUS - m_space , vec.y - KwConst.Dcb.BALL_RADIUS);
		
		float a = m_body.getAngle();
		// Setting the origin at the radius makes the rotation turn about the ball's centre; the
		// angle is converted from radians to degrees.
		m_kwNumBall.setOrigin(KwConst.Dcb.BALL_RADIUS, KwConst.Dcb.BALL_RADIUS);
		m_kwNumBall.setRotation((float)Math.toDegrees(a));
		// The counter runs on every call. With CIRCLE at 10, a push happens when it reaches 11 and
		// it then resets to 0, so pushes come every 11th render while vibration is on. If
		// vibration is switched on after the count has passed 10, the first push happens at once.
		m_circle++;
		if (m_isVibration && CIRCLE < m_circle) {
			float force = 1.00f;
			// An angle of 0 to 180 degrees gives a non-negative x component, so each push of
			// magnitude 1 points right, straight up or straight down. The true flag wakes the
			// body.
			int degree = MathUtils.random(0, 180);
			float fx = force * MathUtils.sinDeg(degree);
			float fy = force * MathUtils.cosDeg(degree);
			m_body.applyForceToCenter(fx, fy, true);
			
			m_circle = 0;
			Gdx.app.debug("ballBody", "force");
		}
	}
	
	private World m_world = null; 
	private Body m_body = null;
	private Fixture m_fixture = null;
	private KwNumBall m_kwNumBall = null;
	
	private float m_x0 = 0;
	private float m_y0 = 0;	
	
	private int m_circle = 0;
	private final int CIRCLE = 10;
	private boolean m_isVibration = false;
	private float m_space = 0;
}
