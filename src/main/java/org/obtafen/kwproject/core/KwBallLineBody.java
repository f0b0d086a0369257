/*
 * Keeps a static, thin Box2D sensor box and moves it between a home position and a raised line
 * above it. Events only record the requested Action, except addBall, which is handed straight to
 * the KwMachine. render, which must be called regularly, applies the recorded move once.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * 处理投出来的球，碰撞
 */
public class KwBallLineBody extends Group implements EventListener
{
	public static enum Action {
		upLine,
		downLine,
		home,
		unknown
	}
	
	public KwBallLineBody() {

	}
		
	/**
	 * build must come before layout, because layout moves the body that build creates.
	 */
	public void create(World world, KwMachine kwMachine) {
		addListener(this);
		
		m_world = world;
		m_kwMachine = kwMachine;
		
		build();
		layout();
	}		
		
	public void setBodyPos(float x, float y) {
		m_x0 = x;
		m_y0 = y;
		layout();
	}
		
	private void build() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		m_body = m_world.createBody(bodyDef);
		// Storing the group as user data lets code that holds only the Body find this object.
		m_body.setUserData(this);
		
		// setAsBox takes half sizes, so the full box is 2×350/80 = 8.75 by 2×4/80 = 0.1 world
		// units.
		float hx = 350 / 80.0f;
		float hy = 4 / 80.0f;
		PolygonShape polyShape = new PolygonShape();
		polyShape.setAsBox(hx, hy);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = polyShape;
		fixtureDef.density = 1;
		// As a sensor, the fixture reports overlaps with balls without pushing them.
		fixtureDef.isSensor = true; 
		fixtureDef.friction = 0.02f;
		fixtureDef.restitution = 0.3f;		
		
		m_fixture = m_body.createFixture(fixtureDef);
		polyShape.dispose();
	}
	
	private void onUpLine() {
		m_action = Action.upLine;
	}
	
	private void onHome() {
		m_action = Action.home;
	}
	
	private void onDownLine() {
		m_action = Action.downLine;
	}
	
	/**
	 * Home position: (m_x0, m_y0) in stage units, converted to world units.
	 */
	private void layout() {
		float x = m_x0 * KwConst.Box2D.WORLD_FACTOR;
		float y = m_y0 * KwConst.Box2D.WORLD_FACTOR;
		m_body.setTransform(x, y, 0);
	}
	
	public void render() {
		switch (m_action) {
		case upLine:
		{
			m_action = Action.unknown;
			// The raised line sits 875 + 10 = 885 stage units above m_y0, at the same x.
			float height = 875;
			float offset = 10.0f;
			float x = m_x0 * KwConst.Box2D.WORLD_FACTOR;
			float y = (m_y0 + height + offset) * KwConst.Box2D.WORLD_FACTOR;
			
			m_body.setTransform(x, y, 0);
		}
			break;
		// downLine and home do the same thing: both return the body to its home position.
		case downLine:
			m_action = Action.unknown;
			layout();
			break;
		case home:
			m_action = Action.unknown;
			layout();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean handle(Event event) {
		if (event instanceof KwEvent) {
			processKwEvent((KwEvent)event);
		} else if (event instanceof InputEvent) {
			processInputEvent((InputEvent)event);
		}
		
		// Returning false leaves the event unmarked as handled.
		return false;
	}

	private void processKwEvent(KwEvent event) {
		Gdx.app.debug("ballLine", "event type= " + event.getType());
		switch (event.getType()) {
			case addBall:
			{
				// The event is passed to the machine unchanged, and nothing else happens here.
				m_kwMachine.fire(event);
			}
			break;
			case upBallLine:
				onUpLine();
				break;
			case downBallLine:
				onDownLine();
				break;
			case home:
				onHome();
				break;
		default:
			break;
		}
	}
	
	private void processInputEvent(InputEvent event) {
		switch (event.getType()) {
			case touchDown:
			{
			}
				break;
			default:
				break;
		}
	}
	
	private KwMachine m_kwMachine = null;
	private World m_world = null; 
	private Body m_body = null;
	private Fixture m_fixture = null;
	private Action m_action = Action.unknown;
	
	/**
	 * Home position in stage units, set through setBodyPos and read by layout and upLine.
	 */
	private float m_x0 = 0;
	private float m_y0 = 0;
}
