/*
 * Builds the selection screen's grid of game tiles and passes the player's choice to the game's
 * screen switcher. create saves the KwGame, then build fills the preset list with eleven game
 * tiles plus the custom-entry tile, and fills a separate custom list with one tile. layout then
 * places the preset list in a full-size table of 148 by 148 cells, three per row. Each KwMenuBlock
 * fires a KwEvent on this menu after its tap animation; handle, registered on the menu itself,
 * turns btnCustom into a switch to the custom screen and btnMain into a switch to the main screen
 * carrying the tapped tile's KwMenuParam.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public class KwMenu extends Group implements EventListener {

    ///////////////////////////////////////////////////////////////////////////
    // field
    private KwGame m_kwGame;

    /**
     * Tiles in grid order; layout reads only this list, so the order in which build appends tiles
     * is the order they appear, left to right and top to bottom.
     */
    private Array<KwMenuBlock> m_kwMenuBlocksPreset;
    /**
     * Holds the tiles made by buildCustom, kept apart from the preset list.
     */
    private Array<KwMenuBlock> m_kwBlockCustoms;

    /**
     * These three presets are also held as fields; every other preset is reachable only through
     * m_kwMenuBlocksPreset.
     */
    private KwMenuBlock m_kwBlockSsq;
    private KwMenuBlock m_kwBlockDlt;
    private KwMenuBlock m_kwMenuBlockF3D;

    private KwMenuBlock m_kwBlockCustomEntry;

    ///////////////////////////////////////////////////////////////////////////
    // process
    public KwMenu(){
        // Every field stays null until create runs, and handle dereferences m_kwGame, so create
        // must come before the menu receives events.
        m_kwGame = null;

        m_kwMenuBlocksPreset = null;
        m_kwBlockCustoms = null;

        m_kwBlockSsq = null;
        m_kwBlockDlt =null;
        m_kwMenuBlockF3D = null;

        m_kwBlockCustomEntry = null;
    }

    // create
    public void create(KwGame kwGame){
        // add listener
        this.addListener(this);

        // save game
        m_kwGame = kwGame;

        // build must run before layout, because layout reads m_kwMenuBlocksPreset, which build
        // allocates and fills.
        build();

        layout();

    }

    // build
    public void build(){
        // preset
        m_kwMenuBlocksPreset = new Array<>();
        // Both lists are replaced on every call, so tiles from an earlier build are no longer held
        // by them.
        m_kwBlockCustoms = new Array<>();

        // preset
        buildSsq();
        buildDlt();
        buildF3D();

        // Call order sets grid position: ssq, dlt and f3d fill row one; 15s5, 10X and 6X fill row
        // two; 11s5, 7XC and PL3 fill row three; PL5, 7LC and the custom entry fill row four.
        build15s5();
        build10X();
        build6X();
        build11s5();
        build7XC();
        buildPL3();
        buildPL5();
        build7LC();

        // custom
        // The custom entry block (Name.ce) takes the twelfth cell of the preset grid.
        buildCustomEntry();
        // Appends to m_kwBlockCustoms rather than the preset list, so it takes no grid cell.
        buildCustom();
    }

    // build
    private void buildSsq(){
        // Pools of 33 reds and 16 blues; the param asks for 6 reds and 1 blue, no star positions,
        // with the order flag set.
        IntArray reds = new IntArray();
        reds.addAll(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,
            21,22,23,24,25,26,27,28,29,30,31,32,33);

        IntArray blues = new IntArray();
        blues.addAll(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16);

        KwMenuParam kwMenuParam = new KwMenuParam();
        // Arguments in order: display name, Name, ColorType, red pool, reds to pick, blue pool,
        // blues to pick, star count, order flag.
        kwMenuParam.create("双色球", KwMenuParam.Name.ssq,
            KwMenuParam.ColorType.db, reds, 6, blues, 1, 0, true);

        m_kwBlockSsq = new KwMenuBlock();
        // bg and icon are region names under menu/ in the shared atlas; the last argument is the
        // title text.
        m_kwBlockSsq.create(this, kwMenuParam, "bg", "ssq","双色球");

        m_kwMenuBlocksPreset.add(m_kwBlockSsq);
    }

    private void buildDlt(){
        // 35 reds with 5 to pick and 12 blues with 2 to pick.
        IntArray reds = new IntArray();
        reds.addAll(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,
            21,22,23,24,25,26,27,28,29,30,31,32,33,34,35);

        IntArray blues= new IntArray();
        blues.addAll(1,2,3,4,5,6,7,8,9,10,11,12);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("超级大乐透",
            KwMenuParam.Name.dlt, KwMenuParam.ColorType.db,
            reds, 5, blues, 2, 0, true);

        m_kwBlockDlt = new KwMenuBlock();
        m_kwBlockDlt.create(this,kwMenuParam,"bg", "dlt","超级大乐透");

        m_kwMenuBlocksPreset.add(m_kwBlockDlt);
    }

    private void buildF3D(){
        // Star-kind games share the digit pool 0 to 9 with zero reds to pick and no blue pool; the
        // star argument, 3 here, carries the count instead.
        IntArray reds = new IntArray();
        reds.addAll(0,1,2,3,4,5,6,7,8,9);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("福彩3D", KwMenuParam.Name.fc3d,
                KwMenuParam.ColorType.star, reds, 0, null, 0, 3, false);


        m_kwMenuBlockF3D = new KwMenuBlock();
        m_kwMenuBlockF3D.create(this, kwMenuParam, "bg", "f3d", "福彩3D");

        m_kwMenuBlocksPreset.add(m_kwMenuBlockF3D);
    }

    ///////////////////////////////////////////////////////////////////////////
    private void build7XC() {
        IntArray reds = new IntArray();
        reds.addAll(0,1,2,3,4,5,6,7,8,9);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("7星彩", KwMenuParam.Name.xc7,
                KwMenuParam.ColorType.star, reds, 0, null, 0, 7, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "7xc", "7星彩");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }

    private void buildPL3(){
        IntArray reds = new IntArray();
        reds.addAll(0,1,2,3,4,5,6,7,8,9);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("排列3", KwMenuParam.Name.pl3,
                KwMenuParam.ColorType.star, reds, 0, null, 0, 3, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "pl3", "排列3");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }

    /**
     * Red-only game: pool 1 to 15, pick 5, null blue pool with zero blues and no stars.
     */
    private void build15s5(){
        IntArray reds = new IntArray();
        reds.addAll(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("华东15选5", KwMenuParam.Name.hd15s5,
                KwMenuParam.ColorType.red, reds, 5, null, 0, 0, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "15s5", "华东15选5");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }

    /**
     * Red-only pool of 30 with 8 to pick.
     */
    private void build7LC(){
        IntArray reds = new IntArray();
        reds.addAll(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,
                21,22,23,24,25,26,27,28,29,30
        );

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("7乐彩", KwMenuParam.Name.lc7,
                KwMenuParam.ColorType.red, reds, 8, null, 0, 0, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "7lc", "7乐彩");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }


    private void buildPL5(){
        IntArray reds = new IntArray();
        reds.addAll(0,1,2,3,4,5,6,7,8,9);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("排列5", KwMenuParam.Name.pl5,
                KwMenuParam.ColorType.star, reds, 0, null, 0, 5, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "pl5", "排列5");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }


    /**
     * Red-only pool 1 to 11 with 5 to pick.
     */
    private void build11s5(){
        IntArray reds = new IntArray();
        reds.addAll(1,2,3,4,5,6,7,8,9,10,11);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("11选5", KwMenuParam.Name.l11s5,
                KwMenuParam.ColorType.red, reds, 5, null, 0, 0, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "11s5", "11选5");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }


    private void build6X(){
        IntArray reds = new IntArray();
        reds.addAll(0,1,2,3,4,5,6,7,8,9);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("6星", KwMenuParam.Name.xc6,
                KwMenuParam.ColorType.star, reds, 0, null, 0, 6, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "6xc", "6星");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }


    /**
     * 10 star positions over the digits 0 to 9.
     */
    private void build10X(){
        IntArray reds = new IntArray();
        reds.addAll(0,1,2,3,4,5,6,7,8,9);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("10星", KwMenuParam.Name.xc10,
                KwMenuParam.ColorType.star, reds, 0, null, 0, 10, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "bg", "10xc", "10星");

        m_kwMenuBlocksPreset.add(kwMenuBlock);
    }

    ///////////////////////////////////////////////////////////////////////////
    private void buildCustomEntry(){
        // Only m_name0 is read: a Name.ce block fires btnCustom instead of btnMain.
        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("自定义", KwMenuParam.Name.ce,
                KwMenuParam.ColorType.db, null, 0, null, 0, 0, false);

        m_kwBlockCustomEntry = new KwMenuBlock();
        // custbg selects the background region that custom tiles use instead of bg.
        m_kwBlockCustomEntry.create(this, kwMenuParam, "custbg", "ce", "自定义");

        m_kwMenuBlocksPreset.add(m_kwBlockCustomEntry);
    }

    private void buildCustom(){
        IntArray reds = new IntArray();
        // Reds 20 to 35 with 4 to pick and blues 1 to 10 with 3 to pick; Name.c1 is not ce, so
        // tapping this tile fires btnMain with this param.
        reds.addAll(20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35);

        IntArray blues = new IntArray();
        blues.addAll(1,2,3,4,5,6,7,8,9,10);

        KwMenuParam kwMenuParam = new KwMenuParam();
        kwMenuParam.create("我的定制1", KwMenuParam.Name.c1,
                KwMenuParam.ColorType.db, reds, 4, blues, 3, 0, false);


        KwMenuBlock kwMenuBlock = new KwMenuBlock();
        kwMenuBlock.create(this, kwMenuParam, "custbg", "1", "我的定制1");

        m_kwBlockCustoms.add(kwMenuBlock);
    }

    ///////////////////////////////////////////////////////////////////////////
    // layout
    private void layout(){
        // Cell size 148 by 148; KwMenuBlock rotates about 74,74, half of this.
        float cx = 148;
        float cy = 148;

        Table tableLayer1 = new Table();
        addActor(tableLayer1);
        // Filling the parent makes the table take this group's size, and the table centers its
        // grid of cells inside it.
        tableLayer1.setFillParent(true);

        // preset, three blocks per row
        int sizePreset = m_kwMenuBlocksPreset.size;
        for(int i=0; i<sizePreset; i++){
            // width and height fix the cell's min, preferred and max size to 148, so each tile is
            // sized 148 by 148.
            tableLayer1.add(m_kwMenuBlocksPreset.get(i)).width(cx).height(cy);

            // A row break after indices 2, 5, 8 and 11 gives four rows of 3 for the 11 presets and
            // the custom entry.
            if(2 == i%3){
                tableLayer1.row();
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // custom
    private void onCustom(){
        // null because the custom screen is given no menu parameter.
        m_kwGame.gotoScreen(KwGame.ScreenType.custom, null);
    }

    // main
    private void onMain(KwEvent kwEvent){
        // The tile sets its KwMenuParam on the event before firing, so the main screen receives
        // the tapped game's settings.
        m_kwGame.gotoScreen(KwGame.ScreenType.main, kwEvent.getMenuParam());
    }

    // handle
    // EventListener
    @Override
    public boolean handle(Event event) {
        // Receives the KwEvents that tiles fire on this menu, and the InputEvents that bubble up
        // from tiles touched inside it.
        if(event instanceof KwEvent){
            processKwEvent((KwEvent)event);
        }else if(event instanceof InputEvent){
            processInputEvent((InputEvent)event);
        }

        // Returning false never marks the event handled, so for touchDown the stage adds no touch
        // focus for this listener.
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // process
    private void processKwEvent(KwEvent kwEvent){
        // debug
        Gdx.app.debug("menu", "event type= " + kwEvent.getType());

        // Any other KwEvent type is only logged.
        switch (kwEvent.getType()){
            case btnCustom:
                onCustom();
                break;
            case btnMain:
                onMain(kwEvent);
                break;
            default:
                break;
        }
    }

    // process
    private void processInputEvent(InputEvent inputEvent){
        // Logs only; the tile's own listener has already started the click on the same touchDown
        // before it bubbles up here.
        switch (inputEvent.getType()){
            case touchDown:
                Gdx.app.debug("menu", "touchDown");

                break;

            default:
                break;
        }
    }
}
