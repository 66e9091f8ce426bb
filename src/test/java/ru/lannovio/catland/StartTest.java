/*
 * Starts the game and checks the first screen shows only the Russian and English buttons, music is
 * already playing and MainActivity reports itself signed in to games services.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsToTheLanguageMenuWithMusicAndSignIn() throws Exception {
        Player player = new Player();

        assertEquals(Arrays.asList("Рус", "Eng"), player.buttonTexts());
        assertTrue(player.musicPlaying());
        assertTrue(MainActivity.instance.getSignedInGPGS());
    }
}
