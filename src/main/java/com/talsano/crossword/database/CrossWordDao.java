/*
 * Declares the reads and updates over crossword_table and crossword_level_table: two LiveData
 * queries, two direct level reads and two updates.
 */
package com.talsano.crossword.database;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * This is a DAO interface.
 */

public interface CrossWordDao {

    LiveData<List<CrossWord>> getCrossWordsById(int id);

    LiveData<List<Level>> observeLevelsByDifficulty(String difficulty);

    List<Level> getLevelsByDifficulty(String difficulty);

    Level getLevelById(int id);

    void updateCrossWords(CrossWord... crossWords);

    void updateLevel(Level level);
}
