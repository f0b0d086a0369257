/*
 * Wraps an ImageButton built from skin/btn.png, added to the given Stage at a fixed position with
 * z-index 9. create must run before addListener, because addListener attaches to the button create
 * makes. setCallback and enable/disable can be called at any time, since both are checked when the
 * button is released. The constructor copies the position, so later changes to the caller's vector
 * do not move the button.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class KwButton {
	private ImageButton m_imageButton = null;
	private Stage m_stage = null; 
	/**
	 * Only gates the callback; the button's look and its touch handling are unchanged.
	 */
	private boolean m_enable = true;
	private KwButtonCallback m_kwButtonCallback = null;
	private Vector2 m_pos0 = null;
	
	public KwButton(Stage stage, Vector2 pos0) {
		m_stage = stage;
		m_pos0 = new Vector2(pos0);
	}
	
	public void setCallback(KwButtonCallback kwButtonCallback) {
		m_kwButtonCallback = kwButtonCallback;
	}
	
	public void create() {
		Texture texture = new Texture(Gdx.files.internal("skin/btn.png"));
		TextureRegion textureRegion = new TextureRegion(texture);
		TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(textureRegion);

		m_imageButton = new ImageButton(textureRegionDrawable);		
		m_stage.addActor(m_imageButton);
		
		m_imageButton.setPosition(m_pos0.x, m_pos0.y);
		m_imageButton.setZIndex(9);
	}
	
	public void disable() {
		m_enable = false;
	}
	
	public void enable() {
		m_enable = true;
	}
	
	public void addListener() {
		// Captured so the anonymous listener can pass the outer wrapper, not the ImageButton, to
		// the callback.
		final KwButton kwButton = this;
		m_imageButton.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The callback fires on release over the button, only when enabled and a callback is set.
				super.touchUp(event, x, y, pointer, button);
				// The isOver check means a press dragged off the button and released elsewhere
				// does not fire.
				if (m_kwButtonCallback != null && m_enable && isOver(event.getListenerActor(), x, y)) {
					m_kwButtonCallback.onClick(kwButton);
				}
			}});
	}
}
