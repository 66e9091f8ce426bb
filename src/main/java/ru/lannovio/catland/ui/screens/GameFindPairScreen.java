/*
 * Runs a pair-matching card game on a level background image. The constructor builds the score
 * panel and loads level 1. The first start() lays out cards for that level and animates them in.
 * Taps then open cards two at a time, and matching pairs are locked with fireworks. Once every
 * card is matched, endLevel scores the level and shows the statistics dialog.
 * clearAndStartNextLevel flies the current cards away and, three seconds later, loads and lays out
 * the next level.
 */
package ru.lannovio.catland.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.lannovio.catland.DialogManager;
import ru.lannovio.catland.KGGame;
import ru.lannovio.catland.L;
import ru.lannovio.catland.Settings;
import ru.lannovio.catland.accessor.ButtonAccessor;
import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.Cat;
import ru.lannovio.catland.ui.Menu;
import ru.lannovio.catland.utils.KGUtils;
import ru.lannovio.catland.vo.ButtonVO;
import ru.lannovio.catland.vo.CardVO;

public class GameFindPairScreen extends BaseGameScreen {
    /**
     * Values for gameState: GAME_ANIMATE blocks taps and nextLevel while the cards fly in, and
     * GAME_IN_PROGRESS is set by the last card's tween callback.
     */
    public static int GAME_NONE = -1;
    public static int GAME_ANIMATE = 0;
    public static int GAME_IN_PROGRESS = 1;
    private ArrayList<ButtonVO> buttons;
    private ArrayList<CardVO> cards;
    /**
     * Cards flown off by deinitButtons are kept here so render keeps drawing their exit tween, but
     * tap only looks at cards, so they can no longer be clicked.
     */
    private ArrayList<CardVO> removedCards;
    /**
     * Cards shown face up and not yet matched, in tap order; it holds at most three entries,
     * briefly, before checkOpenedPairCardsIsEquals trims it.
     */
    private ArrayList<CardVO> openedCards;
    private ArrayList<ParticleEffect> trueCardsEffect;
    private ArrayList<ParticleEffect> endLevelEffect;

    private int offset;

    private float buttonsAnimationDuration;
    protected Menu menu;

    private boolean isInited;
    /**
     * Number of mismatched pairs this level, each costing two points in calcScore.
     */
    private int wrongPairOpenedCount;
    private int gameState;

    private NinePatch ninePathBG;
    private TextureAtlas atlas;

    public GameFindPairScreen() {
        buttons = new ArrayList<ButtonVO>();
        cards = new ArrayList<CardVO>();
        removedCards = new ArrayList<CardVO>();
        openedCards = new ArrayList<CardVO>();
        trueCardsEffect = new ArrayList<ParticleEffect>();
        endLevelEffect = new ArrayList<ParticleEffect>();
        offset = 0;
        // Delay step between successive cards' entry tweens, so the cards appear one after
        // another.
        buttonsAnimationDuration = Settings.debug ? 0.1f : 0.3f;
        menu = Menu.instance;
        isInited = false;
        wrongPairOpenedCount = 0;
        gameState = GAME_NONE;

        scoreButton = new TextButton("Счет: " + "0000", Menu.menuBtnStyle);
        Cell cell = topButtonsTable.add(scoreButton);
        cell.colspan(2);
        topPanelTable.add(topButtonsTable);
        stage.addActor(topPanelTable);
        // Hidden until the entry animation finishes, when the tween callback shows it and starts
        // the timer.
        topPanelTable.setVisible(false);

        atlas = new TextureAtlas("data/img/interface/glass_bg.pack");

        ninePathBG = atlas.createPatch("glass_bg3");

        // Exactly two effects, one for each card of a matched pair, reused on every match.
        trueCardsEffect.add(createFireworksParticle());
        trueCardsEffect.add(createFireworksParticle());

        // Sets level to 1, so the first start() lays out level 1.
        loadLevel(1);

        initLeafs();
    }

    public void loadLevel(int level) {
        this.loadMap("data/img/level/" + level + ".jpg");
        this.level = level;
        // Only level 1 resets the running total, so totals accumulate across a full run of levels.
        if (level == 1) {
            this.totalScore = 0;
        }
    }

    @Override
    public void activate() {
        super.activate();
    }

    @Override
    public void start() {
        super.start();

        // The constructor already loaded level 1, so the first start only lays out cards. Later
        // starts set level to 0, and the delayed task in clearAndStartNextLevel then loads level 1
        // whichever branch of its ternary is taken.
        if (!isInited) {
            isInited = true;
            initButtonsByLevel(level);
        } else {
            level = 0;
            clearAndStartNextLevel();
        }
    }

    @Override
    protected void resetScore() {
        super.resetScore();
        wrongPairOpenedCount = 0;
    }

    private void initButtonsByLevel(int level) {
        gameState = GAME_ANIMATE;

        // Each row is indexed by level - 1, so level must be 1 to 10. The four values are columns,
        // rows, card count and the pixel overlap between neighbouring columns.
        int levelCells[][] = new int[10][];
        levelCells[0] = new int[]{3, 2, 6, 19};
        levelCells[1] = new int[]{3, 3, 8, 19};// Горизонтальных, Вертикальных, Всего, Отступ для рисования (В ширине сетки)
        levelCells[2] = new int[]{4, 3, 10, 14};
        levelCells[3] = new int[]{4, 3, 12, 14};
        levelCells[4] = new int[]{5, 3, 14, 11};
        levelCells[5] = new int[]{6, 3, 16, 9};
        levelCells[6] = new int[]{6, 3, 18, 9};
        levelCells[7] = new int[]{6, 3, 18, 9};
        levelCells[8] = new int[]{6, 3, 18, 9};
        levelCells[9] = new int[]{6, 3, 18, 9};

        // 1-based grid positions left empty on each level
        int skip[][] = new int[10][];
        skip[0] = new int[]{};
        skip[1] = new int[]{5};
        skip[2] = new int[]{6, 7};
        skip[3] = new int[]{};
        skip[4] = new int[]{8};
        skip[5] = new int[]{9, 10};
        skip[6] = new int[]{};
        skip[7] = new int[]{};
        skip[8] = new int[]{};
        skip[9] = new int[]{};

        int buttonHCount = levelCells[level - 1][0];
        int buttonVCount = levelCells[level - 1][1];
        // This local shadows the field, and both are 0, so the gap terms in the size formulas drop
        // out.
        int offset = 0;

        float buttonWidth = (cameraW - this.offset * 2 + 20 - (buttonHCount - 1) * offset) / buttonHCount;
        float buttonHeight = (cameraH - this.offset * 2 - (buttonVCount + 1) * offset) / buttonVCount;

        // Half the card count gives that many pairs, two Cats each. Levels 7 to 10 need 9 pairs,
        // which uses every entry in createPairCats' tables.
        ArrayList<Cat> cats = createPairCats(levelCells[level - 1][2] / 2);

        Collections.shuffle(cats, new Random(System.nanoTime()));

        Tween lastTween = null;

        // i counts every grid cell including skipped ones. i - skipedCount is therefore the index
        // of the next unused cat.
        int i = -1;
        int skipedCount = 0;
        boolean needSkip;
        for (int row = 0; row < buttonVCount; row++) {
            for (int col = 0; col < buttonHCount; col++) {
                needSkip = false;
                i++;
                for (int j = 0; j < skip[level - 1].length; j++) {
                    if ((i + 1) == skip[level - 1][j]) {
                        skipedCount++;
                        needSkip = true;
                        break;
                    }
                }
                if (!needSkip) {
                    Cat cat = cats.get(i - skipedCount);

                    // Each card starts as a 10x10 box at the bottom centre and is tweened to its
                    // full size and grid position.
                    CardVO button = new CardVO(cameraW / 2, 0, buttonWidth, buttonHeight, ninePathBG, cat, tweenManager);
                    button.height = 10;
                    button.width = 10;

                    // Columns step by buttonWidth minus the overlap, so neighbouring cards overlap
                    // horizontally. Rows step down from the top of the background by buttonHeight
                    // - 10.
                    float buttonX = (this.offset + 10) + ((col) * (buttonWidth - levelCells[level - 1][3]));
                    float buttonY = levelRegion.getRegionHeight() - 20 - this.offset - ((row + 1) * (buttonHeight - 10));
                    // Level 1 moves every row after the first up by 10 pixels.
                    if (level == 1 && row > 0) {
                        buttonY += 10;
                    }

                    // The delay uses i, not the card index, so a skipped cell leaves a pause in
                    // the sequence. Only the size tween is remembered: the last card has the
                    // largest delay and both tweens last 2, so it finishes last.
                    lastTween = Tween.to(button, ButtonAccessor.SIZE, 2)
                            .target(buttonWidth, buttonHeight)
                            .ease(Bounce.OUT)
                            .delay(buttonsAnimationDuration * i)
                            .start(tweenManager);

                    Tween.to(button, ButtonAccessor.POS_XY, 2)
                            .target(buttonX, buttonY)
                            .ease(Bounce.OUT)
                            .delay(buttonsAnimationDuration * i)
                            .start(tweenManager);
                    cards.add(button);
                }
            }
        }

        // With no cards there is no callback, and gameState stays GAME_ANIMATE.
        if (lastTween != null) {
            lastTween.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    log("LastButton animate end");
                    gameState = GAME_IN_PROGRESS;
                    // The score and the timer start from zero only after the animation, so the
                    // time spent flying in does not count.
                    resetScore();
                    invalidateScore();
                    topPanelTable.setVisible(true);
                    invalidateTimer.start();
                }
            });
        }
    }

    private void deinitButtons() {
        int i = 0;
        // Cards fly one after another to a point 350 pixels above the background.
        for (CardVO button : cards) {
            Tween.to(button, ButtonAccessor.POS_XY, 2)
                    .target(W / 2, levelRegion.getRegionHeight() + 350)
                    .ease(Bounce.OUT)
                    .delay(buttonsAnimationDuration * i)
                    .start(tweenManager);
            i++;
        }
        // Any earlier removedCards list is dropped here. Replacing cards with a new list leaves
        // nothing tappable until the next layout.
        removedCards = cards;
        cards = new ArrayList<CardVO>();
    }

    /**
     * Returns 2 * count Cats as consecutive identical pairs, taken in table order. count must not
     * exceed 9, the length of both tables.
     */
    public ArrayList<Cat> createPairCats(int count) {
        ArrayList<Cat> result = new ArrayList<Cat>();
        int catsId[] = {Cat.SLEEP, Cat.ACROBAT, Cat.EYES, Cat.LAPTOP, Cat.GIFT, Cat.GRUMPY, Cat.PURR, Cat.SING, Cat.CLEAN};
        float catsScale[] = {0.9f, 0.9f, 0.9f, 0.9f, 0.8f, 0.9f, 0.9f, 0.9f, 0.9f};
        for (int i = 0; i < count; i++) {
            result.add(new Cat(0, 0, catsScale[i], getCat256RegionById(catsId[i]), catsId[i]));
            result.add(new Cat(0, 0, catsScale[i], getCat256RegionById(catsId[i]), catsId[i]));
        }
        return result;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    protected void loadMap(String path) {
        super.loadMap(path);
        setCameraPositionToCenterAndShowAllMap();
    }

    @Override
    public void render(float delta) {
        // Draw order sets layering: background, leaves, buttons, cards, removed cards, effects,
        // and the stage UI on top.
        super.render(delta);

        batch.draw(levelRegion, 0, 0);

        drawLeafs(delta);

        int i;
        ButtonVO button;
        for (i = 0; i < buttons.size(); i++) {
            button = buttons.get(i);
            button.draw(batch);
        }

        for (i = 0; i < cards.size(); i++) {
            CardVO card = cards.get(i);
            card.draw(batch);
        }

        for (i = 0; i < removedCards.size(); i++) {
            CardVO card = removedCards.get(i);
            card.draw(batch);
        }

        for (ParticleEffect effect : trueCardsEffect) {
            effect.draw(batch, delta);
        }
        for (ParticleEffect effect : endLevelEffect) {
            effect.draw(batch, delta);
        }

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        setCameraPositionToCenterAndShowAllMap();
    }

    @Override
    public void dispose() {
        super.dispose();
        atlas.dispose();
        for (ParticleEffect effect : trueCardsEffect) {
            effect.dispose();
        }
        for (ParticleEffect effect : endLevelEffect) {
            effect.dispose();
        }
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        super.tap(x, y, count, button);
        CardVO cardVO;
        for (int i = 0; i < cards.size(); i++) {
            cardVO = cards.get(i);
            if (cardVO.visible && !cardVO.isAnsweredTrue && cardVO.isClick(x, y) && gameState == GAME_IN_PROGRESS) {
                clickOnCard(cardVO);
                break;
            }
        }

        return true;
    }

    private void clickOnCard(CardVO cardVO) {
        // Ignored only when that card is the sole open one. A tap on an open card of a mismatched
        // pair is added again and handled as a third card.
        if (openedCards.size() == 1 && openedCards.contains(cardVO)) {
            // Двойное нажатие
        } else {
            openedCards.add(cardVO);
            cardVO.showCat();
            checkOpenedPairCardsIsEquals();
            invalidateScore();
        }
    }

    private boolean checkOpenedPairCardsIsEquals() {
        // A pair matches when exactly two cards are open, they show the same cat id and they are
        // different objects.
        boolean result = openedCards.size() == 2 && openedCards.get(0).cat.id == openedCards.get(1).cat.id && openedCards.get(0) != openedCards.get(1);
        log(result);
        if (result) {
            openedCards.get(0).setAnswerTrue();
            // Both fireworks are centred using half of the first card's width for both x and y.
            float half = openedCards.get(0).width / 2;
            runEffectAt(trueCardsEffect.get(0), openedCards.get(0).x + half, openedCards.get(0).y + half);
            openedCards.get(1).setAnswerTrue();
            runEffectAt(trueCardsEffect.get(1), openedCards.get(1).x + half, openedCards.get(1).y + half);
            sound.playTrueAnswer();
            // Clearing here keeps matched cards out of later checks. They stay face up because
            // setAnswerTrue marks them and tap skips them.
            openedCards.clear();
            if (KGGame.actionResolver.getSignedInGPGS()) {
                KGGame.actionResolver.incrementAchievement(Achieve.FIND_PAIR_20);
                KGGame.actionResolver.incrementAchievement(Achieve.FIND_PAIR_100);
                KGGame.actionResolver.incrementAchievement(Achieve.FIND_PAIR_500);
            }
            checkEndLevel();
        } else if (openedCards.size() == 3) {
            if (openedCards.get(0) != openedCards.get(2)) {
                openedCards.get(0).hideCat();
            }
            if (openedCards.get(1) != openedCards.get(2)) {
                openedCards.get(1).hideCat();
            }
            openedCards.remove(0);
            openedCards.remove(0);
        } else if (openedCards.size() == 2) {
            wrongPairOpenedCount++;
        }
        return result;
    }

    private void checkEndLevel() {
        int trueCount = 0;

        CardVO buttonVO;
        for (int i = 0; i < cards.size(); i++) {
            buttonVO = cards.get(i);
            if (buttonVO.isAnsweredTrue) {
                trueCount++;
            }
        }

        // The level ends only when every card in the current list is matched.
        if (trueCount == cards.size()) {
            endLevel();
        }
    }

    private void clearAndStartNextLevel() {
        deinitButtons();

        // Gives the exit tweens time to run. After totalLevel the run wraps back to level 1, where
        // loadLevel resets totalScore.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                loadLevel(level < totalLevel ? level + 1 : 1);
                initButtonsByLevel(level);
            }
        }, 3);
    }

    @Override
    public void nextLevel() {
        // Ignored during the entry animation so that two layouts cannot overlap.
        if (gameState != GAME_ANIMATE) {
            super.nextLevel();

            clearAndStartNextLevel();
            KGUtils.trackerCreateEvent("GameFindPairScreen", "nextLevel", String.valueOf(level));
        }
    }

    @Override
    protected void calcScore() {
        super.calcScore();
        // Example: 3 mismatches after 40 seconds gives 100 - 6 - 40 = 54. The result is never
        // below 0.
        score = 100 - wrongPairOpenedCount * 2 - gameSeconds;
        if (score < 0) {
            score = 0;
        }
    }

    private void endLevel() {
        for (int i = 0; i < cards.size(); i++) {
            // The effect pool grows as needed to one effect per card and is reused on later
            // levels.
            if (endLevelEffect.size() < i + 1) {
                endLevelEffect.add(createFireworksParticle());
            }

            ParticleEffect effect = endLevelEffect.get(i);
            float half = cards.get(0).width / 2;
            runEffectAt(effect, cards.get(i).x + half, cards.get(i).y + half);
        }

        calcScore();
        KGUtils.trackerCreateEvent("GameFindPairScreen.endLevel", "level" + level, String.valueOf(score));

        ArrayList<String> statistics = new ArrayList<String>();
        totalScore += score;
        statistics.add(getLevelProgress());
        statistics.add(L.get(L.statisticDialog_score) + score);
        statistics.add(L.get(L.statisticDialog_totalScore) + totalScore);

        // Leaderboards are indexed per level, so LeaderBoard.findPair needs at least as many
        // entries as levels played.
        String leaderBoardId = LeaderBoard.findPair[level - 1];

        // The dialog gets the level score, except on the last level, where it gets the run total.
        DialogManager.instance.showStatisticDialog(statistics, leaderBoardId, level != totalLevel ? score : totalScore);

        KGUtils.log("Level complete!!!");
        if (level == totalLevel && KGGame.actionResolver.getSignedInGPGS()) {
            KGGame.actionResolver.unlockAchievementGPGS(Achieve.END_ALL_FIND_PAIR);
        }
        // Hiding the panel and stopping the timer freeze the shown score. The next resetScore
        // restarts it.
        topPanelTable.setVisible(false);
        invalidateTimer.stop();
    }
}
