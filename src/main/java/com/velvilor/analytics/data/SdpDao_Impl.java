/*
 * Implements the four-table event DAO on Room's runtime classes. Each table gets an insertion
 * adapter and a shared delete statement, both built once in the constructor, while selects and
 * counts take a pooled query object on each call. Inserts and deletes run inside a transaction
 * that commits only if the statement finishes. Every compiled statement, pooled query and cursor
 * is handed back in a finally block, so an exception still frees it. The four variants of each
 * operation differ only in table name and entity type.
 */
package com.velvilor.analytics.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SdpDao_Impl implements SdpDao {
  /**
   * Database that every adapter, statement and query here runs against. Its per-thread transaction
   * is what the insert and delete methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE for events_1. The next three fields do the same for
   * their own tables.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEventDataOne;

  private final EntityInsertionAdapter __insertionAdapterOfEventDataTwo;

  private final EntityInsertionAdapter __insertionAdapterOfEventDataThree;

  private final EntityInsertionAdapter __insertionAdapterOfEventDataFour;

  /**
   * Keeps the compiled DELETE for events_1 so repeated deletes reuse one statement instead of
   * recompiling it. The next three fields do likewise for events_2 to events_4.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete_events_1;

  private final SharedSQLiteStatement __preparedStmtOfDelete_events_2;

  private final SharedSQLiteStatement __preparedStmtOfDelete_events_3;

  private final SharedSQLiteStatement __preparedStmtOfDelete_events_4;

  /**
   * Creates every adapter and shared statement up front. Their SQL is compiled on first use, not
   * here.
   */
  public SdpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventDataOne = new EntityInsertionAdapter<EventDataOne>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database picks the key for a new event. A
        // non-zero id such as 5 is written as given and, under OR REPLACE, overwrites a row it
        // conflicts with.
        return "INSERT OR REPLACE INTO `events_1`(`id`,`eventMessage`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDataOne value) {
        // Slot numbers follow the column order in the INSERT: slot 1 takes the id as a long, slot
        // 2 the message.
        stmt.bindLong(1, value.getId());
        // A null message is bound as SQL NULL explicitly, since bindString does not accept null.
        if (value.getEventMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventMessage());
        }
      }
    };
    // The events_2, events_3 and events_4 adapters bind exactly as the events_1 one does; only the
    // table and entity type differ.
    this.__insertionAdapterOfEventDataTwo = new EntityInsertionAdapter<EventDataTwo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `events_2`(`id`,`eventMessage`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDataTwo value) {
        stmt.bindLong(1, value.getId());
        if (value.getEventMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventMessage());
        }
      }
    };
    this.__insertionAdapterOfEventDataThree = new EntityInsertionAdapter<EventDataThree>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `events_3`(`id`,`eventMessage`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDataThree value) {
        stmt.bindLong(1, value.getId());
        if (value.getEventMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventMessage());
        }
      }
    };
    this.__insertionAdapterOfEventDataFour = new EntityInsertionAdapter<EventDataFour>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `events_4`(`id`,`eventMessage`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDataFour value) {
        stmt.bindLong(1, value.getId());
        if (value.getEventMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventMessage());
        }
      }
    };
    // Only the query text is supplied here. lastId is bound on each call in delete_events_1, and
    // the same statement is reused across calls.
    this.__preparedStmtOfDelete_events_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events_1 WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_events_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events_2 WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_events_3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events_3 WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_events_4 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events_4 WHERE id <= ?";
        return _query;
      }
    };
  }

  /**
   * Wraps the whole batch in one transaction. If any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of this call.
   */
  @Override
  public void insert_events_1(EventDataOne... eventDataOnes) {
    __db.beginTransaction();
    try {
      // Inserts the array one row at a time through the adapter's compiled statement. An empty
      // array inserts nothing but still opens and commits a transaction.
      __insertionAdapterOfEventDataOne.insert(eventDataOnes);
      // Reached only if the insert did not throw, and it is what makes endTransaction commit
      // rather than roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on the exception path too, so the transaction never stays open after the call
      // returns.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert_events_1, writing to events_2.
   */
  @Override
  public void insert_events_2(EventDataTwo... eventDataTwos) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventDataTwo.insert(eventDataTwos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert_events_3(EventDataThree... eventDataThrees) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventDataThree.insert(eventDataThrees);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert_events_4(EventDataFour... eventDataFours) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventDataFour.insert(eventDataFours);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed. With ids 2, 9 and 15 stored, lastId 10 deletes 2 and 9 and
   * returns 2.
   */
  @Override
  public int delete_events_1(int lastId) {
    // acquire hands out the shared compiled statement, or a new one if another call is holding it.
    // It is taken before the transaction so the finally block can always release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_events_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // lastId is widened to long for binding. A value below every stored id deletes nothing and
      // the method returns 0.
      _stmt.bindLong(_argIndex, lastId);
      // executeUpdateDelete reports only the rows changed by this statement, which becomes the
      // method's return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends first and the statement goes back to the shared slot second. After an
      // exception nothing was marked successful, so the delete is rolled back.
      __db.endTransaction();
      __preparedStmtOfDelete_events_1.release(_stmt);
    }
  }

  /**
   * Same as delete_events_1, against events_2.
   */
  @Override
  public int delete_events_2(int lastId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_events_2.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, lastId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_events_2.release(_stmt);
    }
  }

  /**
   * Same as delete_events_1, against events_3.
   */
  @Override
  public int delete_events_3(int lastId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_events_3.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, lastId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_events_3.release(_stmt);
    }
  }

  /**
   * Same as delete_events_1, against events_4.
   */
  @Override
  public int delete_events_4(int lastId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_events_4.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, lastId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_events_4.release(_stmt);
    }
  }

  /**
   * Reads up to entrieNumber rows of events_1 into a new list. For example, 0 yields an empty
   * list, and a negative value lifts the limit in SQLite so every row is returned.
   */
  @Override
  public List<EventData> query_events_1(int entrieNumber) {
    final String _sql = "SELECT * FROM events_1 limit ?";
    // Takes a pooled query object sized for one bind argument. It has to be released after the
    // cursor closes so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entrieNumber);
    // Runs without an explicit transaction; the finally block closes the cursor even if mapping a
    // row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventMessage = _cursor.getColumnIndexOrThrow("eventMessage");
      // Sizes the list to the cursor's row count, so adding rows never needs to grow it.
      final List<EventData> _result = new ArrayList<EventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventData _item;
        // Each row becomes a base EventData, not EventDataOne, so the list's element type does not
        // say which table a row came from.
        _item = new EventData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEventMessage;
        // getString gives null for a NULL message, and that null goes straight into the item.
        _tmpEventMessage = _cursor.getString(_cursorIndexOfEventMessage);
        _item.setEventMessage(_tmpEventMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then releases the query object, whether or not the loop finished.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as query_events_1, reading events_2.
   */
  @Override
  public List<EventData> query_events_2(int entrieNumber) {
    final String _sql = "SELECT * FROM events_2 limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entrieNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventMessage = _cursor.getColumnIndexOrThrow("eventMessage");
      final List<EventData> _result = new ArrayList<EventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventData _item;
        _item = new EventData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEventMessage;
        _tmpEventMessage = _cursor.getString(_cursorIndexOfEventMessage);
        _item.setEventMessage(_tmpEventMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as query_events_1, reading events_3.
   */
  @Override
  public List<EventData> query_events_3(int entrieNumber) {
    final String _sql = "SELECT * FROM events_3 limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entrieNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventMessage = _cursor.getColumnIndexOrThrow("eventMessage");
      final List<EventData> _result = new ArrayList<EventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventData _item;
        _item = new EventData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEventMessage;
        _tmpEventMessage = _cursor.getString(_cursorIndexOfEventMessage);
        _item.setEventMessage(_tmpEventMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as query_events_1, reading events_4.
   */
  @Override
  public List<EventData> query_events_4(int entrieNumber) {
    final String _sql = "SELECT * FROM events_4 limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entrieNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventMessage = _cursor.getColumnIndexOrThrow("eventMessage");
      final List<EventData> _result = new ArrayList<EventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventData _item;
        _item = new EventData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEventMessage;
        _tmpEventMessage = _cursor.getString(_cursorIndexOfEventMessage);
        _item.setEventMessage(_tmpEventMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in events_1. COUNT yields one row even for an empty table, where
   * its value is 0.
   */
  @Override
  public int getCountEvents1() {
    final String _sql = "SELECT COUNT(id) FROM events_1";
    // Zero bind arguments, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // If the cursor has no rows, 0 is returned instead of reading column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is returned to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same counting as getCountEvents1, for events_2.
   */
  @Override
  public int getCountEvents2() {
    final String _sql = "SELECT COUNT(id) FROM events_2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same counting as getCountEvents1, for events_3.
   */
  @Override
  public int getCountEvents3() {
    final String _sql = "SELECT COUNT(id) FROM events_3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same counting as getCountEvents1, for events_4.
   */
  @Override
  public int getCountEvents4() {
    final String _sql = "SELECT COUNT(id) FROM events_4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
