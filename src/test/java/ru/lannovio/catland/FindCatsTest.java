/*
 * Plays every level of the find-the-cats mode through taps in world coordinates. It checks the
 * found counter, the time-based score, leaderboard submissions, achievement steps and the wrap
 * back to level 1 after level 10. findAllCats is the shared helper: it reads the game's cats, pans
 * the camera when a cat is out of view and taps the middle of the part of the cat that lies on the
 * map.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.games.GamesClient;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.Cat;
import ru.lannovio.catland.ui.screens.BaseGameScreen;

@RunWith(RobolectricTestRunner.class)
public class FindCatsTest {

    private Player player;

    /** Finds the six cats of the level one by one, panning the view to each as needed. */
    private void findAllCats() {
        BaseGameScreen game = player.game();
        List<Cat> cats = Player.field(game, "cats");
        assertEquals(6, cats.size());
        for (int found = 1; found <= 6; found++) {
            // The loop relies on a found cat no longer being visible; otherwise the same cat would
            // be tapped again.
            Cat cat = cats.stream().filter(c -> c.visible).findFirst().get();
            // The part of the cat that lies on the map, as Cat draws it
            float w = cat.catRegion.getRegionWidth() * cat.scale;
            float h = cat.catRegion.getRegionHeight() * cat.scale;
            // The cat's y is flipped against Cat.parentRegionHeigth before it is compared with the
            // camera.
            float y = Cat.parentRegionHeigth - cat.catRegion.getRegionHeight() - cat.y;
            // Middle of the span clipped to the map: a cat at x -20 with width 100 on a map 1000
            // wide spans 0 to 80, so x is 40.
            float x = (Math.max(cat.x, 0) + Math.min(cat.x + w, game.levelRegion.getRegionWidth())) / 2;
            y = (Math.max(y, 0) + Math.min(y + h, Cat.parentRegionHeigth)) / 2;
            float viewBottom = KGGame.instance.camera.position.y - KGGame.instance.camera.viewportHeight / 2;
            float viewTop = viewBottom + KGGame.instance.camera.viewportHeight;
            if (y < viewBottom || y > viewTop) {
                // A drag up shows the bottom of the map, a drag down its top
                float drag = y < viewBottom ? -300 : 300;
                player.device.touch(MotionEvent.ACTION_DOWN, 640, 400);
                player.device.touch(MotionEvent.ACTION_MOVE, 640, 400 + drag);
                player.device.touch(MotionEvent.ACTION_UP, 640, 400 + drag);
                float moved = KGGame.instance.camera.position.y - (viewBottom + viewTop) / 2;
                // A downward drag must raise the camera and an upward one must lower it.
                assertTrue(drag > 0 ? moved > 0 : moved < 0);
            }
            player.tapWorld(x, y);
            if (found < 6) {
                // The sixth cat is checked by the caller through the score instead.
                assertEquals(found + " of 6", player.gameText().trim().split(" Score")[0]);
            }
        }
    }

    @Test
    public void levelsArePlayedToTheirEndAndOnWithTheDialogsButtons() {
        player = new Player();
        player.tap("Eng");
        player.tap("Play");
        player.tap("Find the kitties");
        assertTrue(player.gameText().startsWith("0 of 6"));
        GamesClient games = player.games();

        long start = System.nanoTime();
        findAllCats();
        int seconds = (int) ((System.nanoTime() - start) / 1000000000L);
        int score = player.statisticScore(1);
        // The game may count one second more than the truncated test time: 2.7 s measured gives
        // seconds 2 and allows a score of 98 or 97.
        assertTrue(score <= 100 - seconds && score >= 99 - seconds);
        assertEquals(score, (int) Player.field(player.game(), "totalScore"));
        assertEquals(Arrays.asList((long) score), games.scores.get(LeaderBoard.findCats[0]));
        assertEquals(6, (int) games.achievementSteps.get(Achieve.FIND_CATS_100));

        player.tap("Leaderboard");
        Intent leaderboard = shadowOf(player.device.activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaderBoard.findCats[0], leaderboard.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        // Opening the leaderboard submits the level score again, leaving two entries.
        assertEquals(2, games.scores.get(LeaderBoard.findCats[0]).size());

        for (int level = 2; level <= 10; level++) {
            player.tap("Next");
            assertTrue(player.gameText().startsWith("0 of 6"));
            findAllCats();
            player.statisticScore(level);
            // The end-of-mode achievement unlocks only once level 10 is done.
            assertEquals(level == 10, games.unlockedAchievements.contains(Achieve.END_ALL_FIND_CATS));
        }
        int total = Player.field(player.game(), "totalScore");
        // The first entry on the tenth leaderboard is the total score kept over the ten levels.
        assertEquals((long) total, (long) games.scores.get(LeaderBoard.findCats[9]).get(0));

        player.tap("Next");
        // Next after level 10 starts over at level 1 with the total reset.
        assertEquals(1, (int) Player.field(player.game(), "level"));
        assertEquals(0, (int) Player.field(player.game(), "totalScore"));
        findAllCats();
        assertFalse(player.screenText().contains("Level: 10"));
        player.tap("Main menu");
        assertEquals(Player.MAIN_MENU, player.buttonTexts());
    }
}
