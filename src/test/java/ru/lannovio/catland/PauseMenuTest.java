/*
 * Walks the play menu, checks the game list and the sub-menu of Find the result, then starts Find
 * the kitties and uses the back key to pause, continue and leave for the main menu, checking both
 * the stage and the game's own isPaused and isActive state.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {

    @Test
    public void playListsTheGamesThenBackInAGamePausesItContinueResumesAndMainMenuLeaves() {
        Player player = new Player();
        player.tap("Eng");
        player.tap("Play");
        assertEquals(Arrays.asList("Find the kitties", "Find a pair", "Find the result", "Find the exit", "Back"),
                player.buttonTexts());
        player.tap("Find the result");
        assertEquals(Arrays.asList("Plus", "Minus", "Multiply", "Divide", "Arithmetic", "Back"), player.buttonTexts());
        player.tap("Back");

        player.tap("Find the kitties");
        // Once a game runs, no stage holds the input; the back key brings a stage back with the
        // pause dialog.
        assertNull(player.stage());
        player.back();
        assertEquals(Arrays.asList("Continue", "Options", "Main menu"), player.buttonTexts());
        assertTrue(player.screenText().contains("Pause"));
        assertTrue(Player.<Boolean>field(player.game(), "isPaused"));

        player.tap("Continue");
        assertNull(player.stage());
        assertTrue(player.game().isActive);

        player.back();
        player.tap("Main menu");
        assertEquals(Player.MAIN_MENU, player.buttonTexts());
    }
}
