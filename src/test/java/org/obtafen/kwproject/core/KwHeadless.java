/*
 * Test harness that starts the real KwGame once per test JVM on libGDX's headless backend. create
 * swaps in a Mockito GL whose shader compile and program link report success, plus graphics that
 * report 540x960. Tests reach the game only through onGame, which runs a call on the game's thread
 * and waits for it; waitFor polls such calls. The find and touch helpers walk the current screen's
 * stage and must run inside onGame. Platform requests are recorded in requests.
 */
package org.obtafen.kwproject.core;

import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the real KwGame once per test run on libGDX's headless backend: GL is a Mockito mock and
 * the graphics report a 540x960 screen. The platform records its requests.
 */
public final class KwHeadless {
    /**
     * Synchronized, since notify adds from the game's thread while tests may read from theirs.
     */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static KwGame s_kwGame = null;

    private KwHeadless() {
    }

    /**
     * synchronized, so concurrent first callers wait and only one application is ever built.
     */
    public static synchronized KwGame game() throws Exception {
        if (s_kwGame != null) return s_kwGame;
        final CountDownLatch created = new CountDownLatch(1);
        final KwGame kwGame = new KwGame() {
            @Override
            public void create() {
                // The mock GL is installed before super.create, so every GL call the game makes
                // during setup goes to it.
                Gdx.gl = Gdx.gl20 = mockGl();
                // delegatesTo forwards every unstubbed call to the backend's own graphics.
                Graphics graphics = mock(Graphics.class, delegatesTo(Gdx.graphics));
                doReturn(540).when(graphics).getWidth();
                doReturn(960).when(graphics).getHeight();
                doReturn(540).when(graphics).getBackBufferWidth();
                doReturn(960).when(graphics).getBackBufferHeight();
                Gdx.graphics = graphics;
                super.create();
                created.countDown();
            }
        };
        kwGame.init(new KwPlatformEvent() {
            @Override
            public void notify(Object target, Type type, String msg) {
                requests.add(type + " " + msg);
            }
        });
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 60;
        config.preferencesDirectory = "target/prefs/";
        // The headless application runs its loop on its own thread, which calls create; the
        // constructor does not wait for it.
        new HeadlessApplication(kwGame, config);
        // Blocks the test thread until create finishes, failing after 60 s.
        if (!created.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("game did not start");
        // Stored only after create, so later calls never get a half-built game.
        s_kwGame = kwGame;
        return kwGame;
    }

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // Non-zero handles, so shader and program creation are not taken as failures.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(invocation -> {
            int pname = invocation.getArgument(1);
            ((IntBuffer) invocation.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS ? 1 : 0);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(invocation -> {
            int pname = invocation.getArgument(1);
            ((IntBuffer) invocation.getArgument(2)).put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }

    /**
     * Runs the call on the game's thread and returns its answer.
     */
    public static <T> T onGame(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        Gdx.app.postRunnable(task);
        // The task runs on the game's next frame; a thrown exception returns wrapped from get, and
        // a stalled game fails after 30 s.
        return task.get(30, TimeUnit.SECONDS);
    }

    /**
     * Polls the condition on the game's thread until it holds; false once the time is up.
     */
    public static boolean waitFor(Callable<Boolean> condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            // Each check is a separate onGame round trip, taken about every 100 ms.
            if (onGame(condition)) return true;
            Thread.sleep(100);
        }
        // One last check after the deadline, so a condition met at the very end still passes.
        return onGame(condition);
    }

    /**
     * Opens the menu, as at start.
     */
    public static void gotoMenu() throws Exception {
        final KwGame kwGame = game();
        onGame(() -> {
            kwGame.gotoScreen(KwGame.ScreenType.menu, null);
            return null;
        });
    }

    public static Stage stage() {
        // Assumes the current screen is a KwScreenBase.
        return ((KwScreenBase) s_kwGame.getScreen()).m_stage;
    }

    /**
     * Every actor of the type on the current screen (call on the game's thread).
     */
    public static <T extends Actor> Array<T> findAll(Class<T> type) {
        Array<T> found = new Array<T>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    /**
     * Every actor of the type inside the parent (call on the game's thread).
     */
    public static <T extends Actor> Array<T> findAll(Class<T> type, Actor parent) {
        Array<T> found = new Array<T>();
        // Isn't limited to children: isDescendantOf is also true for the parent itself, so a
        // matching parent is included.
        for (T actor : findAll(type)) {
            if (actor.isDescendantOf(parent)) found.add(actor);
        }
        return found;
    }

    public static <T extends Actor> T find(Class<T> type) {
        Array<T> found = findAll(type);
        // The first match in depth-first order, or null.
        return found.size > 0 ? found.first() : null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> void collect(Group group, Class<T> type, Array<T> found) {
        for (Actor actor : group.getChildren()) {
            // An actor is added before its children, giving pre-order.
            if (type.isInstance(actor)) found.add((T) actor);
            if (actor instanceof Group) collect((Group) actor, type, found);
        }
    }

    /**
     * Touches the screen at the actor's centre, as a finger would (call on the game's thread).
     */
    public static void touch(Actor actor) {
        // The actor's centre goes to stage coordinates and then to screen pixels with a top-left
        // origin, which touchDown expects.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage().stageToScreenCoordinates(point);
        // Down and up at the same point on pointer 0 make a tap that click listeners accept.
        stage().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        stage().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }
}
