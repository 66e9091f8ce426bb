/*
 * Starts the app on the language menu: back there changes nothing, and choosing Russian shows the
 * main menu in Russian and sets the default locale's language to ru.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageMenuTest {

    @Test
    public void backIsIgnoredUntilALanguageIsChosenThenRussianOpensTheRussianMainMenu() {
        Player player = new Player();
        player.back();
        // The language buttons are still the only ones shown.
        assertEquals(Arrays.asList("Рус", "Eng"), player.buttonTexts());

        player.tap("Рус");
        assertEquals(Arrays.asList("Играть", "Достижения", "Оставить отзыв", "Кэтландия в 3D", "Настройки", "Выход"),
                player.buttonTexts());
        assertEquals("ru", Locale.getDefault().getLanguage());
    }
}
