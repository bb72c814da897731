/*
 * Exposes one crossword's entries as LiveData from TableRepo and keeps the player's score, a
 * help-shown flag and the last interstitial timestamp in a single SharedPreferences file. The
 * constructor reads the score once into a field. The three score-changing methods adjust that
 * field and write it back with apply, while getScore rereads the stored value each time. Saving
 * edited entries and loading a level are passed straight to the repository, and loadLevel also
 * hands on the caller's DatabaseListener.
 */
package com.talsano.crossword.crossword;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.talsano.crossword.database.CrossWord;

import java.util.List;

/**
 * This is a view model.
 */

public class TableViewModel extends AndroidViewModel {

    private TableRepo repository;
    private SharedPreferences preferences;
    /**
     * Cached copy of the stored score; every change below starts from this copy, not from a fresh
     * read of the preference.
     */
    private int score;
    /**
     * Fetched once in the constructor, so every caller of getCrossWords observes the same LiveData
     * instance.
     */
    private LiveData<List<CrossWord>> crossWords;

    public TableViewModel(Application application) {
        super(application);

        repository = new TableRepo(application);
        // The same file name and score key are used by every score read and write below.
        preferences = application.getSharedPreferences("com.talsano.crossword.home.SP_HOME", Context.MODE_PRIVATE);
        // 100 is the starting score whenever nothing has been saved under the key yet.
        score = preferences.getInt("com.talsano.crossword.home.score.SP_SCORE", 100);

        crossWords = repository.getCrossWords();

    }

    /**
     * Reads the preference, not the field; apply updates the in-memory preferences at once, so a
     * change made through this class shows here immediately.
     */
    int getScore() {
        return preferences.getInt("com.talsano.crossword.home.score.SP_SCORE", 100);
    }

    LiveData<List<CrossWord>> getCrossWords() {
        return crossWords;
    }

    void updateCrossWords(List<CrossWord> crossWordList) {
        repository.updateTable(crossWordList);
    }

    void loadLevel(int levelId, boolean lastLevel, DatabaseListener databaseListener) {

        repository.updateLevel(levelId, lastLevel, databaseListener);

    }

    /**
     * Subtracts 20 from the cached score, stores it and returns the new value, e.g. 100 becomes
     * 80; there is no floor, so 10 becomes -10.
     */
    int decreaseScore() {

        SharedPreferences.Editor editor = preferences.edit();
        // The compound assignment updates the field before its result is passed to putInt, so the
        // field and the stored value stay equal.
        editor.putInt("com.talsano.crossword.home.score.SP_SCORE",score -= 20);
        editor.apply();

        return score;

    }

    /**
     * Adds 50 without returning the result, e.g. 80 becomes 130; callers read it back with
     * getScore.
     */
    void addBonusScore() {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("com.talsano.crossword.home.score.SP_SCORE",score += 50);
        editor.apply();

    }

    /**
     * Adds 10 and returns the new value, e.g. 130 becomes 140.
     */
    int increaseScore() {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("com.talsano.crossword.home.score.SP_SCORE",score += 10);
        editor.apply();

        return score;

    }

    /**
     * Stays false until setHelpShown has run once; nothing here sets it back to false.
     */
    boolean isHelpShown() {
        return preferences.getBoolean("com.talsano.crossword.crossword.SP_HELP", false);
    }

    void setHelpShown() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.talsano.crossword.crossword.SP_HELP", true);
        editor.apply();
    }

    /**
     * This method determines the elapsed time since the last full-screen ad appeared.
     *
     * @return milliseconds elapsed since the last full-screen ad was shown
     */
    long getTimeSinceLastInterstitial() {

        // If no time was ever recorded, the default 0 makes the result the full current epoch time
        // in milliseconds, a very large value.
        return System.currentTimeMillis() - preferences.getLong("AdMobLastInterstitial", 0);

    }

    /**
     * This method records the time when the last full-screen ad was shown.
     */
    void recordInterstitialTime() {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("AdMobLastInterstitial", System.currentTimeMillis());
        editor.apply();

    }

}
