/*
 * Shows one semi-transparent yellow label, centered in the group, that reads the set title
 * followed by a fixed version suffix.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwVersion extends Group {
    private Label m_labelVer = null;
    private String m_title = null;

    public KwVersion() {
    }

    public void create() {
        build();
        layout();
    }

    public void setTitle(String title) {
        m_title = title;
    }

    private void build() {
        // The text is fixed when create runs, so setTitle must be called first; without it the
        // label reads "null v4.2", and later setTitle calls change nothing.
        String context = m_title + " v4.2";

        int size = 40;
        BitmapFont bitmapFont = KwAsset.instance().bitmapFont(size, context);

        Color color = new Color(1.0f, 1.0f, 0.0f, 0.6f);

        Label.LabelStyle style = new Label.LabelStyle(bitmapFont, color);

        m_labelVer = new Label(context, style);
    }

    private void layout() {
        Table table = new Table();
        this.addActor(table);
        table.setFillParent(true);

        table.add(m_labelVer);
    }
}
