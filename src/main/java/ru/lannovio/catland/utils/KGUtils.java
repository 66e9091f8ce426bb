/*
 * Small static helpers: analytics events sent through the game's action resolver, random numbers,
 * an inclusive range check, colors from 0-255 channels and logging.
 */
package ru.lannovio.catland.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import java.util.Arrays;

import kernel.utils.KrnMath;

import ru.lannovio.catland.KGGame;

public class KGUtils {

	/**
	 * Hands the event to the tracker of the action resolver, with no value.
	 */
	public static void trackerCreateEvent(String category, String action, String label) {
		KGGame.actionResolver.trackerCreateEvent(category, action, label, null);
	}

	/**
	 * A random whole number from 1 to max, both included; never 0, so it can be a divisor.
	 */
	public static int createNumber(int max) {
		return KrnMath.randomIntInRange(1, max);
	}

	/**
	 * Both ends count: isBetween(5, 5, 9) is true.
	 */
	public static boolean isBetween(float value, float min, float max) {
		return value >= min && value <= max;
	}

	/**
	 * An opaque color from 0-255 channels.
	 */
	public static Color createColor(int r, int g, int b) {
		return new Color(r / 255f, g / 255f, b / 255f, 1);
	}

	public static void log(Object... msg) {
		// deepToString prints nested arrays by content, so log("x", 3) writes [x, 3] under the tag
		// Trace.
		Gdx.app.log("Trace", Arrays.deepToString(msg));
	}
}
