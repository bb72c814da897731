/*
 * Supplies the SQLite layer behind CrossWordDatabase. createOpenHelper gives Room an open helper
 * whose delegate creates, drops, validates and opens two tables, crossword_table and
 * crossword_level_table, at schema version 1. The delegate reaches the outer instance's mDatabase
 * and mCallbacks, so the database's registered callbacks run after each create, open or
 * destructive migration. createInvalidationTracker watches the same two tables, clearAllTables
 * empties them, and getCrossWordDao lazily builds a single CrossWordDao_Impl bound to this
 * database. A table rename has to be made in the create, drop, validate, tracker and clear steps
 * together.
 */
package com.talsano.crossword.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CrossWordDatabase_Impl extends CrossWordDatabase {
  /**
   * Cached DAO. It is volatile so that a reference set inside the synchronized block in
   * getCrossWordDao is seen by threads that read it on the unlocked path.
   */
  private volatile CrossWordDao crossWordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two strings after the delegate are the identity hash and a
    // legacy hash. The first must equal the value createAllTables writes into room_master_table,
    // or the identity check on later opens fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column here must match the expected map in onValidateSchema. A change on one side only makes it
        // report a mismatch. Backticks let keyword names such as `column` be used.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crossword_table` (`counter` INTEGER NOT NULL, `id` INTEGER NOT NULL, `difficulty` TEXT, `row` TEXT, `column` TEXT, `progress` TEXT, `type` TEXT, `text1` TEXT, `text2` TEXT, `text3` TEXT, `answer` TEXT, `direction1` TEXT, `direction2` TEXT, `tag1` TEXT, `tag2` TEXT, PRIMARY KEY(`counter`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crossword_level_table` (`counter` INTEGER NOT NULL, `id` INTEGER NOT NULL, `difficulty` TEXT, `row` TEXT, `column` TEXT, `progress` TEXT, PRIMARY KEY(`counter`))");
        // room_master_table keeps the schema hash that RoomOpenHelper reads back on later opens.
        // INSERT OR REPLACE with a fixed id keeps it to one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2973b0d6d596b47fb0dab4ead44c7be5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables, then calls onDestructiveMigration on each entry of mCallbacks in list order. A null list skips
        // the loop.
        _db.execSQL("DROP TABLE IF EXISTS `crossword_table`");
        _db.execSQL("DROP TABLE IF EXISTS `crossword_level_table`");
        if (CrossWordDatabase_Impl.this.mCallbacks != null) {
          final int _size = CrossWordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CrossWordDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs each registered callback's onCreate after the tables exist in a new database. A null
      // mCallbacks skips them.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (CrossWordDatabase_Impl.this.mCallbacks != null) {
          final int _size = CrossWordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CrossWordDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker(_db) and before the callback loop run.
        CrossWordDatabase_Impl.this.mDatabase = _db;
        CrossWordDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CrossWordDatabase_Impl.this.mCallbacks != null) {
          final int _size = CrossWordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CrossWordDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migration steps and removes any FTS sync triggers from the database.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected layout of each table with what TableInfo.read finds in the open
      // database. It returns on the first mismatch, so crossword_level_table is not checked when
      // crossword_table already differs. Each Column gives the name, the SQL type, a not-null flag
      // (true only for the int fields counter and id), the primary-key position (1 for counter, 0
      // for the rest) and a null default.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCrosswordTable = new HashMap<String, TableInfo.Column>(15);
        _columnsCrosswordTable.put("counter", new TableInfo.Column("counter", "INTEGER", true, 1, null, 1));
        _columnsCrosswordTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCrosswordTable.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("row", new TableInfo.Column("row", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("column", new TableInfo.Column("column", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("progress", new TableInfo.Column("progress", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("text1", new TableInfo.Column("text1", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("text2", new TableInfo.Column("text2", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("text3", new TableInfo.Column("text3", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("direction1", new TableInfo.Column("direction1", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("direction2", new TableInfo.Column("direction2", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("tag1", new TableInfo.Column("tag1", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("tag2", new TableInfo.Column("tag2", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrosswordTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrosswordTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrosswordTable = new TableInfo("crossword_table", _columnsCrosswordTable, _foreignKeysCrosswordTable, _indicesCrosswordTable);
        final TableInfo _existingCrosswordTable = TableInfo.read(_db, "crossword_table");
        // equals compares the name, columns, foreign keys and indices. A missing or extra column,
        // or a changed type or nullability, makes the result invalid, and both layouts go into the
        // message.
        if (!_infoCrosswordTable.equals(_existingCrosswordTable)) {
          return new RoomOpenHelper.ValidationResult(false, "crossword_table(com.talsano.crossword.database.CrossWord).\n"
                  + " Expected:\n" + _infoCrosswordTable + "\n"
                  + " Found:\n" + _existingCrosswordTable);
        }
        // Same check for the Level table, whose six columns are the first six of crossword_table.
        final HashMap<String, TableInfo.Column> _columnsCrosswordLevelTable = new HashMap<String, TableInfo.Column>(6);
        _columnsCrosswordLevelTable.put("counter", new TableInfo.Column("counter", "INTEGER", true, 1, null, 1));
        _columnsCrosswordLevelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCrosswordLevelTable.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0, null, 1));
        _columnsCrosswordLevelTable.put("row", new TableInfo.Column("row", "TEXT", false, 0, null, 1));
        _columnsCrosswordLevelTable.put("column", new TableInfo.Column("column", "TEXT", false, 0, null, 1));
        _columnsCrosswordLevelTable.put("progress", new TableInfo.Column("progress", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrosswordLevelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrosswordLevelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrosswordLevelTable = new TableInfo("crossword_level_table", _columnsCrosswordLevelTable, _foreignKeysCrosswordLevelTable, _indicesCrosswordLevelTable);
        final TableInfo _existingCrosswordLevelTable = TableInfo.read(_db, "crossword_level_table");
        if (!_infoCrosswordLevelTable.equals(_existingCrosswordLevelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "crossword_level_table(com.talsano.crossword.database.Level).\n"
                  + " Expected:\n" + _infoCrosswordLevelTable + "\n"
                  + " Found:\n" + _existingCrosswordLevelTable);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2973b0d6d596b47fb0dab4ead44c7be5", "233de4ef3a5061cdc4584b1d5c641db7");
    // Wraps the callback in a configuration that carries the context and the database name. The
    // factory taken from DatabaseConfiguration then builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "crossword_table","crossword_level_table");
  }

  /**
   * Deletes every row from both tables in one transaction and keeps the schema. endTransaction in
   * finally commits only if setTransactionSuccessful was reached, so an exception in the second
   * DELETE also undoes the first.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `crossword_table`");
      _db.execSQL("DELETE FROM `crossword_level_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * The unlocked read returns an existing DAO at once. The second null check under the lock stops
   * two threads from each building one, so every caller gets the same instance.
   */
  @Override
  public CrossWordDao getCrossWordDao() {
    if (crossWordDao != null) {
      return crossWordDao;
    } else {
      synchronized(this) {
        if(crossWordDao == null) {
          crossWordDao = new CrossWordDao_Impl(this);
        }
        return crossWordDao;
      }
    }
  }
}
