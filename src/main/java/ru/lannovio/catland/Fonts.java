/*
 * Loads the menu bitmap font when the class loads, so Gdx.files must be ready by then. init
 * switches its texture to linear filtering.
 */
package ru.lannovio.catland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {
	static public BitmapFont menuFont = new BitmapFont(Gdx.files.internal("data/font/comicsans18.fnt"), Gdx.files.internal("data/font/comicsans18.png"), false);
	
	public static void init() {
		menuFont.getRegion().getTexture().setFilter(TextureFilter.Linear
			, TextureFilter.Linear);
	}
}
