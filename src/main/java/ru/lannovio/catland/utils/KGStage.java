/*
 * Stage with an ExtendViewport sized to the screen at the moment it is built; the back key is
 * reported to the game and still passed on to the stage itself.
 */
package ru.lannovio.catland.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import ru.lannovio.catland.KGGame;

/**
 * Screen-sized stage that hands the back key to the game, as KGGestureDetector does.
 */
public class KGStage extends Stage {

	public KGStage() {
		super(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			KGGame.instance.backButtonClicked();
		}
		return super.keyDown(keycode);
	}
}
