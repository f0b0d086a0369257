/*
 * Builds the bottom layer of the main view: a background image widened to the window's aspect
 * ratio, with the machine image at the fixed virtual size centred over it. create must run once to
 * make both images and place them.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * 第一层渲染
 */
public class KwLayer0 extends Group {

    public void create() {
        build();
        layout();
    }

    private void build() {
        // 背景图
        TextureAtlas.AtlasRegion regionBg = KwAsset.instance().getAtlas().findRegion("bg4");
        m_imageBg = new Image(regionBg);
        // 机器
        TextureAtlas.AtlasRegion regionMachine = KwAsset.instance().getAtlas().findRegion("main5");
        m_imageMachine = new Image(regionMachine);
    }

    private void layout() {
        // 排列背景
        Table tableBg = new Table();
        this.addActor(tableBg);
        tableBg.setFillParent(true);
        float cx = Gdx.graphics.getWidth();
        float cy = Gdx.graphics.getHeight();
        // Keeps the virtual height and scales the width to the window's shape, e.g. a 1280x720
        // window gives VIRTUAL_HEIGHT times about 1.78.
        float width = KwConst.Dcb.VIRTUAL_HEIGHT * (cx / cy);
        tableBg.add(m_imageBg).width(width)
                .height(KwConst.Dcb.VIRTUAL_HEIGHT);
        // 主界面
        Table table = new Table();
        // Added second, the machine image draws above the background.
        this.addActor(table);
        table.setFillParent(true);
        table.add(m_imageMachine).width(KwConst.Dcb.VIRTUAL_WIDTH)
                .height(KwConst.Dcb.VIRTUAL_HEIGHT);
    }

    // 背景图
    private Image m_imageBg = null;
    // 机器
    private Image m_imageMachine = null;
}
