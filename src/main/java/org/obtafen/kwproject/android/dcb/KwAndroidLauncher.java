/*
 * Android entry activity: builds the game, gives it a platform bound to this activity so its share
 * requests open Android's share sheet, then runs it on libGDX's Android backend with default
 * settings.
 */
package org.obtafen.kwproject.android.dcb;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.obtafen.kwproject.core.KwGame;

/**
 * The app's launcher: starts the game with the Android platform.
 */
public class KwAndroidLauncher extends AndroidApplication
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        KwGame kwGame = new KwGame();
        // The platform goes in through init before initialize hands the game to the backend.
        kwGame.init(new KwAndroidPlatformEvent(this));

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(kwGame, config);
    }
}
