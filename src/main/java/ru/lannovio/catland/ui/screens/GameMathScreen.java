/*
 * Runs a quiz screen of arithmetic tasks. Each level has five sub-levels, and each sub-level shows
 * an expression of two or three numbers with operators between them, plus four answer buttons.
 * createTask builds the expression into reused fraction actors and labels the buttons. The shared
 * answer listener scores a press and calls nextSubLevel, and the step to a sixth sub-level calls
 * endLevel, which scores the level and opens the statistics dialog. start sets level to 0 and
 * calls nextLevel, which loads the next level and creates its first task; loadLevel resets the
 * sub-level, the wrong-answer count and the timer.
 */
package ru.lannovio.catland.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.lannovio.catland.DialogManager;
import ru.lannovio.catland.Fraction;
import ru.lannovio.catland.KGGame;
import ru.lannovio.catland.L;
import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.Menu;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.ui.actor.MathFractionActor;
import ru.lannovio.catland.utils.KGStage;
import ru.lannovio.catland.utils.KGUtils;

public class GameMathScreen extends BaseGameScreen{
    public static final int GAME_MODE_PLUS = 0;
    public static final int GAME_MODE_MINUS = 1;
    public static final int GAME_MODE_MULT = 2;
    public static final int GAME_MODE_DIV = 3;
    public static final int GAME_MODE_PLUS_MINUS_MULT_DIV = 4;

    /**
     * Decides which operators Fraction builds and which row of the leaderboard and achievement
     * tables endLevel uses; the default mixes all four operations.
     */
    public int gameMode = GAME_MODE_PLUS_MINUS_MULT_DIV;
    /**
     * Current task within the level, from 1 to 5; the increment that reaches 6 ends the level.
     */
    private int subLevel = 1;
    /**
     * Height of each number actor, set in the constructor to the screen height minus one answer
     * button's height.
     */
    private float numberFractionHeight = 10;
    private float fractionOperatorSize = 10;
    /**
     * Five actors reused for every task and indexed by display slot: up to three numbers at even
     * slots and two operators at odd slots.
     */
    private ArrayList<MathFractionActor> bufferedMaths = new ArrayList<MathFractionActor>();
    private ArrayList<MathFractionActor> maths = new ArrayList<MathFractionActor>();
    private ArrayList<TextButton> answerButtons = new ArrayList<TextButton>();
    /**
     * Index into answerButtons of the button that holds the true result; createTask sets it last.
     */
    private int trueAnswerButtonIndex = 0;
    
    private TextButton progressButton;
    private InputListener btnAnswerListener;
    private Table taskContainer;
    private Table answersContainer;
    private Table rootContainer;
    private ParticleEffect trueAnswerEffect;
    /**
     * Counted by the answer listener and charged 20 points each in calcScore; resetScore clears
     * it.
     */
    private int countWrongAnswers = 0;

    public GameMathScreen() {
        stage = new KGStage();
        // This text is replaced as soon as createTask calls invalidateSubProgress.
        progressButton = new TextButton("0 из 6", Menu.menuBtnStyle);
        progressButton.getLabelCell().padLeft(7).padRight(7);
        scoreButton = new TextButton("Счет: 0000", Menu.menuBtnStyle);
        Cell progressCell = topButtonsTable.add(progressButton);
        progressCell.colspan(2);
        topButtonsTable.add(scoreButton);
        topPanelTable.add(topButtonsTable);
        stage.addActor(topPanelTable);

        // One listener is shared by all four answer buttons, and it tells them apart by their
        // position in answerButtons.
        btnAnswerListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so touchUp is delivered to this listener.
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                TextButton btn = (TextButton)(event.getListenerActor());
                // A press released off the button is cancelled and answers nothing.
                if(btn.hit(x, y, true) == null) return;
                // Right or wrong, the task advances below, so each counted press uses up one of
                // the five sub-levels.
                if(answerButtons.indexOf(btn) == trueAnswerButtonIndex) {
                    // Takes the centre of the pressed button, shifts it by the screen height and
                    // unprojects it through the camera, so the fireworks are placed in world
                    // coordinates.
                    Vector3 pos = new Vector3(btn.getX() +  btn.getWidth() / 2, btn.getY() + Gdx.graphics.getHeight() - btn.getHeight() / 2, 0);
                    camera.unproject(pos);
                    runEffectAt(trueAnswerEffect, pos.x, pos.y);
                    sound.playTrueAnswer();
                }
                else {
                    countWrongAnswers++;
                    invalidateScore();
                }
                nextSubLevel();
            }
        };

        taskContainer = new Table(Skins.menuSkin);
        taskContainer.align(Align.center);
        // Five actors cover the longest expression: three numbers plus two operators.
        for(int i=0; i<5; i++) {
            MathFractionActor math = new MathFractionActor();
            bufferedMaths.add(math);
        }

        answersContainer = new Table(Skins.menuSkin);
        // The row fills and expands horizontally, so the four buttons share the width.
        answersContainer.row().fill(true, false).expand(true,false);
        for(int i=0; i<4; i++) {
            TextButton btn = new TextButton("10000", Menu.menuBtnStyle);
            btn.addListener(btnAnswerListener);
            answerButtons.add(btn);
            answersContainer.add(btn);
        }
        // Numbers get all the screen height that one row of answer buttons leaves free.
        numberFractionHeight = Gdx.graphics.getHeight() - answerButtons.get(0).getHeight();

        // Operator actors are squares a tenth of the screen width; getWidth returns an int, so the
        // division truncates, e.g. 805 px gives 80.
        fractionOperatorSize = Gdx.graphics.getWidth() / 10;

        rootContainer = new Table(Skins.menuSkin);
        rootContainer.setFillParent(true);
        rootContainer.padTop(5);
        // The first row, fixed at the number height, holds the task; the second row holds the
        // answers.
        rootContainer.row().height(numberFractionHeight);
        rootContainer.add(taskContainer);
        rootContainer.row().fill(true, false).expand(true,false);
        rootContainer.add(answersContainer);
        
        stage.addActor(rootContainer);
        trueAnswerEffect = createFireworksParticle();
        // Loads level 1 so the map and camera are ready before start, which loads level 1 again
        // through nextLevel.
        loadLevel(1);
        initLeafs();
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void start() {
        super.start();
        if(isPaused)
            gameResume();
        // With level at 0, nextLevel loads level 1, which also clears the total score.
        level = 0;
        nextLevel();
    }

    @Override
    public void nextLevel() {
        super.nextLevel();
        // loadLevel wraps any level past totalLevel back to 1.
        loadLevel(level + 1);
        KGUtils.trackerCreateEvent("GameMathScreen", "gameMode=" + getGameMode() + "; level=", String.valueOf(level));
        createTask();
        // Shows the top buttons again after endLevel hid them.
        topButtonsTable.setVisible(true);
    }

    @Override
    protected void resetScore() {
        super.resetScore();
        countWrongAnswers = 0;
    }

    @Override
    public void activate() {
        super.activate();
        // Input is pointed back at this stage whenever the screen is reactivated; the constructor
        // sets it only once.
        Gdx.input.setInputProcessor(stage);
    }

    private void nextSubLevel() {
        // Called after every answer; there are five tasks per level, and the increment to 6 ends
        // the level instead of making a sixth task.
        subLevel++;
        if(subLevel == 6)
            endLevel();
        else
            createTask();
    }

    @Override
    protected void calcScore() {
        super.calcScore();
        // Example: 2 wrong answers in 30 seconds give 100 - 40 - 30 = 30; with all five answers
        // wrong the score is 0 before time counts.
        score = 100 - countWrongAnswers * 20 - gameSeconds;
        if(score < 0)
            score = 0;
    }

    public void createTask() {
        invalidateSubProgress();

        // Only the table is cleared; the same buffered actors are re-initialised by addFraction
        // below.
        taskContainer.clear();
        int numberCount = getNeedNumberCountForSublevel(subLevel); // количество чисел во фракции
        ArrayList<Fraction> operatorFractions = new ArrayList<Fraction>();
//сначала создаем операторы без цифр, а потом цифры новых фракций
        for(int i=1; i<numberCount; i++) { //добавляем операторные фракции
            operatorFractions.add(Fraction.createMathFractionByGameMode(gameMode, level, subLevel, i));
        }
        ArrayList<Fraction> fractions = new ArrayList<Fraction>(); //цифровые фракции
        // Numbers are built from last to first and each is inserted at the front, so fractions
        // keeps display order while each call sees the operators and the numbers already built to
        // its right.
        for(int i=numberCount; i>0; i--) { //добавляем цифровые фракции
            fractions.add(0, Fraction.createNumberFractionByGameMode(gameMode, level, subLevel, i, operatorFractions, fractions));
        }
        // For three numbers the slots 0 to 4 hold number, operator, number, operator, number.
        for(int i=0; i<numberCount; i++) { //выводим цифровые и операторные фракции по очереди
            addFraction(fractions.get(i), numberCount, i * 2);
            if(i + 1 < numberCount)
                addFraction(operatorFractions.get(i), numberCount, i * 2 + 1);
        }
        
        //создаем варианты ответа
        int trueResult = Fraction.calc(operatorFractions, fractions);
        ArrayList<Integer> answers = Fraction.createWrongAnswers(gameMode, level, trueResult, operatorFractions);
        answers.add(trueResult);
        //перемешиваем результаты
		Collections.shuffle(answers, new Random(System.nanoTime()));
        //распределяем результаты
        for(int i=0;i<answers.size(); i++) {
            answerButtons.get(i).setText(String.valueOf(answers.get(i)));
        }
        // indexOf compares boxed values with equals; if a wrong answer equals the true result, the
        // first matching button counts as correct.
        trueAnswerButtonIndex = answers.indexOf(trueResult);
    }

    /**
     * По номеру подурованя определяем количество чисел во фракции
     * Первые два подуровня - два числа
     * Остальные подуровни - три числа
     * @param subLevel номер подуровня (1..5)
     * @return количество чисел во фракции
     */
    private int getNeedNumberCountForSublevel(int subLevel) {
        return  subLevel > 2 ? 3 : 2;
    }

    private void addFraction(Fraction fraction, int numberFractionCount, int index) {
        // The width left after the operator squares is split evenly, e.g. 800 px with 80 px
        // operators and 3 numbers gives (800 - 160) / 3, about 213 px each.
        float numberFractionWidth = (Gdx.graphics.getWidth() - fractionOperatorSize * (numberFractionCount - 1)) / numberFractionCount;
        // index is the display slot, so each slot always reuses the same actor.
        MathFractionActor math = bufferedMaths.get(index);
        // Anything but a number is sized as an operator square.
        if(fraction.type == Fraction.TYPE_NUMBER)
            math.initFraction(fraction, numberFractionWidth, numberFractionHeight, index);
        else
            math.initFraction(fraction, fractionOperatorSize, fractionOperatorSize, index);
        maths.add(math);
        taskContainer.add(math);
    }

    public void loadLevel(int value) {
        level = (value > totalLevel) ? 1 : value;
        loadMap("data/img/level/" + level + ".jpg");
        setCameraPositionToCenterAndShowAllMap();
        // Starting over at level 1 clears the running total that endLevel adds to.
        if(level == 1) totalScore = 0;

        // The override also clears countWrongAnswers.
        resetScore();        
        subLevel = 1;
        invalidateTimer.stop();
        invalidateTimer.start();
    }

    private void invalidateSubProgress() {
        // The progress text shows the current sub-level against the fixed count of 5.
        progressButton.setText(subLevel + " "+L.get(L.gameTopPanel_progressOf) +" 5");
    }

    
    @Override
    public void render(float delta) {
        super.render(delta);
        // Draw order is map, leaves, stage UI, then the fireworks after the batch camera reset, so
        // the effect appears over the buttons.
        batch.draw(levelRegion, 0, 0);
        this.drawLeafs(delta);
        stage.act();
        stage.draw();  
        KGGame.instance.resetBatchCamera();
        trueAnswerEffect.draw(batch, delta);
    }

   @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        setCameraPositionToCenterAndShowAllMap();
    }

    @Override
    public void dispose() {
        super.dispose();
        trueAnswerEffect.dispose();
    }

    private String getGameMode() {
        // Label for the analytics events; any unlisted gameMode reports "UNKNOWN".
        String s = "UNKNOWN";
        switch (gameMode) {
            case GAME_MODE_PLUS:
                s = "plus";
                break;
            case GAME_MODE_MINUS:
                s = "minus";
                break;
            case GAME_MODE_MULT:
                s = "mult";
                break;
            case GAME_MODE_DIV:
                s = "div";
                break;
            case GAME_MODE_PLUS_MINUS_MULT_DIV:
                s = "plus_minus_mult_div";
                break;
        }
        return s;
    }    

    private void endLevel() {
        this.invalidateTimer.stop();
        topButtonsTable.setVisible(false);
        // calcScore must run before score is added to the total and reported.
        calcScore();
        KGUtils.trackerCreateEvent("GameMathScreen.endLevel", "gameMode=" + getGameMode() + "; level=" + level, String.valueOf(score));
        this.totalScore += score;

        ArrayList<String> statistics = new ArrayList<String>();
        statistics.add(getLevelProgress());
        statistics.add(L.get(L.statisticDialog_score) + score);
        statistics.add(L.get(L.statisticDialog_totalScore) + this.totalScore);
        // Ids are looked up by game mode row and by level column, so gameMode must be 0 to 4 and
        // level must lie within the table.
        String leaderBoardId = LeaderBoard.math[gameMode][level - 1];
        // Every level but the last submits its own score; the last submits the accumulated total.
        DialogManager.instance.showStatisticDialog(statistics, leaderBoardId, level != totalLevel ? score :  totalScore);

        // Achievements advance only when the score is at least 50 and the player is signed in;
        // each of the mode's three achievements gets one increment.
        if(score >= 50 && KGGame.actionResolver.getSignedInGPGS()) {
            for (int i = 0; i < 3; i++) {
                KGGame.actionResolver.incrementAchievement(Achieve.math[gameMode][i]);
            }
        }
        KGUtils.log("Level complete!!!");
    }

}
