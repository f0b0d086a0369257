/*
 * Keeps one shared asset manager and font generator for the screens. init loads the texture atlas
 * and blocks until it is ready, then opens the TrueType font file. Only after that can getAtlas
 * and the font makers be used. bitmapFont builds a new font on every call, holding just the
 * distinct characters of its text. bitmapFont20 builds a digits font once and hands back that same
 * object afterwards.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * Single shared instance holding the atlas and making fonts. Call init before any screen is
 * built.
 */
public class KwAsset {
    public static final String FONT = "font/wqy-microhei.ttc";

    /**
     * Created when the class loads, so instance never returns null, though its fields stay null
     * until init runs.
     */
    private static KwAsset s_kwAsset = new KwAsset();

    private AssetManager m_assetManager = null;
    private FreeTypeFontGenerator m_fontGenerator = null;
    private BitmapFont m_bitmapFont20 = null;

    public static KwAsset instance() {
        return s_kwAsset;
    }

    public void init(AssetManager assetManager) {
        m_assetManager = assetManager;
        m_assetManager.load(KwConst.Main.PACK, TextureAtlas.class);
        // finishLoading blocks until the atlas is loaded; without it, the get in getAtlas would
        // fail on an asset that is not loaded yet.
        m_assetManager.finishLoading();

        m_fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal(FONT));
    }

    public TextureAtlas getAtlas() {
        return m_assetManager.get(KwConst.Main.PACK, TextureAtlas.class);
    }

    /**
     * A font of the given pixel size holding the glyphs of text only.
     */
    public BitmapFont bitmapFont(int size, String text) {
        String characters = "";
        for (char c : text.toCharArray()) {
            // Drops repeats while keeping first-seen order, so "3113" gives "31".
            if (characters.indexOf(c) < 0) characters += c;
        }
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.characters = characters;
        // A fresh BitmapFont on every call, so callers that want reuse keep their own reference,
        // as bitmapFont20 does.
        return m_fontGenerator.generateFont(parameter);
    }

    /**
     * The ball numbers' font, made once.
     */
    public BitmapFont bitmapFont20() {
        if (m_bitmapFont20 == null) {
            // Built lazily on first use, which needs init to have opened the font generator
            // already.
            m_bitmapFont20 = bitmapFont(20, "0123456789");
        }
        return m_bitmapFont20;
    }
}
