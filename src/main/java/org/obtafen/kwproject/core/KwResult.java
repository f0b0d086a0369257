/*
 * Shows the outcome of one draw as numbered balls over a dimmed background, with buttons to share,
 * save, replay or close. create() must run once to set up the background, buttons and ball lists;
 * showResult() then runs on each draw, fading the group in and rebuilding the balls from the given
 * KwMenuParam. Close, share and save clicks come back through handle() into processKwEvent(),
 * while replay goes to the KwMachine. result() turns the same parameters into text for both
 * sharing and saving, and onSave() stores that text in the KwPreference slot for the game.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * A scene2d group that is also its own listener, so events sent to it by its buttons come back
 * through handle().
 */
public class KwResult extends Group implements EventListener
{
    private KwMachine m_kwMachine = null;
    private KwMenuParam m_kwMenuParam = null;
    private KwPlatformEvent m_kwPlatformEvent = null;
    private Image m_imageGrayBg = null;
    private Image m_imageBg = null;

    /**
     * Ball actors built for the current result, one list per colour type; clearResult() empties
     * them before each rebuild.
     */
    private Array<KwBall> m_kwBallsReds = null;
    private Array<KwBall> m_kwBallsBlues = null;
    private Array<KwBall> m_kwBallsStars = null;

    private KwButtonShareNum m_kwButtonShareNum = null;
    private KwButtonSave m_kwButtonSave = null;
    private KwButtonReplay m_kwButtonReplay = null;
    private KwButtonClose m_kwButtonClose = null;

    /**
     * True once the current result has been stored; showResult() resets it, so each shown result
     * can be saved only once.
     */
    private boolean m_isSave = false;

    private BitmapFont m_bitmapFont = null;


    public KwResult()
    {
    }

    /**
     * Must run once before showResult(), because the ball lists and buttons it creates are used by
     * every later call.
     */
    public void create(KwMachine kwMachine, KwPlatformEvent kwPlatformEvent)
    {
        addListener(this);

        m_kwMachine = kwMachine;
        m_kwPlatformEvent = kwPlatformEvent;

        m_bitmapFont = KwAsset.instance().bitmapFont20();

        m_kwBallsReds = new Array<KwBall>();
        m_kwBallsBlues = new Array<KwBall>();
        m_kwBallsStars = new Array<KwBall>();

        // The background is added before the buttons, and scene2d draws children in the order they
        // were added, so the buttons appear above it.
        buildBg();
        layoutBg();

        buildButtons();
        layoutButtons();
    }

    /**
     * The group becomes visible at once and its alpha rises over one second, while the old balls
     * are replaced by balls for kwMenuParam.
     */
    public void showResult(KwMenuParam kwMenuParam)
    {
        m_isSave = false;

        Gdx.app.debug("result", "show");
        m_kwMenuParam = kwMenuParam;

        // Queued ahead of the fade-in, this zero-length fade sets alpha to 0 on the first act, so
        // the fade-in starts from fully transparent.
        AlphaAction fadeOut = Actions.fadeOut(0.0f);
        addAction(fadeOut);

        setVisible(true);

        AlphaAction fadeIn = Actions.fadeIn(1.0f);
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run()
            {

            }
        });

        SequenceAction sequenceAction = Actions.sequence(fadeIn, runnableAction);
        addAction(sequenceAction);

        // Must follow the m_kwMenuParam assignment, because build() and layout() read the colour
        // type and numbers from it.
        clearResult();
        build();
        layout();
    }

    /**
     * Detaches the red and blue ball actors from the stage and empties all three lists, so build()
     * starts from nothing.
     */
    private void clearResult()
    {
        int sizeRed = m_kwBallsReds.size;
        int i;
        for (i = 0; i < sizeRed; i++)
        {
            m_kwBallsReds.get(i).remove();
        }
        m_kwBallsReds.clear();

        int sizeBlue = m_kwBallsBlues.size;
        for (i = 0; i < sizeBlue; i++)
        {
            m_kwBallsBlues.get(i).remove();
        }
        m_kwBallsBlues.clear();

        int size = m_kwBallsStars.size;
        for (i = 0; i < size; i++)
        {
            m_kwBallsStars.get(i).clear();
        }
        m_kwBallsStars.clear();
    }

    /**
     * Each builder checks the colour type itself, so only the lists that type uses get filled and
     * the others stay empty.
     */
    private void build()
    {
        buildReds();
        buildBlues();
        buildStars();
    }

    /**
     * Looks up both background images by region name in the shared texture atlas.
     */
    private void buildBg()
    {
        TextureAtlas.AtlasRegion atlasRegionGray = KwAsset.instance().getAtlas().findRegion("graybg");
        m_imageGrayBg = new Image(atlasRegionGray);

        TextureAtlas.AtlasRegion atlasRegionBg = KwAsset.instance().getAtlas().findRegion("resultbackground2");
        m_imageBg = new Image(atlasRegionBg);
    }

    /**
     * Builds red balls for the db and red types only. When m_order is set, the sort changes
     * m_resultReds itself, so result() later shares and saves the sorted order.
     */
    private void buildReds()
    {
        if(KwMenuParam.ColorType.db == m_kwMenuParam.m_type ||
                KwMenuParam.ColorType.red == m_kwMenuParam.m_type)
        {
            // 重新排序
            int size = m_kwMenuParam.m_resultReds.size;
            if (m_kwMenuParam.m_order)
            {
                m_kwMenuParam.m_resultReds.sort();
            }

            // For lc7 every value but the last is drawn red and the last one blue, so this branch
            // needs at least one value; with four values, three are red and one is blue.
            if(KwMenuParam.Name.lc7 == m_kwMenuParam.m_name0)
            {
                for(int i = 0; i < size - 1; i++)
                {
                    KwBall kwBall = new KwBall();
                    kwBall.create(KwBall.Type.red, m_kwMenuParam.m_resultReds.get(i), m_bitmapFont);
                    m_kwBallsReds.add(kwBall);
                }

                KwBall kwBall = new KwBall();
                kwBall.create(KwBall.Type.blue, m_kwMenuParam.m_resultReds.get(size - 1), m_bitmapFont);
                m_kwBallsReds.add(kwBall);
            }
            else
            {
                for(int i = 0; i < size; i++)
                {
                    KwBall kwBall = new KwBall();
                    kwBall.create(KwBall.Type.red, m_kwMenuParam.m_resultReds.get(i), m_bitmapFont);
                    m_kwBallsReds.add(kwBall);
                }
            }
        }
    }

    /**
     * Builds blue balls only for the db type; as with the reds, sorting changes the parameter
     * array in place.
     */
    private void buildBlues()
    {
        if(KwMenuParam.ColorType.db == m_kwMenuParam.m_type)
        {
            // 重新排序
            int size = m_kwMenuParam.m_resultBlues.size;
            if (m_kwMenuParam.m_order)
            {
                m_kwMenuParam.m_resultBlues.sort();
            }

            for(int i = 0; i < size; i++)
            {
                KwBall kwBall = new KwBall();
                kwBall.create(KwBall.Type.blue, m_kwMenuParam.m_resultBlues.get(i), m_bitmapFont);
                m_kwBallsBlues.add(kwBall);
            }
        }
    }

    /**
     * Star results are drawn with the red ball look, sorted in place when m_order is set.
     */
    private void buildStars()
    {
        if(KwMenuParam.ColorType.star == m_kwMenuParam.m_type)
        {
            // 重新排序
            int size = m_kwMenuParam.m_resultStars.size;
            if (m_kwMenuParam.m_order)
            {
                m_kwMenuParam.m_resultStars.sort();
            }

            for(int i = 0; i < size; i++)
            {
                KwBall kwBall = new KwBall();
                kwBall.create(KwBall.Type.red, m_kwMenuParam.m_resultStars.get(i), m_bitmapFont);
                m_kwBallsStars.add(kwBall);
            }
        }
    }

    /**
     * Close, share and save report to this group; replay reports to the KwMachine, so
     * processKwEvent() never sees replay clicks.
     */
    private void buildButtons()
    {
        m_kwButtonShareNum = new KwButtonShareNum();
        m_kwButtonShareNum.create();
        m_kwButtonShareNum.setObserver(this);

        m_kwButtonSave = new KwButtonSave();
        m_kwButtonSave.create();
        m_kwButtonSave.setObserver(this);

        m_kwButtonReplay = new KwButtonReplay();
        m_kwButtonReplay.create();
        m_kwButtonReplay.setObserver(m_kwMachine);

        m_kwButtonClose = new KwButtonClose();
        m_kwButtonClose.create();
        m_kwButtonClose.setObserver(this);
    }

    /**
     * Two full-size tables, one per background layer, each centring its image.
     */
    private void layoutBg()
    {
        Table tableGray = new Table();
        addActor(tableGray);
        tableGray.setFillParent(true);
        // The grey layer is stretched to the full virtual size, while the background image above
        // it keeps its natural size.
        tableGray.add(m_imageGrayBg).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);

        Table table = new Table();
        addActor(table);
        table.setFillParent(true);
        table.add(m_imageBg);
    }

    /**
     * The branch follows the same colour type the builders used; a type matching none of the three
     * adds no ball table.
     */
    private void layout()
    {
        if(KwMenuParam.ColorType.db == m_kwMenuParam.m_type)
        {
            layoutDb();
        }
        else if(KwMenuParam.ColorType.red == m_kwMenuParam.m_type)
        {
            layoutRed();
        }
        else if(KwMenuParam.ColorType.star == m_kwMenuParam.m_type)
        {
            layoutStar();
        }
    }

    /**
     * One centred row of 32x32 cells holding the reds, a 20-unit gap, then the blues.
     */
    private void layoutDb()
    {
        Table tableBalls = new Table();
        addActor(tableBalls);
        tableBalls.setFillParent(true);

        float cx = 32;
        float cy = 32;
        int sizeRed = m_kwBallsReds.size;
        int i;
        for (i = 0; i < sizeRed; i++)
        {
            tableBalls.add(m_kwBallsReds.get(i)).width(cx).height(cy);
        }

        tableBalls.add().width(20);

        int sizeBlue = m_kwBallsBlues.size;
        for (i = 0; i < sizeBlue; i++)
        {
            tableBalls.add(m_kwBallsBlues.get(i)).width(cx).height(cy);
        }
    }

    /**
     * One centred row of 32x32 red ball cells.
     */
    private void layoutRed()
    {
        Table tableBalls = new Table();
        addActor(tableBalls);
        tableBalls.setFillParent(true);

        float cx = 32;
        float cy = 32;
        int sizeRed = m_kwBallsReds.size;
        for (int i = 0; i < sizeRed; i++)
        {
            tableBalls.add(m_kwBallsReds.get(i)).width(cx).height(cy);
        }
    }

    /**
     * One centred row of 32x32 star ball cells.
     */
    private void layoutStar()
    {
        Table tableBalls = new Table();
        addActor(tableBalls);
        tableBalls.setFillParent(true);

        float cx = 32;
        float cy = 32;
        int size = m_kwBallsStars.size;
        for (int i = 0; i < size; i++)
        {
            tableBalls.add(m_kwBallsStars.get(i)).width(cx).height(cy);
        }
    }

    /**
     * The close button is placed at a fixed position, and the other three buttons sit in a
     * full-size table below a tall spacer.
     */
    private void layoutButtons()
    {
        float cxClose = 64;
        float cyClose = 64;

        Table tableClose = new Table();
        addActor(tableClose);
        tableClose.setSize(cxClose, cyClose);
        // Absolute position in stage units of the 64x64 table that holds the close button.
        float x = 478;
        float y = 612;
        tableClose.setPosition(x, y);
        tableClose.add(m_kwButtonClose).width(cxClose).height(cyClose);

        Table table = new Table();
        addActor(table);
        table.setFillParent(true);

        // This empty 570-unit cell spans all five columns of the button row and pushes that row
        // down.
        float cyTop = 570;
        table.add().height(cyTop).colspan(5);

        table.row();

        // Three 129x55 buttons with two 5-unit gaps give five columns and a row 397 units wide.
        float cx = 129;
        float cy = 55;
        table.add(m_kwButtonShareNum).width(cx).height(cy);
        table.add().width(5);
        table.add(m_kwButtonSave).width(cx).height(cy);
        table.add().width(5);
        table.add(m_kwButtonReplay).width(cx).height(cy);

        table.row();
        // A filler row that takes the rest of the height, so the button row stays just below the
        // 570-unit spacer and is not centred vertically.
        table.add().colspan(5).expandY();
    }

    /**
     * Fades out over half a second and only then hides the group, so the fade stays visible until
     * it ends.
     */
    private void onHide()
    {
        AlphaAction fadeOut = Actions.fadeOut(0.5f);
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run()
            {
                setVisible(false);
            }
        });

        SequenceAction sequenceAction = Actions.sequence(fadeOut, runnableAction);
        addAction(sequenceAction);
    }

    private void onShow()
    {

    }

    /**
     * Sends the game name with the numbers in braces, such as name{1,5,9-3}, to the platform as a
     * share event.
     */
    private void onShare()
    {
        String context = m_kwMenuParam.m_name + "{" + result() + "}";

        m_kwPlatformEvent.notify(this, KwPlatformEvent.Type.shareNum, context);
    }

    /**
     * Joins the numbers with commas; the db type puts a dash between reds and blues, so reds 1,5,9
     * and blue 3 give "1,5,9-3". An unmatched type gives an empty string.
     */
    private String result()
    {
        String res = "";

        if(KwMenuParam.ColorType.db == m_kwMenuParam.m_type)
        {
            int sizeRed = m_kwMenuParam.m_resultReds.size;
            for(int i = 0; i < sizeRed; i++)
            {
                if(0 == i)
                {
                    res += m_kwMenuParam.m_resultReds.get(i);
                }
                else
                {
                    res += "," + m_kwMenuParam.m_resultReds.get(i);
                }
            }

            res += "-";

            int sizeBlue = m_kwMenuParam.m_resultBlues.size;
            for(int i = 0; i < sizeBlue; i++)
            {
                if(0 == i)
                {
                    res += m_kwMenuParam.m_resultBlues.get(i);
                }
                else
                {
                    res += "," + m_kwMenuParam.m_resultBlues.get(i);
                }
            }
        }
        else if(KwMenuParam.ColorType.red == m_kwMenuParam.m_type)
        {
            int sizeRed = m_kwMenuParam.m_resultReds.size;
            for(int i = 0; i < sizeRed; i++)
            {
                if(0 == i)
                {
                    res += m_kwMenuParam.m_resultReds.get(i);
                }
                else
                {
                    res += "," + m_kwMenuParam.m_resultReds.get(i);
                }
            }
        }
        else if(KwMenuParam.ColorType.star == m_kwMenuParam.m_type)
        {
            int size = m_kwMenuParam.m_resultStars.size;
            for(int i = 0; i < size; i++)
            {
                if(0 == i)
                {
                    res += m_kwMenuParam.m_resultStars.get(i);
                }
                else
                {
                    res += "," + m_kwMenuParam.m_resultStars.get(i);
                }
            }
        }

        return res;

    }

    /**
     * The notice is chosen before m_isSave is updated, so the first click shows the success
     * message and later clicks show the already-saved message.
     */
    private void onSave()
    {
        if(m_isSave == false)
        {
            KwMessageBox kwMessageBox = new KwMessageBox();
            kwMessageBox.create("保存记录成功！");
            kwMessageBox.show();
            this.addActor(kwMessageBox);
            kwMessageBox.setPosition(50, 480);
        }
        else
        {
            KwMessageBox kwMessageBox = new KwMessageBox();
            kwMessageBox.create("已保存，无需重复保存！");
            kwMessageBox.show();
            this.addActor(kwMessageBox);
            kwMessageBox.setPosition(50, 480);
        }

        // The flag is set before the switch, so a game name with no storage slot still counts as
        // saved.
        if(m_isSave == false)
        {
            m_isSave = true;
            // Every case reads the stored history for its game, puts the new result in front and
            // writes it back to the same slot.
            switch (m_kwMenuParam.m_name0)
            {
                case ssq:
                {
                    String oldValue = KwPreference.instance().getSSQ();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().setSSQ(value);
                }
                break;

                case dlt:
                {
                    String oldValue = KwPreference.instance().getDLT();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().setDLT(value);
                }
                break;

                case fc3d:
                {
                    String oldValue = KwPreference.instance().getFC3D();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().setFC3D(value);
                }
                break;

                case lc7:
                {
                    String oldValue = KwPreference.instance().get7LC();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().set7LC(value);
                }
                break;

                case xc7:
                {
                    String oldValue = KwPreference.instance().get7XC();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().set7XC(value);
                }
                break;

                case xc6:
                {
                    String oldValue = KwPreference.instance().get6XC();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().set6XC(value);
                }
                break;

                case xc10:
                {
                    String oldValue = KwPreference.instance().get10XC();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().set10XC(value);
                }
                break;

                case pl3:
                {
                    String oldValue = KwPreference.instance().getPL3();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().setPL3(value);
                }
                break;

                case pl5:
                {
                    String oldValue = KwPreference.instance().getPL5();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().setPL5(value);
                }
                break;

                case hd15s5:
                {
                    String oldValue = KwPreference.instance().getHD15S5();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().setHD15S5(value);
                }
                break;

                case l11s5:
                {
                    String oldValue = KwPreference.instance().getL11S5();
                    String newValue = result();
                    String value = record(newValue, oldValue);
                    KwPreference.instance().setL11S5(value);
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Puts newValue first, then copies older entries from the semicolon-separated history, keeping
     * at most ten in all. With 3 old entries minLen is 4 and all 3 are kept; with 12 it is 10, so
     * only the first 9 are kept.
     */
    private String record(String newValue, String oldValue)
    {
        String rec = newValue;

        String[] values = oldValue.split(";");
        int len = values.length;

        int minLen = Math.min(len + 1, 10);
        for(int i = 0; i < minLen - 1; i++)
        {
            rec += ";" + values[i];
        }

        return rec;
    }

    /**
     * Returning false leaves the event unmarked as handled whatever branch ran.
     */
    @Override
    public boolean handle(Event event)
    {
        if (event instanceof KwEvent)
        {
            processKwEvent((KwEvent) event);
        }
        else if(event instanceof InputEvent)
        {
            processInputEvent((InputEvent) event);
        }

        return false;
    }

    /**
     * Sorts custom events from the buttons by type; types not listed here are ignored.
     */
    private void processKwEvent(KwEvent kwEvent)
    {
        Gdx.app.debug("result", "event type= " + kwEvent.getType());

        switch (kwEvent.getType())
        {
            case show:
                onShow();
                break;

            case btnClose:
                onHide();
                break;

            case btnShareNum:
                onShare();
                break;

            case btnSave:
                onSave();
                break;

            default:
                break;
        }
    }

    /**
     * Has only a default branch, so every input event is ignored.
     */
    private void processInputEvent(InputEvent inputEvent)
    {
        switch (inputEvent.getType())
        {
            default:
                break;
        }
    }
}
