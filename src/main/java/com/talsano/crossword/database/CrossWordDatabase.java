package com.talsano.crossword.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * This is the database class.
 */

public abstract class CrossWordDatabase extends RoomDatabase {

    public abstract CrossWordDao getCrossWordDao();

    private static CrossWordDatabase instance;

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized CrossWordDatabase getInstance(Context context) {

        // The application context keeps the singleton from holding a shorter-lived context. The
        // asset only seeds the database when its file does not exist yet.
        if (instance == null) {

            // Create the database
            RoomDatabase.Builder<CrossWordDatabase> databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), CrossWordDatabase.class, "crossword_database");

            // Pre-populate the database from the packaged asset file
            databaseBuilder.createFromAsset("crossword_database");

            // Assign the database to the instance
            instance = databaseBuilder.build();

        }

        return instance;

    }

}
