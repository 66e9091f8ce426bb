/*
 * Base level screen that keeps rendering state shared by all screens in static fields (batch,
 * camera, tween manager, screen size, cat regions, leaf particles, sound), and per-screen timing
 * and score fields. While invalidateTimer runs, it calls invalidateScore every half second; that
 * call works out elapsed play time minus paused time and writes the score label. camera, W and H
 * must be set before loadMap, and loadMap must run before initLeafs or
 * setCameraPositionToCenterAndShowAllMap, since they read levelTexture and levelRegion. Gesture
 * callbacks only log and consume events, and the lifecycle methods are empty.
 */
package ru.lannovio.catland.ui.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ru.lannovio.catland.KGSound;
import ru.lannovio.catland.L;
import ru.lannovio.catland.ui.Cat;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.utils.KGGestureDetector;

public class BaseGameScreen implements Screen, GestureDetector.GestureListener {
	/**
	 * Scheduled in the constructor but stopped at once, so no score update fires until the timer
	 * is started again.
	 */
	protected Timer invalidateTimer;
	private InvalidateScoreTask invalidateScoreTask;
	public static SpriteBatch batch;
	public static OrthographicCamera camera;
	public static TweenManager tweenManager;
	public static int W = 0;
	public static int H = 0;
	/**
	 * Static, so one list serves every screen; initLeafs fills it only while it is empty.
	 */
	public static ArrayList<ParticleEffect> leafsEffect = new ArrayList<ParticleEffect>();
	public static HashMap<String, TextureRegion> catRegions128 = new HashMap<String, TextureRegion>();
	public static HashMap<String, TextureRegion> catRegions256 = new HashMap<String, TextureRegion>();
	public static KGSound sound = KGSound.getInstance();

	protected boolean isInputLocked = false;
	public boolean isActive = false;
	public boolean isStarted = false;
	protected TextButton scoreButton;
	
	private long startTime = 0;
	/**
	 * Total nanoseconds spent paused since the last resetScore; calcScore subtracts it from
	 * elapsed time.
	 */
	private long pauseTime = 0;
	private long startPauseTime=0;
	protected boolean isPaused=false;
	protected int gameSeconds=0;
	protected int gameMilliseconds=0;

	public TextureRegion levelRegion;
	protected Texture levelTexture;

	protected int score = 0;
	protected int totalScore = 0;

	protected int level = 1;
	protected int totalLevel = 10;
	/**
	 * Built with this screen as listener, so the gesture methods below receive its events.
	 */
	protected GestureDetector gd = new KGGestureDetector(this);

	// scene2d
	protected Stage stage;
	protected Table topPanelTable;
	protected Table topButtonsTable;

	protected float cameraW;
	protected float cameraH;

	public BaseGameScreen() {
		// activate sets the same processor again, so a screen can take input back after another
		// one took it.
		Gdx.input.setInputProcessor(gd);

		invalidateScoreTask = new InvalidateScoreTask();
		invalidateScoreTask.game = this;
		invalidateTimer = new Timer();
		// No delay, 0.5 s interval and 999999 repeats, which is about 500000 seconds of updates.
		invalidateTimer.scheduleTask(invalidateScoreTask, 0f, 0.5f, 999999);
		invalidateTimer.stop();

		// scene2d
		stage = new Stage(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		// Fills its parent and keeps its children pinned to the top-left corner of the stage.
		topPanelTable = new Table(Skins.menuSkin);
		topPanelTable.setFillParent(true);
		topPanelTable.align(Align.topLeft);

		topButtonsTable = new Table();
	}

	protected ParticleEffect createFireworksParticle() {
		ParticleEffect result = new ParticleEffect();
		result.load(Gdx.files.internal("data/particle/destroy.p"), Gdx.files.internal("data/particle"));
		return result;
	}

	protected void runEffectAt(ParticleEffect effect, float x, float y) {
		// Resetting first makes a reused effect restart from its beginning instead of continuing
		// its old run.
		effect.reset();
		effect.setPosition(x, y);
		effect.start();
	}

	protected String getLevelProgress() {
		return L.get(L.gameTopPanel_level) + level + " " + L.get(L.gameTopPanel_progressOf) + " " + totalLevel;
	}

	protected void invalidateScore() {
		// calcScore only refreshes the time fields; the label then shows the current score field,
		// so scoreButton must be assigned before this runs.
		calcScore();
		scoreButton.setText(L.get(L.statisticDialog_score) + score);
	}

	public static TextureRegion getCat128RegionById(int textureId) {
		// Keys are the id in decimal, so id 7 looks up "7"; an unknown id returns null.
		return catRegions128.get(String.valueOf(textureId));
	}

	public static TextureRegion getCat256RegionById(int textureId) {
		return catRegions256.get(String.valueOf(textureId));
	}

	protected void initLeafs() {
		if (leafsEffect.size() <= 0) {
			for (int i = 0; i < 6; i++) {
				ParticleEffect effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particle/leaf.p"), Gdx.files.internal("data/particle"));
				leafsEffect.add(effect);
				// Spreads six emitters across the map, starting 350 px left of it; with a 2000 px
				// wide texture x runs -350, 90, 530, 970, 1410, 1850, and y sits 200 px above the
				// top.
				effect.setPosition(levelTexture.getWidth() * 0.22f * i - 350, levelTexture.getHeight() + 200);
				effect.start();
			}
		}
	}

	protected void drawLeafs(float delta) {
		for (ParticleEffect leaf : leafsEffect) {
			leaf.draw(batch, delta);
		}
	}

	protected void loadMap(String mapName) {
		// level texture
		if (levelTexture != null) {
			// Frees the previous level texture before it is replaced.
			levelTexture.dispose();
		}
		levelTexture = new Texture(Gdx.files.internal(mapName));
		levelTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		levelRegion = new TextureRegion(levelTexture, 0, 0, levelTexture.getWidth(), levelTexture.getHeight());

		Cat.parentRegionHeigth = levelRegion.getRegionHeight();
		// Centers the camera on W/2 and puts its top edge at the map top; a 2000 px map with H of
		// 800 gives y = 1600.
		camera.position.set(W / 2, levelRegion.getRegionHeight() - H / 2, 0);
	}

	/* Темплейтный код для игрового фрагмента */
	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	public void activate() {
		Gdx.input.setInputProcessor(gd);
		isActive = true;
	}

	public void deactivate() {
		isActive = false;
	}

	public void start() {
		isStarted = true;
		activate();
	}

	public void gamePause() {
		// Calls made while already paused are ignored, so the pause start time is not overwritten.
		if(!isPaused) {
			isPaused=true;
			startPauseTime=System.nanoTime();
			log("gamePause");
		}
	}

	public void gameResume() {
		long endTime = System.nanoTime();
		// Adds this pause's length to the total, so calcScore leaves it out.
		pauseTime+=endTime - startPauseTime;
		isPaused=false;
		log("gameResume");
	}
	
	public void stop() {
		isStarted = false;
		deactivate();
	}

	public void nextLevel() {
	}

	protected void resetScore() {
		// Restarts the clock and clears the paused total.
		startTime = System.nanoTime();
		pauseTime=0;
	}

	protected void calcScore() {
		// While paused the fields keep their last values, so the shown time stays frozen.
		if(!isPaused) {
			long endTime = System.nanoTime();
			long time=(endTime - startTime -pauseTime);
			
			// Both units truncate: 2,345,000,000 ns gives 2345 ms and 2 s.
			gameMilliseconds=(int) TimeUnit.MILLISECONDS.convert(time, TimeUnit.NANOSECONDS);
			gameSeconds = (int) TimeUnit.SECONDS.convert(time, TimeUnit.NANOSECONDS);

			log("calcScore.seconds",gameSeconds,gameMilliseconds,pauseTime);
		}
	}

	/* Обработка жестов */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		log("KGGame.touchDown", x, y, pointer, button);
		return true;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		log("KGGame.tap", x, y, count, button);
		return true;
	}

	@Override
	public boolean longPress(float x, float y) {
		log("KGGame.longPress", x, y);
		return true;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		log("KGGame.fling", velocityX, velocityY, button);
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Consumes pan events without logging them.
		return true;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		log("KGGame.panStop", x, y, pointer, button);
		return true;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		log("KGGame.zoom", initialDistance, distance);
		return true;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		log("KGGame.pinch", initialPointer1.toString(), initialPointer2.toString());
		return true;
	}

	@Override
	public void pinchStop() {
		log("KGGame.pinchStop");
	}

	protected void log(Object... msg) {
		// Prints the arguments as one list, for example "[KGGame.tap, 10.0, 20.0, 1, 0]".
		Gdx.app.log("Trace", Arrays.deepToString(msg));
	}

	/**
	 * Inner task whose game field the constructor sets; run forwards each tick to invalidateScore.
	 */
	class InvalidateScoreTask extends Timer.Task {
		BaseGameScreen game;

		@Override
		public void run() {
			game.invalidateScore();
		}
	}

	protected void setCameraPositionToCenterAndShowAllMap() {
		// Picks the smaller texture-to-screen ratio: a 2048x1536 map on a 1024x600 screen gives
		// 2.0 and 2.56, so zoom is 2.0 and the view becomes 2048x1200.
		float zoom = Math.min(levelTexture.getWidth() / ((float) W), levelTexture.getHeight() / ((float) H));
		cameraW = W * zoom;
		cameraH = H * zoom;
		camera.setToOrtho(false, cameraW, cameraH);
		// setToOrtho centers the camera at half the view height (600 in that example); adding 1536
		// - 1200 = 336 moves it to 936, so the top of the view meets the top of the map.
		camera.position.y += levelRegion.getRegionHeight() - cameraH;
	}
}
