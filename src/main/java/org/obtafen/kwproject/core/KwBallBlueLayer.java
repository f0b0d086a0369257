/*
 * Shows the blue balls: for each number in the given IntArray it makes a KwNumBall sprite and a
 * KwBallBody physics body, paired by index. The sprites go into a bottom-aligned table grid with
 * 10 columns, and the bodies are placed column by column from the origin (m_x0, m_y0). Events only
 * record a pending Action or wake the bodies; render must be called each frame, and it first
 * copies every body's position onto its sprite, then applies any pending move once.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public class KwBallBlueLayer extends Group implements EventListener
{
	public static enum Action {
		change2blue,
		remove,
		recover,
		unknown
	}
	
	public KwBallBlueLayer() {
	}
	
	/**
	 * Order matters: the sprites must exist before buildBody pairs body i with sprite i, and both
	 * layouts need the built arrays. The balls array is stored as given and is read again by later
	 * layout calls.
	 */
	public void create(World world, IntArray balls) {
		addListener(this);
		m_world = world;
		m_blueBalls = balls;
		m_ballIdSelected = new IntArray();
		
		build();
		layout();
		layoutBody();
	}
	
	/**
	 * Repositions every body column around the new origin; the sprite table is not laid out again.
	 */
	public void setBodyPos(float x0, float y0) {
		m_x0 = x0;
		m_y0 = y0;
		layoutBody();
	}
	
	private void build() {
		buildSprite();
		buildBody();
	}
	
	private void buildSprite() {
		m_kwNumBalls = new Array<KwNumBall>();
		
		int count = m_blueBalls.size;
		for (int i = 0; i < count; i++) {
			KwNumBall kwNumBall = new KwNumBall();
			kwNumBall.create(i, m_blueBalls.get(i), KwNumBall.Type.blue);			
			m_kwNumBalls.add(kwNumBall);
		}
	}
		
	private void buildBody() {
		m_kwBallBodies = new Array<KwBallBody>();

		int count = m_blueBalls.size;
		for (int i = 0; i < count; i++) {
			KwBallBody body = new KwBallBody();
			body.create(m_world);
			// Pairing by index lets render move sprite i to follow body i.
			body.contact(m_kwNumBalls.get(i));
			m_kwBallBodies.add(body);
		}
	}
	
	private void onAwake() {
		int count = m_blueBalls.size;
		
		for (int j = 0; j < count; j++) {
			m_kwBallBodies.get(j).awake();
		}
	}
	
	/**
	 * Balls fill the grid column by column: the first colBase columns hold rowLast balls and the
	 * other columns hold rowBase, with 1-based ids. Rows are added from top (i = rowLast) to
	 * bottom, so row i shows the i-th ball of each column. Example with 23 balls: rowBase 2,
	 * colBase 3, rowLast 3; columns 0 to 2 hold 1–3, 4–6 and 7–9, and columns 3 to 9 hold the
	 * pairs 10–11 through 22–23. The top row shows 3, 6 and 9 and then seven empty cells. With 0
	 * balls, no rows are added.
	 */
	private void layout() {
		Table table = new Table();
		addActor(table);
		table.setFillParent(true);
		table.bottom();
		
		int count = m_blueBalls.size;
		int rowBase = count / 10;
		int colBase = count % 10;
		
		int rowLast = rowBase;
		if (colBase > 0) {
			rowLast++;
		}
		
		int id = 0;
		float bx = KwConst.Dcb.PIPE_WIDTH;
		float by = 32;
		Gdx.app.debug("blueBallLayer", "size=" + count + ", rowBase=" + rowBase + ", rowLast=" + rowLast + ", colBase=" + colBase);
		for (int i = rowLast; i > 0; i--) {
			id = i;
			KwNumBall ball = m_kwNumBalls.get(id - 1);
			table.add(ball).width(bx).height(by);
			Gdx.app.debug("blueBallLayer", "id=" + id);
			for (int j = 1; j < 10; j++) {
				if (j <= colBase) {
					id += rowLast;
					// At j == colBase the step still used rowLast, but that column only has
					// rowBase balls, so its extra top cell is left empty.
					if (id > count || (j == colBase && i > rowBase)) {
						table.add().width(bx).height(by);
					} else {
						ball = m_kwNumBalls.get(id - 1);
						table.add(ball).width(bx).height(by);
						Gdx.app.debug("blueBallLayer", "id=" + id);
					}
				} else {
					id += rowBase;
					if (id > count || i > rowBase) {
						table.add().width(bx).height(by);
					} else {
						ball = m_kwNumBalls.get(id - 1);
						table.add(ball).width(bx).height(by);
						Gdx.app.debug("blueBallLayer", "id=" + id);
					}
				}			
			}
			
			table.row();
		}
	}
	
	/**
	 * Uses the same column split as layout, assigning bodies in index order, so column c receives
	 * the same consecutive ids as in the table. Every body in a column is set to the same point:
	 * half a cell right of the column's left edge and three and a half cells above m_y0. x then
	 * advances by one cell width for each of the 10 columns. The column sizes always sum to count,
	 * for example 3×3 + 7×2 = 23, so id never runs past the array.
	 */
	private void layoutBody() {
		int count = m_blueBalls.size;
		int rowBase = count / 10;
		int colBase = count % 10;
		
		int rowLast = rowBase;
		if (colBase > 0) {
			rowLast++;
		}
		
		int id = 0;
		float bx = KwConst.Dcb.PIPE_WIDTH;
		float by = 32;
		// Stage coordinates are converted to Box2D world units by multiplying by WORLD_FACTOR.
		float x = (m_x0 + bx / 2) * KwConst.Box2D.WORLD_FACTOR;
		float y = (m_y0 + by / 2 + 3 * by) * KwConst.Box2D.WORLD_FACTOR;
		for (int i = 0; i < 10; i++) {
			if (i < colBase) {
				for (int j = 0; j < rowLast; j++) {
					m_kwBallBodies.get(id).setBodyPos(x, y);
					id++;
				}
			} else {
				for (int j = 0; j < rowBase; j++) {
					m_kwBallBodies.get(id).setBodyPos(x, y);
					id++;
				}
			}

			x += bx * KwConst.Box2D.WORLD_FACTOR;
		}
		
		Gdx.app.debug("bluelayer", "layoutBdoy=" + count);
	}
		
	private void onChange2blue() {
		
	}
	
	private void onOneBall(int id) {

	}
		
	private void onRemoveBall() {
		m_action = Action.remove;
	}
	
	private void onRecover() {
		m_action = Action.recover;
	}
	
	/**
	 * Sprites are synced before the pending action, so a move made here shows on screen only at
	 * the next call. Each action runs once and then resets to unknown.
	 */
	public void render() {
		int size = m_kwBallBodies.size;
		for (int i = 0; i < size; i++) {
			KwBallBody body = m_kwBallBodies.get(i);
			body.render();
		}
		
		switch (m_action) {
			case remove: 
			{
				m_action = Action.unknown;
				for (int i = 0; i < size; i++) {
					// Remove sends every body to (-50, -50) in stage units; recover sends them all
					// to (250, 550). Both convert by dividing by STAGE_FACTOR.
					float x = -50.0f / KwConst.Box2D.STAGE_FACTOR;
					float y = -50.0f / KwConst.Box2D.STAGE_FACTOR;
					m_kwBallBodies.get(i).setBodyPos(x, y);
				}				
			}
			break;
			case recover:
				m_action = Action.unknown;
				for (int i = 0; i < size; i++) {
					float x = 250 / KwConst.Box2D.STAGE_FACTOR;
					float y = 550 / KwConst.Box2D.STAGE_FACTOR;
					m_kwBallBodies.get(i).setBodyPos(x, y);
				}				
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
		
		return false;
	}

	/**
	 * Most events only set m_action for render to carry out; awake acts immediately by waking
	 * every body.
	 */
	private void processKwEvent(KwEvent event) {
		Gdx.app.debug("blueLayer", "event type= " + event.getType());
		switch (event.getType()) {
			case change2blue:
				onChange2blue();
				break;
			case oneBall:
				onOneBall(event.getBallId());
				break;
			case removeBall:
				onRemoveBall();
				break;
			case recoverBlue:
				onRecover();
				break;
			case awake:
				onAwake();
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
	
	private World m_world = null;
	private Array<KwNumBall> m_kwNumBalls = null;
	private Array<KwBallBody> m_kwBallBodies = null;
	private IntArray m_blueBalls = null;
	private IntArray m_ballIdSelected = null;
	/**
	 * Pending move for render to apply; unknown means nothing is pending.
	 */
	private Action m_action = Action.unknown;
	/**
	 * Origin of the body grid in stage units, set through setBodyPos.
	 */
	private float m_x0 = 0;
	private float m_y0 = 0;
}
