/*
 * Holds the position, size and display state shared by on-screen elements, and tests whether a
 * touch lands inside that rectangle; drawing is empty here and left to subclasses.
 */
package ru.lannovio.catland.vo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import ru.lannovio.catland.ui.screens.GameFindCatScreen;
import ru.lannovio.catland.utils.KGUtils;

public class BaseUIVO {

	public float x, y, width, height;
	public boolean visible = true;
	public float alpha = 1.0f;
	public float scale = 1.0f;
	public float rotation = 0.0f;
	
	public BaseUIVO(float x, float y, float width, float height, float alpha, float scale, float rotation) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.alpha = alpha;
		this.scale = scale;
		this.rotation = rotation;
	}
	
	public boolean isClick(float x, float y) {
		Vector3 touchPoint = new Vector3(x, y, 0);
		// Converts screen pixels to world coordinates through the find-cat screen's static camera;
		// scale and rotation are ignored by the bounds check.
		GameFindCatScreen.camera.unproject(touchPoint);
		if (KGUtils.isBetween(touchPoint.x, this.x, this.x + this.width)
				&& KGUtils.isBetween(touchPoint.y, this.y, this.y + this.height)) {
			return true;
		} else {
			return false;
		}
	}
	
	public void draw(SpriteBatch batch) {
		
	}
	
}
