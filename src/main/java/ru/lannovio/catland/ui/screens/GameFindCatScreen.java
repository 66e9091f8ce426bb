package ru.lannovio.catland.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.lannovio.catland.DialogManager;
import ru.lannovio.catland.KGGame;
import ru.lannovio.catland.L;
import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.Cat;
import ru.lannovio.catland.ui.Menu;
import ru.lannovio.catland.utils.KGUtils;

public class GameFindCatScreen extends BaseGameScreen {

    private ArrayList<Cat> cats = new ArrayList<>();
    private TextButton progressButton = new TextButton("0 из 6", Menu.menuBtnStyle);
    private ParticleEffect clickEffect;

    public GameFindCatScreen() {
        super();
        progressButton.getLabelCell().padLeft(7).padRight(7);
        scoreButton = new TextButton("Счет: 0000", Menu.menuBtnStyle);

        Cell cell = topButtonsTable.add(progressButton);
        cell.colspan(2);
        topButtonsTable.add(scoreButton);

        topPanelTable.add(topButtonsTable);

        stage.addActor(topPanelTable);

        // loadLevel calls resize with the current W and H. It also starts the timer and sets the
        // progress text.
        loadLevel(1);

        clickEffect = createFireworksParticle();
        clickEffect.start();

        initLeafs();

        sound.playMusik();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Draw order sets the layering: background, cats, click effect, leaves, then the stage UI
        // on top.
        batch.draw(levelRegion, 0, 0);
        for (Cat cat : cats)
            cat.draw(batch);

        clickEffect.draw(batch, delta);

        drawLeafs(delta);

        stage.act();
        stage.draw();
    }

    @Override
    public void activate() {
        super.activate();
    }

    @Override
    public void resize(int width, int height) {
        W = width;
        H = height;
        log("PPC", (int)Gdx.graphics.getPpcX(), (int)Gdx.graphics.getPpcY());
        // The view is shrunk only when the level image is narrower than the screen. Taking the
        // smaller ratio keeps both camera sides within the image. For example, a 1920x1080 screen
        // and a 1280x1024 image give ratios 0.667 and 0.948, so the camera is 1280x720.
        if (levelTexture.getWidth() < W) {
            float scaleX = levelTexture.getWidth() / (float)W;
            float scaleY = levelTexture.getHeight() / (float)H;
            float scale = Math.min(scaleX, scaleY);
            cameraW = W * scale;
            cameraH = H * scale;
            camera.setToOrtho(false, cameraW, cameraH);
        }
        else {
            camera.viewportWidth = cameraW = W;
            camera.viewportHeight = cameraH = H;
        }
    }

    private void checkEndLevel() {
        if (getVisibleCatsCount() == 0) endLevel();
    }

    private int getVisibleCatsCount() {
        int result = 0;
        for (Cat cat : cats)
            if (cat.visible) result++;
        return result;
    }

    @Override
    protected void calcScore() {
        super.calcScore();
        // This overrides whatever the base class computed. One point is lost per second from 100,
        // floored at 0. For example, 37 seconds gives 63 and 120 seconds gives 0.
        score = 100 - gameSeconds;
        if (score < 0) score = 0;
    }

    private void endLevel() {
        // The timer is stopped before calcScore, so gameSeconds no longer changes while the score
        // is computed.
        invalidateTimer.stop();
        topButtonsTable.setVisible(false);
        calcScore();        // Здесь - пересчитывается счет
        KGUtils.trackerCreateEvent("GameFindCatScreen.endLevel", "level" + level, String.valueOf(score));
        totalScore += score;

        ArrayList<String> statistics = new ArrayList<>();
        statistics.add(getLevelProgress());
        statistics.add(L.get(L.statisticDialog_score) + score);
        statistics.add(L.get(L.statisticDialog_totalScore) + totalScore);
        // The leaderboard array is indexed from zero, so it needs one entry per level up to
        // totalLevel.
        String leaderBoardId = LeaderBoard.findCats[level - 1];
        // On the last level the dialog gets the accumulated total; on any other level it gets only
        // this level's score.
        DialogManager.instance.showStatisticDialog(statistics, leaderBoardId, level == totalLevel ? totalScore : score);

        if (level == totalLevel && KGGame.actionResolver.getSignedInGPGS())
            KGGame.actionResolver.unlockAchievementGPGS(Achieve.END_ALL_FIND_CATS);

        KGUtils.log("Level complete!!!");
    }

    private void loadLevel(int _level) {
        KGUtils.log("GameFindCatScreen.loadLevel(" + _level +")");
        cats.clear();

        // Any level past totalLevel wraps back to 1. That means nextLevel after the last level
        // restarts the cycle, and the check below then clears totalScore.
        level = _level > totalLevel ? 1 : _level;
        loadMap("data/img/level/" + String.valueOf(level) + ".jpg");
        // This must follow loadMap, because resize reads the size of the texture just loaded.
        resize(W, H);

        // The fourth argument is passed to getCat128GegionById. Negative x values place a cat
        // partly past the left edge of the image.
        switch (level) {
            case 1:
                addCat(860, 318, .3f, 1);
                addCat(730, 640, .5f, 2);
                addCat(1003, 340, .6f, 4);
                addCat(1025, 995, .7f, 5);
                addCat(1090, 685, .45f, 6);
                addCat(695, 852, .5f, 7);
                addCat(1184, 169, .3f, 8);
                addCat(160, 490, .4f, 10);
                addCat(120, 987, .6f, 11);
                addCat(306, 600, .45f, 12);
                addCat(1170, 690, .45f, 14);
                addCat(63, 286, .4f, 18);
                addCat(435, 252, .4f, 22);
                addCat(253, 219, .4f, 24);
                addCat(120, 191, .4f, 27);
                addCat(1250, 968, .6f, 19);
                addCat(113, 595, .42f, 20);
                addCat(1040, 635, .45f, 23);
                addCat(870, 920, .55f, 21);
                addCat(288, 655, .5f, 3);
                addCat(1100, 90, .33f, 26);
                break;
            case 2:
                addCat(1090, 238, .5f, 23);
                addCat(432, 127, .45f, 22);
                addCat(500, 316, .4f, 26);
                addCat(4, 446, .5f, 2);
                addCat(273, 383, .4f, 14);
                addCat(689, 414, .4f, 21);
                addCat(1000, 158, .2f, 1);
                addCat(920, 780, .5f, 6);
                addCat(793, 160, .4f, 18);
                addCat(795, 445, .4f, 19);
                addCat(561, 490, .4f, 25);
                addCat(854, 662, .55f, 7);
                addCat(1248, 970, .6f, 27);
                addCat(1248, 232, .5f, 24);
                addCat(1248, 678, .5f, 3);
                addCat(138, 296, .3f, 6);
                addCat(0, 980, .6f, 11);
                addCat(1109, 275, .5f, 20);
                addCat(370, 20, .45f, 27);
                addCat(720, 140, .4f, 12);
                break;
            case 3:
                addCat(595, 475, .4f, 12);
                addCat(150, 110, .5f, 23);
                addCat(1000, 295, .3f, 2);
                addCat(105, 270, .5f, 1);
                addCat(1055, 882, .7f, 21);
                addCat(782, 117, .2f, 18);
                addCat(424, 453, .4f, 6);
                addCat(40, 720, .5f, 5);
                addCat(730, 220, .2f, 20);
                addCat(20, 318, .4f, 27);
                addCat(945, 770, .6f, 25);
                addCat(1186, 473, .4f, 23);
                addCat(935, 138, .2f, 22);
                addCat(321, 230, .25f, 8);
                addCat(240, 424, .4f, 3);
                addCat(1232, 307, .25f, 14);
                addCat(1232, 307, .25f, 14);
                addCat(811, 292, .3f, 19);
                addCat(358, 424, .4f, 26);
                addCat(535, 415, .4f, 11);
                addCat(1150, 205, .4f, 7);
                break;
            case 4:
                addCat(777, 202, .3f, 1);
                addCat(910, 315, .35f, 22);
                addCat(14, 318, .35f, 6);
                addCat(656, 459, .4f, 20);
                addCat(910, 850, .7f, 10);
                addCat(675, 417, .37f, 23);
                addCat(735, 955, .7f, 2);
                addCat(1161, 396, .4f, 26);
                addCat(200, 840, .5f, 12);
                addCat(474, 760, .5f, 8);
                addCat(143, 479, .4f, 21);
                addCat(109, 290, .35f, 27);
                addCat(568, 140, .35f, 26);
                addCat(500, 445, .35f, 14);
                addCat(958, 715, .45f, 7);
                addCat(260, 274, .32f, 4);
                addCat(333, 995, .6f, 11);
                addCat(1245, 633, .45f, 17);
                addCat(-40, 810, .5f, 25);
                addCat(715, 670, .5f, 3);
                break;
            case 5:
                addCat(1228, 140, .2f, 27);
                addCat(656, 168, .4f, 1);
                addCat(354, 537, .6f, 3);
                addCat(483, 878, .7f, 7);
                addCat(47, 810, .5f, 26);
                addCat(1000, 270, .25f, 2);
                addCat(1256, 290, .25f, 4);
                addCat(-14, 529, .5f, 5);
                addCat(555, 560, .45f, 6);
                addCat(375, 370, .35f, 8);
                addCat(725, 740, .5f, 10);
                addCat(1253, 640, .5f, 11);
                addCat(834, 705, .5f, 12);
                addCat(812, 450, .38f, 14);
                addCat(317, 710, .5f, 15);
                addCat(-25, 407, .35f, 18);
                addCat(675, 725, .45f, 20);
                addCat(108, 695, .45f, 23);
                addCat(1250, 378, .35f, 21);
                addCat(1029, 100, .23f, 22);
                addCat(1178, 265, .23f, 25);
                break;
            case 6:
                addCat(510, 238, .4f, 19);
                addCat(20, 560, .5f, 1);
                addCat(540, 414, .3f, 14);
                addCat(723, 705, .5f, 23);
                addCat(1000, 485, .28f, 20);
                addCat(335, 618, .5f, 2);
                addCat(-33, 850, .5f, 3);
                addCat(134, 680, .5f, 4);
                addCat(38, 190, .35f, 6);
                addCat(384, 465, .35f, 8);
                addCat(770, 850, .7f, 7);
                addCat(1030, 330, .38f, 10);
                addCat(1252, 830, .55f, 11);
                addCat(1217, 215, .2f, 12);
                addCat(943, 282, .25f, 26);
                addCat(711, 310, .2f, 20);
                addCat(333, 470, .4f, 21);
                addCat(1177, 73, .25f, 22);
                addCat(171, 510, .4f, 15);
                addCat(1256, 612, .4f, 27);
                break;
            case 7:
                addCat(427, 258, .4f, 1);
                addCat(438, 460, .4f, 10);
                addCat(400, 685, .5f, 11);
                addCat(1000, 835, .5f, 22);
                addCat(942, 280, .5f, 2);
                addCat(198, 709, .5f, 12);
                addCat(1250, 700, .5f, 3);
                addCat(385, 455, .3f, 4);
                addCat(265, 980, .6f, 5);
                addCat(587, 900, .6f, 6);
                addCat(157, 557, .4f, 7);
                addCat(310, 365, .35f, 8);
                addCat(1245, 965, .5f, 14);
                addCat(938, 670, .5f, 15);
                addCat(-35, 780, .5f, 18);
                addCat(937, 356, .4f, 20);
                addCat(75, 715, .5f, 21);
                addCat(97, 210, .3f, 23);
                addCat(437, 117, .4f, 25);
                addCat(535, 302, .4f, 26);
                addCat(662, 355, .38f, 27);
                break;
            case 8:
                addCat(1125, 523, .7f, 7);
                addCat(-27, 781, .55f, 17);
                addCat(1144, 196, .25f, 22);
                addCat(576, 43, .6f, 1);
                addCat(840, 417, .6f, 2);
                addCat(800, 498, .6f, 3);
                addCat(1225, 942, .7f, 21);
                addCat(1000, 915, .6f, 25);
                addCat(1230, 285, .25f, 18);
                addCat(225, 494, .5f, 23);
                addCat(424, 980, .6f, 14);
                addCat(28, 585, .55f, 12);
                addCat(1114, 316, .45f, 4);
                addCat(700, 248, .45f, 26);
                addCat(803, 300, .4f, 6);
                addCat(424, 716, .5f, 8);
                addCat(305, 112, .5f, 27);
                addCat(617, 602, .5f, 11);
                addCat(5, 988, .6f, 19);
                addCat(230, 34, .5f, 20);
                break;
            case 9:
                addCat(1165, 510, .45f, 7);
                addCat(875, 374, .4f, 1);
                addCat(200, 595, .45f, 26);
                addCat(820, 545, .45f, 2);
                addCat(-15, 593, .45f, 3);
                addCat(436, 36, .45f, 18);
                addCat(370, 520, .55f, 4);
                addCat(1100, 992, .6f, 5);
                addCat(1250, 591, .45f, 6);
                addCat(600, 680, .5f, 8);
                addCat(500, 520, .55f, 10);
                addCat(430, 685, .55f, 12);
                addCat(652, 1000, .75f, 11);
                addCat(1240, 710, .45f, 14);
                addCat(930, 1000, .75f, 19);
                addCat(200, 853, .85f, 20);
                addCat(942, 873, .55f, 21);
                addCat(550, 75, .45f, 22);
                addCat(110, 420, .5f, 23);
                addCat(990, 205, .35f, 24);
                addCat(687, 410, .4f, 27);
                addCat(710, 585, .45f, 25);
                break;
            case 10:
                addCat(850, 635, .75f, 7);
                addCat(790, 178, .55f, 1);
                addCat(262, 555, .6f, 2);
                addCat(533, 1010, .85f, 3);
                addCat(447, 212, .55f, 4);
                addCat(630, 545, .6f, 5);
                addCat(932, 755, .7f, 6);
                addCat(680, 610, .6f, 8);
                addCat(480, 395, .6f, 10);
                addCat(200, 607, .6f, 11);
                addCat(978, 440, .57f, 12);
                addCat(1180, 870, .7f, 14);
                addCat(760, 628, .7f, 15);
                addCat(520, 570, .5f, 18);
                addCat(105, 507, .5f, 20);
                addCat(780, 547, .6f, 21);
                addCat(305, 690, .6f, 22);
                addCat(815, 786, .6f, 23);
                addCat(500, 640, .6f, 24);
                addCat(-45, 800, .6f, 25);
                addCat(0, 363, .5f, 27);
                addCat(0, 210, .5f, 26);
                break;
        }

        long seed = System.nanoTime();
        // Reseeding from the clock picks a different six cats on each load. The trim below needs
        // at least six cats in the list, or subList throws; a level with no case in the switch
        // leaves the list empty and fails there. With 21 cats it removes indices 5 to 19, leaving
        // 6.
        Collections.shuffle(cats, new Random(seed));
        // Оставляем шесть случайных котов: первые пять и последнего
        cats.subList(5, cats.size() - 1).clear();

        resetScore();
        topButtonsTable.setVisible(true);
        invalidateProgress();

        // The running total restarts only when level 1 is loaded. Later levels add to it in
        // endLevel.
        if (level == 1)
            totalScore = 0;

        invalidateTimer.start();
    }

    private void invalidateProgress() {
        // The found count is the total minus the still-visible cats. For example, 4 visible out of
        // 6 gives "2 of 6".
        progressButton.setText(String.valueOf(cats.size() - getVisibleCatsCount()) + " " + L.get(L.gameTopPanel_progressOf)
                + " " + cats.size());
    }

    private void addCat(int x, int y, float scale, int id) {
        cats.add(new Cat(x, y, scale, getCat128GegionById(id), -1));
    }

    @Override
    public void nextLevel() {
        super.nextLevel();
        // level is still the finished level here. loadLevel wraps the next number past the last
        // level, and the tracker event then reports the loaded level.
        loadLevel(level + 1);
        KGUtils.trackerCreateEvent("GameFindCatScreen", "nextLevel", String.valueOf(level));
    }

    @Override
    public void dispose() {
        batch.dispose();
        levelTexture.dispose();
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        KGUtils.log("KGGame.tap", x, y, count, button);
        for (Cat cat : cats) {
            if (cat.visible)
                if (cat.isClick(x, y)) {
                    cat.visible = false;
                    // The effect is drawn in world coordinates, so the tap point is unprojected
                    // through the camera first.
                    Vector3 pos = new Vector3(x, y, 0);
                    camera.unproject(pos);
                    runEffectAt(clickEffect, pos.x, pos.y);

                    sound.playTrueAnswer();

                    // Achievement progress is sent only while signed in; finds made while signed
                    // out are not counted.
                    if (KGGame.actionResolver.getSignedInGPGS()) {
                        KGGame.actionResolver.incrementAchievement(Achieve.FIND_CATS_20);
                        KGGame.actionResolver.incrementAchievement(Achieve.FIND_CATS_100);
                        KGGame.actionResolver.incrementAchievement(Achieve.FIND_CATS_500);
                    }

                    invalidateProgress();
                    break;
                }
        }
        // This runs on every tap, including misses. It ends the level once no cat is visible.
        checkEndLevel();
        return true;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        float newX = camera.position.x - deltaX;
        log(newX);
        // Clamps the camera centre so the view never leaves the level region. When the region is
        // narrower than the view, the first branch wins and the left edge stays pinned.
        if (newX < cameraW / 2) {
            newX = cameraW / 2;
        } else if (newX > levelRegion.getRegionWidth() - cameraW / 2)
            newX = levelRegion.getRegionWidth() - cameraW / 2;

        // Screen drag y grows downward while world y grows upward, so deltaY is added here,
        // whereas deltaX is subtracted above.
        float newY = camera.position.y + deltaY;
        if (newY < cameraH / 2) {
            newY = cameraH / 2;
        } else if (newY > levelRegion.getRegionHeight() - cameraH / 2)
            newY = levelRegion.getRegionHeight() - cameraH / 2;

        log(newX, cameraW);
        camera.position.set(newX, newY, 0);

        return true;
    }
}
