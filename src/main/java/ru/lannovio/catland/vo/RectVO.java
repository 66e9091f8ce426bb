/*
 * Mutable integer rectangle: position x, y plus width and height.
 */
package ru.lannovio.catland.vo;

public class RectVO {

	public int x, y, width, height;

	public RectVO(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
