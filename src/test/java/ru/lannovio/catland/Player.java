/*
 * Drives MainActivity through Device as a user would and reads back what the screen shows. Queries
 * take the Stage that owns Gdx input and walk its actor tree: buttons collects Button actors and
 * text joins Label texts, so a button's text is that of the labels inside it. tap finds a button
 * by that text and sends a touch down and up at its centre, each followed by a frame, while field
 * reads private game state for checks the screen cannot show.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.GameHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Device;
import ru.lannovio.catland.ui.screens.BaseGameScreen;

/**
 * Plays the game as a person does: MainActivity on the device stand-in, taps on what the screen
 * shows and the back key.
 */
public class Player {
    public static final List<String> MAIN_MENU =
            Arrays.asList("Play", "Achieve", "Leave a comment", "Catland 3D", "Options", "Exit");

    /**
     * Building a Player builds the device, which starts the activity and renders its first frame,
     * so each test begins on the first screen.
     */
    public final Device<MainActivity> device = new Device<>(MainActivity.class);

    /** The screen the game shows. */
    public BaseGameScreen game() {
        return (BaseGameScreen) KGGame.instance.getScreen();
    }

    /** The game's own state behind what the screen draws, read as it is. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        // Climbs from the runtime class through its superclasses, so a field declared in a base
        // screen class is found; the lowest class declaring the name wins.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("No field " + name + " in " + target.getClass());
    }

    /** The stage that has the input, or null when a game's gestures have it. */
    public Stage stage() {
        InputProcessor input = Gdx.input.getInputProcessor();
        return input instanceof Stage ? (Stage) input : null;
    }

    /** The texts of the buttons on the stage that has the input. */
    public List<String> buttonTexts() {
        List<String> texts = new ArrayList<>();
        // stage() is null while a game's gestures hold the input, and this then throws
        // NullPointerException.
        for (Button button : buttons(stage().getRoot(), new ArrayList<>())) {
            texts.add(text(button, new StringBuilder()).toString().trim());
        }
        return texts;
    }

    /** The texts of the labels on the stage that has the input, buttons included. */
    public String screenText() {
        return text(stage().getRoot(), new StringBuilder()).toString();
    }

    public void tap(String buttonText) {
        for (Button button : buttons(stage().getRoot(), new ArrayList<>())) {
            // The first button whose trimmed text matches is tapped; trim drops the space that
            // text adds after each label.
            if (text(button, new StringBuilder()).toString().trim().equals(buttonText)) {
                // The button's centre in its own coordinates, e.g. (100, 40) for a 200x80 button,
                // goes to stage and then to y-down screen coordinates, as touch events use.
                Vector2 point = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
                button.getStage().stageToScreenCoordinates(point);
                device.tap(point.x, point.y);
                return;
            }
        }
        throw new AssertionError("No button " + buttonText + " in " + buttonTexts());
    }

    public boolean musicPlaying() {
        Music music = field(KGSound.getInstance(), "musik");
        // Null before KGSound has created its music counts as not playing.
        return music != null && music.isPlaying();
    }

    /** The games client behind the sign-in, which keeps what the game hands it. */
    public GamesClient games() {
        return ((GameHelper) field(device.activity, "gameHelper")).getGamesClient();
    }

    /** The score that the statistics dialog shows at the end of the level; checks its buttons. */
    public int statisticScore(int level) {
        assertEquals(Arrays.asList("Leaderboard", "Main menu", "Next"), buttonTexts());
        String dialog = screenText();
        assertTrue(dialog, dialog.contains("Level: " + level + " of 10"));
        // Takes the first word after Score:, e.g. a dialog reading Score: 120 Total score: 300
        // gives 120; the split is case-sensitive, so Total score does not match.
        int score = Integer.parseInt(dialog.split("Score: ")[1].split(" ")[0]);
        assertTrue(dialog, dialog.contains("Total score: " + (int) field(game(), "totalScore")));
        return score;
    }

    /** Taps where the game's camera shows a point of its world. */
    public void tapWorld(float x, float y) {
        Vector3 point = KGGame.instance.camera.project(new Vector3(x, y, 0));
        // project returns y counted up from the bottom, so it is flipped into the y-down
        // coordinates the touch uses.
        device.tap(point.x, Gdx.graphics.getHeight() - point.y);
    }

    /** The texts of the labels on the stage of the screen the game shows. */
    public String gameText() {
        // Reads the screen's own stage field, so it works while gestures, not that stage, hold the
        // input.
        Stage stage = field(game(), "stage");
        return text(stage.getRoot(), new StringBuilder()).toString();
    }

    public void back() {
        device.key(KeyEvent.KEYCODE_BACK);
    }

    private static List<Button> buttons(Actor actor, List<Button> found) {
        if (actor instanceof Button) {
            found.add((Button) actor);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                buttons(child, found);
            }
        }
        return found;
    }

    private static StringBuilder text(Actor actor, StringBuilder text) {
        if (actor instanceof Label) {
            text.append(((Label) actor).getText()).append(' ');
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                text(child, text);
            }
        }
        return text;
    }
}
