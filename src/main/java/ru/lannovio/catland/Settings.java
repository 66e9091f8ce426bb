/*
 * Keeps the music, sound and rating flags in static fields shared across the game and persists
 * them in the libGDX preferences store "kidsgames_data"; load() reads each flag with a default,
 * and save() writes them back.
 */
package ru.lannovio.catland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
    public static boolean isMusikOn = true;
    public static boolean isSoundOn = true;
    public static boolean isRate = false;
    public static boolean debug = false;
    public static Settings instance = new Settings();

    public static void load() {
        Preferences prefs = Gdx.app.getPreferences("kidsgames_data");
        isMusikOn = prefs.getBoolean("isMusikOn", true);
        isSoundOn = prefs.getBoolean("isSoundOn", true);
        isRate = prefs.getBoolean("isRate", true);
    }


    public static void save() {
        Preferences prefs = Gdx.app.getPreferences("kidsgames_data");
        // Clearing first removes any other keys held in this store, so only the three flags remain
        // after the flush.
        prefs.clear();
        prefs.putBoolean("isMusikOn", isMusikOn);
        prefs.putBoolean("isSoundOn", isSoundOn);
        prefs.putBoolean("isRate", isRate);
        prefs.flush();
    }


}
