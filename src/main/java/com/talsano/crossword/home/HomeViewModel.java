/*
 * Stores the home screen's coin score, last reward time, exit count and last rewarded-ad time in
 * one private SharedPreferences file. Every getter reads storage again, and every change is
 * written with apply, which updates the in-memory preferences at once, so a write is visible to
 * the next read on this screen.
 */
package com.talsano.crossword.home;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

public class HomeViewModel extends AndroidViewModel {
    private SharedPreferences preferences;

    /* Score */
    private int score;

    /* Rating */
    private int exitCount;

    public HomeViewModel(Application application) {
        super(application);

        preferences = application.getSharedPreferences("com.talsano.crossword.home.SP_HOME", Context.MODE_PRIVATE);
        // -1 marks that no score was ever stored, which HomeActivity uses to detect the first
        // launch.
        score = preferences.getInt("com.talsano.crossword.home.score.SP_SCORE", -1);
        exitCount = preferences.getInt("com.talsano.crossword.home.score.SP_EXIT_COUNT", 0);
    }

    /* Score */
    int getScore() {
        // Re-reads storage on each call, so the field is refreshed and score changes made by other
        // screens are seen.
        score = preferences.getInt("com.talsano.crossword.home.score.SP_SCORE", -1);
        return score;
    }

    void claimFirstLoginReward() {
        // The first reward sets the score to 100 outright instead of adding to it.
        score = 100;

        SharedPreferences.Editor editor = preferences.edit();
        // Stored reward time starts the wait before the periodic reward in HomeActivity.
        editor.putLong("com.talsano.crossword.home.score.SP_LAST_REWARD", System.currentTimeMillis());
        editor.putInt("com.talsano.crossword.home.score.SP_SCORE", score);
        editor.apply();
    }

    long getLastRewardTime() {
        // With no stored time, 0 is returned, so the wait check passes right away.
        return preferences.getLong("com.talsano.crossword.home.score.SP_LAST_REWARD", 0);
    }

    void claimDailyReward() {
        // Adds 50 to the stored score, not to the cached field.
        score = getScore() + 50;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("com.talsano.crossword.home.score.SP_LAST_REWARD", System.currentTimeMillis());
        editor.putInt("com.talsano.crossword.home.score.SP_SCORE", score);
        editor.apply();
    }

    String addRewardedPoints() {
        SharedPreferences.Editor editor = preferences.edit();

        score = getScore() + 10;

        editor.putInt("com.talsano.crossword.home.score.SP_SCORE", score);
        editor.apply();
        return String.valueOf(score);
    }

    /* Rating */
    int getExitCount() {
        // -1 means rating prompts are stopped; 0 is the default before any exit.
        return preferences.getInt("com.talsano.crossword.home.score.SP_EXIT_COUNT", 0);
    }

    /**
     * Counts from the value cached at construction, not from storage, then writes it back. A
     * stored -1 (rated) stays, so prompts stay stopped.
     */
    void incrementExitCount() {
        if (getExitCount() == -1) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        ++exitCount;
        editor.putInt("com.talsano.crossword.home.score.SP_EXIT_COUNT", exitCount);
        editor.apply();
    }

    void resetExitCount() {
        SharedPreferences.Editor editor = preferences.edit();
        // -1 is the value incrementExitCount and HomeActivity treat as stopped.
        editor.putInt("com.talsano.crossword.home.score.SP_EXIT_COUNT", -1);
        editor.apply();
    }

    /* ADs */
    long getTimeSinceLastInterstitial() {
        // With no stored time the result is the full current time, so the first check always
        // exceeds the 300,000 ms wait.
        return System.currentTimeMillis() - preferences.getLong("AdMobLastInterstitial", 0);
    }

    void recordInterstitialShown() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("AdMobLastInterstitial", System.currentTimeMillis());
        editor.apply();
    }
}
