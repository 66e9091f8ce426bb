/*
 * Runs a find-the-cat level: loadLevel picks a level image, places that level's cats at fixed
 * image coordinates, then shuffles them and keeps six. render draws the image, the cats still
 * visible, the click particle, the leaves and finally the UI stage. tap hides the first visible
 * cat under the touch, plays feedback, updates the progress label and ends the level once no
 * visible cat remains. endLevel scores the level and shows a statistics dialog, nextLevel loads
 * the following level, and pan moves the camera while keeping it inside the image.
 */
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

    /**
     * Rebuilt by every loadLevel call. A cat counts as found once its visible flag is false, and
     * both the progress label and the end-of-level check count from this list.
     */
    private ArrayList<Cat> cats = new ArrayList<>();
    /**
     * Its initial text is replaced by invalidateProgress when the constructor's loadLevel call
     * runs.
     */
    private TextButton progressButton = new TextButton("0 из 6", Menu.menuBtnStyle);
    /**
     * One effect is shared by every find; runEffectAt moves it to each tap point instead of
     * creating a new one.
     */
    private ParticleEffect clickEffect;

    /**
     * The top table is attached to the stage before loadLevel(1), which makes it visible, sets its
     * progress text and resets totalScore for the first level.
     */
    public GameFindCatScreen() {
        super();
        progressButton.getLabelCell().padLeft(7).padRight(7);
        scoreButton = new TextButton("Счет: 0000", Menu.menuBtnStyle);

        // The progress button spans two columns, and the score button sits next to it in the same
        // row.
        Cell cell = topButtonsTable.add(progressButton);
        cell.colspan(2);
        topButtonsTable.add(scoreButton);

        topPanelTable.add(topButtonsTable);

        stage.addActor(topPanelTable);

        loadLevel(1);

        // Started once here; each later find only repositions and reruns it through runEffectAt.
        clickEffect = createFireworksParticle();
        clickEffect.start();

        initLeafs();

        sound.playMusik();
    }

    /**
     * The stage is drawn last so the top panel stays above the scene, the cats, the particle and
     * the leaves.
     */
    @Override
    public void render(float delta) {
        super.render(delta);

        // Cats are drawn after the background at image coordinates, so a hidden cat simply stops
        // drawing while its entry stays in the list.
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

    /**
     * When the level texture is narrower than the screen, the camera shrinks by the smaller of the
     * two ratios. For example, with a 1280x1024 texture on a 1920x1080 screen, scaleX is about
     * 0.667 and scaleY about 0.948, so the camera becomes 1280x720. The full image width then fits
     * and the height scrolls through pan. Otherwise one screen pixel maps to one image pixel.
     */
    @Override
    public void resize(int width, int height) {
        W = width;
        H = height;
        log("PPC", (int)Gdx.graphics.getPpcX(), (int)Gdx.graphics.getPpcY());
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

    /**
     * The value from super.calcScore is overwritten with 100 minus elapsed seconds, floored at
     * zero. For example, 37 seconds gives 63, and 130 seconds gives 0.
     */
    @Override
    protected void calcScore() {
        super.calcScore();
        score = 100 - gameSeconds;
        if (score < 0) score = 0;
    }

    /**
     * The timer stops before calcScore so gameSeconds is frozen at the moment the last cat was
     * found.
     */
    private void endLevel() {
        invalidateTimer.stop();
        // Hides the progress and score buttons while the statistics dialog is shown; loadLevel
        // shows them again.
        topButtonsTable.setVisible(false);
        calcScore();        // Здесь - пересчитывается счет
        KGUtils.trackerCreateEvent("GameFindCatScreen.endLevel", "level" + level, String.valueOf(score));
        totalScore += score;

        ArrayList<String> statistics = new ArrayList<>();
        statistics.add(getLevelProgress());
        statistics.add(L.get(L.statisticDialog_score) + score);
        statistics.add(L.get(L.statisticDialog_totalScore) + totalScore);
        // Indexed by level - 1, so findCats needs an entry for every level up to totalLevel.
        String leaderBoardId = LeaderBoard.findCats[level - 1];
        // On the final level the dialog receives the running total instead of the single-level
        // score.
        DialogManager.instance.showStatisticDialog(statistics, leaderBoardId, level == totalLevel ? totalScore : score);

        // Unlocked only when the final level is completed while actionResolver reports a sign-in.
        if (level == totalLevel && KGGame.actionResolver.getSignedInGPGS())
            KGGame.actionResolver.unlockAchievementGPGS(Achieve.END_ALL_FIND_CATS);

        KGUtils.log("Level complete!!!");
    }

    /**
     * Any requested level above totalLevel wraps back to 1. resize is rerun after loadMap because
     * the new texture may have a different size, which changes the camera bounds.
     */
    private void loadLevel(int _level) {
        KGUtils.log("GameFindCatScreen.loadLevel(" + _level +")");
        cats.clear();

        level = _level > totalLevel ? 1 : _level;
        loadMap("data/img/level/" + String.valueOf(level) + ".jpg");
        resize(W, H);

        // The fourth argument is passed to getCat128RegionById. Negative x values place a cat
        // partly past the left edge of the image.
        switch (level) {
            case 1:
                addCat(860, 318, .3f, Cat.ACROBAT);
                addCat(730, 640, .5f, Cat.BIRDHOUSE);
                addCat(1003, 340, .6f, Cat.CAGE);
                addCat(1025, 995, .7f, Cat.CART);
                addCat(1090, 685, .45f, Cat.CLEAN);
                addCat(695, 852, .5f, Cat.DRUNK);
                addCat(1184, 169, .3f, Cat.EYES);
                addCat(160, 490, .4f, Cat.FISH);
                addCat(120, 987, .6f, Cat.GIFT);
                addCat(306, 600, .45f, Cat.GRUMPY);
                addCat(1170, 690, .45f, Cat.HUNGRY);
                addCat(63, 286, .4f, Cat.PIRATE);
                addCat(435, 252, .4f, Cat.SING);
                addCat(253, 219, .4f, Cat.SLIPPERS);
                addCat(120, 191, .4f, Cat.WALK);
                addCat(1250, 968, .6f, Cat.POO);
                addCat(113, 595, .42f, Cat.PURR);
                addCat(1040, 635, .45f, Cat.SLEEP);
                addCat(870, 920, .55f, Cat.RASCAL);
                addCat(288, 655, .5f, Cat.BOX);
                addCat(1100, 90, .33f, Cat.UPSIDEDOWN);
                break;
            case 2:
                addCat(1090, 238, .5f, Cat.SLEEP);
                addCat(432, 127, .45f, Cat.SING);
                addCat(500, 316, .4f, Cat.UPSIDEDOWN);
                addCat(4, 446, .5f, Cat.BIRDHOUSE);
                addCat(273, 383, .4f, Cat.HUNGRY);
                addCat(689, 414, .4f, Cat.RASCAL);
                addCat(1000, 158, .2f, Cat.ACROBAT);
                addCat(920, 780, .5f, Cat.CLEAN);
                addCat(793, 160, .4f, Cat.PIRATE);
                addCat(795, 445, .4f, Cat.POO);
                addCat(561, 490, .4f, Cat.TIED);
                addCat(854, 662, .55f, Cat.DRUNK);
                addCat(1248, 970, .6f, Cat.WALK);
                addCat(1248, 232, .5f, Cat.SLIPPERS);
                addCat(1248, 678, .5f, Cat.BOX);
                addCat(138, 296, .3f, Cat.CLEAN);
                addCat(0, 980, .6f, Cat.GIFT);
                addCat(1109, 275, .5f, Cat.PURR);
                addCat(370, 20, .45f, Cat.WALK);
                addCat(720, 140, .4f, Cat.GRUMPY);
                break;
            case 3:
                addCat(595, 475, .4f, Cat.GRUMPY);
                addCat(150, 110, .5f, Cat.SLEEP);
                addCat(1000, 295, .3f, Cat.BIRDHOUSE);
                addCat(105, 270, .5f, Cat.ACROBAT);
                addCat(1055, 882, .7f, Cat.RASCAL);
                addCat(782, 117, .2f, Cat.PIRATE);
                addCat(424, 453, .4f, Cat.CLEAN);
                addCat(40, 720, .5f, Cat.CART);
                addCat(730, 220, .2f, Cat.PURR);
                addCat(20, 318, .4f, Cat.WALK);
                addCat(945, 770, .6f, Cat.TIED);
                addCat(1186, 473, .4f, Cat.SLEEP);
                addCat(935, 138, .2f, Cat.SING);
                addCat(321, 230, .25f, Cat.EYES);
                addCat(240, 424, .4f, Cat.BOX);
                addCat(1232, 307, .25f, Cat.HUNGRY);
                addCat(1232, 307, .25f, Cat.HUNGRY);
                addCat(811, 292, .3f, Cat.POO);
                addCat(358, 424, .4f, Cat.UPSIDEDOWN);
                addCat(535, 415, .4f, Cat.GIFT);
                addCat(1150, 205, .4f, Cat.DRUNK);
                break;
            case 4:
                addCat(777, 202, .3f, Cat.ACROBAT);
                addCat(910, 315, .35f, Cat.SING);
                addCat(14, 318, .35f, Cat.CLEAN);
                addCat(656, 459, .4f, Cat.PURR);
                addCat(910, 850, .7f, Cat.FISH);
                addCat(675, 417, .37f, Cat.SLEEP);
                addCat(735, 955, .7f, Cat.BIRDHOUSE);
                addCat(1161, 396, .4f, Cat.UPSIDEDOWN);
                addCat(200, 840, .5f, Cat.GRUMPY);
                addCat(474, 760, .5f, Cat.EYES);
                addCat(143, 479, .4f, Cat.RASCAL);
                addCat(109, 290, .35f, Cat.WALK);
                addCat(568, 140, .35f, Cat.UPSIDEDOWN);
                addCat(500, 445, .35f, Cat.HUNGRY);
                addCat(958, 715, .45f, Cat.DRUNK);
                addCat(260, 274, .32f, Cat.CAGE);
                addCat(333, 995, .6f, Cat.GIFT);
                addCat(1245, 633, .45f, Cat.PAPER);
                addCat(-40, 810, .5f, Cat.TIED);
                addCat(715, 670, .5f, Cat.BOX);
                break;
            case 5:
                addCat(1228, 140, .2f, Cat.WALK);
                addCat(656, 168, .4f, Cat.ACROBAT);
                addCat(354, 537, .6f, Cat.BOX);
                addCat(483, 878, .7f, Cat.DRUNK);
                addCat(47, 810, .5f, Cat.UPSIDEDOWN);
                addCat(1000, 270, .25f, Cat.BIRDHOUSE);
                addCat(1256, 290, .25f, Cat.CAGE);
                addCat(-14, 529, .5f, Cat.CART);
                addCat(555, 560, .45f, Cat.CLEAN);
                addCat(375, 370, .35f, Cat.EYES);
                addCat(725, 740, .5f, Cat.FISH);
                addCat(1253, 640, .5f, Cat.GIFT);
                addCat(834, 705, .5f, Cat.GRUMPY);
                addCat(812, 450, .38f, Cat.HUNGRY);
                addCat(317, 710, .5f, Cat.LAPTOP);
                addCat(-25, 407, .35f, Cat.PIRATE);
                addCat(675, 725, .45f, Cat.PURR);
                addCat(108, 695, .45f, Cat.SLEEP);
                addCat(1250, 378, .35f, Cat.RASCAL);
                addCat(1029, 100, .23f, Cat.SING);
                addCat(1178, 265, .23f, Cat.TIED);
                break;
            case 6:
                addCat(510, 238, .4f, Cat.POO);
                addCat(20, 560, .5f, Cat.ACROBAT);
                addCat(540, 414, .3f, Cat.HUNGRY);
                addCat(723, 705, .5f, Cat.SLEEP);
                addCat(1000, 485, .28f, Cat.PURR);
                addCat(335, 618, .5f, Cat.BIRDHOUSE);
                addCat(-33, 850, .5f, Cat.BOX);
                addCat(134, 680, .5f, Cat.CAGE);
                addCat(38, 190, .35f, Cat.CLEAN);
                addCat(384, 465, .35f, Cat.EYES);
                addCat(770, 850, .7f, Cat.DRUNK);
                addCat(1030, 330, .38f, Cat.FISH);
                addCat(1252, 830, .55f, Cat.GIFT);
                addCat(1217, 215, .2f, Cat.GRUMPY);
                addCat(943, 282, .25f, Cat.UPSIDEDOWN);
                addCat(711, 310, .2f, Cat.PURR);
                addCat(333, 470, .4f, Cat.RASCAL);
                addCat(1177, 73, .25f, Cat.SING);
                addCat(171, 510, .4f, Cat.LAPTOP);
                addCat(1256, 612, .4f, Cat.WALK);
                break;
            case 7:
                addCat(427, 258, .4f, Cat.ACROBAT);
                addCat(438, 460, .4f, Cat.FISH);
                addCat(400, 685, .5f, Cat.GIFT);
                addCat(1000, 835, .5f, Cat.SING);
                addCat(942, 280, .5f, Cat.BIRDHOUSE);
                addCat(198, 709, .5f, Cat.GRUMPY);
                addCat(1250, 700, .5f, Cat.BOX);
                addCat(385, 455, .3f, Cat.CAGE);
                addCat(265, 980, .6f, Cat.CART);
                addCat(587, 900, .6f, Cat.CLEAN);
                addCat(157, 557, .4f, Cat.DRUNK);
                addCat(310, 365, .35f, Cat.EYES);
                addCat(1245, 965, .5f, Cat.HUNGRY);
                addCat(938, 670, .5f, Cat.LAPTOP);
                addCat(-35, 780, .5f, Cat.PIRATE);
                addCat(937, 356, .4f, Cat.PURR);
                addCat(75, 715, .5f, Cat.RASCAL);
                addCat(97, 210, .3f, Cat.SLEEP);
                addCat(437, 117, .4f, Cat.TIED);
                addCat(535, 302, .4f, Cat.UPSIDEDOWN);
                addCat(662, 355, .38f, Cat.WALK);
                break;
            case 8:
                addCat(1125, 523, .7f, Cat.DRUNK);
                addCat(-27, 781, .55f, Cat.PAPER);
                addCat(1144, 196, .25f, Cat.SING);
                addCat(576, 43, .6f, Cat.ACROBAT);
                addCat(840, 417, .6f, Cat.BIRDHOUSE);
                addCat(800, 498, .6f, Cat.BOX);
                addCat(1225, 942, .7f, Cat.RASCAL);
                addCat(1000, 915, .6f, Cat.TIED);
                addCat(1230, 285, .25f, Cat.PIRATE);
                addCat(225, 494, .5f, Cat.SLEEP);
                addCat(424, 980, .6f, Cat.HUNGRY);
                addCat(28, 585, .55f, Cat.GRUMPY);
                addCat(1114, 316, .45f, Cat.CAGE);
                addCat(700, 248, .45f, Cat.UPSIDEDOWN);
                addCat(803, 300, .4f, Cat.CLEAN);
                addCat(424, 716, .5f, Cat.EYES);
                addCat(305, 112, .5f, Cat.WALK);
                addCat(617, 602, .5f, Cat.GIFT);
                addCat(5, 988, .6f, Cat.POO);
                addCat(230, 34, .5f, Cat.PURR);
                break;
            case 9:
                addCat(1165, 510, .45f, Cat.DRUNK);
                addCat(875, 374, .4f, Cat.ACROBAT);
                addCat(200, 595, .45f, Cat.UPSIDEDOWN);
                addCat(820, 545, .45f, Cat.BIRDHOUSE);
                addCat(-15, 593, .45f, Cat.BOX);
                addCat(436, 36, .45f, Cat.PIRATE);
                addCat(370, 520, .55f, Cat.CAGE);
                addCat(1100, 992, .6f, Cat.CART);
                addCat(1250, 591, .45f, Cat.CLEAN);
                addCat(600, 680, .5f, Cat.EYES);
                addCat(500, 520, .55f, Cat.FISH);
                addCat(430, 685, .55f, Cat.GRUMPY);
                addCat(652, 1000, .75f, Cat.GIFT);
                addCat(1240, 710, .45f, Cat.HUNGRY);
                addCat(930, 1000, .75f, Cat.POO);
                addCat(200, 853, .85f, Cat.PURR);
                addCat(942, 873, .55f, Cat.RASCAL);
                addCat(550, 75, .45f, Cat.SING);
                addCat(110, 420, .5f, Cat.SLEEP);
                addCat(990, 205, .35f, Cat.SLIPPERS);
                addCat(687, 410, .4f, Cat.WALK);
                addCat(710, 585, .45f, Cat.TIED);
                break;
            case 10:
                addCat(850, 635, .75f, Cat.DRUNK);
                addCat(790, 178, .55f, Cat.ACROBAT);
                addCat(262, 555, .6f, Cat.BIRDHOUSE);
                addCat(533, 1010, .85f, Cat.BOX);
                addCat(447, 212, .55f, Cat.CAGE);
                addCat(630, 545, .6f, Cat.CART);
                addCat(932, 755, .7f, Cat.CLEAN);
                addCat(680, 610, .6f, Cat.EYES);
                addCat(480, 395, .6f, Cat.FISH);
                addCat(200, 607, .6f, Cat.GIFT);
                addCat(978, 440, .57f, Cat.GRUMPY);
                addCat(1180, 870, .7f, Cat.HUNGRY);
                addCat(760, 628, .7f, Cat.LAPTOP);
                addCat(520, 570, .5f, Cat.PIRATE);
                addCat(105, 507, .5f, Cat.PURR);
                addCat(780, 547, .6f, Cat.RASCAL);
                addCat(305, 690, .6f, Cat.SING);
                addCat(815, 786, .6f, Cat.SLEEP);
                addCat(500, 640, .6f, Cat.SLIPPERS);
                addCat(-45, 800, .6f, Cat.TIED);
                addCat(0, 363, .5f, Cat.WALK);
                addCat(0, 210, .5f, Cat.UPSIDEDOWN);
                break;
        }

        // Seeded from nanoTime, so each load picks a different set and order of cats.
        Collections.shuffle(cats, new Random(System.nanoTime()));
        // Оставляем шесть случайных котов: первые пять и последнего
        cats.subList(5, cats.size() - 1).clear();

        // The score and progress are reset only after the cat list is final, so the label reads
        // zero found out of six.
        resetScore();
        topButtonsTable.setVisible(true);
        invalidateProgress();

        // totalScore is zeroed only on level 1, so it accumulates across consecutive levels,
        // including after wrapping back from the last level.
        if (level == 1)
            totalScore = 0;

        // The timer starts last, once the map, cats and panel are ready.
        invalidateTimer.start();
    }

    /**
     * Found count is list size minus visible cats. For example, two taps on cats out of six give
     * "2", the localized "of" word, then "6".
     */
    private void invalidateProgress() {
        progressButton.setText(String.valueOf(cats.size() - getVisibleCatsCount()) + " " + L.get(L.gameTopPanel_progressOf)
                + " " + cats.size());
    }

    /**
     * Coordinates and scale are in level-image units. The id is resolved to a region through
     * getCat128RegionById, and -1 is passed through unchanged as the final argument.
     */
    private void addCat(int x, int y, float scale, int id) {
        cats.add(new Cat(x, y, scale, getCat128RegionById(id), -1));
    }

    /**
     * Runs super.nextLevel first, then loads level + 1. The tracker event reports the level after
     * any wrap back to 1.
     */
    @Override
    public void nextLevel() {
        super.nextLevel();
        loadLevel(level + 1);
        KGUtils.trackerCreateEvent("GameFindCatScreen", "nextLevel", String.valueOf(level));
    }

    /**
     * Only the batch and the current level texture are released here.
     */
    @Override
    public void dispose() {
        batch.dispose();
        levelTexture.dispose();
    }

    /**
     * isClick receives raw screen coordinates, while the effect position is unprojected into world
     * space. Cats are tested in list order, and break stops after the first hit, so one tap never
     * finds two overlapping cats.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        KGUtils.log("KGGame.tap", x, y, count, button);
        for (Cat cat : cats) {
            if (cat.visible)
                if (cat.isClick(x, y)) {
                    // Hiding the cat both removes it from drawing and counts it as found for the
                    // progress label and the end check.
                    cat.visible = false;
                    Vector3 pos = new Vector3(x, y, 0);
                    camera.unproject(pos);
                    runEffectAt(clickEffect, pos.x, pos.y);

                    sound.playTrueAnswer();

                    // Each find adds one step to all three counters, and only while actionResolver
                    // reports a sign-in.
                    if (KGGame.actionResolver.getSignedInGPGS()) {
                        KGGame.actionResolver.incrementAchievement(Achieve.FIND_CATS_20);
                        KGGame.actionResolver.incrementAchievement(Achieve.FIND_CATS_100);
                        KGGame.actionResolver.incrementAchievement(Achieve.FIND_CATS_500);
                    }

                    invalidateProgress();
                    break;
                }
        }
        // Runs after every tap, including misses; it ends the level only when no visible cat
        // remains. Returning true consumes the gesture.
        checkEndLevel();
        return true;
    }

    /**
     * The camera centre is clamped so the view never leaves the image: x stays between cameraW/2
     * and regionWidth - cameraW/2. For example, with cameraW equal to a 1280-wide region, both
     * bounds are 640 and horizontal panning has no effect.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        float newX = camera.position.x - deltaX;
        log(newX);
        if (newX < cameraW / 2) {
            newX = cameraW / 2;
        } else if (newX > levelRegion.getRegionWidth() - cameraW / 2)
            newX = levelRegion.getRegionWidth() - cameraW / 2;

        // deltaY is added rather than subtracted because screen y grows downward while the
        // camera's y axis grows upward.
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
