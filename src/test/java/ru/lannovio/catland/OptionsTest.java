/*
 * Drives the game from the language menu into Options, toggles music and sound while checking each
 * button label and whether music plays, then pauses the activity and reads both flags back from
 * the app's shared preferences.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void englishThenOptionsToggleMusicAndSoundAndAreSavedWhenTheAppPauses() throws Exception {
        Player player = new Player();
        player.tap("Eng");
        assertEquals(Player.MAIN_MENU, player.buttonTexts());
        // The language tap sets the JVM's default locale too, not only the menu texts.
        assertEquals(Locale.ENGLISH, Locale.getDefault());

        player.tap("Options");
        assertEquals(Arrays.asList("Musik: on", "Sound: on", "Back"), player.buttonTexts());
        player.tap("Musik: on");
        assertEquals(Arrays.asList("Musik: off", "Sound: on", "Back"), player.buttonTexts());
        assertFalse(player.musicPlaying());
        // Turning music back on must restart playback, not only relabel the button.
        player.tap("Musik: off");
        assertTrue(player.musicPlaying());
        player.tap("Musik: on");
        player.tap("Sound: on");
        assertEquals(Arrays.asList("Musik: off", "Sound: off", "Back"), player.buttonTexts());
        player.tap("Back");
        assertEquals(Player.MAIN_MENU, player.buttonTexts());

        player.device.pause();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kidsgames_data", Context.MODE_PRIVATE);
        // true is the default here, so a key that the pause did not write fails this assert.
        assertFalse(prefs.getBoolean("isMusikOn", true));
        assertFalse(prefs.getBoolean("isSoundOn", true));
    }
}
