/*
 * A scene2d event that carries a Type plus an optional ball id, history id and menu parameter.
 * create must be called before firing: it sets the type and turns off bubbling. Without bubbling,
 * the event goes no further up the actor tree than its target. Buttons and boxes build these
 * events, and the receivers switch on getType to pick an action. KwConfirmBox, for example, turns
 * btnOk into btnDel2 and btnCancel into btnCancel2.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.scenes.scene2d.Event;

//------------------------------------------------------------------------------
// 事件(自定义)
//------------------------------------------------------------------------------
public class KwEvent extends Event {
    /**
     * Constants are grouped by the screen or widget that fires them. btnDel2 and btnCancel2 are
     * the replies KwConfirmBox sends after translating its own btnOk and btnCancel.
     */
    public enum Type {
        //----------------------------------------------------------------------
        // menu
        //----------------------------------------------------------------------
        btnCustom,
        btnCreate,
        btnAbandon,
        
        //----------------------------------------------------------------------
        // main
        //----------------------------------------------------------------------
        btnMain,        // 所有main按钮
        homeMenu,
        render,         // 渲染事件
        haloStatic,     // 静态背景
        haloDynamic,    // 动态背景
        
        start,          // 开始按钮
        restart,        // 再开一次按钮
        
        openPipe,       // 开管道
        closePipe,      // 闭管道
        awake,          // 唤醒按钮
        
        openCover,      // 开盖
        closeCover,     // 关盖
        addBall,        // 增加球
        upBallLine,     // 提升-红球
        downBallLine,   // 下降-红球
        runRed,         // 跑红球
        
        strong,             // 需要清空的球数量，strong
        weak,               // 需要清空的球数量，weak
        vibration,          // 不需要清空的球,vibration
        
        openBase,       // 开底
        closeBase,      // 闭底
        
        oneBall,        // 出球
        redFinish,      // 红球跑完
        removeBall,     // 去球
        
        change2blue,    // 换蓝球编号

        showResult,     // 显示结果
        
        runBlue,        // 跑蓝球
        recoverBlue,    // 蓝球换回
        
        blueFinish,     // 蓝球去结束
        
        starFinish,     // 星星下落完毕
        makeStar,       // 制造星星
    
        show,           // 显示
        hide,           // 隐藏
        home,           // 主页
        homeStar,       // 星球在首页的位置
        
        //----------------------------------------------------------------------
        // functionButton
        //----------------------------------------------------------------------
        btnShareApp,    // 分享app
        btnHistory,     // 历史记录
        btnFeedback,    // 反馈
        
        //----------------------------------------------------------------------
        // historyBox
        //----------------------------------------------------------------------
        btnReplay,      // replay
        btnClose,       // close
        btnShareNum,    // share number
        btnSave,        // 保存
        btnDel,         // 删除
        btnDel2,        // 删除(from confirm box)
        btnCancel,      // 取消
        btnCancel2,     // 取消(from confirm box)
        btnOk,          // ok
        
        //----------------------------------------------------------------------
        // 声音
        //----------------------------------------------------------------------
        ballAudio,      // 球音
        
        //----------------------------------------------------------------------
        // 静音
        //----------------------------------------------------------------------
        btnMute,
        btnMuteNo,
        
        
        end,
    }

    /**
     * Null until create. A switch on getType would throw NullPointerException for an event that
     * was never created.
     */
    private Type m_type = null;
    private KwMenuParam m_kwMenuParam = null;
    /**
     * Defaults to 0 when no ball id is set.
     */
    private int m_ballId = 0;
    /**
     * -1 means no history id was set; KwConfirmBox's cancel reply keeps this value.
     */
    private int m_historyId = -1;
    
    public void create(Type type) {
        m_type = type;
        // With bubbling off, listeners on the target's ancestors see the event only in the capture
        // phase, not afterwards.
        setBubbles(false);
    }

    public void setBallId(int id) {
        m_ballId = id;
    }
    
    public int getBallId() {
        return m_ballId;
    }

    public void setHistoryId(int id) {
        m_historyId = id;
    }
    
    public int getHistoryId() {
        return m_historyId;
    }
    
    public Type getType() {
        return m_type;
    }

    public void setMenuParam(KwMenuParam kwMenuParam) {
        // Stores the given reference itself.
        m_kwMenuParam = kwMenuParam;
    }

    public KwMenuParam getMenuParam() {
        return m_kwMenuParam;
    }
}
