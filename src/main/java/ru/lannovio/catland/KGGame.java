/*
 * Runs as the libGDX Game root. The constructor stores the platform ActionResolver in a static
 * field. create loads settings, builds the shared camera, batch and tween manager, and hands them
 * to BaseGameScreen's static fields; it then initializes skins, fonts, listeners and dialogs and
 * shows the language menu. Each render frame advances tweens and draws the current screen, the
 * statistic dialog and the menu inside one batch begin and end. Menu clicks go through
 * clickOnMenu, which switches screens with changeGame or opens submenus, while the back key and
 * app pause lead to the pause or main menu.
 */
package ru.lannovio.catland;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import ru.lannovio.catland.accessor.ButtonAccessor;
import ru.lannovio.catland.services.Achieve;
import ru.lannovio.catland.services.ActionResolver;
import ru.lannovio.catland.ui.Menu;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.ui.dialogs.StatisticDialog;
import ru.lannovio.catland.ui.screens.BaseGameScreen;
import ru.lannovio.catland.ui.screens.GameFindCatScreen;
import ru.lannovio.catland.ui.screens.GameFindPairScreen;
import ru.lannovio.catland.ui.screens.GameMathScreen;
import ru.lannovio.catland.ui.screens.GameMazeScreen;
import ru.lannovio.catland.ui.screens.StartScreen;
import ru.lannovio.catland.utils.KGUtils;
import ru.lannovio.catland.vo.BaseUIVO;
import ru.lannovio.catland.vo.LanguageVO;

public class KGGame extends Game {
	
	public static KGGame instance;
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public KGSound sound;
	
	protected Menu menu;
	
	public int W = 0;
	public int H = 0;

	private BaseGameScreen currentGame;	
	
	private GameFindCatScreen gameFindCat;
	private GameFindPairScreen gameFindPair;
	private GameMazeScreen gameMaze;
	private GameMathScreen gameMath;

	private StartScreen startScreen;
	
	private final TweenManager tweenManager;
	
	private boolean isSendRunGame;
	
	private boolean isInitLanguage;
		
	/**
	 * actionResolver is static and set here, before create, because create ends with loginGPGS and
	 * DialogManager reads KGGame.actionResolver directly.
	 */
	public KGGame(ActionResolver actionResolverP) {
		actionResolver = actionResolverP;
		sound = KGSound.getInstance();
		isSendRunGame = false;
		isInitLanguage = false;
		tweenManager = new TweenManager();
	}
	
	@Override
	public void create() {
		new L();
		Settings.load();
		
		// instance must be set before showLanguageMenu, which calls KGGame.instance.setScreen.
		instance = this;
		
		W = Gdx.graphics.getWidth();
		H = Gdx.graphics.getHeight();
		BaseGameScreen.W = W;
		BaseGameScreen.H = H;

		camera = new OrthographicCamera(W, H);
		BaseGameScreen.camera = camera;
		
		batch = new SpriteBatch();
		BaseGameScreen.batch = batch;
		
		BaseGameScreen.tweenManager = tweenManager;
			
		// Catching the back key keeps Android from closing the app, so EventListeners can route it
		// to backButtonClicked.
		Gdx.input.setCatchBackKey(true);
		
		Skins.init();
		Fonts.init();
		EventListeners.init();
		
		menu = Menu.instance;
		
		sound.init();
		
		Tween.registerAccessor(BaseUIVO.class, new ButtonAccessor());
		
		startScreen = new StartScreen();
		
		// DialogManager must exist before the first render, which draws through
		// DialogManager.instance.
		DialogManager.init();
		
		showLanguageMenu();
		
		sound.playMusik();
		
		actionResolver.loginGPGS();
	}
	
	private void showLanguageMenu() {
		startScreen.start();
		KGGame.instance.setScreen(startScreen);
		menu.showLanguageMenu();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		Settings.save();
		batch.dispose();
		sound.dispose();
		
		tweenManager.killAll();
		
		menu.dispose();
	}
	
	@Override
	public void render() {	
		Gdx.gl.glClearColor( 0, 0, 0, 1 );
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		tweenManager.update(Gdx.graphics.getDeltaTime());
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		batch.setColor(1, 1, 1, 1);
		batch.begin();
		
		// The screen, the dialog and the menu share the batch begun above; the menu is drawn last,
		// so it sits on top.
		super.render();
		DialogManager.instance.draw(batch);
		if (menu.visible) {
			menu.draw(batch);
		}
		
		batch.end();
	}
	
	/**
	 * Ends and restarts the batch to flush the sprites queued so far before an updated camera is
	 * applied. This only works between begin and end, that is, while render is drawing.
	 */
	public void resetBatchCamera() {
		batch.end();
		batch.begin();
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}
	
	@Override
	public void resize(int width, int height) {
		W = width;
		H = height;
		super.resize(width, height);
		
		// Recenters the menu on the camera, and the dialog only vertically.
		menu.x = camera.position.x - menu.width / 2f;
		menu.y = camera.position.y - menu.height / 2f;
		
		DialogManager.instance.statisticDialog.y = camera.position.y - DialogManager.instance.statisticDialog.height / 2f;
		
	}
	
	@Override
	public void pause() {
		super.pause();
		sound.dispose();
		
		// Unless a dialog is open, pausing acts as a back press, so a running game comes back
		// showing the pause menu.
		if (!DialogManager.instance.isShowDialog()) {
			backButtonClicked();
		}
		
		Settings.save();
	}
	
	@Override
	public void resume() {
		sound.init();
		sound.playMusik();
		super.resume();
	}
	
	
	/**
	 * Switching to the screen already shown is ignored, except for the math screen, which is
	 * stopped and restarted so a newly chosen mode takes effect.
	 */
	public void changeGame(BaseGameScreen value) {
		if (currentGame != value) {
			if (currentGame != null) {
				currentGame.stop();
			}
			currentGame = value;
		} else if (value == gameMath) {
			currentGame.stop();
		} else {
			return;
		}
		
		// hideBanerDialog also calls dialogManager_onDialogClose, which activates the new current
		// game before setScreen and start.
		DialogManager.instance.hideBanerDialog();
		menu.hide();
		setScreen(currentGame);
		currentGame.start();
		if (actionResolver.getSignedInGPGS() ) {
			// isSendRunGame limits the run-game increment to once per process, on the first switch
			// made while signed in.
			if (!isSendRunGame) {
				isSendRunGame = true;
				actionResolver.incrementAchievement(Achieve.RUN_GAME_50);
			}
			if (Settings.isRate)
				actionResolver.unlockAchievementGPGS(Achieve.RATE);
		}
	}
	
	private void showMainMenu() {
		startScreen.start();
		KGGame.instance.setScreen(startScreen);
		menu.showMainMenu();
	}
	
	/**
	 * One math screen is created lazily and reused. The mode is set before changeGame so that
	 * start sees it.
	 */
	private void changeGameToMath(int value) {
		if (gameMath == null) {
			gameMath = new GameMathScreen();
		}
		gameMath.gameMode = value;
		changeGame(gameMath); 
	}
	
	/**
	 * Matches the clicked item by reference against the menu constants. An unmatched value only
	 * sends the tracker event and reaches the playMurr call that ends every branch.
	 */
	public void clickOnMenu(LanguageVO value) {
		KGUtils.trackerCreateEvent("KGGame", "clickOnMenu", L.get(value));
		
		if (value == L.gameListMenu_gameFindCats) {
			changeGame(gameFindCat != null ? gameFindCat : new GameFindCatScreen());
		} else if (value == L.gameListMenu_gameFindPair) {
			changeGame(gameFindPair != null ? gameFindPair : new GameFindPairScreen());
		} else if (value == L.gameListMenu_gameMaze) {
			changeGame(gameMaze != null ? gameMaze : new GameMazeScreen());
		} else if (value == L.gameListMenu_gameMath) {
			menu.showGameMathMenu();
		} else if (value == L.gameMathMenu_plus) {
			changeGameToMath(GameMathScreen.GAME_MODE_PLUS);
		} else if (value == L.gameMathMenu_minus) {
			changeGameToMath(GameMathScreen.GAME_MODE_MINUS);
		} else if (value == L.gameMathMenu_mult) {
			changeGameToMath(GameMathScreen.GAME_MODE_MULT);
		} else if (value == L.gameMathMenu_div) {
			changeGameToMath(GameMathScreen.GAME_MODE_DIV);
		} else if (value == L.gameMathMenu_arithmetic) {
			changeGameToMath(GameMathScreen.GAME_MODE_PLUS_MINUS_MULT_DIV);
		} else if (value == L.mainMenu_settigs) {
			menu.showSettingsMenu();
		} else if (value == L.mainMenu_play
					|| value == L.gameMathMenu_back) {
			Skins.initCatRegions();
			menu.showGameListMenu();
		} else if (value == L.mainMenu_achieve) {
			  //Check to see if the player is logged in to Google Play Games
			  if ( actionResolver.getSignedInGPGS() ) {
			     actionResolver.getAchievementsGPGS();
			  }
		} else if (value == L.languageMenu_ru
						|| value == L.languageMenu_en) {
			L.current = value == L.languageMenu_ru ? L.RU : L.EN;
			
			actionResolver.setLanguage(L.current);
					
			showMainMenu();

			if (DialogManager.banerActivityRequestHandler != null) {
				DialogManager.banerActivityRequestHandler.showLoadDialog(false);
			}
			// Choosing a language sets isInitLanguage, which backButtonClicked requires before it
			// does anything.
			isInitLanguage = true;
			
		} else if (value == L.mainMenu_rate) {
			actionResolver.rateApplication();
			Settings.isRate = true;
		} else if (value == L.mainMenu_catland3d) {
			actionResolver.openMarketApplication("market://details?id=ru.lannovio.catland_3d");
		} else if (value == L.settingsMenu_musik) {
			Settings.isMusikOn = !Settings.isMusikOn;
			if (Settings.isMusikOn) {
				sound.playMusik();
			}
			else {
				sound.pauseMusik();
			}
			menu.invalidateSettingsMenu_musikButtonText();
			
		} else if (value == L.settingsMenu_sound) {
			Settings.isSoundOn = !Settings.isSoundOn;
			menu.invalidateSettingsMenu_soundButtonText();
			
		} else if (value == L.menu_back) {
			// On the start screen, back returns to the main menu; during a game it opens the pause
			// menu.
			if (getScreen() == startScreen) {
				showMainMenu();
			} else {
				showPauseMenu();
			}
		} else if (value == L.pauseMenu_continue) {
			currentGame.activate();
			currentGame.gameResume();
			menu.hide();
			
		} else if (value == L.pauseMenu_mainMenu) {
			showMainMenu();
		} 
		else if (value == L.statisticDialog_btnMainMenu) {
			DialogManager.instance.hideStatisticDialog();
			showMainMenu();
		}
		else if (value == L.statisticDialog_btnLeaderboard) {
			if (actionResolver.getSignedInGPGS()) {
				StatisticDialog dialog = DialogManager.instance.statisticDialog;
				actionResolver.submitScoreGPGS(dialog.statisticId, dialog.score);
				actionResolver.getLeaderboardGPGS(dialog.statisticId);
			}
		}
		else if (value == L.statisticDialog_btnNextLevel) {
			DialogManager.instance.hideStatisticDialog();
			currentGame.nextLevel();
		}
		else if (value == L.mainMenu_exit) {
			Gdx.app.exit();
		}
		
		KGSound.getInstance().playMurr();
	}
	
	public void backButtonClicked() {
		// The back key is ignored until a language has been chosen.
		if (!isInitLanguage) {
			return;
		}

		// This hide runs dialogManager_onDialogClose, so the current game is activated before
		// isActive is checked below.
		DialogManager.instance.hideBanerDialog();
		
		if (currentGame != null
		&& currentGame.isActive
		&& getScreen() == currentGame) {
			showPauseMenu();
		} else {
			menu.showMainMenu();
		}
	}
	
	/**
	 * The pause menu is shown before the game is deactivated and paused; pauseMenu_continue in
	 * clickOnMenu undoes both.
	 */
	private void showPauseMenu() {
		menu.showPauseMenu();
		currentGame.deactivate();
		currentGame.gamePause();
	}
		
	/**
	 * Called by DialogManager when a dialog closes. Before any game has started, nothing is
	 * reactivated.
	 */
	public void dialogManager_onDialogClose() {
		if (currentGame != null) {
			currentGame.activate();
		}	
	}
	
	/**
	 * The menu is drawn after dialogs, so it is hidden to keep it from covering the alert.
	 */
	public void alert(String value) {
		menu.hide();
		DialogManager.instance.alert(value);
	}
	
	public void alert(String[] strings) {
		menu.hide();
		DialogManager.instance.alert(strings);	
	}
	
	public static ActionResolver actionResolver;
}
