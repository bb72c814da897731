/*
 * Gives the table screen its crossword cells and writes changes back through the DAO. The
 * constructor loads the LiveData for the level id held in TableActivity at that moment, so that id
 * must be set before the repo is created. Writes run in AsyncTasks off the main thread. One saves
 * a list of cells; the other gives a level progress 1 and, unless it is the last, sets the first
 * level of the same difficulty at progress 2 to progress 0 and reports that level's id.
 */
package com.talsano.crossword.crossword;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.talsano.crossword.database.CrossWord;
import com.talsano.crossword.database.CrossWordDao;
import com.talsano.crossword.database.CrossWordDatabase;
import com.talsano.crossword.database.Level;

import java.util.List;

class TableRepo {

    private CrossWordDao dao;
    private LiveData<List<CrossWord>> crossWordsLiveData;

    static class UpdateTableAsync extends AsyncTask<Void, Void, Void> {

        private CrossWordDao dao;
        private List<CrossWord> crossWords;

        UpdateTableAsync(List<CrossWord> crossWordList, CrossWordDao dao){
            crossWords = crossWordList;
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The list is turned into an array for the DAO's update method; toArray with an empty
            // array allocates one of the right size.
            CrossWord[] crossWordArray = crossWords.toArray(new CrossWord[0]);

            dao.updateCrossWords(crossWordArray);

            return null;
        }

    }

    static class UpdateLevelAsync extends AsyncTask<Void, Void, Void> {

        private CrossWordDao dao;
        private DatabaseListener listener;
        private int levelId;
        private boolean isLast;

        UpdateLevelAsync(int levelId, boolean isLast, CrossWordDao dao, DatabaseListener databaseListener){
            this.levelId = levelId;
            this.isLast = isLast;
            this.dao = dao;
            listener = databaseListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            Level level = dao.getLevelById(levelId);
            level.setProgress("1");
            dao.updateLevel(level);

            if (!isLast) {
                // Only the first level found at progress 2 is changed. The listener is called on
                // the background thread, so it must not touch views directly.
                List<Level> levels = dao.getLevelsByDifficulty(level.getDifficulty());

                for (int i = 0;i<levels.size();i++){
                    Level currentLevel = levels.get(i);
                    if (currentLevel.getProgressAsInt()==2) {
                        currentLevel.setProgress("0");
                        dao.updateLevel(currentLevel);
                        listener.onDataChanged(currentLevel.getId());
                        break;
                    }
                }
            }

            return null;
        }

    }

    TableRepo(Application application) {
        CrossWordDatabase crossWordDatabase = CrossWordDatabase.getInstance(application);
        dao = crossWordDatabase.getCrossWordDao();
        crossWordsLiveData = dao.getCrossWordsById(TableActivity.currentLevelId);
    }

    void updateTable(List<CrossWord> crossWordList){
        new UpdateTableAsync(crossWordList, dao).execute();
    }

    void updateLevel(int levelId, boolean isLast, DatabaseListener databaseListener){
        new UpdateLevelAsync(levelId, isLast, dao, databaseListener).execute();
    }

    LiveData<List<CrossWord>> getCrossWords() {
        return crossWordsLiveData;
    }

}
