/*
 * Extends libGDX gesture detection so the back key notifies the game singleton, while each key
 * event still passes on unconsumed.
 */
package ru.lannovio.catland.utils;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;

import ru.lannovio.catland.KGGame;

public class KGGestureDetector extends GestureDetector {
 
	public KGGestureDetector(GestureListener listener) {
		super(listener);
	}

	@Override
	public boolean keyDown(int keycode) {
	    if (keycode == Keys.BACK) {
	    	KGGame.instance.backButtonClicked();
	    }
	    return false;
	}
 
 
 
}
