/*
 * Holds one crossword grid entry as stored in crossword_table, where counter is the key that the
 * DAO's update statement matches on. Difficulty, row, column and progress are kept as strings. The
 * int getters parse them again on every call, and the string getters hand back the raw values that
 * the DAO binds. setProgress is the only mutator and stores the string form of an int.
 */
package com.talsano.crossword.database;

/**
 * This is the crossword model class.
 */

public class CrossWord {

    /**
     * Update statements match rows on this value, so it must be unique per row and left unchanged
     * for an edited entry to be written back to its own row.
     */
    private int counter;
    /**
     * Shared by every entry of one crossword; getCrossWordsById selects entries by this value.
     */
    private int crossWordId;
    private String difficulty;
    private String row;
    private String column;
    /**
     * Text form of an integer; getProgressValue parses it back and setProgress writes it.
     */
    private String progress;
    private String type;
    private String text1;
    private String text2;
    private String text3;
    private String answer;
    private String direction1;
    private String direction2;
    private String tag1;
    private String tag2;

    public CrossWord(int counter, int crossWordId, String difficulty, String row, String column, String progress,
                     String type, String text1, String text2, String text3, String answer, String direction1, String direction2,
                     String tag1, String tag2) {

        this.counter = counter;
        this.crossWordId = crossWordId;
        this.difficulty = difficulty;
        this.row = row;
        this.column = column;
        this.progress = progress;
        this.type = type;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.answer = answer;
        this.direction1 = direction1;
        this.direction2 = direction2;
        this.tag1 = tag1;
        this.tag2 = tag2;

    }

    /**
     * Example: setProgress(3) stores "3", which getProgressValue returns as 3 and an update writes
     * as the string "3".
     */
    public void setProgress(int progress) {

        this.progress = String.valueOf(progress);

    }

    public int getCounter() {

        return counter;

    }

    public int getCrossWordId() {

        return crossWordId;

    }

    /**
     * Integer.parseInt throws NumberFormatException if the stored string is null, empty or not a
     * whole number; the same applies to getRowIndex, getColumnIndex and getProgressValue.
     */
    public int getDifficultyLevel() {

        return Integer.parseInt(difficulty);

    }

    public int getRowIndex() {

        return Integer.parseInt(row);

    }

    public int getColumnIndex() {

        return Integer.parseInt(column);

    }

    public int getProgressValue() {

        return Integer.parseInt(progress);

    }

    /**
     * These raw getters are what the update binds, so a null returned here is written as a NULL
     * column.
     */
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

    public String getType() {

        return type;

    }

    public String getText1() {

        return text1;

    }

    public String getText2() {

        return text2;

    }

    public String getText3() {

        return text3;

    }

    public String getAnswer() {

        return answer;

    }

    public String getDirection1() {

        return direction1;

    }

    public String getDirection2() {

        return direction2;

    }

    public String getTag1() {

        return tag1;

    }

    public String getTag2() {

        return tag2;

    }

}
