/*
 * Runs a maze level. loadLevel builds a square maze with one of two generators, sizes the cells to
 * fit the camera view and puts the cat in the top-left cell. A fling moves the cat one cell by
 * tween when the current cell has no wall on that side, and reaching the bottom-right cell calls
 * endLevel. endLevel scores the time, shows the statistics dialog and hides the top panel until
 * nextLevel shows it again. Unless the game is paused, render redraws the walls from the
 * generator's cell data every frame with a grass nine-patch.
 */
package ru.lannovio.catland.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.ArrayList;

import ru.lannovio.catland.DialogManager;
import ru.lannovio.catland.KGGame;
import ru.lannovio.catland.L;
import ru.lannovio.catland.accessor.ButtonAccessor;
import ru.lannovio.catland.maze.HuntAndKillMazeGenerator;
import ru.lannovio.catland.maze.MazeGenerator;
import ru.lannovio.catland.maze.PrimMazeGenerator;
import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.LeaderBoard;
import ru.lannovio.catland.ui.Cat;
import ru.lannovio.catland.ui.Menu;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.utils.KGUtils;
import ru.lannovio.catland.vo.PointVO;

public class GameMazeScreen extends BaseGameScreen {
    private MazeGenerator maze;
    /**
     * Full size of one cell, wall included; invalidateSizes derives the wall and interior
     * rectangles from it.
     */
    private Rectangle cellSize = new Rectangle();
    private Rectangle inCellSize = new Rectangle();
    private Rectangle vWallSize = new Rectangle();
    private Rectangle hWallSize = new Rectangle();
    private int coll = 0;
    private int row = 0;
    /**
     * Walls are 20% of a cell's width or height.
     */
    private float wallToCellRate = 0.2f;
    private int screenOffset = 5;
    /**
     * True while the cat's move tween runs; fling ignores gestures until the tween callback clears
     * it.
     */
    private boolean isCatAnimating = false;
    /**
     * The cat's grid cell as a column and row counted from the top left; it is set to the target
     * cell as soon as a move starts.
     */
    private PointVO catCellPosition = new PointVO(0,0);
    private Cat cat;    
    private NinePatchDrawable hGrassDrawable;
    private ParticleEffect endLevelEffect;
    /**
     * The touch help overlay is drawn until the first fling.
     */
    private boolean isShowHelp = true;
    private TextureRegion mazeTouchHelpRegion;
    private TextureAtlas treeAtlas;
    private Texture mazeTouchHelpTexture;

    public GameMazeScreen() {
        scoreButton = new TextButton("Счет: 0000", Menu.menuBtnStyle);
        Cell cell = topButtonsTable.add(scoreButton);
        cell.colspan(2);
        topPanelTable.add(topButtonsTable);
        stage.addActor(topPanelTable);

        cat = new Cat(20, 35, 0.5f, getCat128RegionById(Cat.EYES), -1);
        cat.alpha = 1;
        // Loads level 1 so the maze and cat exist before the first render; start loads level 1
        // again.
        loadLevel(1);

        initLeafs();
        treeAtlas = new TextureAtlas("data/img/interface/tree.pack");
        hGrassDrawable = new NinePatchDrawable(treeAtlas.createPatch("h14"));
        endLevelEffect = createFireworksParticle();

        mazeTouchHelpTexture = new Texture(Gdx.files.internal("data/img/help/maze_touch_help.png"));
        mazeTouchHelpTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        mazeTouchHelpRegion = new TextureRegion(mazeTouchHelpTexture, 0, 0, mazeTouchHelpTexture.getWidth(), mazeTouchHelpTexture.getHeight());
    }


    public void loadLevel(int level) {
        // Levels past totalLevel wrap to 1.
        if(level > totalLevel) level = 1;
        loadMap("data/img/level/" + level + ".jpg");

        if(level == 1) totalScore = 0;
        this.level = level;
        resetScore();
        invalidateTimer.stop();
        invalidateTimer.start();


        // (level - 1) / 2 is integer division before Math.round, so the grid grows by one every
        // two levels: levels 1 and 2 give 10x10, levels 3 and 4 give 11x11.
        coll = row = Math.round((level - 1) / 2) + 10;
        // The generator is picked by comparing KGUtils.createNumber(10) with 4.
        maze = (KGUtils.createNumber(10) > 4) ? new HuntAndKillMazeGenerator(row, coll, 0, 0) : new PrimMazeGenerator(row, coll, 0, 0);
        maze.generate();
        maze.print(System.out);
        // Sizes depend on row and coll, so this call must follow the grid size and precede the cat
        // scale below.
        invalidateSizes();

        // The cat region is 128 px wide and is scaled to 1/1.2 of a cell's interior width, e.g. a
        // 62.8 px interior gives a scale of about 0.41.
        cat.scale = (inCellSize.width / 128) / 1.2f;

        catCellPosition.set(0, 0);
        cat.x = vWallSize.width / 2 + (inCellSize.width - 128 * cat.scale);
        // Places the cat one cell height below the top edge of the view, in the first row.
        cat.y = camera.position.y  + cameraH / 2 - cellSize.height;
    }

    @Override
    public void start() {
        super.start();
        if(isPaused)
            gameResume();
        level = 0;
        nextLevel();
    }

    @Override
    public void nextLevel() {
        super.nextLevel();
        loadLevel(level + 1);
        // Shows the panel that endLevel hid.
        this.topPanelTable.setVisible(true);
    }

    @Override
    protected void calcScore() {
        super.calcScore();
        // Only time counts: 37 seconds give 63, and 100 seconds or more give 0.
        this.score = 100 - this.gameSeconds;
        if(this.score < 0)
            this.score = 0;
    }

    private void invalidateSizes() {
        // Cells share the view minus three screenOffset margins, e.g. an 800 px view with 10
        // columns gives (800 - 15) / 10 = 78.5 px cells, 15.7 px walls and a 62.8 px interior.
        cellSize.setSize((cameraW - screenOffset * 3) / coll, (cameraH - screenOffset * 3) / row);
        hWallSize.setSize(cellSize.width, cellSize.height * wallToCellRate);
        vWallSize.setSize(cellSize.width * wallToCellRate, cellSize.height);
        inCellSize.setSize(cellSize.width - vWallSize.width, cellSize.height - hWallSize.height);
    }

    @Override
    protected void loadMap(String path) {
        // Each map load re-centres the camera.
        super.loadMap(path);
        setCameraPositionToCenterAndShowAllMap();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        batch.draw(levelRegion, 0, 0);
        this.drawLeafs(delta);
        stage.act();
        stage.draw();

        // The maze, cat, effect and help are drawn only while not paused.
        if(!isPaused) {
            KGGame.instance.resetBatchCamera();

            // Top edge of the view; rows go downward from here, with the top of row y at cameraY -
            // y * cellSize.height.
            float cameraY = camera.position.y  + cameraH / 2;

            // The background panel overhangs the view by 4 px on each side.
            Skins.menuBGDrawable.draw(batch, -4, camera.position.y - cameraH / 2 - 4,cameraW + 8, cameraH + 8);

            // For horizontal walls, each row is scanned left to right and consecutive cells with
            // an UP wall are merged into one strip; beginX is the start column of an open run, or
            // -1.
            int oldY = 0; int beginX = -1;
            for(int y=0; y<row; y++) {
                // A run still open when the row changes is drawn on the previous row, stretched to
                // the right edge.
                if(oldY != y && beginX != -1) {
                    hGrassDrawable.draw(batch, beginX * cellSize.width + vWallSize.width / 2, cameraY - oldY * cellSize.height - hWallSize.height, (coll - beginX) * hWallSize.width, hWallSize.height);
                    beginX = -1;
                }
                oldY = y;

                for(int x=0; x<coll; x++) {
                    ArrayList<Integer> walls  = maze.getCellWalls(x, y);
                    // Row 0's UP walls are skipped; the top border strip covers them.
                    if(y > 0) {
                        boolean isUp = walls.contains(MazeGenerator.UP);
                        if(isUp && beginX == -1) {
                            beginX = x;
                        }
                        else if(!isUp && beginX != -1){
                            // The strip spans from column beginX up to, but not including, column
                            // x.
                            hGrassDrawable.draw(batch,beginX * cellSize.width + vWallSize.width / 2, cameraY - y * cellSize.height - hWallSize.height, (x - beginX) * hWallSize.width, hWallSize.height);
                            beginX = -1;
                        }
                    }
                }
            }
            // Draws the run left open by the last row.
            if(beginX != -1) {
                hGrassDrawable.draw(batch, beginX * cellSize.width + vWallSize.width / 2, cameraY  - oldY * cellSize.height - hWallSize.height, (coll - beginX) * hWallSize.width, hWallSize.height);
            }

            // Vertical walls use the same scan, column by column, for LEFT walls with beginY as
            // the run start; column 0 is skipped because the left border covers it.
            int beginY = -1; int oldX = 0;
            for(int x=0; x<coll; x++) {
                if(oldX != x && beginY != -1) {
                    // A run still open when the column changes is drawn down to the bottom row.
                    hGrassDrawable.draw(batch, oldX * cellSize.width, cameraY - row * cellSize.height - hWallSize.height, vWallSize.width, vWallSize.height * (row - beginY) + hWallSize.height);
                    beginY = -1;
                }
                oldX = x;
                for(int y=0; y<row; y++) {
                    ArrayList<Integer> walls  = maze.getCellWalls(x, y);
                    if(x > 0) {
                        boolean isLeft = walls.contains(MazeGenerator.LEFT);
                        if(isLeft && beginY == -1) {
                            beginY = y;
                        }
                        else if(!isLeft && beginY != -1) {
                            // The height works out to rows beginY to y - 1 plus one wall
                            // thickness, e.g. beginY 2 and y 5 give three cell heights plus
                            // hWallSize.height.
                            hGrassDrawable.draw(batch,x * cellSize.width, cameraY - y * cellSize.height - hWallSize.height, vWallSize.width, -vWallSize.height * (beginY - y) + hWallSize.height);
                            beginY = -1;
                        }
                    }
                }
            }
            if(beginY != -1) {
                hGrassDrawable.draw(batch, oldX * cellSize.width, cameraY - row * cellSize.height - hWallSize.height, vWallSize.width, vWallSize.height * (row - beginY) + hWallSize.height);
            }

            // Four fixed strips frame the grid: left, right, top and bottom.
            hGrassDrawable.draw(batch, 0, camera.position.y + cameraH / 2 - row * cellSize.height - 4, vWallSize.width, cameraH - vWallSize.height - hWallSize.height + 4);
            hGrassDrawable.draw(batch, coll * cellSize.width, camera.position.y + cameraH / 2 - (row - 1) * cellSize.height - hWallSize.height / 2, vWallSize.width, cameraH - cellSize.height - hWallSize.height);
            hGrassDrawable.draw(batch, 0, camera.position.y + cameraH / 2 - hWallSize.height, cameraW, hWallSize.height);
            hGrassDrawable.draw(batch, 0, camera.position.y + cameraH / 2 - row * cellSize.height - hWallSize.height - 4, cameraW, hWallSize.height);
            
            // The cat is drawn with its origin at the corner, scaled and rotated.
            batch.draw(cat.catRegion, cat.x, cat.y, 0, 0, cat.catRegion.getRegionWidth(), cat.catRegion.getRegionHeight(), cat.scale, cat.scale, cat.rotation);
            endLevelEffect.draw(batch, delta);
            if(isShowHelp) {
                // The help image is a fixed 150 x 266 centred in the view.
                batch.draw(mazeTouchHelpRegion, (cameraW - 150) /2, (cameraH - 266) / 2, 0, 0, 150, 266, 1, 1, 0);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        setCameraPositionToCenterAndShowAllMap();
    }

    @Override
    public void dispose() {
        super.dispose();
        treeAtlas.dispose();
        mazeTouchHelpTexture.dispose();
        endLevelEffect.dispose();
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        log("KGGame.fling", velocityX, velocityY, button);
        // Any fling hides the help overlay for good.
        isShowHelp = false;
        if(!isCatAnimating) {
            float newX = cat.x; float newY = cat.y; int moveTo;
            int newCellX = this.catCellPosition.x; int newCellY = this.catCellPosition.y;
            // The dominant axis decides the move, e.g. velocity (300, -50) moves right.
            if(Math.abs(velocityX) > Math.abs(velocityY)) {
                newX +=  (velocityX > 0) ? cellSize.width : -cellSize.width;
                moveTo = (velocityX > 0) ? MazeGenerator.RIGHT : MazeGenerator.LEFT;
                newCellX += (velocityX > 0) ? 1 : -1;
            }
            else {
                // A positive velocityY, a downward swipe, moves one row down; world y falls, so
                // the cell height is subtracted.
                newY -=  (velocityY > 0) ? cellSize.height : -cellSize.height;
                moveTo = (velocityY > 0) ? MazeGenerator.DOWN : MazeGenerator.UP;
                newCellY += (velocityY > 0) ? 1 : -1;
            }

            ArrayList<Integer> walls  = maze.getCellWalls(this.catCellPosition.x, this.catCellPosition.y);
            // A move happens only when the current cell has no wall on the chosen side.
            if(!walls.contains(moveTo)) {
                isCatAnimating = true;
                catCellPosition.set(newCellX, newCellY);
                // Tweens the cat's x and y to the target over 0.3 s on the shared tweenManager.
                Tween tween = Tween.to(cat, ButtonAccessor.POS_XY, 0.3f).target(newX, newY).start(tweenManager);
                tween.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        isCatAnimating = false;
                        // The exit is the bottom-right cell, checked once the tween has finished.
                        if(catCellPosition.x == coll - 1 && catCellPosition.y == row - 1) {
                            endLevel();
                        }
                    }
                });
            }
        }
        // Returns true, so the gesture counts as handled even when no move happens.
        return true;
    }

    private void endLevel() {
        // Fireworks burst at the centre of the cat's cell.
        runEffectAt(endLevelEffect, cat.x + inCellSize.width / 2, cat.y + inCellSize.height / 2);
        calcScore();
        KGUtils.trackerCreateEvent("GameMazeScreen.endLevel", "level" + level, String.valueOf(score));
        ArrayList<String> statistics = new ArrayList<String>();
        totalScore += score;
        statistics.add(getLevelProgress());
        statistics.add(L.get(L.statisticDialog_score) + score);
        statistics.add(L.get(L.statisticDialog_totalScore) + totalScore);
        // One leaderboard per level, indexed by level - 1.
        String leaderBoardId = LeaderBoard.maze[level -1];
        // Every level but the last submits its own score; the last submits the accumulated total.
        DialogManager.instance.showStatisticDialog(statistics, leaderBoardId, level != totalLevel ? score :  totalScore);
        KGUtils.log("Level complete!!!");
        topPanelTable.setVisible(false);
        this.invalidateTimer.stop();

        // Any nonzero score while signed in increments all three maze achievements.
        if(score > 0 && KGGame.actionResolver.getSignedInGPGS())
            for(int i=0; i<3; i++)
                KGGame.actionResolver.incrementAchievement(Achieve.maze[i]);
    }
}
