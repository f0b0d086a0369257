/*
 * Builds a row of eleven fixed vertical Box2D edges with a horizontal guard edge across their
 * bottom, and opens or closes that guard on command. The KwEvent types openPipe and closePipe only
 * record an Action. The next render call applies it once, turning the guard into a sensor so that
 * bodies fall through, or back into a solid edge. setBodyPos moves the whole row and needs create
 * to have run first.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;

public class KwPipeBody extends Group implements EventListener
{
	public static enum Action
	{
		open,
		close,
		unknown
	}
	
	private World m_world = null;
	/**
	 * Kept in creation order, because layout places the bodies by index.
	 */
	private Array<Body> m_bodyPipes = null;
	private Array<Fixture> m_fixturePipes= null;
	
	private Body m_bodyGuard = null;
	private Fixture m_fixtureGuard = null;
		
	/**
	 * Pending command, cleared by the render call that applies it.
	 */
	private Action m_action = Action.unknown;
	private float m_x0 = 0.0f;
	private float m_y0 = 0.0f;
	
	public KwPipeBody() 
	{
	}

	public void create(World world)
	{
		addListener(this);
		
		m_world = world;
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
		m_bodyPipes = new Array<Body>();
		m_fixturePipes = new Array<Fixture>();
		
		// The count 11 must match the loop in layout, which reads every index.
		for(int i = 0; i < 11; i++)
		{
			buildOneBody();
		}
		
		buildGuard();
	}

	private void buildOneBody()
	{
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		Body body = m_world.createBody(bd);
		
		m_bodyPipes.add(body);
		
		float x1 = 0, y1 = 0;
		// Each pipe is an edge that runs from its body origin straight up for 3 world units.
		float x2 = x1, y2 = y1 + 3.0f;
		 EdgeShape edgeShape = new EdgeShape();
	     edgeShape.set(x1, y1, x2, y2);

		FixtureDef fd = new FixtureDef();
		fd.shape = edgeShape;
		fd.density = 1.0f;
		fd.restitution = 0.3f;	
		fd.friction= 0.2f;
		Fixture fixture = body.createFixture(fd);
		// The fixture keeps its own copy of the shape, so the shape's native memory can be freed
		// here.
		edgeShape.dispose();
		
		m_fixturePipes.add(fixture);
	}

	private void buildGuard()
	{
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		m_bodyGuard = m_world.createBody(bd);
		
		float x1 = 0, y1 = 0;
		// The guard is 8.5 units long, which is ten gaps of 0.85 between eleven pipes. For x = 0
		// the pipes stand at 0, 0.85 and so on up to 8.5, so the guard runs from the first pipe's
		// foot to the last one's.
		float x2 = x1 + 8.5f, y2 = y1;
		
		 EdgeShape edgeShape = new EdgeShape();
	     edgeShape.set(x1, y1, x2, y2);
	     
		FixtureDef fd = new FixtureDef();
		fd.shape = edgeShape;
		fd.density = 1.0f;
		fd.restitution = 0.3f;	
		fd.friction= 0.2f;
		m_fixtureGuard = m_bodyGuard.createFixture(fd);
		edgeShape.dispose();
	}

	private void layout()
	{
		float x = m_x0 * KwConst.Box2D.WORLD_FACTOR;
		float y = m_y0 * KwConst.Box2D.WORLD_FACTOR;
		
		for(int i = 0; i < 11; i++)
		{
			m_bodyPipes.get(i).setTransform(x, y, 0.0f);
			x += 0.85f;
		}
		
		// The guard shares the first pipe's origin, so it lies along the bottom ends of the pipes.
		m_bodyGuard.setTransform(m_x0 * KwConst.Box2D.WORLD_FACTOR, m_y0 * KwConst.Box2D.WORLD_FACTOR, 0.0f);
	}

	private void onOpenPipe()
	{
		m_action = Action.open;
	}

	private void onClosePipe()
	{
		m_action = Action.close;	
	}
	
	public void render()
	{
		switch(m_action)
		{
		case open:
		{
			m_action = Action.unknown;
			// A sensor still reports contacts but no longer pushes bodies back.
			m_fixtureGuard.setSensor(true);
			// Box2D wakes nothing when a fixture turns into a sensor, so balls asleep on the guard
			// are woken here, or they would stay in the pipe.
			Array<Contact> contacts = m_world.getContactList();
			for(int i = 0; i < contacts.size; i++)
			{
				Contact contact = contacts.get(i);
				if(contact.getFixtureA() == m_fixtureGuard) contact.getFixtureB().getBody().setAwake(true);
				if(contact.getFixtureB() == m_fixtureGuard) contact.getFixtureA().getBody().setAwake(true);
			}
		}	
		break;
		case close:
		{
			m_action = Action.unknown;
			// Turns the guard solid again; no bodies are woken in this case.
			m_fixtureGuard.setSensor(false);
		}	
		break;		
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
		Gdx.app.debug("pipe", "event type= " + event.getType());
		
		switch(event.getType())
		{
		case openPipe:
		{
			onOpenPipe();
		}break;
		case closePipe:
		{
			onClosePipe();
		}break;			
		default:
			break;	
		}
	}
	
	private void processInputEvent(InputEvent event)
	{
		switch(event.getType())
		{
		case touchDown:
			break;
		default:
			break;
		}
	}
}
