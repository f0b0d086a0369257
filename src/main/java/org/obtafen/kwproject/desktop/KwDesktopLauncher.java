package org.obtafen.kwproject.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.obtafen.kwproject.core.KwGame;
import org.obtafen.kwproject.core.KwPlatformEvent;

/**
 * Desktop start: opens the game in a 540x960 window. Its platform stands in for the phone's share
 * sheet: it prints each request and its text.
 */
public class KwDesktopLauncher {
    public static void main(String[] args) {
        KwGame kwGame = new KwGame();
        kwGame.init(new KwPlatformEvent() {
            @Override
            public void notify(Object target, Type type, String msg) {
                System.out.println("platform: " + type + " " + msg);
            }
        });

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("KwProject");
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        new Lwjgl3Application(kwGame, config);
    }
}
