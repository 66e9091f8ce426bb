/*
 * Drives the app through a Player into a game, then pauses the device. It checks that the music
 * stops, the pause menu shows and the game is flagged paused. After resume, one frame is run
 * before the music is checked again.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPauseTest {

    @Test
    public void pausingTheAppInAGameOpensThePauseMenuAndResumingPlaysTheMusic() throws Exception {
        Player player = new Player();
        player.tap("Eng");
        player.tap("Play");
        player.tap("Find the kitties");

        player.device.pause();
        assertFalse(player.musicPlaying());
        assertEquals(Arrays.asList("Continue", "Options", "Main menu"), player.buttonTexts());
        assertTrue(Player.<Boolean>field(player.game(), "isPaused"));

        player.device.controller.resume();
        player.device.frame();
        assertTrue(player.musicPlaying());
    }
}
