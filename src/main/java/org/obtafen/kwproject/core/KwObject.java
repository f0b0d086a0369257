/*
 * Base for physics objects that pair a Box2D body with a stage sprite. A subclass calls init to
 * set the spawn point and the definitions, then create to make the body in the shared world, then
 * its own createShape to add a fixture from m_fixtureDef.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class KwObject
{
	abstract public void destroy();
	abstract protected void createShape();
	abstract protected void createSprite();
	abstract public void renderSprite();
	abstract public Body getBody();	
	
    protected World m_world = null;
    protected Stage m_stage = null;
    protected Body m_body = null;
    protected BodyDef m_bodyDef = null;
    protected Vector2 m_pos0 = null;
    protected FixtureDef m_fixtureDef = null;
    protected Fixture m_fixture = null;
    /**
     * Stage height in world units.
     */
    protected float m_stageHeight = 0;
    
    /**
     * Pixel-to-world scale and its inverse: 250 px times 0.01 is 2.5 world units, and 2.5 times
     * 100 is 250 px.
     */
    protected final float WORLD_FACTOR = 0.01f;
    protected final float STAGE_FACTOR = 100.0f;
    
	 public KwObject(World world, Stage stage, Vector2 pos0)
	 {
		 m_world = world;
		 m_stage = stage;
		 // The position is copied, so later changes to the caller's vector do not move the spawn
		 // point. This constructor leaves m_stageHeight at 0.
		 m_pos0 = new Vector2(pos0);
	 }

	 /**
	  * The spawn point is given later, through init.
	  */
	 public KwObject(World world, Stage stage)
	 {
		 m_world = world;
		 m_stage = stage;
		 // For a stage 480 px high, this gives 4.8.
		 m_stageHeight = stage.getHeight() * WORLD_FACTOR;
	 }

	 /**
	  * Sets the spawn point, the body definition and the fixture definition that createShape
	  * completes.
	  */
	 protected void init(Vector2 pos, BodyDef.BodyType type, float density, float friction, float restitution)
	 {
		 m_pos0 = new Vector2(pos);
		 // initDef reads m_pos0, so the copy must come first.
		 initDef(type);
		 m_fixtureDef = new FixtureDef();
		 m_fixtureDef.density = density;
		 m_fixtureDef.friction = friction;
		 m_fixtureDef.restitution = restitution;
	 }
	
	 protected void initDef(BodyDef.BodyType type)
	 {
		 m_bodyDef = new BodyDef();
		 m_bodyDef.type = type; 
		 m_bodyDef.position.set(m_pos0);
	 }

	 public void create()
	 {
		try
		{
        // Needs m_bodyDef from init. If an exception is thrown, the trace is printed and m_body
        // keeps its old value.
        m_body = m_world.createBody(m_bodyDef);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	 }
}
