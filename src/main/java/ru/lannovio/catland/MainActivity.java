/*
 * Android entry point that shows the KGGame view full screen and carries out the game's platform
 * requests: games sign-in, scores, achievements and leaderboards through GameHelper, analytics
 * events through EasyTracker, store links, language switching and the load dialog. onCreate must
 * run first, because it creates the tracker that onStart and onStop use and calls gameHelper.setup
 * before gameHelper.onStart. Failures from the games client are caught and sent as tracker events,
 * not passed back to the game.
 */
package ru.lannovio.catland;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Locale;

import kernel.utils.KrnDebug;

import ru.lannovio.catland.intf.IBanerActivityRequestHandler;
import ru.lannovio.catland.services.ActionResolver;
import ru.lannovio.catland.utils.KGUtils;

public class MainActivity extends AndroidApplication implements GameHelper.GameHelperListener, ActionResolver, GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, IBanerActivityRequestHandler {
	/**
	 * Set in the constructor, so it points to the most recently constructed activity.
	 */
	public static MainActivity instance;

	private GameHelper gameHelper;
	private KGGame game;
	private EasyTracker tracker;

	/**
	 * GameHelper is created here, before onCreate runs, with debug logging under the "GPGS" tag.
	 */
	public MainActivity() {
		gameHelper = new GameHelper(this);
		gameHelper.enableDebugLog(true, "GPGS");
		instance = this;
	}

	@SuppressLint("NewApi")
	public int getWidth() {
		int width;
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		// Display.getSize exists only from API 13, so older devices fall back to getWidth.
		if (Build.VERSION.SDK_INT > 12) {
			Point size = new Point();
			d.getSize(size);
			width = size.x;
		} else {
			width = d.getWidth();
		}
		return width;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Tracker
        initTracker(this);
		
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		cfg.useWakelock = true;

		RelativeLayout layout = new RelativeLayout(this);
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		game = new KGGame(this);
		View gameView = initializeForView(game, cfg);
		layout.addView(gameView);
		setContentView(layout);
        
		gameHelper.setup(this);
		// Registers this activity as DialogManager's banerActivityRequestHandler, then shows the
		// load dialog straight away.
		DialogManager.banerActivityRequestHandler = this;
		showLoadDialog(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		game.sound.dispose();
		finish();
		// Ends the whole process right after releasing the audio, so no state survives to a later
		// launch.
		System.exit(0);
	}
	
	@Override
	public void showLoadDialog(boolean shown) {
		// Only posts an empty message, what 1 to show or 0 to hide; the actual showing is left to
		// whatever Handler the handler field refers to.
		handler.sendEmptyMessage(shown ? 1 : 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		gameHelper.onStart(this);
		tracker.activityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		gameHelper.onStop();
		tracker.activityStop(this);
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		KGUtils.trackerCreateEvent("MainActivity", "onActivityResult", request + " - " + response);
		// Every result is logged first; only request 9001 with response 0 is kept from gameHelper.
		// All other pairs are forwarded, including the leaderboard and achievement screens opened
		// with 100 and 101.
		if (!((request == 9001) && (response == 0))) {
			gameHelper.onActivityResult(request, response, data);
		}
	}

	@Override
	public boolean getSignedInGPGS() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void loginGPGS() {
		try {
			// The sign-in is posted to the UI thread; errors inside it become tracker events, and
			// anything thrown while posting is dropped.
			runOnUiThread(new Runnable(){
				public void run() {
					try {
						gameHelper.beginUserInitiatedSignIn();
					} catch (final Error e) {
						KGUtils.trackerCreateEvent("MainActivity", "loginGPGS", KrnDebug.getErrorInfo(e));
					} catch (final Exception e) {
						KGUtils.trackerCreateEvent("MainActivity", "loginGPGS", KrnDebug.getExceptionInfo(e));
					}
				}
			});
		} catch (final Exception e) {
		}
	}

	@Override
	public void submitScoreGPGS(String leaderBoardId, int scoreValue) {
		try {
			// Any exception is logged as a tracker event and not rethrown, so the caller gets no
			// sign of failure.
			gameHelper.getGamesClient().submitScore(leaderBoardId, scoreValue);
		} catch (final Exception e) {
			KGUtils.trackerCreateEvent("MainActivity", "submitScoreGPGS", KrnDebug.getExceptionInfo(e));
		}
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		try {
			gameHelper.getGamesClient().unlockAchievement(achievementId);
		} catch (final Exception e) {
			KGUtils.trackerCreateEvent("MainActivity", "unlockAchievementGPGS", KrnDebug.getExceptionInfo(e));
		}
	}

	@Override
	public void incrementAchievement(String achievementId) {
		try {
			// Each call adds exactly one step to the achievement.
			gameHelper.getGamesClient().incrementAchievement(achievementId, 1);
		} catch (final Exception e) {
			KGUtils.trackerCreateEvent("MainActivity", "incrementAchievement", KrnDebug.getExceptionInfo(e));
		}
	}

	@Override
	public void getLeaderboardGPGS(String leaderBoardId) {
		try {
			// Request code 100 comes back through onActivityResult and is passed on to gameHelper.
			startActivityForResult(gameHelper.getGamesClient().getLeaderboardIntent(leaderBoardId), 100);
		} catch (final Exception e) {
			KGUtils.trackerCreateEvent("MainActivity", "getLeaderboardGPGS", KrnDebug.getExceptionInfo(e));
		}
	}

	@Override
	public void getAchievementsGPGS() {
		try {
			startActivityForResult(gameHelper.getGamesClient().getAchievementsIntent(), 101);
		} catch (final Exception e) {
			KGUtils.trackerCreateEvent("MainActivity", "getAchievementsGPGS", KrnDebug.getExceptionInfo(e));
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	public void onConnected(Bundle arg0) {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void openMarketApplication(String itemId) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// itemId is parsed as a full URI; if no app can open it, the request is silently ignored.
		intent.setData(Uri.parse(itemId));
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {}
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		KGUtils.trackerCreateEvent("MainActivity", "onConnectionFailed", connectionResult.toString());
	}
	
	// Tracker
	public void initTracker(Activity context) {
		tracker = EasyTracker.getInstance(context);
		// Sets the "&cd" field to "Main" on the tracker, so later hits sent through it carry that
		// value.
		tracker.set("&cd", "Main");
	}
	
	@Override
	public void trackerCreateEvent(String category, String action, String label, Long value) {
		// Builds the event map from the four arguments and sends it immediately.
		tracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	@Override
	public void setLanguage(int language) {
		Locale myLocale;
		// Only L.RU selects Russian; every other code, L.EN included, gives English. The base
		// context's resources are updated so resources read afterwards use the new locale.
		if (language == L.RU) {
			myLocale = new Locale("ru");
		} else {
			myLocale = Locale.ENGLISH;
		}
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
	    config.locale = myLocale;
	    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	    KGUtils.trackerCreateEvent("MainActivity", "setLocale", Locale.getDefault().getDisplayName());
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public void rateApplication() {
		Intent intent = null;
		// The store page is chosen by Market.current: the Play branch uses a plain view intent,
		// while the other store's intent also gets task flags.
		if (Market.isGooglePlayMarket() == true) {
	        intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse("market://details?id=ru.lannovio.catland"));
		} else if (Market.isSamsungMarket() == true) {
			intent = new Intent();
			intent.setData(Uri.parse("samsungapps://ProductDetail/ru.lannovio.catland"));
	        // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12, so it is added only above 11.
	        if (Build.VERSION.SDK_INT > 11) {
	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	        } else {
	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        }
		}
        // If no app handles the intent, startActivity throws ActivityNotFoundException, which is
        // ignored.
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {}
	}

}
