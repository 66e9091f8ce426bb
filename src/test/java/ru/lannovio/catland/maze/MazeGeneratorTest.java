/*
 * Checks that each of the three maze generators makes a perfect maze over several sizes and start
 * cells. assertPerfect generates, counts carved right and down walls, checks the outer walls, then
 * walks breadth-first from the start through open walls to confirm every cell is reached.
 */
package ru.lannovio.catland.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;

import org.junit.Test;

public class MazeGeneratorTest {

    /**
     * Offsets for direction indices 0 to 3 as up, right, down, left with y growing downwards; the
     * walk passes the index straight to isWallPresent.
     */
    private static final int[] DX = {0, 1, 0, -1};
    private static final int[] DY = {-1, 0, 1, 0};

    /** A perfect maze: width x height - 1 walls carved, outer walls kept, every cell reached. */
    private static void assertPerfect(MazeGenerator maze, int startX, int startY) {
        maze.generate();
        int w = maze.getWidth();
        int h = maze.getHeight();
        int carved = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Counting only right and down walls sees each inner wall once; a loop-free maze
                // joining all w*h cells has exactly w*h - 1 openings, e.g. 99 for 10x10.
                if (!maze.isWallPresent(x, y, MazeGenerator.RIGHT)) carved++;
                if (!maze.isWallPresent(x, y, MazeGenerator.DOWN)) carved++;
                if (x == 0) assertTrue(maze.isWallPresent(x, y, MazeGenerator.LEFT));
                if (y == 0) assertTrue(maze.isWallPresent(x, y, MazeGenerator.UP));
            }
            assertTrue(maze.isWallPresent(w - 1, y, MazeGenerator.RIGHT));
        }
        assertEquals(maze + " " + w + "x" + h, w * h - 1, carved);

        boolean[] reached = new boolean[w * h];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{startX, startY});
        reached[startY * w + startX] = true;
        int count = 1;
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            for (int direction = 0; direction < 4; direction++) {
                int x = cell[0] + DX[direction];
                int y = cell[1] + DY[direction];
                // Kept outer walls stop a step before it leaves the grid, so y * w + x stays in
                // range.
                if (!maze.isWallPresent(cell[0], cell[1], direction) && !reached[y * w + x]) {
                    reached[y * w + x] = true;
                    count++;
                    queue.add(new int[]{x, y});
                }
            }
        }
        assertEquals(maze + " " + w + "x" + h, w * h, count);
    }

    @Test
    public void eachGeneratorMakesAPerfectMazeOfEverySizeAndStart() {
        int[][] shapes = {{1, 1, 0, 0}, {1, 7, 0, 3}, {7, 1, 6, 0}, {10, 10, 0, 0}, {12, 9, 5, 8}, {15, 15, 14, 14}};
        for (int[] s : shapes) {
            for (int round = 0; round < 5; round++) {
                assertPerfect(new RecursiveBacktrackerMazeGenerator(s[0], s[1], s[2], s[3]), s[2], s[3]);
                assertPerfect(new HuntAndKillMazeGenerator(s[0], s[1], s[2], s[3]), s[2], s[3]);
                assertPerfect(new PrimMazeGenerator(s[0], s[1], s[2], s[3]), s[2], s[3]);
            }
        }
    }
}
