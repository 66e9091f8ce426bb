package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static final java.util.List<String> MAIN_MENU =
            Arrays.asList("Play", "Achieve", "Leave a comment", "Catland 3D", "Options", "Exit");

    private Player english() {
        Player player = new Player();
        player.tap("Eng");
        return player;
    }

    @Test
    public void backIsIgnoredUntilALanguageIsChosenThenEachLanguageOpensItsMainMenu() {
        Player player = new Player();
        player.back();
        assertEquals(Arrays.asList("Рус", "Eng"), player.buttonTexts());

        player.tap("Рус");
        assertEquals(Arrays.asList("Играть", "Достижения", "Оставить отзыв", "Кэтландия в 3D", "Настройки", "Выход"),
                player.buttonTexts());
        assertEquals("ru", Locale.getDefault().getLanguage());
    }

    @Test
    public void englishOpensTheMainMenuAndSetsTheLocale() {
        Player player = english();
        assertEquals(MAIN_MENU, player.buttonTexts());
        assertEquals(Locale.ENGLISH, Locale.getDefault());
    }

    @Test
    public void optionsToggleMusicAndSoundAndAreSavedOnPause() throws Exception {
        Player player = english();
        player.tap("Options");
        assertEquals(Arrays.asList("Musik: on", "Sound: on", "Back"), player.buttonTexts());

        player.tap("Musik: on");
        assertEquals(Arrays.asList("Musik: off", "Sound: on", "Back"), player.buttonTexts());
        assertFalse(player.musicPlaying());
        player.tap("Sound: on");
        assertEquals(Arrays.asList("Musik: off", "Sound: off", "Back"), player.buttonTexts());
        player.tap("Back");
        assertEquals(MAIN_MENU, player.buttonTexts());

        player.device.controller.pause();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kidsgames_data", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("isMusikOn", true));
        assertFalse(prefs.getBoolean("isSoundOn", true));
    }

    @Test
    public void settingsAreReadWhenTheGameStarts() {
        RuntimeEnvironment.getApplication().getSharedPreferences("kidsgames_data", Context.MODE_PRIVATE).edit()
                .putBoolean("isMusikOn", false).putBoolean("isSoundOn", true).commit();
        Player player = english();
        player.tap("Options");
        assertEquals(Arrays.asList("Musik: off", "Sound: on", "Back"), player.buttonTexts());
    }

    @Test
    public void leaveACommentOpensTheMarketPageInEachMarketsForm() {
        Player player = english();
        Settings.isRate = false;
        player.tap("Leave a comment");
        Intent intent = shadowOf(player.device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=ru.lannovio.catland", intent.getDataString());
        assertTrue(Settings.isRate);

        Market.current = Market.SAMSUNG_MARKET;
        player.tap("Leave a comment");
        Market.current = Market.PLAY_MARKET;
        assertEquals("samsungapps://ProductDetail/ru.lannovio.catland",
                shadowOf(player.device.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void catland3dAchievementsAndExit() {
        Player player = english();
        ShadowActivity activity = shadowOf(player.device.activity);
        player.tap("Catland 3D");
        assertEquals("market://details?id=ru.lannovio.catland_3d", activity.getNextStartedActivity().getDataString());

        player.tap("Achieve");
        assertEquals(101, activity.getNextStartedActivityForResult().requestCode);

        player.tap("Exit");
        assertTrue(player.device.activity.isFinishing());
    }

    @Test
    public void playOpensTheGameListAndTheMathMenu() {
        Player player = english();
        player.tap("Play");
        assertEquals(Arrays.asList("Find the kitties", "Find a pair", "Find the result", "Find the exit", "Back"),
                player.buttonTexts());
        player.tap("Find the result");
        assertEquals(Arrays.asList("Plus", "Minus", "Multiply", "Divide", "Arithmetic", "Back"), player.buttonTexts());
        player.tap("Back");
        assertEquals(Arrays.asList("Find the kitties", "Find a pair", "Find the result", "Find the exit", "Back"),
                player.buttonTexts());
    }

    @Test
    public void backInAGamePausesItContinueResumesAndMainMenuLeaves() {
        Player player = english();
        player.tap("Play");
        player.tap("Find the kitties");
        assertNull(player.stage());

        player.back();
        assertEquals(Arrays.asList("Continue", "Options", "Main menu"), player.buttonTexts());
        assertTrue(player.screenText().contains("Pause"));

        player.tap("Continue");
        assertNull(player.stage());

        player.back();
        player.tap("Main menu");
        assertEquals(MAIN_MENU, player.buttonTexts());
    }

    @Test
    public void pausingTheAppInAGameOpensThePauseMenuAndResumingPlaysTheMusic() throws Exception {
        Player player = english();
        player.tap("Play");
        player.tap("Find the kitties");

        player.device.controller.pause();
        assertFalse(player.musicPlaying());
        player.device.controller.resume();
        player.device.frame();
        assertEquals(Arrays.asList("Continue", "Options", "Main menu"), player.buttonTexts());
        assertTrue(player.musicPlaying());
    }
}
