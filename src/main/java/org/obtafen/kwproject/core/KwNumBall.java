/*
 * Shows one numbered ball image, red or blue, as a 32 by 32 scene2d group. create stores the id,
 * number and colour; build looks up the matching atlas region; and layout centres the image in a
 * table that fills the group. Events are only logged.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwNumBall extends Group implements EventListener
{
	private Image m_imageBall = null;
	private int m_num = 0;
	public static enum Type {red, blue};
	private Type m_type = null;
	private int m_id = 0;
	
	public KwNumBall() 
	{
	}

	public void create(int id, int num, Type type)
	{
		addListener(this);
		setSize(32.0f, 32.0f);
		
		m_id = id;
		m_num = num;
		m_type = type;
		build();
		layout();
	}

	public int getId()
	{
		return m_id;
	}
	
	private void build()
	{
		// A null type falls through to red. For blue and 7, the region name is "blue/7".
		String color = "red";
		if(Type.red == m_type)
		{
			color = "red";
		}
		else if(Type.blue == m_type)
		{
			color = "blue";
		}		
		
		String f = color + "/" + m_num;
		TextureAtlas.AtlasRegion region = KwAsset.instance().getAtlas().findRegion(f);
		m_imageBall = new Image(region);
	}

	private void layout()
	{
		// Each call adds a new table, so layout runs only once, from create.
		Table table = new Table();
		addActor(table);
		table.setFillParent(true);
		
		table.add(m_imageBall);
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
		
		return false;
	}

	private void processKwEvent(KwEvent event)
	{
		Gdx.app.debug("numBall", "event type= " + event.getType());
		
		switch(event.getType())
		{
		default:
			break;	
		}
	}
	
	private void processInputEvent(InputEvent event)
	{
		switch(event.getType())
		{
		case touchDown:
			// touchDown is only logged, and handle returns false, so the event stays unhandled.
			Gdx.app.debug("numBall", "touchDown");
			break;
		default:
			break;
		}
	}
}
