/*
 * Carries out each CrossWordDao call against a RoomDatabase with fixed SQL. The two update methods
 * bind every field of an entry or level into an UPDATE keyed on counter and run it inside a
 * transaction. The direct reads query on the calling thread, map each cursor row to a Level by
 * column name and release the statement. The LiveData reads give the same mapping to the
 * invalidation tracker, which reruns it after a change to the table it watches. Columns are found
 * by name, so the column order of SELECT * does not matter, but each named column must exist.
 */
package com.talsano.crossword.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CrossWordDao_Impl implements CrossWordDao {
  // Database that runs every statement and supplies transactions and the invalidation tracker.
  private final RoomDatabase __db;

  // Reused for every crossword update; it holds the statement text and the binding of one
  // CrossWord.
  private final EntityDeletionOrUpdateAdapter<CrossWord> __updateAdapterOfCrossWord;

  // Same role for level rows, used by updateLevel.
  private final EntityDeletionOrUpdateAdapter<Level> __updateAdapterOfLevel;

  public CrossWordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfCrossWord = new EntityDeletionOrUpdateAdapter<CrossWord>(__db) {
      @Override
      public String createQuery() {
        // Sets all fifteen columns, counter included, so the row is rewritten entirely from the
        // object; the WHERE on counter picks the row, and OR ABORT makes a constraint violation
        // fail the statement and undo its change.
        return "UPDATE OR ABORT `crossword_table` SET `counter` = ?,`id` = ?,`difficulty` = ?,`row` = ?,`column` = ?,`progress` = ?,`type` = ?,`text1` = ?,`text2` = ?,`text3` = ?,`answer` = ?,`direction1` = ?,`direction2` = ?,`tag1` = ?,`tag2` = ? WHERE `counter` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrossWord value) {
        // Placeholder positions follow the SET list: 1 to 15 for the columns and 16 for the WHERE
        // key; int fields go through bindLong.
        stmt.bindLong(1, value.getCounter());
        stmt.bindLong(2, value.getCrossWordId());
        // Each string is bound as SQL NULL when absent, so a null field becomes a NULL column and
        // never reaches bindString.
        if (value.getDifficulty() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDifficulty());
        }
        if (value.getRow() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRow());
        }
        if (value.getColumn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColumn());
        }
        if (value.getProgress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProgress());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getText1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getText1());
        }
        if (value.getText2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getText2());
        }
        if (value.getText3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getText3());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnswer());
        }
        if (value.getDirection1() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDirection1());
        }
        if (value.getDirection2() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDirection2());
        }
        if (value.getTag1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTag1());
        }
        if (value.getTag2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTag2());
        }
        // Binds the counter again for the WHERE clause; an object whose counter matches no row
        // changes nothing and raises no error.
        stmt.bindLong(16, value.getCounter());
      }
    };
    this.__updateAdapterOfLevel = new EntityDeletionOrUpdateAdapter<Level>(__db) {
      @Override
      public String createQuery() {
        // Same pattern for levels: six columns, with the counter key bound again at position 7.
        return "UPDATE OR ABORT `crossword_level_table` SET `counter` = ?,`id` = ?,`difficulty` = ?,`row` = ?,`column` = ?,`progress` = ? WHERE `counter` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Level value) {
        stmt.bindLong(1, value.getCounter());
        stmt.bindLong(2, value.getId());
        if (value.getDifficulty() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDifficulty());
        }
        if (value.getRow() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRow());
        }
        if (value.getColumn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColumn());
        }
        if (value.getProgress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProgress());
        }
        stmt.bindLong(7, value.getCounter());
      }
    };
  }

  @Override
  public void updateCrossWords(CrossWord... crossWords) {
    // Throws if called from within a suspending transaction; the whole batch then runs in one
    // transaction, so either every entry is written or, if any statement throws, none is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the prepared statement once per entry; an empty array updates nothing and still
      // commits.
      __updateAdapterOfCrossWord.handleMultiple(crossWords);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only when setTransactionSuccessful was reached,
      // otherwise it rolls back, so an exception leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void updateLevel(Level level) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single level is written under the same transaction rules as the batch update above.
      __updateAdapterOfLevel.handle(level);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Level>> observeLevelsByDifficulty(String difficulty) {
    // The pooled statement is kept for the lifetime of the LiveData and released in finalize,
    // because the callable reuses it on every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM crossword_level_table WHERE difficulty = ? ORDER BY id ASC", 1);
    int _argIndex = 1;
    // A null difficulty binds NULL, and since NULL = NULL is not true in SQL, the query then
    // returns no rows.
    if (difficulty == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, difficulty);
    }
    // Watches crossword_level_table only: each change to it reruns call() off the main thread and
    // delivers the new list to observers; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"crossword_level_table"}, false, new Callable<List<Level>>() {
      @Override
      public List<Level> call() throws Exception {
        // The same bound statement is reused on every rerun, so it is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once per run; getColumnIndexOrThrow throws if a column is
          // missing.
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
          final int _cursorIndexOfColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "column");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          // Sized to the row count; with no matching rows the result is an empty list, never null.
          final List<Level> _result = new ArrayList<Level>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpCounter;
            _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDifficulty;
            _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
            final String _tmpRow;
            _tmpRow = _cursor.getString(_cursorIndexOfRow);
            final String _tmpColumn;
            _tmpColumn = _cursor.getString(_cursorIndexOfColumn);
            final String _tmpProgress;
            _tmpProgress = _cursor.getString(_cursorIndexOfProgress);
            final Level _item;
            // Arguments follow the Level constructor's order; getString returns null for a NULL
            // column, and that null carries through to the field.
            _item = new Level(_tmpCounter,_tmpId,_tmpDifficulty,_tmpRow,_tmpColumn,_tmpProgress);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when the callable is garbage-collected, since the LiveData
        // may rerun the query until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<Level> getLevelsByDifficulty(String difficulty) {
    // Same query and mapping as observeLevelsByDifficulty, but run once on the calling thread,
    // with the same NULL rule for a null difficulty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM crossword_level_table WHERE difficulty = ? ORDER BY id ASC", 1);
    int _argIndex = 1;
    if (difficulty == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, difficulty);
    }
    // Throws if called from within a suspending transaction, as in the update methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "column");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final List<Level> _result = new ArrayList<Level>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDifficulty;
        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        final String _tmpRow;
        _tmpRow = _cursor.getString(_cursorIndexOfRow);
        final String _tmpColumn;
        _tmpColumn = _cursor.getString(_cursorIndexOfColumn);
        final String _tmpProgress;
        _tmpProgress = _cursor.getString(_cursorIndexOfProgress);
        final Level _item;
        _item = new Level(_tmpCounter,_tmpId,_tmpDifficulty,_tmpRow,_tmpColumn,_tmpProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released in finally, so they are freed even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CrossWord>> getCrossWordsById(int id) {
    // Entries of one crossword ordered by counter; only crossword_table is watched, so level
    // updates do not rerun this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM crossword_table WHERE id = ? ORDER BY counter ASC", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"crossword_table"}, false, new Callable<List<CrossWord>>() {
      @Override
      public List<CrossWord> call() throws Exception {
        // Runs on each invalidation of crossword_table, e.g. after updateCrossWords commits, so
        // observers receive the saved progress.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
          final int _cursorIndexOfColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "column");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfText1 = CursorUtil.getColumnIndexOrThrow(_cursor, "text1");
          final int _cursorIndexOfText2 = CursorUtil.getColumnIndexOrThrow(_cursor, "text2");
          final int _cursorIndexOfText3 = CursorUtil.getColumnIndexOrThrow(_cursor, "text3");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfDirection1 = CursorUtil.getColumnIndexOrThrow(_cursor, "direction1");
          final int _cursorIndexOfDirection2 = CursorUtil.getColumnIndexOrThrow(_cursor, "direction2");
          final int _cursorIndexOfTag1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag1");
          final int _cursorIndexOfTag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag2");
          // An id that matches no entries gives an empty list, never null.
          final List<CrossWord> _result = new ArrayList<CrossWord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpCounter;
            _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDifficulty;
            _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
            final String _tmpRow;
            _tmpRow = _cursor.getString(_cursorIndexOfRow);
            final String _tmpColumn;
            _tmpColumn = _cursor.getString(_cursorIndexOfColumn);
            final String _tmpProgress;
            _tmpProgress = _cursor.getString(_cursorIndexOfProgress);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpText1;
            _tmpText1 = _cursor.getString(_cursorIndexOfText1);
            final String _tmpText2;
            _tmpText2 = _cursor.getString(_cursorIndexOfText2);
            final String _tmpText3;
            _tmpText3 = _cursor.getString(_cursorIndexOfText3);
            final String _tmpAnswer;
            _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            final String _tmpDirection1;
            _tmpDirection1 = _cursor.getString(_cursorIndexOfDirection1);
            final String _tmpDirection2;
            _tmpDirection2 = _cursor.getString(_cursorIndexOfDirection2);
            final String _tmpTag1;
            _tmpTag1 = _cursor.getString(_cursorIndexOfTag1);
            final String _tmpTag2;
            _tmpTag2 = _cursor.getString(_cursorIndexOfTag2);
            final CrossWord _item;
            // Arguments follow the CrossWord constructor's order, so each column lands in the
            // field of the same name; NULL columns become null strings.
            _item = new CrossWord(_tmpCounter,_tmpId,_tmpDifficulty,_tmpRow,_tmpColumn,_tmpProgress,_tmpType,_tmpText1,_tmpText2,_tmpText3,_tmpAnswer,_tmpDirection1,_tmpDirection2,_tmpTag1,_tmpTag2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement held since getCrossWordsById, matching the level LiveData above.
        _statement.release();
      }
    });
  }

  @Override
  public Level getLevelById(int id) {
    // No ORDER BY or LIMIT; if several rows share the id, only the first row the cursor returns is
    // used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM crossword_level_table WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "column");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final Level _result;
      // moveToFirst is false when no row has this id, so the method returns null and callers have
      // to check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDifficulty;
        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        final String _tmpRow;
        _tmpRow = _cursor.getString(_cursorIndexOfRow);
        final String _tmpColumn;
        _tmpColumn = _cursor.getString(_cursorIndexOfColumn);
        final String _tmpProgress;
        _tmpProgress = _cursor.getString(_cursorIndexOfProgress);
        _result = new Level(_tmpCounter,_tmpId,_tmpDifficulty,_tmpRow,_tmpColumn,_tmpProgress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Statement and cursor are freed in finally, also when no row was found.
      _statement.release();
    }
  }
}
