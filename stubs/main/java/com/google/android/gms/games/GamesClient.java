/*
 * Stand-in for the Google Play games services client, which no package registry here serves. It
 * keeps the scores, unlocks and increments it is given, and gives an Intent for the leaderboard and
 * achievements screens.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesClient {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    /** Scores by leaderboard id, in the order they were submitted. */
    public final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();
    public final List<String> unlockedAchievements = new ArrayList<String>();
    /** Steps by achievement id. */
    public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();

    private final Context context;

    public GamesClient(Context context) {
        this.context = context;
    }

    /**
     * Keeps the score in a local list; the Play games client sends it to the service.
     */
    public void submitScore(String leaderboardId, long score) {
        if (!scores.containsKey(leaderboardId)) {
            scores.put(leaderboardId, new ArrayList<Long>());
        }
        scores.get(leaderboardId).add(score);
    }

    /**
     * Records the id locally, once; the real client unlocks it on the service.
     */
    public void unlockAchievement(String achievementId) {
        if (!unlockedAchievements.contains(achievementId)) {
            unlockedAchievements.add(achievementId);
        }
    }

    public void incrementAchievement(String achievementId, int numSteps) {
        Integer steps = achievementSteps.get(achievementId);
        achievementSteps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).setPackage(context.getPackageName()).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS).setPackage(context.getPackageName());
    }
}
