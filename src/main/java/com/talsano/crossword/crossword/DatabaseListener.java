/*
 * Callback that receives the id of a level whose stored data changed.
 */
package com.talsano.crossword.crossword;

public interface DatabaseListener {
    void onDataChanged(int levelId);
}
