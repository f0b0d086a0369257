/*
 * Plays the game's sound effects and looping background music in response to KwAudioEvent objects
 * fired at a single shared Group. loadAudio must run once before any event arrives, because it
 * creates every Sound and the Music and only then registers the group as its own listener. The
 * handle method maps each event type to a one-shot sound or to a change in background music.
 * m_playing records whether music was requested and m_mute records whether output is silenced;
 * muting and unmuting consult both so that music can resume after a mute.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;

public class KwAudio extends Group implements EventListener
{
	/**
	 * The instance is created eagerly when the class loads, and the constructor is private, so
	 * every caller shares this one object.
	 */
	public static KwAudio instance() {
		return _instance;
	}
		
	private static KwAudio _instance = new KwAudio();
	
	public void loadAudio() {
		// Until this runs, every Sound and Music field is null, and any event reaching handle
		// would fail on play().
		m_soundDoing = Gdx.audio.newSound(Gdx.files.internal("audio/doing.wav"));
		m_soundWaring = Gdx.audio.newSound(Gdx.files.internal("audio/warning.wav"));
		m_soundSelect = Gdx.audio.newSound(Gdx.files.internal("audio/select.wav"));
		m_soundOk = Gdx.audio.newSound(Gdx.files.internal("audio/ok2.wav"));
		m_soundDown = Gdx.audio.newSound(Gdx.files.internal("audio/down.wav"));
		m_soundConfirm = Gdx.audio.newSound(Gdx.files.internal("audio/confirm.wav"));
		m_soundBall = Gdx.audio.newSound(Gdx.files.internal("audio/ball.wav"));
		m_soundBtn = Gdx.audio.newSound(Gdx.files.internal("audio/btn.wav"));
		m_soundDel = Gdx.audio.newSound(Gdx.files.internal("audio/del.wav"));
			
		// The background music streams the same file that is loaded above as the doing sound.
		m_musicBackground = Gdx.audio.newMusic(Gdx.files.internal("audio/doing.wav"));
		// Registering itself is what routes events fired at this group into handle; without it
		// nothing plays.
		addListener(this);
	}

	@Override
	public boolean handle(Event event) {
		Gdx.app.debug("audio", "event = " + event);
		if (event instanceof KwAudioEvent) {
			KwAudioEvent kwEvent = (KwAudioEvent)event;
			switch (kwEvent.getType()) {
				case del:
				{
					m_soundDel.play();
				}
				break;
				case ball:
					m_soundBall.play();
					break;
				case btn:					
					m_soundBtn.play();
					break;
				case select:
					m_soundSelect.play();
					break;
				case down:
					m_soundDown.play();
					break;
				case confirm:
					m_soundConfirm.play();
					break;
				case waring:
					m_soundWaring.play();
					break;
				case ok:
					m_soundOk.play();
					break;
				// Acts as a toggle: the first doing event starts the loop, and later ones only
				// restore normal volume, for example from 0.3 after a light event back to 0.6.
				case doing:
					if (!m_playing) {
						playBackgroundMusic();
					} else {
						normal();
					}
					break;
				case light:
					light();
					break;
				case normal:
					normal();
					break;
				case stop:
					stopBackgroundMusic();
					 break;
				case mute:
					// m_playing is left true here, so a later muteNo knows to restart the music.
					m_mute = true;
					m_musicBackground.stop();
					break;
				case muteNo:
					m_mute = false;
					// Music restarts only if it had been requested before muting; otherwise
					// unmuting stays silent.
					if (m_playing) {
						playBackgroundMusic();						
					}
				default:
					break;
			}
		}
		
		// Returning false leaves the event unmarked as handled.
		return false;
	}
	
	/**
	 * When muted this does nothing and leaves m_playing unchanged, so a doing event while muted
	 * does not count as starting the music.
	 */
	private void playBackgroundMusic() {
		if (!m_mute) {
			m_playing = true;
			m_musicBackground.setLooping(true);
			m_musicBackground.play();
			// The volume is set after play and matches normal(), so every start begins at 0.6.
			m_musicBackground.setVolume(0.6f);
		}
	}
	
	private void light() {
		m_musicBackground.setVolume(0.3f);
	}
	
	private void normal() {
		m_musicBackground.setVolume(0.6f);
	}
	
	private void stopBackgroundMusic() {
		m_playing = false;
		m_musicBackground.stop();
	}
	
	private KwAudio() {
		
	}
	
	private Music m_musicBackground = null;
	private boolean m_playing = false;
	
	private Sound m_soundDoing = null;
	private Sound m_soundWaring = null;
	private Sound m_soundOk = null;
	private Sound m_soundSelect = null;
	private Sound m_soundDown = null;
	private Sound m_soundConfirm = null;
	private Sound m_soundBall = null;
	private Sound m_soundBtn = null;
	private Sound m_soundDel = null;
	
	private boolean m_mute = false;
}
