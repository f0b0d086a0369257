/*
 * A scene2d group that turns a list of red ball numbers into ball actors laid out in a table,
 * pairs each actor with a Box2D body, and reacts to KwEvent messages. create must run first: it
 * registers the group as its own listener, builds one KwNumBall and one KwBallBody per entry, lays
 * out the actors and places the bodies. Most event handlers only record a pending Action, plus
 * selected ids or a star index. render() draws every body list and then carries out the pending
 * action once, resetting it to unknown. Star bodies move between a shown list and a store list, so
 * a number that was already starred reuses its stored body.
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

public class KwBallRedLayer extends Group implements EventListener {
	/**
	 * Pending step consumed by the next render call; unknown means nothing is pending.
	 */
	public enum Action {
		remove,
		createStar,
		layoutStar,
		home,
		homeStar,
		unknown,
	}
	
	private World m_world = null;
	private Array<KwNumBall> m_kwNumBalls = null;
	private Array<KwBallBody> m_kwBallBodies = null;
	/**
	 * Held by reference from create; its size sets how many actors and bodies exist, and index i
	 * of it belongs to actor i and body i.
	 */
	private IntArray m_redBalls = null;
	/**
	 * Ball indices collected from oneBall events; duplicates are kept, and the remove action
	 * compares body indices against them.
	 */
	private IntArray m_ballIdSelected = null;
	
	/**
	 * Star bodies currently shown, next to the list of star bodies parked off to one side for
	 * reuse.
	 */
	private Array<KwBallBody> m_kwBallBodiesStar = null;
	private Array<KwBallBody> m_kwBallBodiesStarStore = null;
	/**
	 * Index into m_redBalls of the ball to star next.
	 */
	private int m_idStar = 0;
	
	private Action m_action = Action.unknown;
	
	/**
	 * Origin in pixel units that layoutBody scales into Box2D units.
	 */
	private float m_x0 = 0.0F;
	private float m_y0 = 0.0F;
	
	/**
	 * reds must be non-null; build runs before layout and layoutBody because both read the lists
	 * it fills.
	 */
	public void create(World world, IntArray reds) {
		addListener(this);
		m_world = world;
		
		m_redBalls = reds;
		
		m_kwBallBodiesStar = new Array<KwBallBody>();
		m_kwBallBodiesStarStore = new Array<KwBallBody>();
		
		build();
		layout();
		layoutBody();
	}
	
	/**
	 * Moves only the main bodies; star bodies keep their positions.
	 */
	public void setBodyPos(float x, float y) {
		m_x0 = x;
		m_y0 = y;
		layoutBody();
	}
	
	/**
	 * Clears the selection and star index only; the pending action and the star lists are left as
	 * they are.
	 */
	public void reset() {
		m_ballIdSelected.clear();
		m_idStar = 0;
	}
	
	private void build() {
		m_ballIdSelected = new IntArray();
		m_ballIdSelected.clear();
		
		buildSprite();
		buildBody();
	}
	
	private void buildSprite() {
		m_kwNumBalls = new Array<KwNumBall>();
		
		final int size = m_redBalls.size;				// 拥有的球的数量
		for (int i = 0; i < size; ++i) {
			KwNumBall kwNumBall = new KwNumBall();
			kwNumBall.create(i, m_redBalls.get(i), KwNumBall.Type.red);
			
			m_kwNumBalls.add(kwNumBall);
		}
	}
	
	private void buildBody() {
		m_kwBallBodies = new Array<KwBallBody>();
		
		final int size = m_redBalls.size;				// 拥有的球的数量
		for (int i = 0; i < size; ++i) {
			KwBallBody kwBallBody = new KwBallBody();
			kwBallBody.create(m_world);
			// Body i is paired with actor i, so both lists share indices.
			kwBallBody.contact(m_kwNumBalls.get(i));
			
			m_kwBallBodies.add(kwBallBody);
		}
	}

	/**
	 * Places balls in up to 10 columns filled bottom to top, column by column. For example, with
	 * 23 balls: rowBase is 2, colBase is 3 and rowLast is 3, so the first three columns hold 3
	 * balls and the other seven hold 2. Rows are added from i = rowLast down to 1, so the top row
	 * comes first. The bottom row reads 1, 4, 7, 10, 12 and so on. Cells past a column's height
	 * are left empty.
	 */
	private void layout() {
		float delta = Gdx.graphics.getHeight() / 2 - 300;
		Table table = new Table();
		addActor(table);
		table.setFillParent(true);
		table.bottom();
		final int size = m_redBalls.size;				// 拥有的球的数量
		 
		int rowBase = size / 10;						// 每列共有多少个球
		int colBase = size % 10;						// 从左到右前部分列需要多摆一个
		int rowLast = rowBase;
		if (colBase > 0) {
			++rowLast;
		}
		// Each cell is PIPE_WIDTH wide and 32 high.
		float cx = KwConst.Dcb.PIPE_WIDTH;
		float cy = 32.0F;
		Gdx.app.debug("redBallLayer", "size=" + size + ", rowBase=" + rowBase + ", rowLast=" + rowLast + ", colBase=" + colBase);
		for (int i = rowLast; i > 0; --i) {	
			int id = i;
			KwNumBall kwNumBallCol0 = m_kwNumBalls.get(id - 1);		
			table.add(kwNumBallCol0).width(cx).height(cy);			// 第一列 
			Gdx.app.debug("redBallLayer", "id=" + id);		
		 
			for (int j = 1; j < 10; ++j) {
				if (j <= colBase) {								// 从左到右前部分列需要多摆一个
					// Columns before colBase are rowLast tall, so the same row in the next column
					// is rowLast ids further on.
					id += rowLast;								// 第一列红球有rowLast个，后继列以此类推
					// Column colBase is the first short column; it is reached with a rowLast step
					// but has no cell in the extra top row.
					if (id > size || (j == colBase && i > rowBase)) {
						table.add().width(cx).height(cy);
					} else {
						KwNumBall kwNumBall = m_kwNumBalls.get(id - 1);
						table.add(kwNumBall).width(cx).height(cy);
						Gdx.app.debug("redBallLayer", "id=" + id);
					}
				} else {
					id += rowBase;									
					if (id > size || i > rowBase) {
						table.add().width(cx).height(cy);
					} else {
						KwNumBall kwNumBall = m_kwNumBalls.get(id - 1);
						table.add(kwNumBall).width(cx).height(cy);	
						Gdx.app.debug("redBallLayer", "id=" + id);
					}
				}
			}
			table.row();
		}
	}
	
	/**
	 * Uses the same column split as layout, so the bodies are assigned in the same order as the
	 * actors. colBase*rowLast + (10-colBase)*rowBase equals size, which keeps id within bounds.
	 */
	private void layoutBody() {
		final int size = m_redBalls.size;								// 拥有的球的数量
		 
		int rowBase = size / 10;										// 每列共有多少个球
		int colBase = size % 10;										// 从左到右前部分列需要多摆一个
		int rowLast = rowBase;
		if (colBase > 0) {
			++rowLast;
		}
		int id = 0;
		float cx = KwConst.Dcb.PIPE_WIDTH;
		float cy = 32.0F; 
		// The start point is the centre of the first column, three and a half cells above the
		// origin, scaled into Box2D units.
		float x = (m_x0 + cx/2) * KwConst.Box2D.WORLD_FACTOR;
		float y = (m_y0 + cy/2 + 3 * cy) * KwConst.Box2D.WORLD_FACTOR;		
		for (int i = 0; i < 10; ++i) {
			if (i < colBase) {
				for (int j = 0; j < rowLast; ++j) {
					m_kwBallBodies.get(id).setBodyPos(x, y);			// box2d坐标系
					++id;
					// y is not reset between columns, so each body sits 0.8 units above the one
					// placed before it.
					y += 0.8F;		
				}
			} else {
				for (int j = 0; j < rowBase; ++j) {
					m_kwBallBodies.get(id).setBodyPos(x, y);			// box2d坐标系
					++id;
					y += 0.8F;						
				}
			}
			x += KwConst.Box2D.WORLD_FACTOR * cx;
		}
	}

	private void onAwake() {
		final int redSize = m_redBalls.size;
		for (int k = 0; k < redSize; ++k) {
			m_kwBallBodies.get(k).awake();
		}
	}
	
	private void onVibration() {
		final int redSize = m_redBalls.size;
		for (int k = 0; k < redSize; ++k) {
			m_kwBallBodies.get(k).vibration(true);
		}
	}
	
	/**
	 * Creation is deferred to render; only the index is stored here.
	 */
	private void onMakeStar(int id) {
		m_idStar = id;
		m_action = Action.createStar;
	}
	
	private void onOneBall(int id) {
		m_ballIdSelected.add(id);
	}

	private void onRemoveBall() {
		m_action = Action.remove;
	}
	
	private void onHomeStar() {
		m_action = Action.homeStar;
	}
	
	private void onHome() {
		m_action = Action.home;
	}
	
	/**
	 * Sizes are read before the switch, so an action that adds or removes bodies does not change
	 * this frame's counts.
	 */
	public void render() {
		// 渲染redBody
		final int redBodySize = m_kwBallBodies.size;
		for (int k = 0; k < redBodySize; ++k) {
			m_kwBallBodies.get(k).render();
		}
		
		// 渲染redStar
		final int starBodySize = m_kwBallBodiesStar.size;
		for (int k = 0; k < starBodySize; ++k) {
			m_kwBallBodiesStar.get(k).render();
		}
		
		// 渲染redStar Store
		final int starStoreSize = m_kwBallBodiesStarStore.size;
		for (int k = 0; k < starStoreSize; ++k) {
			m_kwBallBodiesStarStore.get(k).render();
		}
		
		switch (m_action)
		{
		case remove:
			Gdx.app.debug("redLayer", "action = " + m_action);
			m_action = Action.unknown;
			
			for (int k = 0; k < redBodySize; ++k) {
				// Every body whose index was not selected is moved to the fixed point (-1.25,
				// -1.25).
				if (!m_ballIdSelected.contains(k)) {
					float x = -1.25F;
					float y = -1.25F;
					m_kwBallBodies.get(k).setBodyPos(x, y);	
				}
			}			
			break;
		case createStar:
			Gdx.app.debug("redLayer", "action = " + m_action);
			m_action = Action.unknown;
			
			// Either branch leaves a body appended to the star list, because isInStore moves a
			// stored match there itself.
			if (!isInStore(m_redBalls.get(m_idStar))) {
				KwNumBall kwNumBall = new KwNumBall();
				kwNumBall.create(m_idStar, m_redBalls.get(m_idStar), KwNumBall.Type.red);
				addActor(kwNumBall);

				KwBallBody kwBallBody = new KwBallBody();
				kwBallBody.create(m_world);
				kwBallBody.contact(kwNumBall);
				m_kwBallBodiesStar.add(kwBallBody);
			}

			// Chains to layoutStar on the next render, where starBodySize includes the body just
			// added, so starBodySize - 1 is that body.
			m_action = Action.layoutStar;
			break;
		case layoutStar:
			Gdx.app.debug("redLayer", "action = " + m_action);
			m_action = Action.unknown;			
			
			float x = 6.25F;
			float y = 13.75F;
			m_kwBallBodiesStar.get(starBodySize - 1).setBodyPos(x, y);
			break;
		case home:
			Gdx.app.debug("redLayer", "action = " + m_action);
			m_action = Action.unknown;

			for (int k = 0; k < redBodySize; ++k) {
				m_kwBallBodies.get(k).setBodyPos(6.25F, 13.75F);
			}						
			break;
		// Moves every star body into the store and sends all main bodies to the same point as
		// home.
		case homeStar:
			Gdx.app.debug("redlayer", "homeStar = " + starBodySize);
			m_action = Action.unknown;
			
			for (int k = 0; k < starBodySize; ++k) {
				Gdx.app.debug("redlayer", "homeStar 2");
				 
				// Taking index 0 starBodySize times, with the size read beforehand, empties the
				// star list.
				KwBallBody kwBallBody = m_kwBallBodiesStar.removeIndex(0);
				kwBallBody.setBodyPos(-1.25F, -1.25F);
				m_kwBallBodiesStarStore.add(kwBallBody);
			}
			
			for (int k = 0; k < redBodySize; ++k) {
				m_kwBallBodies.get(k).setBodyPos(6.25F, 13.75F);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Linear search for the first stored body whose id matches num. A match is removed from the
	 * store and appended to the star list, so the caller does not create a new one.
	 */
	private boolean isInStore(int num) {
		boolean inStore = false;
		
		final int size = m_kwBallBodiesStarStore.size;
		for (int i = 0; i < size; ++i) {
			if (num == m_kwBallBodiesStarStore.get(i).getId()) {
				KwBallBody kwBallBody = m_kwBallBodiesStarStore.removeIndex(i);
				m_kwBallBodiesStar.add(kwBallBody);
				inStore = true;
				break;
			}
		}
		
		return inStore;
	}
	
	// -------------------- EventListener
	@Override 
	public boolean handle(Event event) {
		// Returning false leaves the event unhandled, so scene2d keeps propagating it.
		if (event instanceof KwEvent) {
			processKwEvent((KwEvent)event);			
		} else if (event instanceof InputEvent){
			processInputEvent((InputEvent)event);
		}
		
		return false;
	}
	
	private void processKwEvent(KwEvent kwEvent) {
		Gdx.app.debug("redLayer", "event type= " + kwEvent.getType());
		switch (kwEvent.getType())
		{
		case awake:
			onAwake();
			break;
		case vibration:
			onVibration();
			break;
		case oneBall:
			onOneBall(kwEvent.getBallId());
			break;
		case makeStar:
			onMakeStar(kwEvent.getBallId());
			break;
		case removeBall:
			onRemoveBall();
			break;
		case homeStar:
			onHomeStar();
			break;
		case home:
			onHome();
			break;
		default:
			break;
		}
	}
	
	private void processInputEvent(InputEvent inputEvent) {		
		switch (inputEvent.getType())
		{
		case touchDown:
			break;
		default:
			break;
		}
	}
}
