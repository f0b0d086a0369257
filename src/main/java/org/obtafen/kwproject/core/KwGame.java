/*
 * Acts as the application root: init builds the menu, custom and main screens and registers them
 * in a map keyed by ScreenType, create sets up shared assets and audio and opens the menu, and
 * gotoScreen switches screens while storing a parameter the new screen can read through getParam.
 * init must run before create, because create's gotoScreen reads the map that init fills.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

import java.util.HashMap;
import java.util.Map;

public class KwGame extends Game {

    // 界面类型
    public static enum ScreenType {
        login,    // 登录界面
        menu,     // 菜单界面
        custom,   // 自定义界面
        main,     // 主界面
        end
    }

    // 所有界面对象
    private Map<ScreenType, Screen> m_mapScreens = null;

    /**
     * 初始化
     */
    public void init(KwPlatformEvent kwPlatformEvent) {
        m_kwPlatformEvent = kwPlatformEvent;
        // 创建菜单界面
        KwScreenMenu kwScreenMenu = new KwScreenMenu();
        kwScreenMenu.init(this);
        // 创建自定义界面
        KwScreenCustom kwScreenCustom = new KwScreenCustom();
        kwScreenCustom.init(this);
        // 创建主界面
        KwScreenMain kwScreenMain = new KwScreenMain();
        kwScreenMain.init(this);
        // Each screen is given this game through init before it is registered, so every screen
        // holds the game reference before any of them is shown.
        m_mapScreens = new HashMap<ScreenType, Screen>();
        m_mapScreens.clear();
        m_mapScreens.put(ScreenType.menu, kwScreenMenu);
        m_mapScreens.put(ScreenType.custom, kwScreenCustom);
        m_mapScreens.put(ScreenType.main, kwScreenMain);
    }

    @Override
    public void create () {
        // 创建资源
        KwAsset.instance().init(new AssetManager());
        // Assets and audio are initialised before the first gotoScreen, so they are set up before
        // the menu screen's show runs.
        KwAudio.instance().loadAudio();
        // 跳转到菜单界面
        gotoScreen(ScreenType.menu, null);
    }

    /**
     * 跳转到指定界面
     */
    public void gotoScreen(ScreenType screenType, KwMenuParam kwMenuParam) {
        // The parameter is stored before setScreen because Game.setScreen calls show on the new
        // screen, which can then read it through getParam; passing null clears the previous
        // parameter.
        m_kwMenuParam = kwMenuParam;
        // Only menu, custom and main are put in the map, so login and end resolve to null here.
        setScreen(m_mapScreens.get(screenType));
    }

    /**
     * 获得菜单传递过来的参数
     */
    public KwMenuParam getParam() {
        return m_kwMenuParam;
    }

    /**
     * 获得平台事件接口
     */
    public KwPlatformEvent getPlatformEvent() {
        return m_kwPlatformEvent;
    }


    @Override
    public void dispose () {
        super.dispose();
    }


    @Override
    public void pause() {
        super.pause();
    }


    @Override
    public void resume() {
        super.resume();
    }

    // 跳转参数
    private KwMenuParam m_kwMenuParam = null;
    // 平台事件接口
    private KwPlatformEvent m_kwPlatformEvent = null;
}
