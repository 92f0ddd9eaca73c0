/*
 * Builds the SQLite layer behind SdpDataBase: four tables of the same shape, named in TABLES and
 * shared by creation, dropping, clearing and the invalidation tracker. createOpenHelper passes a
 * RoomOpenHelper delegate for schema version 1 to the configured open helper factory. eventDao
 * creates one SdpDao_Impl on first use.
 */
package com.velvilor.analytics.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room database implementation for {@link SdpDataBase}: the four event tables of version 1 and
 * the DAO {@link SdpDao_Impl}. Room.databaseBuilder finds it by its name.
 */
@SuppressWarnings("unchecked")
public final class SdpDataBase_Impl extends SdpDataBase {
  private static final String[] TABLES = {"events_1", "events_2", "events_3", "events_4"};

  private volatile SdpDao _sdpDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The last argument is the identity hash that RoomOpenHelper stores and compares on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          // The columns match EventData's fields id and eventMessage; IF NOT EXISTS makes a
          // repeated create harmless.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventMessage` TEXT)");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Runs on every open, so Room's change tracking is set up on the new connection.
        internalInitInvalidationTracker(_db);
      }
    }, "sdp_events_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No views and no shadow tables; the tracker watches exactly the four tables.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread. The transaction empties all four tables together or, on failure,
    // none of them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public SdpDao eventDao() {
    // Double-checked with a volatile field, so at most one DAO is built even when threads race.
    if (_sdpDao != null) {
      return _sdpDao;
    }
    synchronized (this) {
      if (_sdpDao == null) {
        _sdpDao = new SdpDao_Impl(this);
      }
      return _sdpDao;
    }
  }
}
