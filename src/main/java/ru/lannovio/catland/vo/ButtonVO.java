/*
 * Draws a nine-patch background stretched over the element's rectangle, skipping it while hidden;
 * alpha, scale and rotation are not applied here.
 */
package ru.lannovio.catland.vo;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ButtonVO extends BaseUIVO {

	protected NinePatch ninePathBG;
	
	public ButtonVO(float x, float y, float width, float height, float alpha, float scale, float rotation, NinePatch ninePathBG) {
		super(x, y, width, height, alpha, scale, rotation);
		this.ninePathBG = ninePathBG;
	}
	
	@Override
	public void draw(SpriteBatch batch)  {
		if (visible) {
			ninePathBG.draw(batch, x, y, width, height);
		}
	}

}
