/*
 * Runs one draw of a ball machine screen. It is a scene2d group that builds widget layers and
 * Box2D bodies, lays them out, and then listens to its own KwEvent messages, turning them into
 * timed pipe, cover, motor and container commands. The three setters must run before create,
 * because building reads the menu parameters, the physics world and the platform hook. Control
 * moves as a chain: start opens the machine, addBall counts down loaded balls, runRed or runBlue
 * spins the motor and opens the base on timers, and oneBall records a result and schedules the
 * next run or a finish. The counters and m_phase are that chain's shared state, and replay resets
 * them.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;

/**
 * Registers itself as a listener in create, so KwEvent objects fired on this group reach handle;
 * events fired on child actors reach it only if they bubble up to this group.
 */
public class KwMachine extends Group implements EventListener {
    /**
     * Read only by onHomeMenu to switch screens.
     */
    private KwGame m_kwGame = null;
    /**
     * Supplies the type, number lists, selection counts and result lists; buildBalls dereferences
     * it, so it must be set before create.
     */
    private KwMenuParam m_kwMenuParam = null;
    /**
     * Handed to the result and history panels during build, and used directly for share and
     * feedback.
     */
    private KwPlatformEvent m_kwPlatformEvent = null;

    public void setParam(KwMenuParam kwMenuParam) {
        m_kwMenuParam = kwMenuParam;
    }
    public void setWorld(World world) {
        m_world = world;
    }
    public void setPlatformEvent(KwPlatformEvent kwPlatformEvent) {
        m_kwPlatformEvent = kwPlatformEvent;
    }

    /**
     * Order matters: coordinates are computed before anything is placed, and both build passes run
     * before layout and layoutBody, which position the objects they create.
     */
    public void create(KwGame kwGame) {
        // Must come before any event is fired on this group, since handle is the only dispatcher.
        addListener(this);

        m_kwGame = kwGame;

        calcPosition();
        build();
        buildBox2d();
        layout();
        layoutBody();
    }

    private void calcPosition() {
        final float x = 100;
        final float y = 775;

        // Works out how far the real viewport is wider than the virtual one. For example, if w
        // comes out 40 units wider than VIRTUAL_WIDTH, xOffset is 20 and every x below shifts
        // right by 20 to stay centred. A zero height would make cx / cy infinite or NaN.
        final float cx = Gdx.graphics.getWidth();
        final float cy = Gdx.graphics.getHeight();
        final float w = KwConst.Dcb.VIRTUAL_HEIGHT * (cx / cy);    // 假的视口宽度
        final float xOffset = (w - KwConst.Dcb.VIRTUAL_WIDTH) / 2;

        // Only x values get xOffset; y values stay as given because the virtual height is matched
        // exactly.
        m_x4ballBody = x + xOffset;
        m_y4ballBody = y;
        m_x4container = 95 + xOffset;
        m_y4container = 420;
        // The stand sits in the same column as the container.
        m_x4stand = m_x4container;
        m_y4stand = 60;
    }

    // 界面
    private void build() {
        buildLayer0();
        buildBalls();
        buildCover();
        buildStart();
        buildVersion();
        buildFunction();
        buildResult();
        buildHistory();
    }

    // 物理
    private void buildBox2d() {
        buildPipes();
        buildContainer();
        buildStand();
        buildBallBody();
        buildBallLine();
        buildMotorBody();
        buildSecondLine();
    }

    private void buildLayer0() {
        m_kwLayer0 = new KwLayer0();
        m_kwLayer0.create();
    }

    private void buildBalls() {
        // The db type builds both colours but starts in the red phase with red counts; the blue
        // counts are loaded later by onChange2blue. If m_type matches none of the branches,
        // m_phase stays unknown.
        if (KwMenuParam.ColorType.db == m_kwMenuParam.m_type) {
            buildReds();
            buildBlues();
            m_balls = m_kwMenuParam.m_numReds.size;
            m_ballsMust = m_kwMenuParam.m_selectRed;
            m_phase = Phase.red;
        } else if (KwMenuParam.ColorType.red == m_kwMenuParam.m_type) {
            buildReds();
            m_balls = m_kwMenuParam.m_numReds.size;
            m_ballsMust = m_kwMenuParam.m_selectRed;
            m_phase = Phase.red;
        } else if (KwMenuParam.ColorType.star == m_kwMenuParam.m_type) {
            buildStar();
            // Star mode loads a fixed 10 balls, so onAddBall waits for ten addBall events before
            // the first run.
            m_balls = 10;
            m_ballsMust = m_kwMenuParam.m_star;
            m_phase = Phase.star;
        }
    }

    private void buildReds() {
        m_kwBallRedLayer = new KwBallRedLayer();
        m_kwBallRedLayer.create(m_world, m_kwMenuParam.m_numReds);
    }

    private void buildBlues() {
        m_kwBallBlueLayer = new KwBallBlueLayer();
        m_kwBallBlueLayer.create(m_world, m_kwMenuParam.m_numBlues);
    }

    /**
     * Star mode reuses the red layer and the red number list; onOneBall later reads m_numReds for
     * the star phase as well.
     */
    private void buildStar() {
        m_kwBallRedLayer = new KwBallRedLayer();
        m_kwBallRedLayer.create(m_world, m_kwMenuParam.m_numReds);
    }

    private void buildCover() {
        m_kwCover = new KwCover();
        m_kwCover.create();
    }

    private void buildFunction() {
        m_kwFunctionButton = new KwFunctionButton();
        m_kwFunctionButton.create(this);
    }

    private void buildVersion() {
        m_kwVersion = new KwVersion();
        m_kwVersion.setTitle(m_kwMenuParam.m_name);
        m_kwVersion.create();
    }

    private void buildStart() {
        m_kwStart = new KwStart();
        m_kwStart.create(this);
    }

    private void buildResult() {
        m_kwResult = new KwResult();
        m_kwResult.create(this, m_kwPlatformEvent);
        // Stays hidden until onShowResult makes it visible.
        m_kwResult.setVisible(false);
    }

    private void buildHistory() {
        m_kwHistory = new KwHistory();
        m_kwHistory.create(m_kwMenuParam, m_kwPlatformEvent);
        // Stays hidden until onBtnHistory fires a show event on it.
        m_kwHistory.setVisible(false);
    }

    private void buildPipes() {
        m_kwPipeBody = new KwPipeBody();
        m_kwPipeBody.create(m_world);
    }
    private void buildContainer() {
        m_kwContainerBody = new KwContainerBody();
        m_kwContainerBody.create(m_world);
    }
    private void buildStand() {
        m_kwStandBody = new KwStandBody();
        m_kwStandBody.create(m_world);
    }
    private void buildBallBody() {
    }
    private void buildBallLine() {
        m_kwBallLineBody = new KwBallLineBody();
        m_kwBallLineBody.create(m_world, this);
    }
    private void buildMotorBody() {
        m_kwMotorBody = new KwMotorBody();
        m_kwMotorBody.create(m_world);
    }
    private void buildSecondLine() {
        m_kwSecondLineBody = new KwSecondLineBody();
        m_kwSecondLineBody.create(m_world, this);
    }

    /**
     * Each table is added in turn, and scene2d draws children in the order they were added. The
     * stack from back to front is background, version, balls, cover, function buttons, start
     * button, result and history, so later panels cover earlier ones.
     */
    private void layout() {
        Table tableLayer0 = new Table();
        addActor(tableLayer0);
        tableLayer0.setFillParent(true);
        tableLayer0.add(m_kwLayer0).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);

        Table tableVer = new Table();
        addActor(tableVer);
        tableVer.setFillParent(true);
        tableVer.top();
        // The empty 330-high cell pushes the version row down from the top edge.
        tableVer.add().height(330);
        tableVer.row();
        tableVer.add(m_kwVersion).width(KwConst.Dcb.VIRTUAL_WIDTH).height(50);

        // In db mode blue is added first so the red layer draws above it.
        if (KwMenuParam.ColorType.db == m_kwMenuParam.m_type) {
            layoutBlue();
            layoutRed();
        } else if (KwMenuParam.ColorType.red == m_kwMenuParam.m_type) {
            layoutRed();
        } else if (KwMenuParam.ColorType.star == m_kwMenuParam.m_type) {
            layoutStar();
        }

        Table tableLayerCover = new Table();
        addActor(tableLayerCover);
        tableLayerCover.setFillParent(true);
        tableLayerCover.add(m_kwCover).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);

        Table tableFunction = new Table();
        addActor(tableFunction);
        tableFunction.setFillParent(true);
        tableFunction.bottom();
        tableFunction.add(m_kwFunctionButton).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);

        // Unlike the other tables, this one does not fill the parent: it is fixed at 128 high,
        // placed at y = 150.
        final float yStart = 150;
        Table tableStart = new Table();
        addActor(tableStart);
        tableStart.setSize(KwConst.Dcb.VIRTUAL_WIDTH, 128);
        tableStart.setPosition(0, yStart);
        tableStart.add(m_kwStart).width(KwConst.Dcb.VIRTUAL_WIDTH).height(128);

        Table tableResult = new Table();
        addActor(tableResult);
        tableResult.setFillParent(true);
        tableResult.add(m_kwResult).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);

        Table tableHistory = new Table();
        addActor(tableHistory);
        tableHistory.setFillParent(true);
        tableHistory.add(m_kwHistory).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);
    }

    private void layoutRed() {
        Table tableRed = new Table();
        addActor(tableRed);
        tableRed.setFillParent(true);
        tableRed.add(m_kwBallRedLayer).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);
        // Red and blue layers receive the same ball body coordinates.
        m_kwBallRedLayer.setBodyPos(m_x4ballBody, m_y4ballBody);
    }

    private void layoutBlue() {
        Table tableBlue = new Table();
        addActor(tableBlue);
        tableBlue.setFillParent(true);
        tableBlue.add(m_kwBallBlueLayer).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);
        m_kwBallBlueLayer.setBodyPos(m_x4ballBody, m_y4ballBody);

        // Blue balls are removed as soon as they are laid out; onChange2blue brings them back with
        // recoverBlue.
        KwEvent kwEvent = new KwEvent();
        kwEvent.create(KwEvent.Type.removeBall);
        m_kwBallBlueLayer.fire(kwEvent);
    }

    private void layoutStar() {
        layoutRed();
    }

    private void layoutBody() {
        m_kwPipeBody.setBodyPos(m_x4ballBody, m_y4ballBody);
        // The ball line sits 175 right of and 175 below the ball body. With xOffset 20, the ball
        // body is at (120, 775) and the line at (295, 600).
        m_kwBallLineBody.setBodyPos(m_x4ballBody + 175, m_y4ballBody - 175);
        if (null != m_kwContainerBody) m_kwContainerBody.setBodyPos(m_x4container, m_y4container);
        if (null != m_kwMotorBody) m_kwMotorBody.setBodyPos(m_x4container, m_y4container);
        // Container, motor and second line share one anchor point, and the stand below uses the
        // same x.
        m_kwSecondLineBody.setBodyPos(m_x4container, m_y4container);
        m_kwStandBody.setBodyPos(m_x4stand, m_y4stand);
    }

    private void explainCmd() {
    }

    /**
     * Clearing the flag routes every later start event to onBtnReplay instead of this method.
     */
    private void onStart() {
        m_isFirstStart = false;

        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.openPipe);
        // Opens the pipe and the container cover, then wakes the red balls so they can fall in;
        // onAddBall closes both again.
        m_kwPipeBody.fire(ke);

        ke = new KwEvent();
        ke.create(KwEvent.Type.openCover);
        m_kwContainerBody.fire(ke);

        ke = new KwEvent();
        ke.create(KwEvent.Type.awake);
        m_kwBallRedLayer.fire(ke);
    }

    private void onRestart() {
        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.runRed);
        fire(ke);
    }

    /**
     * Counts down balls as they arrive. With m_balls 10, the tenth addBall reaches 0 and triggers
     * the first runRed.
     */
    private void onAddBall() {
        --m_balls;

        // Only exact zero fires the sequence; further addBall events push the count negative with
        // no effect.
        if (0 == m_balls) {
            KwEvent ke = new KwEvent();
            ke.create(KwEvent.Type.upBallLine);
            // Raises the ball line, closes the cover and pipe, then fires runRed on this group,
            // which starts the first draw.
            m_kwBallLineBody.fire(ke);

            ke = new KwEvent();
            ke.create(KwEvent.Type.closeCover);
            m_kwContainerBody.fire(ke);

            ke = new KwEvent();
            ke.create(KwEvent.Type.closePipe);
            m_kwPipeBody.fire(ke);

            ke = new KwEvent();
            ke.create(KwEvent.Type.runRed);
            fire(ke);
        }
    }

    /**
     * Timeline from the call: the doing sound and a strong motor at 0 s, then a weak motor and
     * ball vibration at 5 s, then the container base opens at 6 s. Timer delays are in seconds,
     * and the inner task is scheduled only once the outer one runs.
     */
    private void onRunRed() {
        KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.doing);
        KwAudio.instance().fire(kwAudioEvent);

        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.strong);

        m_kwMotorBody.fire(ke);

        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                KwEvent ke = new KwEvent();
                ke.create(KwEvent.Type.weak);
                m_kwMotorBody.fire(ke);

                ke = new KwEvent();
                ke.create(KwEvent.Type.vibration);
                m_kwBallRedLayer.fire(ke);

                // 小球到达容器：
                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        KwEvent ke = new KwEvent();
                        ke.create(KwEvent.Type.openBase);
                        m_kwContainerBody.fire(ke);
                    }
                },  1);
            }
        },  5);
    }

    /**
     * Handles one ball dropping out. It plays the confirm sound and closes the base whatever the
     * phase, then records the result in the list the current phase owns.
     */
    private void onOneBall(KwEvent kwEvent) {
        KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.confirm);
        KwAudio.instance().fire(kwAudioEvent);

        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.closeBase);
        m_kwContainerBody.fire(ke);

        switch (m_phase) {
            case red: {
                // The ball id is used as an index into the number list; a libGDX Array throws if
                // it is at or beyond size.
                final int id = kwEvent.getBallId();
                m_kwMenuParam.m_resultReds.add(m_kwMenuParam.m_numReds.get(id));
                m_kwBallRedLayer.fire(kwEvent);   // 使小球在此之后自动删除
                onOneBallRed();
                break;
            }
            case blue: {
                final int id = kwEvent.getBallId();
                m_kwMenuParam.m_resultBlues.add(m_kwMenuParam.m_numBlues.get(id));
                // 自动删除蓝球
                onOneBallBlue();
                break;
            }
            case star: {
                // Star picks store the red-list number in m_resultStars. Instead of forwarding the
                // original event, the red layer receives a new makeStar event carrying the same
                // id.
                final int id = kwEvent.getBallId();
                m_kwMenuParam.m_resultStars.add(m_kwMenuParam.m_numReds.get(id));

                ke = new KwEvent();
                ke.create(KwEvent.Type.makeStar);
                ke.setBallId(id);
                m_kwBallRedLayer.fire(ke);

                onOneBallStar();
                break;
            }
            // An unknown phase records nothing and schedules nothing, so the chain stops here.
            case unknown: {
                break;
            }
        }
    }

    /**
     * With m_ballsMust 3, picks 1 and 2 schedule another runRed 2 s later, and pick 3 schedules
     * redFinish. If m_ballsMust is 0, the first pick makes the count 1 and matches neither branch,
     * so nothing further runs.
     */
    private void onOneBallRed() {
        ++m_ballsSelected;
        // TODO: 描画已摇中的球

        if (m_ballsSelected < m_ballsMust) {
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    KwEvent ke = new KwEvent();
                    ke.create(KwEvent.Type.runRed);
                    fire(ke);
                }
            },  2);
        } else if (m_ballsSelected == m_ballsMust) {
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    KwEvent ke = new KwEvent();
                    ke.create(KwEvent.Type.redFinish);
                    fire(ke);

                    Gdx.app.debug("machine", "redBall=" + m_ballsMust + ", finish");
                }
            },  2);
        }
    }

    /**
     * Same counting as onOneBallRed, but it continues with runBlue and ends with blueFinish;
     * m_ballsSelected was reset to 0 by onChange2blue.
     */
    private void onOneBallBlue() {
        ++m_ballsSelected;
        // TODO: 描画已摇中的球

        if (m_ballsSelected < m_ballsMust) {
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    KwEvent ke = new KwEvent();
                    ke.create(KwEvent.Type.runBlue);
                    fire(ke);
                }
            },  2);
        } else if (m_ballsSelected == m_ballsMust) {
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    KwEvent ke = new KwEvent();
                    ke.create(KwEvent.Type.blueFinish);
                    fire(ke);

                    Gdx.app.debug("machine", "blueBall=" + m_ballsMust + ", finish");
                }
            },  2);
        }
    }

    /**
     * Same counting as onOneBallRed: it continues with runRed, since star balls sit in the red
     * layer, and ends with starFinish.
     */
    private void onOneBallStar() {
        ++m_ballsSelected;
        // TODO: 描画已摇中的球

        if (m_ballsSelected < m_ballsMust) {
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    KwEvent ke = new KwEvent();
                    ke.create(KwEvent.Type.runRed);
                    fire(ke);
                }
            },  2);
        } else if (m_ballsSelected == m_ballsMust) {
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    KwEvent ke = new KwEvent();
                    ke.create(KwEvent.Type.starFinish);    // TODO: 比赛结果
                    fire(ke);

                    Gdx.app.debug("machine", "redBall(star)=" + m_ballsMust + ", finish");
                }
            },  2);
        }
    }

    /**
     * A db round goes on to blue after clearing the red balls, while a red-only round shows
     * results at once. Star rounds never arrive here because they end with starFinish.
     */
    private void onRedFinish() {
        if (KwMenuParam.ColorType.db == m_kwMenuParam.m_type) {
            // 移除所有球
            KwEvent kwEvent = new KwEvent();
            kwEvent.create(KwEvent.Type.removeBall);
            m_kwBallRedLayer.fire(kwEvent);

            KwEvent ke = new KwEvent();
            ke.create(KwEvent.Type.change2blue);
            fire(ke);
        } else if (KwMenuParam.ColorType.red == m_kwMenuParam.m_type) {
            // 显示红球结果窗口
            KwEvent kwEvent = new KwEvent();
            kwEvent.create(KwEvent.Type.showResult);
            fire(kwEvent);
        }
    }

    private void onBlueFinish() {
        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.showResult);
        fire(ke);
    }

    private void onStarFinish() {
        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.showResult);
        fire(ke);
    }

    /**
     * The null check matters because only db mode builds a blue layer.
     */
    private void onChange2blue() {
        if (null != m_kwBallBlueLayer) {
            KwEvent kwEvent = new KwEvent();
            kwEvent.create(KwEvent.Type.recoverBlue);
            m_kwBallBlueLayer.fire(kwEvent);
        }

        m_phase = Phase.blue;
        // Reloads the counters for the blue pass, then starts runBlue after 2 s.
        m_balls = m_kwMenuParam.m_numBlues.size;
        m_ballsMust = m_kwMenuParam.m_selectBlue;
        m_ballsSelected = 0;

        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                KwEvent ke = new KwEvent();
                ke.create(KwEvent.Type.runBlue);
                fire(ke);
            }
        },  2);
    }

    /**
     * Stops the running sound, plays the ok sound and sets the start button halo to static before
     * showing the result panel filled from m_kwMenuParam.
     */
    private void onShowResult() {
        KwAudioEvent stop = new KwAudioEvent(KwAudioEvent.Type.stop);
        KwAudio.instance().fire(stop);

        KwAudioEvent okEvent = new KwAudioEvent(KwAudioEvent.Type.ok);
        KwAudio.instance().fire(okEvent);

        KwEvent kwEvent = new KwEvent();
        kwEvent.create(KwEvent.Type.haloStatic);
        m_kwStart.fire(kwEvent);

        if (null != m_kwResult) {
            m_kwResult.setVisible(true);
            m_kwResult.showResult(m_kwMenuParam);
        }
    }

    /**
     * Same timing as onRunRed (strong, weak at 5 s, base open at 6 s), without the doing sound or
     * the ball vibration.
     */
    private void onRunBlue() {
        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.strong);
        m_kwMotorBody.fire(ke);

        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                KwEvent ke = new KwEvent();
                ke.create(KwEvent.Type.weak);
                m_kwMotorBody.fire(ke);

                // 小球到达容器：
                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        KwEvent ke = new KwEvent();
                        ke.create(KwEvent.Type.openBase);
                        m_kwContainerBody.fire(ke);
                    }
                },  1);
            }
        },  5);
    }

    /**
     * Closes the result panel, clears the menu results and zeroes the pick count, then runs the
     * per-type setup before hiding the panel.
     */
    private void onBtnReplay() {
        KwEvent kwEvent = new KwEvent();
        kwEvent.create(KwEvent.Type.btnClose);
        m_kwResult.fire(kwEvent);

        m_kwMenuParam.clear();
        m_ballsSelected = 0;
        if (KwMenuParam.ColorType.db == m_kwMenuParam.m_type) {
            onReplayDb();
        } else if (KwMenuParam.ColorType.red == m_kwMenuParam.m_type) {
            onReplayRed();
        } else if (KwMenuParam.ColorType.star == m_kwMenuParam.m_type) {
            onReplayStar();
        }

        kwEvent = new KwEvent();
        kwEvent.create(KwEvent.Type.hide);
        m_kwResult.fire(kwEvent);
    }

    private void onBtnShareApp() {
        // Passes the request to the platform layer with this machine as source and no payload.
        m_kwPlatformEvent.notify(this, KwPlatformEvent.Type.shareApp, null);
    }

    /**
     * The history panel was created hidden; this event asks it to show.
     */
    private void onBtnHistory() {
        KwEvent kwEvent = new KwEvent();
        kwEvent.create(KwEvent.Type.show);
        m_kwHistory.fire(kwEvent);
    }

    private void onBtnFeedback() {
        m_kwPlatformEvent.notify(this, KwPlatformEvent.Type.feedback, null);
    }

    /**
     * Puts the counters back to the red phase and removes the blue balls again, then resets the
     * red layer and sends it home.
     */
    private void onReplayDb() {
        m_balls = m_kwMenuParam.m_numReds.size;
        m_ballsMust = m_kwMenuParam.m_selectRed;
        m_phase = Phase.red;

        KwEvent kwEvent = new KwEvent();
        kwEvent.create(KwEvent.Type.removeBall);
        m_kwBallBlueLayer.fire(kwEvent);

        m_kwBallRedLayer.reset();

        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.home);
        m_kwBallRedLayer.fire(ke);

        // After 2 s a restart event reaches onRestart, which fires runRed directly; the open-pipe
        // and addBall countdown of onStart is not repeated.
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                KwEvent ke = new KwEvent();
                ke.create(KwEvent.Type.restart);
                fire(ke);
            }
        },  2);
    }

    private void onReplayRed() {
        m_balls = m_kwMenuParam.m_numReds.size;
        m_ballsMust = m_kwMenuParam.m_selectRed;
        m_phase = Phase.red;

        m_kwBallRedLayer.reset();

        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.home);
        m_kwBallRedLayer.fire(ke);

        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                KwEvent ke = new KwEvent();
                ke.create(KwEvent.Type.restart);
                fire(ke);
            }
        },  2);
    }

    /**
     * Star replay restores the fixed 10-ball count and sends homeStar rather than home to the red
     * layer.
     */
    private void onReplayStar() {
        m_balls = 10;
        m_ballsMust = m_kwMenuParam.m_star;
        m_phase = Phase.star;

        m_kwBallRedLayer.reset();

        KwEvent ke = new KwEvent();
        ke.create(KwEvent.Type.homeStar);
        m_kwBallRedLayer.fire(ke);

        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                KwEvent ke = new KwEvent();
                ke.create(KwEvent.Type.restart);
                fire(ke);
            }
        },  2);
    }

    /**
     * Leaves this screen for the menu, passing no argument.
     */
    private void onHomeMenu() {
        m_kwGame.gotoScreen(KwGame.ScreenType.menu, null);
    }

    /**
     * Renders the body and ball objects that exist. The null checks matter because each menu type
     * builds only some of them; for example, blue is null outside db mode.
     */
    public void render() {
        if (null != m_kwPipeBody) m_kwPipeBody.render();
        if (null != m_kwContainerBody) m_kwContainerBody.render();
        if (null != m_kwBallLineBody) m_kwBallLineBody.render();
        if (null != m_kwMotorBody) m_kwMotorBody.render();
        if (null != m_kwBallRedLayer) m_kwBallRedLayer.render();
        if (null != m_kwBallBlueLayer) m_kwBallBlueLayer.render();
    }

    private KwLayer0 m_kwLayer0 = null;
    private KwBallRedLayer m_kwBallRedLayer = null;
    private KwBallBlueLayer m_kwBallBlueLayer = null;
    private KwCover m_kwCover = null;
    private KwVersion m_kwVersion = null;
    private KwStart m_kwStart = null;
    private KwResult m_kwResult = null;
    private KwFunctionButton m_kwFunctionButton = null;
    private KwHistory m_kwHistory = null;

    private World m_world = null;
    private KwPipeBody m_kwPipeBody = null;
    private KwContainerBody m_kwContainerBody = null;
    private KwStandBody m_kwStandBody = null;
    private KwBallLineBody m_kwBallLineBody = null;
    private KwMotorBody m_kwMotorBody = null;
    private KwSecondLineBody m_kwSecondLineBody = null;

    /**
     * Decremented by onAddBall; the first run starts when it hits zero.
     */
    private int m_balls = 0;   // 当前多少个球等待处理
    private int m_ballsSelected = 0;   // 已经摇出来了多少个球

    /**
     * Number of picks that ends the current phase, taken from m_selectRed, m_selectBlue or m_star.
     */
    private int m_ballsMust = 0;
    /**
     * Chooses which result list and follow-up method onOneBall uses.
     */
    private Phase m_phase = Phase.unknown;
    /**
     * Decides whether a start event runs onStart or a replay.
     */
    private boolean m_isFirstStart = true;
    private Action m_action = Action.unknown;

    /**
     * Anchor points filled by calcPosition and read by layoutRed, layoutBlue and layoutBody.
     */
    private float m_x4ballBody = 0;
    private float m_y4ballBody = 0;
    private float m_x4container = 0;
    private float m_y4container = 0;
    private float m_x4stand = 0;
    private float m_y4stand = 0;

    /**
     * Current drawing pass; db mode moves from red to blue, while red and star modes stay in one
     * phase.
     */
    public enum Phase {
        red,
        blue,
        star,

        unknown,
    }

    public enum Action {
        change2blue,

        unknown,
    }

    /**
     * Dispatches KwEvent objects to the state machine and InputEvent objects to processInputEvent.
     */
    @Override
    public boolean handle(Event event) {
        if (event instanceof KwEvent) {
            processKwEvent((KwEvent)event);
        } else if (event instanceof InputEvent) {
            processInputEvent((InputEvent)event);
        }

        // Returning false leaves the event unhandled, so it keeps propagating to other listeners
        // and ancestors.
        return false;
    }

    /**
     * Maps each KwEvent type to one handler. Most handlers fire further events on this group, so a
     * whole round runs through this switch many times.
     */
    private void processKwEvent(KwEvent event) {
        Gdx.app.debug("machine", "event type= " + event.getType());

        switch (event.getType()) {
            case start: {
                // The first start opens the machine. Later starts replay directly and, unlike
                // btnReplay, do not switch the start button halo to dynamic.
                if (m_isFirstStart) onStart();
                else onBtnReplay();
                break;
            }
            case restart: {
                onRestart();
                break;
            }
            case addBall: {
                onAddBall();
                break;
            }
            case runRed: {
                onRunRed();
                break;
            }
            case oneBall: {
                onOneBall(event);
                break;
            }
            case redFinish: {
                onRedFinish();
                break;
            }
            case change2blue: {
                onChange2blue();
                break;
            }
            case runBlue: {
                onRunBlue();
                break;
            }
            case blueFinish: {
                onBlueFinish();
                break;
            }
            case starFinish: {
                onStarFinish();
                break;
            }
            case showResult: {
                onShowResult();
                break;
            }
            case btnReplay: {
                // The halo goes dynamic before replay, and onShowResult sets it static again when
                // the round ends.
                KwEvent haloDynamic = new KwEvent();
                haloDynamic.create(KwEvent.Type.haloDynamic);
                m_kwStart.fire(haloDynamic);
                onBtnReplay();
                break;
            }
            case btnShareApp: {
                onBtnShareApp();
                break;
            }
            case btnHistory: {
                onBtnHistory();
                break;
            }
            case btnFeedback: {
                onBtnFeedback();
                break;
            }
            case homeMenu: {
                onHomeMenu();
                break;
            }
            // Other types, such as those meant for child bodies and layers, are ignored here.
            default: {
                break;
            }
        }
    }

    private void processInputEvent(InputEvent event) {
        switch (event.getType()) {
            case keyTyped: {
                break;
            }
            default: {
                break;
            }
        }
    }
}
