/*
 * Walks the find-the-exit maze with simulated swipes. A blocked swipe comes first, then the
 * shortest route from the top-left cell to the bottom-right one, found by a breadth-first search
 * over the game's own maze. It then checks the score, leaderboard and achievements, and that Next
 * brings a new maze with the cat back on the start cell.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.android.gms.games.GamesClient;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lannovio.catland.maze.MazeGenerator;
import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.Cat;
import ru.lannovio.catland.vo.PointVO;

@RunWith(RobolectricTestRunner.class)
public class FindExitTest {

    /**
     * Direction codes as this test uses them: 0 up, 1 right, 2 down, 3 left, with y growing
     * downwards.
     */
    private static final int[] DX = {0, 1, 0, -1};
    private static final int[] DY = {-1, 0, 1, 0};

    private Player player;

    /** A swipe of the finger in a maze direction, then frames until the cat has moved. */
    private void swipe(int direction) {
        float x = 640, y = 400;
        player.device.touch(MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 3; step++) {
            player.device.touch(MotionEvent.ACTION_MOVE, x + DX[direction] * 60 * step, y + DY[direction] * 60 * step);
        }
        player.device.touch(MotionEvent.ACTION_UP, x + DX[direction] * 180, y + DY[direction] * 180);
        // 350 frames are run so the cat's move has finished before the caller reads its cell.
        player.device.frames(350);
    }

    /** The directions from the top-left cell to the bottom-right one, found on the maze shown. */
    private static List<Integer> path(MazeGenerator maze) {
        int w = maze.getWidth(), h = maze.getHeight();
        int[] cameBy = new int[w * h];
        Arrays.fill(cameBy, -1);
        // Breadth-first search from cell 0, with cells indexed y * w + x; cameBy holds the
        // direction that first reached each cell, or -1.
        ArrayDeque<Integer> queue = new ArrayDeque<>(List.of(0));
        while (!queue.isEmpty()) {
            int cell = queue.poll();
            for (int d = 0; d < 4; d++) {
                int next = cell + DY[d] * w + DX[d];
                // Skipping cell 0 keeps its cameBy at -1, which is where the walk back stops.
                if (!maze.isWallPresent(cell % w, cell / w, d) && next != 0 && cameBy[next] < 0) {
                    cameBy[next] = d;
                    queue.add(next);
                }
            }
        }
        List<Integer> path = new ArrayList<>();
        // Walks back from the last cell by undoing each step: cameBy 2, down, in a maze 10 wide
        // moves the index back by 10; prepending puts the route in start-to-exit order.
        for (int cell = w * h - 1; cell != 0; cell -= DY[cameBy[cell]] * w + DX[cameBy[cell]]) {
            path.add(0, cameBy[cell]);
        }
        return path;
    }

    @Test
    public void aLevelIsWalkedToTheExitPastAWallAndTheNextLevelGivesANewMaze() {
        player = new Player();
        player.tap("Eng");
        player.tap("Play");
        player.tap("Find the exit");
        GamesClient games = player.games();
        MazeGenerator maze = Player.field(player.game(), "maze");
        assertEquals(10, maze.getWidth());
        PointVO cell = Player.field(player.game(), "catCellPosition");
        Cat cat = Player.field(player.game(), "cat");
        assertTrue(Player.<Boolean>field(player.game(), "isShowHelp"));

        float x = cat.x, y = cat.y;
        swipe(MazeGenerator.UP);
        assertFalse(Player.<Boolean>field(player.game(), "isShowHelp"));
        assertEquals(0, cell.x);
        assertEquals(0, cell.y);
        assertEquals(x, cat.x, 0);
        // The first swipe is up from the top-left cell, so it only hides the help and the cat
        // stays put.
        assertEquals(y, cat.y, 0);

        for (int direction : path(maze)) {
            int cellX = cell.x, cellY = cell.y;
            swipe(direction);
            assertEquals(cellX + DX[direction], cell.x);
            assertEquals(cellY + DY[direction], cell.y);
        }

        int score = player.statisticScore(1);
        // The level score is 100 minus the game's seconds, floored at 0.
        assertEquals(Math.max(0, 100 - (int) Player.field(player.game(), "gameSeconds")), score);
        assertEquals(score, (int) Player.field(player.game(), "totalScore"));
        assertEquals(Arrays.asList((long) score), games.scores.get(LeaderBoard.maze[0]));
        for (String achievement : Achieve.maze) {
            assertEquals(1, (int) games.achievementSteps.get(achievement));
        }

        player.tap("Next");
        MazeGenerator next = Player.field(player.game(), "maze");
        assertNotSame(maze, next);
        assertEquals(2, (int) Player.field(player.game(), "level"));
        // The cell object read before Next is still the game's catCellPosition, so the new level's
        // start shows on it; a sum of 0 means both coordinates are 0.
        assertEquals(0, cell.x + cell.y);
        int first = path(next).get(0);
        swipe(first);
        assertEquals(DX[first], cell.x);
        assertEquals(DY[first], cell.y);
    }
}
