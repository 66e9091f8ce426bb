/*
 * Writes music off and sound on into the app's preferences before Player starts the activity, then
 * checks the game starts silent and the Options labels show the saved values.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedSettingsTest {

    @Test
    public void settingsSavedEarlierAreReadWhenTheGameStarts() throws Exception {
        // commit writes synchronously, so the values are stored before the game reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("kidsgames_data", Context.MODE_PRIVATE).edit()
                .putBoolean("isMusikOn", false).putBoolean("isSoundOn", true).commit();
        Player player = new Player();
        assertFalse(player.musicPlaying());
        player.tap("Eng");
        player.tap("Options");
        assertEquals(Arrays.asList("Musik: off", "Sound: on", "Back"), player.buttonTexts());
    }
}
