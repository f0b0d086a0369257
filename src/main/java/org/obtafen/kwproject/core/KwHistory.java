/*
 * Shows a fading popup listing saved number records for the kind in m_kwMenuParam.m_name0, one row
 * of balls plus share and delete buttons per record. Everything is driven through handle: a show
 * event reloads the records from KwPreference and rebuilds the rows, delete opens a confirm box, a
 * confirmed delete removes the row's actors and queues its text, and close writes the remaining
 * records back before fading out. The ball, share and delete arrays run parallel to m_records, and
 * a record's position is also the id its buttons report back. create must run once before any
 * event arrives.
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
import com.badlogic.gdx.utils.IntArray;

/**
 * 历史记录表
 */
public class KwHistory extends Group implements EventListener {

    /**
     * 创建函数
     */
    public void create(KwMenuParam kwMenuParam, KwPlatformEvent kwPlatformEvent) {
        // 添加监听接口
        this.addListener(this);
        m_kwMenuParam = kwMenuParam;
        // 平台事件接口
        m_kwPlatformEvent = kwPlatformEvent;
        m_bitmapFont = KwAsset.instance().bitmapFont20();
        // All buffers are created here once; later shows only clear them, so create must come
        // before the first show event.
        m_records = new Array<String>();
        m_recordsBuf = new Array<String>();
        m_kwBallsRed = new Array<Array<KwBall>>();
        m_kwBallsBlue = new Array<Array<KwBall>>();
        m_buttonShares = new Array<KwButtonShare>();
        m_kwButtonDeletes = new Array<KwButtonDelete>();
        // 创建界面
        build();
        // 排列背景
        layoutBg();
        // 排列关闭按钮
        layoutClose();
    }

    /**
     * 创建界面
     */
    private void build() {
        // 背景
        buildBg();
        // 按钮
        buildButtons();
    }

    /**
     * 创建背景
     */
    private void buildBg() {
        // 背景
        TextureAtlas.AtlasRegion regionGrayBg = KwAsset.instance().getAtlas().findRegion(
                "graybg");
        m_imageGrayBg = new Image(regionGrayBg);

        // 背景
        TextureAtlas.AtlasRegion regionBg = KwAsset.instance().getAtlas().findRegion(
                "historybg2");
        m_imageBg = new Image(regionBg);
    }

    /**
     * 创建控制按钮
     */
    private void buildButtons() {
        // 关闭按钮
        m_kwButtonClose = new KwButtonClose();
        m_kwButtonClose.create();
        m_kwButtonClose.setObserver(this);
    }

    /**
     * Rebuilds the list from scratch on each show: old row actors are removed first, records are
     * reloaded, and each record's index becomes the id of its buttons so later share and delete
     * events can find it.
     */
    private void showResult() {
        // 清理界面上所有结果
        clearResult();
        // 分析历史数据
        parseHistory();
        int size = m_records.size;
        for(int i = 0; i < size; i++) {
            record(m_records.get(i), i);
        }
        // 排列结果
        layout();
    }

    /**
     * Picks the stored string for the current kind; an unknown kind leaves it empty.
     */
    private void parseHistory() {
        String rec = "";
        switch(m_kwMenuParam.m_name0) {
            case ssq: // 双色球
                rec = KwPreference.instance().getSSQ();
                break;
            case dlt: // 超大乐透
                rec = KwPreference.instance().getDLT();
                break;
            case fc3d: // 福彩3D
                rec = KwPreference.instance().getFC3D();
                break;
            case lc7: // 7乐彩
                rec = KwPreference.instance().get7LC();
                break;
            case xc7: // 七星彩
                rec = KwPreference.instance().get7XC();
                break;
            case xc6: // 六星彩
                rec = KwPreference.instance().get6XC();
                break;
            case xc10: // 十星彩
                rec = KwPreference.instance().get10XC();
                break;
            case pl3: // 排列三
                rec = KwPreference.instance().getPL3();
                break;
            case pl5: // 排列五
                rec = KwPreference.instance().getPL5();
                break;
            case hd15s5: // 15选5
                rec = KwPreference.instance().getHD15S5();
                break;
            case l11s5: // 11运夺金
                rec = KwPreference.instance().getL11S5();
                break;
            default: // 未知
                break;
        }
        // split drops trailing empty strings, so the 'a;b;' written by save yields ['a','b'],
        // while an empty string yields one empty element, which the check below turns into no
        // records.
        String values[] = rec.split(";");
        m_records.clear();
        if(!values[0].equals("")) {
            m_records.addAll(values, 0, values.length);
        }
    }

    /**
     * Parses one record of the form reds-blues with comma-separated numbers, e.g. '1,2,3-4' gives
     * reds 1,2,3 and blue 4; a record without '-' has only reds, and a non-numeric part makes
     * Integer.valueOf throw NumberFormatException. It then creates the row's share and delete
     * buttons and ball actors and appends them to the parallel arrays.
     */
    private  void record(String rec, int id) {
        if(!rec.equals("")) {
            IntArray reds = new IntArray();
            IntArray blues = new IntArray();
            String redBlue[] = rec.split("-");
            if(redBlue.length > 0) {
                String redNum[] = redBlue[0].split(",");
                for(int i = 0; i < redNum.length; i++) {
                    reds.add(Integer.valueOf(redNum[i]));
                }
            }
            if(redBlue.length > 1) {
                String blueNum[] = redBlue[1].split(",");
                for(int i = 0; i < blueNum.length; i++) {
                    blues.add(Integer.valueOf(blueNum[i]));
                }
            }
            // 分享按钮
            KwButtonShare kwButtonShare = new KwButtonShare();
            kwButtonShare.create();
            kwButtonShare.setId(id);
            kwButtonShare.setObserver(this);
            m_buttonShares.add(kwButtonShare);
            // 删除按钮
            KwButtonDelete kwButtonDelete = new KwButtonDelete();
            kwButtonDelete.create();
            kwButtonDelete.setId(id);
            kwButtonDelete.setObserver(this);
            m_kwButtonDeletes.add(kwButtonDelete);
            // 创建红球
            int i;
            int sizeRed = reds.size;
            Array<KwBall> kwBallsRed = new Array<KwBall>();
            // For this kind the last number of the first group is drawn as a blue ball, so eight
            // numbers give seven red balls and one blue.
            if(KwMenuParam.Name.lc7 == m_kwMenuParam.m_name0) {
                // 7乐彩
                for(i = 0; i < sizeRed - 1; i++) {
                    KwBall kwBall = new KwBall();
                    kwBall.create(KwBall.Type.red, reds.get(i), m_bitmapFont);
                    kwBallsRed.add(kwBall);
                }
                KwBall kwBall = new KwBall();
                kwBall.create(KwBall.Type.blue, reds.get(sizeRed - 1), m_bitmapFont);
                kwBallsRed.add(kwBall);
            } else {
                for(i = 0; i < sizeRed; i++) {
                    KwBall kwBall = new KwBall();
                    kwBall.create(KwBall.Type.red, reds.get(i), m_bitmapFont);
                    kwBallsRed.add(kwBall);
                }
            }
            // Row lists are appended only when non-empty, so a kind whose records have no '-' part
            // leaves m_kwBallsBlue empty, which is why layoutRow and clearRow check its size.
            if(kwBallsRed.size > 0) {
                m_kwBallsRed.add(kwBallsRed);
            }
            // 创建蓝球
            int sizeBlue = blues.size;
            Array<KwBall> kwBallsBlue = new Array<KwBall>();
            for(i = 0; i < sizeBlue; i++) {
                KwBall kwBall = new KwBall();
                kwBall.create(KwBall.Type.blue, blues.get(i), m_bitmapFont);
                kwBallsBlue.add(kwBall);
            }
            if(kwBallsBlue.size > 0) {
                m_kwBallsBlue.add(kwBallsBlue);
            }
        }
    }

    /**
     * Walks the rows left from the previous show, detaching their actors, then empties all four
     * parallel arrays so record can refill them.
     */
    private void clearResult() {
        int i;
        int size = m_kwBallsRed.size;
        for(i = 0; i < size; i++) {
            clearRow(i);
        }
        m_kwBallsRed.clear();
        m_kwBallsBlue.clear();
        m_buttonShares.clear();
        m_kwButtonDeletes.clear();
    }

    /**
     * Removes one row's balls and buttons from their table without touching m_records, so the ids
     * of the other rows stay valid; the size checks skip a colour that has no rows at all.
     */
    private void clearRow(int id) {
        int i;
        // 移除该行所有内容
        if(m_kwBallsRed.size > 0) {
            Array<KwBall> reds = m_kwBallsRed.get(id);
            for(i = 0; i < reds.size; i++) {
                reds.get(i).remove();
            }
        }
        if(m_kwBallsBlue.size > 0) {
            Array<KwBall> blues = m_kwBallsBlue.get(id);
            for(i = 0; i < blues.size; i++) {
                blues.get(i).remove();
            }
        }
        KwButtonShare kwButtonShare = m_buttonShares.get(id);
        kwButtonShare.remove();
        KwButtonDelete kwButtonDelete = m_kwButtonDeletes.get(id);
        kwButtonDelete.remove();
    }

    /**
     * 排列背景
     */
    private void layoutBg() {
        // 灰色遮罩层
        Table tableGray = new Table();
        // Added first, the grey mask spanning the virtual screen is drawn under the white panel
        // added after it.
        this.addActor(tableGray);
        tableGray.setFillParent(true);
        tableGray.add(m_imageGrayBg).width(KwConst.Dcb.VIRTUAL_WIDTH)
                .height(KwConst.Dcb.VIRTUAL_HEIGHT);

        // 白色背景
        Table table = new Table();
        this.addActor(table);
        table.setFillParent(true);
        table.add(m_imageBg);
    }

    /**
     * 关闭按钮
     */
    private void layoutClose() {
        // Puts the 64x64 close button's lower-left corner 100 in from the right edge and 250 below
        // the top of the virtual screen; its table is added after the backgrounds so it draws
        // above them.
        final float cxClose = 64, cyClose = 64;
        Table table = new Table();
        this.addActor(table);
        table.right();
        table.setSize(cxClose, cyClose);
        final float x = KwConst.Dcb.VIRTUAL_WIDTH - 100, y = KwConst.Dcb.VIRTUAL_HEIGHT - 250;
        table.setPosition(x, y);
        table.add(m_kwButtonClose).width(cxClose).height(cyClose);
    }

    private void layout() {
        Table table = new Table();
        this.addActor(table);
        // Each show adds a 400x500 table at (70, 180) with one row per record.
        table.setSize(400, 500);
        final float x = 70, y = 180;
        table.setPosition(x, y);
        int size = m_records.size;
        for(int i = 0; i < size; i++) {
            layoutRow(table, i);
            // 换行
            table.row();
        }
    }

    private void layoutRow(Table table, int id) {
        int i;
        int sizeRed = 0;
        if(m_kwBallsRed.size > 0) {
            Array<KwBall> kwBallsRed = m_kwBallsRed.get(id);
            sizeRed = kwBallsRed.size;
            for(i = 0; i < sizeRed; i++) {
                KwBall kwBall = kwBallsRed.get(i);
                table.add(kwBall).width(32).height(32);
            }
        }
        int sizeBlue = 0;
        if(m_kwBallsBlue.size > 0) {
            Array<KwBall> kwBallsBlue = m_kwBallsBlue.get(id);
            sizeBlue = kwBallsBlue.size;
            if(sizeBlue > 0) {
                // 蓝球前的空白格
                int space = 0;
                if(space > 0) {
                    table.add().width(0).height(32);
                }
            }
            for(i = 0; i < sizeBlue; i++) {
                KwBall kwBall = kwBallsBlue.get(i);
                table.add(kwBall).width(32).height(32);
            }
        }
        // 补足剩下的空间
        int remain = 9 - sizeBlue - sizeRed;
        table.add().width(remain * 32).height(32);
        // 分享
        table.add(m_buttonShares.get(id)).width(32).height(32);
        // 为删除按钮添加间隔
        table.add().width(10);
        // 删除
        table.add(m_kwButtonDeletes.get(id)).width(32).height(32);
    }

    /**
     * Saves before fading so the stored records already reflect confirmed deletes; the visibility
     * switch is the second step of the sequence, so it runs only after the 0.5-second fade has
     * finished.
     */
    private void onHide() {
        // 保存界面所有修改
        save();
        AlphaAction fadeOut = Actions.fadeOut(0.5f);
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                KwHistory.this.setVisible(false);
            }
        });
        final SequenceAction sequenceAction = Actions.sequence(fadeOut,
                runnableAction);
        this.addAction(sequenceAction);
    }

    private void onShow() {
        // The zero-length fade-out is queued first, so on the next act it drops alpha to 0 before
        // the fade-in samples its starting alpha, giving a one-second fade from fully transparent.
        final AlphaAction fadeOut = Actions.fadeOut(0);
        this.addAction(fadeOut);
        this.setVisible(true);
        final AlphaAction fadeIn = Actions.fadeIn(1.0f);
        this.addAction(fadeIn);
        // 显示记录
        showResult();
    }

    /**
     * Passes the raw record string, e.g. '1,2,3-4', to the platform layer.
     */
    private void onShare(int id) {
        m_kwPlatformEvent.notify(this, KwPlatformEvent.Type.shareNum,
                m_records.get(id));
    }

    /**
     * Only one confirm box is kept: an earlier one is removed before a new one is made for this
     * row. The prompt numbers rows from one, so id 0 is shown as (1).
     */
    private void onDel(int id) {
        if(m_kwConfirmBox != null) {
            m_kwConfirmBox.remove();
        }
        m_kwConfirmBox = new KwConfirmBox();
        m_kwConfirmBox.create(this, id, "你确定要删除项目(" + (id + 1) + ")的内容吗？");
        m_kwConfirmBox.show();
        Table table = new Table();
        this.addActor(table);
        table.setFillParent(true);
        table.add(m_kwConfirmBox);
    }

    /**
     * Deletion is deferred: the row disappears at once but its text only goes into m_recordsBuf,
     * and m_records keeps its order so the remaining buttons' ids still match until save runs on
     * close.
     */
    private void onBtnDel2(int id) {
        // 无法再点击取消按钮
        m_kwConfirmBox = null;
        // 清理该行
        clearRow(id);
        m_recordsBuf.add(m_records.get(id));
    }

    /**
     * Applies queued deletes and writes the rest back with a ';' after each record, e.g. ['a','b']
     * becomes 'a;b;' and an empty list becomes ''. removeValue with false compares with equals and
     * drops the first equal string, so each queued entry removes one occurrence of two identical
     * records.
     */
    private void save() {
        int i;
        int size = m_recordsBuf.size;
        for(i = 0; i < size; i++) {
            m_records.removeValue(m_recordsBuf.get(i), false);
        }
        m_recordsBuf.clear();
        size = m_records.size;
        String rec = "";
        for(i = 0; i < size; i++) {
            rec += m_records.get(i) + ";";
        }
        // Each kind must map to the same preference entry as in parseHistory, or a save would
        // overwrite another kind's records.
        switch(m_kwMenuParam.m_name0) {
            case ssq: // 双色球
                KwPreference.instance().setSSQ(rec);
                break;
            case dlt: // 超大乐透
                KwPreference.instance().setDLT(rec);
                break;
            case fc3d: // 福彩3D
                KwPreference.instance().setFC3D(rec);
                break;
            case lc7: // 7乐彩
                KwPreference.instance().set7LC(rec);
                break;
            case xc7: // 七星彩
                KwPreference.instance().set7XC(rec);
                break;
            case xc6: // 六星彩
                KwPreference.instance().set6XC(rec);
                break;
            case xc10: // 十星彩
                KwPreference.instance().set10XC(rec);
                break;
            case pl3: // 排列三
                KwPreference.instance().setPL3(rec);
                break;
            case pl5: // 排列五
                KwPreference.instance().setPL5(rec);
                break;
            case hd15s5: // 15选5
                KwPreference.instance().setHD15S5(rec);
                break;
            case l11s5: // 11运夺金
                KwPreference.instance().setL11S5(rec);
                break;
            default: // 未知
                break;
        }
    }

    private void onCancel() {
        m_kwConfirmBox = null;
    }

    /**
     * Returning false never marks an event as handled, so input passing through here counts as
     * unconsumed.
     */
    @Override
    public boolean handle(Event event) {
        if(event instanceof KwEvent) {
            // 应用事件
            processKwEvent((KwEvent)event);
        } else if(event instanceof InputEvent) {
            // 输入事件
            processInputEvent((InputEvent)event);
        }
        return false;
    }

    private void processKwEvent(KwEvent kwEvent) {
        // Gdx.app.debug prints only when the application log level is debug.
        Gdx.app.debug("history", "event type= " + kwEvent.getType());
        switch(kwEvent.getType()) {
            case btnClose: // 关闭按钮
                onHide();
                break;
            case show: // 显示事件
                onShow();
                break;
            case btnShareNum: // 分享
                onShare(kwEvent.getHistoryId());
                break;
            case btnDel: // 删除
                onDel(kwEvent.getHistoryId());
                break;
            case btnDel2: // 删除2
                onBtnDel2(kwEvent.getHistoryId());
                break;
            case btnCancel2: // 取消删除
                onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Every input event type falls to default and is ignored.
     */
    private void processInputEvent(InputEvent inputEvent) {
        switch(inputEvent.getType()) {
            default:
                return;
        }
    }

    // 灰色背景
    private Image m_imageGrayBg = null;
    // 背景
    private Image m_imageBg = null;
    // 关闭按钮
    private KwButtonClose m_kwButtonClose = null;
    // 所有记录文本数据
    private Array<String> m_records = null;
    // 所有即将删除的记录缓冲区
    private Array<String> m_recordsBuf = null;
    // 警示对话框
    private KwConfirmBox m_kwConfirmBox = null;
    // 所有的小球
    private Array<Array<KwBall>> m_kwBallsRed = null;
    /**
     * Holds one row for each record that has a non-empty group after '-'.
     */
    private Array<Array<KwBall>> m_kwBallsBlue = null;
    // 删除按钮
    private Array<KwButtonDelete> m_kwButtonDeletes = null;
    // 分享按钮
    private Array<KwButtonShare> m_buttonShares = null;
    // 字体
    private BitmapFont m_bitmapFont = null;
    // 跳转参数
    private KwMenuParam m_kwMenuParam = null;
    // 平台事件接口
    private KwPlatformEvent m_kwPlatformEvent = null;
}
