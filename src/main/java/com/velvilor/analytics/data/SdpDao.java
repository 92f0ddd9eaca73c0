/*
 * Declares Room access to four parallel event tables, events_1 to events_4. Each table has the
 * same four operations: insert, delete up to an id, a limited select and a row count.
 * DatabaseHelper turns a table number from 1 to 4 into the matching numbered method, and
 * SdpDao_Impl carries out the SQL.
 */
package com.velvilor.analytics.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SdpDao {

    /**
     * A row that conflicts with an existing one, such as one with the same id, replaces that row
     * instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert_events_1(EventDataOne... eventDataOnes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert_events_2(EventDataTwo... eventDataTwos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert_events_3(EventDataThree... eventDataThrees);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert_events_4(EventDataFour... eventDataFours);


    /**
     * Returns how many rows were deleted. With ids 3, 7 and 12 stored, lastId 7 removes two.
     */
    @Query("DELETE FROM events_1 WHERE id <= :lastId")
    int delete_events_1(int lastId);

    @Query("DELETE FROM events_2 WHERE id <= :lastId")
    int delete_events_2(int lastId);

    @Query("DELETE FROM events_3 WHERE id <= :lastId")
    int delete_events_3(int lastId);

    @Query("DELETE FROM events_4 WHERE id <= :lastId")
    int delete_events_4(int lastId);

    /**
     * The SQL has no ORDER BY, so which rows fill the limit is left to SQLite. Rows come back as
     * base EventData whichever table they came from.
     */
    @Query("SELECT * FROM events_1 limit :entrieNumber")
    List<EventData> query_events_1(int entrieNumber);

    @Query("SELECT * FROM events_2 limit :entrieNumber")
    List<EventData> query_events_2(int entrieNumber);

    @Query("SELECT * FROM events_3 limit :entrieNumber")
    List<EventData> query_events_3(int entrieNumber);

    @Query("SELECT * FROM events_4 limit :entrieNumber")
    List<EventData> query_events_4(int entrieNumber);

    @Query("SELECT COUNT(id) FROM events_1")
    int getCountEvents1();

    @Query("SELECT COUNT(id) FROM events_2")
    int getCountEvents2();

    @Query("SELECT COUNT(id) FROM events_3")
    int getCountEvents3();

    @Query("SELECT COUNT(id) FROM events_4")
    int getCountEvents4();
}
