/*
 * Shows the atlas region "main7" as a single image sized to the 540 x 960 virtual screen in a
 * fill-parent table; create builds the image and then lays it out.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

//------------------------------------------------------------------------------
// Cover
//------------------------------------------------------------------------------
public class KwCover extends Group {
    private Image m_imageCover = null;

    public void create() {
        build();
        layout();
    }

    private void build() {
        TextureAtlas.AtlasRegion atlasRegion = KwAsset.instance().getAtlas().findRegion("main7");
        m_imageCover = new Image(atlasRegion);
    }
    
    private void layout() {
        Table table = new Table(); addActor(table);
        table.setFillParent(true);
        // Fixed 540 x 960, so the cover fills the virtual screen.
        table.add(m_imageCover).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);
    }
}
