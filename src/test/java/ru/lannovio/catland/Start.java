/*
 * frames renders about every 16 ms for a second of wall time, then the input stage's button texts
 * are printed; nothing is asserted.
 */
package ru.lannovio.catland;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in Robolectric, renders a second of frames and prints the texts of the buttons
 * on the stage that has the input. Run by the README's start command; not a test of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Player player = new Player();
        player.device.frames(1000);
        System.out.println("Screen buttons: " + player.buttonTexts());
    }
}
