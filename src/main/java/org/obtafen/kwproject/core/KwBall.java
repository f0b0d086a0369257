/*
 * Draws one numbered ball as a Group: an atlas image chosen by the ball's type, with the number as
 * a yellow label centred over it. create must be called once after construction; it stores the
 * type, number and font, builds both actors and then stacks them. Events reach handle, which only
 * logs them.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwBall extends Group implements EventListener
{
	public static enum Type {
		red,
		blue,
		gray,
		select
	};
	
	public KwBall() {
		
	}
	
	/**
	 * The listener is added before anything is built; build reads m_type, m_num and m_bitmapFont,
	 * so they must be set first, and layout needs the actors that build creates.
	 */
	public void create(Type type, int num, BitmapFont font) {
		addListener(this);
		m_type = type;
		m_num = num;
		m_bitmapFont = font;
		build();
		layout();
	}	
	
	public void setCustom(KwCustom custom) {
		m_kwCustom = custom;
	}
	
	private void build() {
		// select maps to the "redselect" region; if m_type is null, no branch matches and
		// findRegion receives null.
		String regionName = null;
		if (Type.red == m_type) {
			regionName= "red";
		} else if (Type.blue == m_type) {
			regionName = "blue";
		} else if (Type.gray == m_type) {
			regionName = "gray";
		} else if (Type.select == m_type) {
			regionName = "redselect";
		}
				
		TextureAtlas.AtlasRegion region = KwAsset.instance().getAtlas().findRegion(regionName);
		m_imageBg = new Image(region);
		
		// Opaque yellow: red 1, green 1, blue 0, alpha 1.
		Color color = new Color(1, 1, 0, 1);
		Label.LabelStyle style = new Label.LabelStyle(m_bitmapFont, color);
		m_labelNum = new Label("" + m_num, style);
	}
	
	/**
	 * Each table fills the group and centres a single actor, so the image and the label share the
	 * same centre; the label's table is added second and is therefore drawn on top.
	 */
	private void layout() {
		Table table = new Table();
		addActor(table);
		table.setFillParent(true);
		
		table.add(m_imageBg);
		
		table = new Table();
		addActor(table);
		table.setFillParent(true);
		
		table.add(m_labelNum);
	}
	
	@Override
	public boolean handle(Event event) {
		if (event instanceof KwEvent) {
			processKwEvent((KwEvent)event);
		} else if (event instanceof InputEvent) {
			processInputEvent((InputEvent)event);
		}
		
		return false;
	}

	/**
	 * No KwEvent type has its own case yet; each one is only logged.
	 */
	private void processKwEvent(KwEvent event) {
		Gdx.app.debug("ball", "event type= " + event.getType());
		switch (event.getType()) {
			default:
				break;
		}
	}
	
	private void processInputEvent(InputEvent event) {
		switch (event.getType()) {
			// touchDown logs and then falls through into default, which does nothing more.
			case touchDown:
			{
				Gdx.app.debug("ball", "touchDown");
			}
			default:
				break;
		}
	}
	
	private Image m_imageBg = null;
	private Label m_labelNum = null; 
	
	private KwCustom m_kwCustom = null;
	
	private Type m_type = null;
	private int m_num = 0;
	private BitmapFont m_bitmapFont = null; 
}
