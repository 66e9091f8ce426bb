/*
 * Declares the callbacks for analytics, language, sign-in, scores, achievements and store links.
 */
package ru.lannovio.catland.services;

public interface ActionResolver {
    void setLanguage(int index);
    
    void trackerCreateEvent(String category, String action, String label, Long value);

    //PlayGames
    void loginGPGS();
    void getLeaderboardGPGS(String name);
    void getAchievementsGPGS();
    void submitScoreGPGS(String name, int score);
    /**
     * Takes an achievement ID string; the class Achieve holds such strings.
     */
    void unlockAchievementGPGS(String achievementID);
    void incrementAchievement(String achievementID);
    boolean getSignedInGPGS();

    //Rate
    void rateApplication();
    void openMarketApplication(String app_url);
}
