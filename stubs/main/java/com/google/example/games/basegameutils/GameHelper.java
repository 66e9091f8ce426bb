/*
 * Stand-in for the sign-in helper of Google Play games services, which no package registry here
 * serves. Sign-in is not rebuilt: a sign-in that the user starts succeeds at once and is told to
 * the listener given to setup.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity activity;
    private GameHelperListener listener;
    private GamesClient gamesClient;
    private boolean signedIn = false;
    private boolean debugLog = false;
    private String debugTag = "GameHelper";

    public GameHelper(Activity activity) {
        this.activity = activity;
    }

    public void enableDebugLog(boolean enabled, String tag) {
        debugLog = enabled;
        debugTag = tag;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
        gamesClient = new GamesClient(activity);
    }

    /**
     * Only logs; the real helper starts connecting its client here.
     */
    public void onStart(Activity activity) {
        debugLog("onStart");
    }

    public void onStop() {
        debugLog("onStop");
    }

    /**
     * Only logs; the real helper finishes a sign-in resolution from this result.
     */
    public void onActivityResult(int request, int response, Intent data) {
        debugLog("onActivityResult " + request + " " + response);
    }

    public void beginUserInitiatedSignIn() {
        debugLog("beginUserInitiatedSignIn");
        signedIn = true;
        listener.onSignInSucceeded();
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GamesClient getGamesClient() {
        return gamesClient;
    }

    private void debugLog(String message) {
        if (debugLog) {
            Log.d(debugTag, message);
        }
    }
}
