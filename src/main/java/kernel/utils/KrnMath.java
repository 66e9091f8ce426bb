/*
 * Random ints from one shared static Random; randomInt(max) is randomIntInRange(0, max).
 */
package kernel.utils;

import java.util.Random;

public class KrnMath {
	private static Random random = new Random();

	/**
	 * A random int from min to max, both included.
	 */
	public static int randomIntInRange(int min, int max) {
		// nextInt(n) gives 0 to n - 1, so n = max - min + 1 reaches max: min 3 and max 5 give 3
		// plus 0, 1 or 2.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * A random int from 0 to max, both included.
	 */
	public static int randomInt(int max) {
		return randomIntInRange(0, max);
	}
}
