/*
 * Implements a Room database at schema version 1 with a single table, wifi_qr_table.
 * createOpenHelper wires a delegate that creates, drops, validates and opens that table. The
 * delegate also forwards lifecycle events to registered callbacks. The invalidation tracker
 * watches the same table, and clearAllTables empties it. The DAO is built lazily once per instance
 * and shared afterwards.
 */
package com.privitra.qrforwifi.datalayers.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.privitra.qrforwifi.datalayers.daoInterface.ScanHistoryDao;
import com.privitra.qrforwifi.datalayers.daoInterface.ScanHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ScanHistoryDatabase_Impl extends ScanHistoryDatabase {
  /**
   * volatile makes a DAO published by one thread visible to others without locking on each read in
   * getScanHistoryDao.
   */
  private volatile ScanHistoryDao _scanHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate's version 1 is the schema version that the open helper compares against the
    // stored database version to decide on creation or migration.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column list here must match the expected columns in onValidateSchema, or every open
        // after creation fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_qr_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `wifiName` TEXT NOT NULL, `wifiPassword` TEXT NOT NULL, `security` INTEGER, `date` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash passed to RoomOpenHelper below, so later opens can tell
        // whether the on-disk schema matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b7ff10173a263415d2f1534854e724c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `wifi_qr_table`");
        // Callbacks learn about the drop only after the table is gone, as onDestructiveMigration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker is initialised and before
        // callbacks run, so both see an open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected schema: id is the only primary-key column (position 1) and may be null;
        // wifiName, wifiPassword and date are non-null TEXT; security is a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsWifiQrTable = new HashMap<String, TableInfo.Column>(5);
        _columnsWifiQrTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiQrTable.put("wifiName", new TableInfo.Column("wifiName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiQrTable.put("wifiPassword", new TableInfo.Column("wifiPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiQrTable.put("security", new TableInfo.Column("security", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiQrTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiQrTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiQrTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiQrTable = new TableInfo("wifi_qr_table", _columnsWifiQrTable, _foreignKeysWifiQrTable, _indicesWifiQrTable);
        final TableInfo _existingWifiQrTable = TableInfo.read(db, "wifi_qr_table");
        // Any difference from the table actually read from disk returns a failed result whose
        // message holds both the expected and the found layouts.
        if (! _infoWifiQrTable.equals(_existingWifiQrTable)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_qr_table(com.privitra.qrforwifi.datalayers.model.ScanedHistoryModel).\n"
                  + " Expected:\n" + _infoWifiQrTable + "\n"
                  + " Found:\n" + _existingWifiQrTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4b7ff10173a263415d2f1534854e724c", "330f070649601dcffc6399694e732a78");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only wifi_qr_table is observed, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wifi_qr_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wifi_qr_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so deleted pages can be reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's required converters are taken from ScanHistoryDao_Impl itself.
    _typeConvertersMap.put(ScanHistoryDao.class, ScanHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations or specs exist, so both lists are empty.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public ScanHistoryDao getScanHistoryDao() {
    // Double-checked locking: the fast path skips synchronisation once the DAO exists, and the
    // second null check inside the lock stops two threads from each creating one.
    if (_scanHistoryDao != null) {
      return _scanHistoryDao;
    } else {
      synchronized(this) {
        if(_scanHistoryDao == null) {
          _scanHistoryDao = new ScanHistoryDao_Impl(this);
        }
        return _scanHistoryDao;
      }
    }
  }
}
