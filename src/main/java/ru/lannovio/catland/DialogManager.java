/*
 * Keeps one manager, created by init, whose statistic dialog shows end-of-level results and also
 * serves as the alert box. Showing results submits the score when the player is signed in to
 * Google Play Games. Showing or hiding the dialog toggles the platform load dialog through a
 * static handler, and closing it calls back into KGGame so the current game is reactivated. init
 * must run before the first render, which draws through instance.
 */
package ru.lannovio.catland;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import ru.lannovio.catland.intf.IBanerActivityRequestHandler;
import ru.lannovio.catland.ui.dialogs.StatisticDialog;

public class DialogManager {
	
	public static DialogManager instance;

	public StatisticDialog statisticDialog;
	
	public static void init() {
		instance = new DialogManager();
		
		instance.statisticDialog = new StatisticDialog();
	}
	
	public void showBanerDialog() {
		if (banerActivityRequestHandler != null) {
			banerActivityRequestHandler.showLoadDialog(true);
		}
	}
	
	public void hideBanerDialog() {	
		if (banerActivityRequestHandler != null) {
			banerActivityRequestHandler.showLoadDialog(false);
		}
		
		// This runs even when the handler is null, so every hide reactivates the current game.
		KGGame.instance.dialogManager_onDialogClose();
	}
	
	public void showStatisticDialog(ArrayList<String> statistics, String statisticId, int score) {
		
		if (KGGame.actionResolver.getSignedInGPGS()) {
			// Send the score to the Google Leaderboard
		  KGGame.actionResolver.submitScoreGPGS(statisticId, score); 
		}	 

		statisticDialog.createStatistic(statistics, statisticId, score);
		statisticDialog.show();
		
		if (banerActivityRequestHandler != null) {
			banerActivityRequestHandler.showLoadDialog(true);
		}
		
	}
	
	public void hideStatisticDialog() {
		statisticDialog.hide();

		if (banerActivityRequestHandler != null) {
			banerActivityRequestHandler.showLoadDialog(false);
		}
		
		KGGame.instance.dialogManager_onDialogClose();
	}
	
	public void draw(SpriteBatch batch) {
		if (instance.statisticDialog.visible) {
			statisticDialog.draw(batch);
		}
	}
	
	public boolean isShowDialog() {
		return instance.statisticDialog.visible;
	}
	
	/**
	 * Alerts reuse the statistic dialog but leave the load dialog untouched.
	 */
	public void alert(String[] strings) {
		statisticDialog.alert(strings);
		statisticDialog.show();	
	}
	
	public void alert(String value) {
		statisticDialog.alert(value);
		statisticDialog.show();
	}
	
	/**
	 * Every use checks this for null, so with no handler the load-dialog calls are skipped.
	 */
	public static IBanerActivityRequestHandler banerActivityRequestHandler;
}
