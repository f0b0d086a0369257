/*
 * Constant holders grouped by area: screen indices, skin paths for the main screen, pixel sizes
 * for the Dcb scene on a 540 x 960 virtual screen, and the pixel-to-Box2D scale.
 */
package org.obtafen.kwproject.core;

//------------------------------------------------------------------------------
// KwProject常数
//------------------------------------------------------------------------------
public class KwConst {

    //--------------------------------------------------------------------------
    // 场景
    //--------------------------------------------------------------------------
    public class screen {
        /**
         * Integer screen indices, 0 to 2.
         */
        public static final int LOGIN = 0;
        public static final int SELECT= 1;
        public static final int MAIN = 2;
    }
    
    //--------------------------------------------------------------------------
    // 登录屏幕
    //--------------------------------------------------------------------------
    public class Main {
        public static final String SKIN = "skin/main/skin.json";
        public static final String PACK = "skin/main/skin.pack";
        public static final String BACKGROUND = "main-bg";
    }
    
    //--------------------------------------------------------------------------
    // 大彩吧
    //--------------------------------------------------------------------------
    public class Dcb {
        /**
         * Virtual screen resolution in pixels. KwCover sizes its image to exactly these values.
         */
        public static final float VIRTUAL_WIDTH  = 540f;
        public static final float VIRTUAL_HEIGHT = 960f;
        /**
         * KwContainerBody uses the diameter, 2 * 175 = 350 px, as its shape width: 350 * 0.025 =
         * 8.75 m.
         */
        public static final float CONTAINER_RADIUS = 175f;
        public static final float BALL_RADIUS = 16f;
        public static final float PIPE_WIDTH  = 34f;
        public static final float PIPE_HEIGHT = 120f;
        public static final float MSGBOX_HEIGHT = 50f;
        public static final float MSGBOX_SPACE  = 50f;
    }
    
    //--------------------------------------------------------------------------
    // Box2D
    //--------------------------------------------------------------------------
    public class Box2D {
        /**
         * 40 stage pixels per Box2D metre. WORLD_FACTOR = 1 / 40 = 0.025 turns pixels into metres,
         * so 100 px becomes 2.5 m.
         */
        public static final float STAGE_FACTOR  = 40f;
        public static final float WORLD_FACTOR = 1f / STAGE_FACTOR;
    }
}
