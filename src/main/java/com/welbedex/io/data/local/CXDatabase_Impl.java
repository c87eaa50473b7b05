/*
 * Implements the Room database that keeps billboard rows in one `billboards` table.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table, and the configured helper factory then owns the connection. onOpen records the database
 * and starts the tracker from createInvalidationTracker, so observers of `billboards` see writes.
 * billboardDao lazily builds one BillboardDao_Impl bound to this database.
 */
package com.welbedex.io.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CXDatabase_Impl extends CXDatabase {
  // Holds the single DAO once it is built; volatile, so a thread that reads it as non-null in
  // billboardDao also sees the fully built object.
  private volatile BillboardDao _billboardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate, and the first hash after the delegate is the identity
    // hash that RoomOpenHelper compares with the stored one to decide whether to open, migrate or
    // fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, NOT NULL flags and composite key here must match both onValidateSchema and
        // the BillboardEntity annotations, or the next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `billboards` (`id` INTEGER NOT NULL, `title` TEXT, `htmlContent` TEXT, `txtContent` TEXT, `buttonTxt` TEXT, `theme` TEXT, `priority` INTEGER NOT NULL, `frequency` TEXT, `userUid` TEXT NOT NULL, `showedDate` TEXT, PRIMARY KEY(`id`, `userUid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_billboards_showedDate` ON `billboards` (`showedDate`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_billboards_frequency` ON `billboards` (`frequency`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, and the value must equal the first hash passed to
        // RoomOpenHelper below so that later opens recognise this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '032b0f75a01e0f1d8bcd54beee1723aa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the entity table is dropped, and then each registered
        // callback is told so it can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `billboards`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker starts, because the tracker sets itself up on
        // this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBillboards = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are the name, the affinity, the not-null flag, the 1-based primary
        // key position (0 means the column is not in the key), the default value and the origin.
        // id is key position 1 and userUid is position 2, matching PRIMARY KEY(`id`, `userUid`).
        _columnsBillboards.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("htmlContent", new TableInfo.Column("htmlContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("txtContent", new TableInfo.Column("txtContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("buttonTxt", new TableInfo.Column("buttonTxt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("frequency", new TableInfo.Column("frequency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("userUid", new TableInfo.Column("userUid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillboards.put("showedDate", new TableInfo.Column("showedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillboards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBillboards = new HashSet<TableInfo.Index>(2);
        _indicesBillboards.add(new TableInfo.Index("index_billboards_showedDate", false, Arrays.asList("showedDate")));
        _indicesBillboards.add(new TableInfo.Index("index_billboards_frequency", false, Arrays.asList("frequency")));
        final TableInfo _infoBillboards = new TableInfo("billboards", _columnsBillboards, _foreignKeysBillboards, _indicesBillboards);
        // Reads the table as it exists on disk. The equals check covers columns, foreign keys and
        // indices, so a missing index_billboards_frequency, for example, makes the schema invalid
        // and the Expected/Found message is returned.
        final TableInfo _existingBillboards = TableInfo.read(_db, "billboards");
        if (! _infoBillboards.equals(_existingBillboards)) {
          return new RoomOpenHelper.ValidationResult(false, "billboards(com.welbedex.io.data.model.BillboardEntity).\n"
                  + " Expected:\n" + _infoBillboards + "\n"
                  + " Found:\n" + _existingBillboards);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "032b0f75a01e0f1d8bcd54beee1723aa", "513aa4cb0ed42073a24a748d0755bcba");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `billboards` is observed; there are no shadow tables or views, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "billboards");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries, because the
    // delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `billboards`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the WAL is checkpointed into the main file. SQLite rejects
      // VACUUM inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BillboardDao billboardDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_billboardDao != null) {
      return _billboardDao;
    } else {
      synchronized(this) {
        if(_billboardDao == null) {
          _billboardDao = new BillboardDao_Impl(this);
        }
        return _billboardDao;
      }
    }
  }
}
