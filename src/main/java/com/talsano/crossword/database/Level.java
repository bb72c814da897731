/*
 * Holds one row of crossword_level_table: an int counter and id, plus difficulty, row, column and
 * progress strings, all set in the constructor. Only progress can change afterwards, and
 * getProgressAsInt reads it as a number.
 */
package com.talsano.crossword.database;

public class Level {

    private int counter;

    private int id;

    private String difficulty;

    private String row;

    private String column;

    private String progress;

    public Level(int counter, int id, String difficulty, String row, String column, String progress) {
        this.counter = counter;
        this.id = id;
        this.difficulty = difficulty;
        this.row = row;
        this.column = column;
        this.progress = progress;
    }

    public int getCounter() {
        return counter;
    }

    public int getId() {
        return id;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getRow() {
        return row;
    }

    public String getColumn() {
        return column;
    }

    public String getProgress() {
        return progress;
    }

    /**
     * Throws NumberFormatException when progress is null or not a decimal integer. For example,
     * "3" gives 3, but "abc" throws.
     */
    public int getProgressAsInt(){
        return Integer.parseInt(this.progress);
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
