/*
 * Plays the find-the-result mode: a plus level with one wrong answer, then Next, then back to the
 * main menu and a restart in multiply mode. shownTask reads the task from the game's task
 * container and computes its answer with Fraction.calc. playLevel answers five tasks through the
 * answer buttons.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.android.gms.games.GamesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.actor.MathFractionActor;

@RunWith(RobolectricTestRunner.class)
public class FindResultTest {

    private Player player;

    /** Reads the task on the screen, checks how its operands show, and gives its result. */
    private int shownTask(int numbers, int operator) {
        ArrayList<Fraction> operators = new ArrayList<>();
        ArrayList<Fraction> operands = new ArrayList<>();
        Table task = Player.field(player.game(), "taskContainer");
        for (Actor actor : task.getChildren()) {
            Fraction fraction = ((MathFractionActor) actor).fraction;
            // Every operator must be the mode's own operator.
            if (fraction.type == Fraction.TYPE_MATH) {
                assertEquals(operator, fraction.value);
                operators.add(fraction);
            } else if (fraction.value > 0 && fraction.value < 10) {
                // Operands from 1 to 9 are drawn as that many cats; any other number is drawn as a
                // button showing it.
                assertEquals(fraction.value, ((List<?>) Player.field(actor, "catPositions")).size());
                operands.add(fraction);
            } else {
                assertEquals(String.valueOf(fraction.value), ((TextButton) Player.field(actor, "btn")).getText().toString());
                operands.add(fraction);
            }
        }
        assertEquals(numbers, operands.size());
        return Fraction.calc(operators, operands);
    }

    /** Plays the five tasks of a level, the first answered wrong. */
    private void playLevel(int operator) {
        for (int task = 1; task <= 5; task++) {
            // Tasks 1 and 2 have two numbers, tasks 3 to 5 have three.
            int result = shownTask(task > 2 ? 3 : 2, operator);
            List<String> texts = player.buttonTexts();
            assertEquals(task + " of 5", texts.get(0));
            // Button 0 is the task counter and buttons 2 to 5 are the four answers.
            List<String> answers = texts.subList(2, 6);
            assertEquals(4, answers.stream().distinct().count());
            assertEquals(1, answers.stream().filter(a -> a.equals(String.valueOf(result))).count());
            // Task 1 gets a wrong answer, yet the next pass expects the counter at 2 of 5, so a
            // wrong answer still moves the level on.
            player.tap(task == 1 ? answers.stream().filter(a -> !a.equals(String.valueOf(result))).findFirst().get()
                    : String.valueOf(result));
        }
    }

    @Test
    public void aLevelIsPlayedWithOneWrongAnswerThenNextAndAnotherModeRestart() {
        player = new Player();
        player.tap("Eng");
        player.tap("Play");
        player.tap("Find the result");
        player.tap("Plus");
        GamesClient games = player.games();

        playLevel(Fraction.MATH_PLUS);
        int score = player.statisticScore(1);
        // The one wrong answer costs 20 points on top of the seconds played.
        assertEquals(Math.max(0, 100 - 20 - (int) Player.field(player.game(), "gameSeconds")), score);
        assertEquals(score, (int) Player.field(player.game(), "totalScore"));
        assertEquals(Arrays.asList((long) score), games.scores.get(LeaderBoard.math[0][0]));
        for (String achievement : Achieve.math_plus) {
            assertEquals(1, (int) games.achievementSteps.get(achievement));
        }

        player.tap("Next");
        assertEquals(2, (int) Player.field(player.game(), "level"));
        // Level 2 starts again at its first task.
        assertEquals("1 of 5", player.buttonTexts().get(0));

        // Back during a game opens the pause menu.
        player.back();
        assertEquals(Arrays.asList("Continue", "Options", "Main menu"), player.buttonTexts());
        player.tap("Main menu");
        player.tap("Play");
        player.tap("Find the result");
        player.tap("Multiply");
        assertEquals(1, (int) Player.field(player.game(), "level"));
        playLevel(Fraction.MATH_MULT);
        // Multiply's scores go to the math leaderboard at index 2, where plus used index 0.
        assertTrue(games.scores.containsKey(LeaderBoard.math[2][0]));
    }
}
