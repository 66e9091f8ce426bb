/*
 * Taps the main menu's outward buttons and checks the intents they start: the store page for
 * comments, which depends on Market.current, the page of the 3D game, and the achievements screen
 * started for a result. It also checks that Exit finishes the activity.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuLinksTest {

    @Test
    public void commentCatland3dAchievementsAndExit() {
        Player player = new Player();
        player.tap("Eng");
        ShadowActivity activity = shadowOf(player.device.activity);

        player.tap("Leave a comment");
        Intent intent = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=ru.lannovio.catland", intent.getDataString());
        // Leaving a comment sets Settings.isRate.
        assertTrue(Settings.isRate);
        // Market.current is static; changing it switches the comment link to the other market's
        // scheme.
        Market.current = Market.SAMSUNG_MARKET;
        player.tap("Leave a comment");
        assertEquals("samsungapps://ProductDetail/ru.lannovio.catland", activity.getNextStartedActivity().getDataString());

        player.tap("Catland 3D");
        assertEquals("market://details?id=ru.lannovio.catland_3d", activity.getNextStartedActivity().getDataString());

        player.tap("Achieve");
        // The achievements screen is started for a result under request code 101.
        assertEquals(101, activity.getNextStartedActivityForResult().requestCode);

        player.tap("Exit");
        assertTrue(player.device.activity.isFinishing());
    }
}
