package com.talsano.crossword.database;

import androidx.room.f_2;
import androidx.room.i;
import androidx.room.k;
import androidx.room.s.e_2;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Declares the schema of crossword_table and crossword_level_table and creates the DAO lazily on
 * the first request.
 */
public final class CrossWordDatabase_Impl extends CrossWordDatabase {
  /**
   * Volatile is needed for the double-checked lock in getCrossWordDao, so a thread that skips the
   * lock never sees a partly built DAO.
   */
  private volatile CrossWordDao crossWordDao;

  @Override
  protected c.h.a.c_2 f(androidx.room.a configuration) {
    final c.h.a.c_2.a _openCallback = new k(configuration, new k.a(1) {
      @Override
      public void a(c.h.a.b _db) {
        // Every column here must match the expected map in g. A change on one side only makes g
        // report a mismatch. Backticks let keyword names such as `column` be used.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crossword_table` (`counter` INTEGER NOT NULL, `id` INTEGER NOT NULL, `difficulty` TEXT, `row` TEXT, `column` TEXT, `progress` TEXT, `type` TEXT, `text1` TEXT, `text2` TEXT, `text3` TEXT, `answer` TEXT, `direction1` TEXT, `direction2` TEXT, `tag1` TEXT, `tag2` TEXT, PRIMARY KEY(`counter`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crossword_level_table` (`counter` INTEGER NOT NULL, `id` INTEGER NOT NULL, `difficulty` TEXT, `row` TEXT, `column` TEXT, `progress` TEXT, PRIMARY KEY(`counter`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps one row. The hash string must equal the first
        // hash passed after the callback.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2973b0d6d596b47fb0dab4ead44c7be5')");
      }

      @Override
      public void b(c.h.a.b _db) {
        // Drops both tables, then calls b on each entry of h_3 in list order. A null list skips
        // the loop.
        _db.execSQL("DROP TABLE IF EXISTS `crossword_table`");
        _db.execSQL("DROP TABLE IF EXISTS `crossword_level_table`");
        if (CrossWordDatabase_Impl.this.h_3 != null) {
          final int _size = CrossWordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((i.b) CrossWordDatabase_Impl.this.h_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void c(c.h.a.b _db) {
        if (CrossWordDatabase_Impl.this.h_3 != null) {
          final int _size = CrossWordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((i.b) CrossWordDatabase_Impl.this.h_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(c.h.a.b _db) {
        // a_5 is assigned before o(_db) and before the callback loop run.
        CrossWordDatabase_Impl.this.a_5 = _db;
        CrossWordDatabase_Impl.this.o(_db);
        if (CrossWordDatabase_Impl.this.h_3 != null) {
          final int _size = CrossWordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((i.b) CrossWordDatabase_Impl.this.h_3.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void f(c.h.a.b _db) {
        androidx.room.s.c_2.a(_db);
      }

      @Override
      public void e(c.h.a.b _db) {
      }

      // Returns on the first mismatch, so crossword_level_table is checked only when
      // crossword_table matches. The message lists both the expected and the found shape.
      @Override
      protected k.b g(c.h.a.b _db) {
        // The capacity of 15 equals the number of columns declared for crossword_table.
        final HashMap<String, e_2.a> _columnsCrosswordTable = new HashMap<String, e_2.a>(15);
        // counter is the only column with 1 as the fourth argument, just as it is the only PRIMARY
        // KEY column in the CREATE statement.
        _columnsCrosswordTable.put("counter", new e_2.a("counter", "INTEGER", true, 1, null, 1));
        _columnsCrosswordTable.put("id", new e_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCrosswordTable.put("difficulty", new e_2.a("difficulty", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("row", new e_2.a("row", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("column", new e_2.a("column", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("progress", new e_2.a("progress", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("type", new e_2.a("type", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("text1", new e_2.a("text1", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("text2", new e_2.a("text2", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("text3", new e_2.a("text3", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("answer", new e_2.a("answer", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("direction1", new e_2.a("direction1", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("direction2", new e_2.a("direction2", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("tag1", new e_2.a("tag1", "TEXT", false, 0, null, 1));
        _columnsCrosswordTable.put("tag2", new e_2.a("tag2", "TEXT", false, 0, null, 1));
        // Both sets stay empty because the CREATE statement declares no foreign keys or indices.
        // Adding either in SQL means adding it here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrosswordTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrosswordTable = new HashSet<TableInfo.Index>(0);
        final e_2 _infoCrosswordTable = new e_2("crossword_table", (Map) _columnsCrosswordTable, (Set) _foreignKeysCrosswordTable, (Set) _indicesCrosswordTable);
        final e_2 _existingCrosswordTable = e_2.a(_db, "crossword_table");
        if (!_infoCrosswordTable.equals(_existingCrosswordTable)) {
          return new k.b(false, "crossword_table(com.talsano.crossword.database.CrossWord).\n"
                  + " Expected:\n" + _infoCrosswordTable + "\n"
                  + " Found:\n" + _existingCrosswordTable);
        }
        // The capacity of 6 equals the six columns of crossword_level_table.
        final HashMap<String, e_2.a> _columnsCrosswordLevelTable = new HashMap<String, e_2.a>(6);
        _columnsCrosswordLevelTable.put("counter", new e_2.a("counter", "INTEGER", true, 1, null, 1));
        _columnsCrosswordLevelTable.put("id", new e_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCrosswordLevelTable.put("difficulty", new e_2.a("difficulty", "TEXT", false, 0, null, 1));
        _columnsCrosswordLevelTable.put("row", new e_2.a("row", "TEXT", false, 0, null, 1));
        _columnsCrosswordLevelTable.put("column", new e_2.a("column", "TEXT", false, 0, null, 1));
        _columnsCrosswordLevelTable.put("progress", new e_2.a("progress", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrosswordLevelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrosswordLevelTable = new HashSet<TableInfo.Index>(0);
        final e_2 _infoCrosswordLevelTable = new e_2("crossword_level_table", (Map) _columnsCrosswordLevelTable, (Set) _foreignKeysCrosswordLevelTable, (Set) _indicesCrosswordLevelTable);
        final e_2 _existingCrosswordLevelTable = e_2.a(_db, "crossword_level_table");
        if (!_infoCrosswordLevelTable.equals(_existingCrosswordLevelTable)) {
          return new k.b(false, "crossword_level_table(com.talsano.crossword.database.Level).\n"
                  + " Expected:\n" + _infoCrosswordLevelTable + "\n"
                  + " Found:\n" + _existingCrosswordLevelTable);
        }
        return new k.b(true, null);
      }
    }, "2973b0d6d596b47fb0dab4ead44c7be5", "233de4ef3a5061cdc4584b1d5c641db7");
    final c.h.a.c_2.b.a builder = c.h.a.c_2.b.a(configuration.b);
    builder.c(configuration.c);
    builder.b(_openCallback);
    final c.h.a.c_2.b _sqliteConfig = builder.a();
    final c.h.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists both table names and passes empty maps, because no shadow tables or views are
    // declared.
    return new f_2(this, _shadowTablesMap, _viewTables, "crossword_table","crossword_level_table");
  }

  @Override
  public CrossWordDao getCrossWordDao() {
    // The fast path reads without locking. The second null check inside the lock stops two threads
    // from each creating a DAO.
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
