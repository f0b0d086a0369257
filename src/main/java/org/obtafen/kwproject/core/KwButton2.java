/*
 * Abstract base for buttons that are scene2d groups. create registers the group as its own
 * listener, then calls the subclass build, which usually calls buildActor to add an ImageButton
 * from a region of the shared KwAsset atlas. Any touchDown InputEvent reaching the group calls
 * onClick, on press rather than release. Subclasses there fire a KwEvent on m_observer, so
 * setObserver must be called before the first touch.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class KwButton2 extends Group implements EventListener {
	/**
	 * Group that subclasses fire their KwEvent on.
	 */
	protected Group m_observer = null;
	private ImageButton m_imageButton = null;
	
	public void create() {
		addListener(this);
		build();
	}
	
	public void setObserver(Group observer) {
		m_observer = observer;
	}
	
	abstract protected void build();
	protected void buildActor(String png) {
		// png is an atlas region name, not a file path.
		TextureAtlas.AtlasRegion atlasRegion = KwAsset.instance().getAtlas().findRegion(png);
		TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(atlasRegion);		
		m_imageButton = new ImageButton(textureRegionDrawable);
		addActor(m_imageButton);
	}
	
	// ----- EventListener
	@Override 
	public boolean handle(Event event) {
		if (event instanceof InputEvent){
			InputEvent inputEvent = (InputEvent)event;
			if (InputEvent.Type.touchDown == inputEvent.getType()){
				onClick();								// 需要子类重写 
			}			
		}
		return false;
	}
	
	abstract protected void onClick();
}
