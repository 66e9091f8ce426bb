/*
 * Holds one shared set of game sounds and looping background music, loaded lazily on first use,
 * with every play call gated on the music or sound setting. Each play and pause method calls
 * checkInitMusik first, so none depends on init having been called.
 */
package ru.lannovio.catland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class KGSound {
	private static KGSound instance = new KGSound();
	
	public Map<String, Sound> sounds = new HashMap<String, Sound>();
	private Music musik;
	private boolean inited = false;
	
	/**
	 * Always throws once the static instance exists, so getInstance is the only way to reach the
	 * object.
	 */
	public KGSound() {
		if (instance != null){
			throw new Error("Singleton!");
		}
	}
	
	public static KGSound getInstance(){
		return instance;
	}

	public void init() {
		if (inited == false) {
			sounds.put("myau", Gdx.audio.newSound(Gdx.files.internal("data/audio/myau.ogg")));
			sounds.put("mur", Gdx.audio.newSound(Gdx.files.internal("data/audio/mur.ogg")));
			sounds.put("mur2", Gdx.audio.newSound(Gdx.files.internal("data/audio/mur2.ogg")));

			musik = Gdx.audio.newMusic(Gdx.files.internal("data/audio/music.ogg"));
			musik.setVolume(0.5f);
			musik.setLooping(true);
			inited = true;
		}
	}

	public void dispose() {
		if (musik != null){
			musik.stop();
			musik.dispose();
			sounds.get("myau").dispose();
			sounds.get("mur").dispose();
			sounds.get("mur2").dispose();
	        musik = null;
	        inited = false;
		}
	}

	/**
	 * A null musik means never loaded or already disposed, so this also reloads everything after
	 * dispose.
	 */
	private void checkInitMusik() {
		if (musik == null) {
			init();
		}
	}

	public void playMusik() {
		if (Settings.isMusikOn) {
			checkInitMusik();
			musik.play();
		}
	}

	public void pauseMusik() {
		checkInitMusik();
		musik.pause();
	}

	public void resumeMusik() {
		if (Settings.isMusikOn) {
			checkInitMusik();
			musik.play();
		}
	}
	
	public void playTrueAnswer() {
		if (Settings.isSoundOn) {
			checkInitMusik();
			// A draw of 0.25 plays myau; a draw of 0.6 calls playMurr, which draws again, so mur
			// and mur2 each get about 35% overall.
			if (Math.random() < 0.3) {
				sounds.get("myau").play();
			} else {
				playMurr();
			}
			Gdx.input.vibrate(200);
		}	
	}
	
	public void playMurr() {
		if (Settings.isSoundOn) {
			checkInitMusik();
			if (Math.random() > 0.5) {
				sounds.get("mur").play();
			} else {
				sounds.get("mur2").play();
			}
		}	
	}	
}
