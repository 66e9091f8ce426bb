/*
 * Plays the first find-a-pair level: a tap while the cards fly in, a wrong pair, then every right
 * pair. It then checks the score and rewards, and that the next level deals eight cards. Cards are
 * tapped at their centres in world coordinates.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.GamesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.screens.GameFindPairScreen;
import ru.lannovio.catland.vo.CardVO;

@RunWith(RobolectricTestRunner.class)
public class FindPairTest {

    private Player player;

    private void tap(CardVO card) {
        player.tapWorld(card.x + card.width / 2, card.y + card.height / 2);
    }

    /** Frames until the cards have flown in and take taps. */
    private List<CardVO> cardsInPlay() {
        // Runs up to 200 batches of 100 frames until the game is in progress with cards dealt; the
        // assertion below fails if that never happens.
        for (int i = 0; i < 200 && ((int) Player.field(player.game(), "gameState") != GameFindPairScreen.GAME_IN_PROGRESS
                || ((List<?>) Player.field(player.game(), "cards")).isEmpty()); i++) {
            player.device.frames(100);
        }
        assertEquals(GameFindPairScreen.GAME_IN_PROGRESS, (int) Player.field(player.game(), "gameState"));
        return Player.field(player.game(), "cards");
    }

    @Test
    public void aLevelWithAWrongPairIsPlayedToItsEndAndTheNextLevelsCardsComeIntoPlay() {
        player = new Player();
        player.tap("Eng");
        player.tap("Play");
        player.tap("Find a pair");
        GamesClient games = player.games();

        List<CardVO> flying = Player.field(player.game(), "cards");
        tap(flying.get(0));
        // A tap before play has started does not turn a card.
        assertFalse(flying.get(0).isShowCat);

        // A copy, so pairs can be removed without touching the game's list.
        List<CardVO> cards = new ArrayList<>(cardsInPlay());
        assertEquals(6, cards.size());
        CardVO first = cards.get(0);
        CardVO other = cards.stream().filter(c -> c.cat.id != first.cat.id).findFirst().get();
        tap(first);
        tap(other);
        assertTrue(first.isShowCat && other.isShowCat);
        assertFalse(first.isAnsweredTrue || other.isAnsweredTrue);

        while (!cards.isEmpty()) {
            // The two cards of the wrong pair are still unanswered and get paired here like the
            // rest.
            CardVO card = cards.remove(0);
            CardVO pair = cards.stream().filter(c -> c.cat.id == card.cat.id).findFirst().get();
            cards.remove(pair);
            tap(card);
            tap(pair);
            assertTrue(card.isAnsweredTrue && pair.isAnsweredTrue);
        }

        int score = player.statisticScore(1);
        // On top of the seconds played, the one wrong pair costs 2 points.
        assertEquals(Math.max(0, 100 - 2 - (int) Player.field(player.game(), "gameSeconds")), score);
        assertEquals(score, (int) Player.field(player.game(), "totalScore"));
        assertEquals(Arrays.asList((long) score), games.scores.get(LeaderBoard.findPair[0]));
        // Level 1's three pairs leave this achievement at three steps.
        assertEquals(3, (int) games.achievementSteps.get(Achieve.FIND_PAIR_500));

        player.tap("Next");
        List<CardVO> next = cardsInPlay();
        // Level 2 deals eight cards, against six on level 1.
        assertEquals(8, next.size());
        assertEquals(2, (int) Player.field(player.game(), "level"));
        tap(next.get(0));
        assertTrue(next.get(0).isShowCat);
    }
}
