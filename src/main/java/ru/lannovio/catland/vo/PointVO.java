/*
 * Mutable integer point; the constructor goes through set.
 */
package ru.lannovio.catland.vo;

public class PointVO {

	public int x, y;

	public PointVO(int x, int y) {
		set(x, y);
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
