/*
 * Drives two kinematic Box2D bodies that share one pivot and are shaped from a body-editor file,
 * in response to KwEvent messages. handle passes KwEvents to processKwEvent, and the on* methods
 * fire a sound through KwAudio and record an Action. Each render call applies the recorded Action
 * to the bodies once and then clears it. create must run before setBodyPos, because layout needs
 * both bodies.
 */
package org.obtafen.kwproject.core;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;

public class KwMotorBody extends Group implements EventListener
{
	private World m_world = null;
	private Body m_bodyLeft = null;
	private Body m_bodyRight = null;
	private Array<Fixture> m_fixturesLeft = null;
	private Array<Fixture> m_fixturesRight = null;
	/**
	 * Pending command, set by the event handlers and consumed by the next render call; unknown
	 * means there is nothing to do.
	 */
	private Action m_action = Action.unknown;
	/**
	 * Pivot offset in stage pixels, which layout converts to world units.
	 */
	private float m_x0 = 0.0f;
	private float m_y0 = 0.0f;
	
	public static enum Action
	{
		strong,
		weak,
		home,
		unknown
	}
	
	public KwMotorBody() 
	{
	}

	public void create(World world)
	{
		// Registers the group as its own listener so that events fired at it reach handle.
		addListener(this);
		
		m_world = world;
		// build needs m_world, and layout needs the bodies that build makes, so these steps must
		// keep this order.
		build();
		layout();
	}

	public  void setBodyPos(float x, float y)
	{
		m_x0 = x;
		m_y0 = y;
		layout();
	}

	private void build()
	{
		buildLeft();
		buildRight();
	}

	private void buildLeft()
	{
		BodyDef bd = new BodyDef();
		// Kinematic bodies move only by the velocities and transforms set in this class, so the
		// density below does not change how they move.
		bd.type = BodyDef.BodyType.KinematicBody;
		m_bodyLeft = m_world.createBody(bd);
		
		 FixtureDef fd = new FixtureDef();
         fd.density = 100000.0f;
         fd.friction = 0.9f;
         fd.restitution = 0.3f;
	    // Each side makes its own loader over the same file and attaches its named shape from it.
	    BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("skin/dcb350.json"));
		loader.attachFixture(m_bodyLeft, "leftbottom", fd,  
				35.0f/4.0f, 1, 1);

		m_fixturesLeft = m_bodyLeft.getFixtureList();
	}

	private void buildRight()
	{
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.KinematicBody;
		m_bodyRight = m_world.createBody(bd);
		
		 FixtureDef fd = new FixtureDef();
         fd.density = 1.0f;
         fd.friction = 0.1f;
         fd.restitution = 0.3f;
	    BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("skin/dcb350.json"));
		loader.attachFixture(m_bodyRight, "rightbottom", fd,  
				35.0f/4.0f, 1, 1);

		m_fixturesRight = m_bodyRight.getFixtureList();
	}

	private void onStrong()
	{
		KwAudioEvent event = new KwAudioEvent(KwAudioEvent.Type.normal);
		KwAudio.instance().fire(event);
		// Only the action is stored here; the bodies change on the next render call.
		m_action = Action.strong;
	}

	private void onWeak()
	{
		KwAudioEvent event = new KwAudioEvent(KwAudioEvent.Type.light);
		KwAudio.instance().fire(event);
		m_action = Action.weak;		
	}
	
	private void onHome()
	{
		m_action = Action.home;
	}

	private void layout()
	{
		// Adds the container radius (175 px), then scales by 0.025 (1/40). For example, m_x0 = 0
		// gives 175 * 0.025 = 4.375 world units.
		float x = (m_x0 + KwConst.Dcb.CONTAINER_RADIUS) * KwConst.Box2D.WORLD_FACTOR;
		float y = (m_y0 + KwConst.Dcb.CONTAINER_RADIUS) * KwConst.Box2D.WORLD_FACTOR;
		
		m_bodyLeft.setTransform(x, y, 0.0f);
		m_bodyRight.setTransform(x, y, 0.0f);
	}
	
	public void render()
	{
		switch(m_action)
		{
		case strong:
		{
			// Clearing the action first makes the spin apply once per event rather than on every
			// frame.
			m_action = Action.unknown;
			float maxSpeed = 900.0f;
			// The opposite signs spin the two bodies in opposite directions, at 900 radians per
			// second, about their shared pivot.
			m_bodyLeft.setAngularVelocity(maxSpeed);
			m_bodyRight.setAngularVelocity(-maxSpeed);
		}	
		break;

		case weak:
		{
			m_action = Action.unknown;
			// Stops both spins, then turns the right body to +90 degrees and the left body to -90
			// degrees about the same pivot that layout uses.
			float maxSpeed = 0.0f;
			m_bodyLeft.setAngularVelocity(maxSpeed);
			m_bodyRight.setAngularVelocity(-maxSpeed);
			
			float x = (m_x0 + KwConst.Dcb.CONTAINER_RADIUS) * KwConst.Box2D.WORLD_FACTOR;
			float y = (m_y0 + KwConst.Dcb.CONTAINER_RADIUS) * KwConst.Box2D.WORLD_FACTOR;
			m_bodyRight.setTransform(x, y, (float)Math.toRadians(90));
			m_bodyLeft.setTransform(x, y, (float)Math.toRadians(-90));		
		}	
		break;

		case home:
			m_action = Action.unknown;
			// layout puts both bodies back at the pivot with angle 0; their angular velocity is
			// left as it was.
			layout();
		break;

		case unknown:
		default:
			break;
		}
	}
	
	@Override
	public boolean handle(Event e)
	{
		if(e instanceof KwEvent)
		{
			processKwEvent((KwEvent)e);
		}
		else if(e instanceof InputEvent)
		{
			processInputEvent((InputEvent)e);
		}
		
		// Returning false leaves the event unmarked as handled.
		return false;
	}

	private void processKwEvent(KwEvent event)
	{
		Gdx.app.debug("motor", "event type= " + event.getType());
		
		// Only strong, weak and home change state; other KwEvent types are logged and ignored.
		switch(event.getType())
		{
		case strong:
		{
			onStrong();
		}break;
		case weak:
		{
			onWeak();
		}break;
		case home:
		{
			onHome();
		}break;
		default:
			break;	
		}
	}
	
	private void processInputEvent(InputEvent event)
	{
		switch(event.getType())
		{
		// touchDown is matched here but changes nothing.
		case touchDown:
			break;
		default:
			break;
		}
	}
}
