/*
 * Room database that keeps the four event tables in one file, Events.db, at schema version 1.
 * getInstance builds it lazily the first time, with double-checked locking, and eventDao exposes
 * the queries.
 */
package com.velvilor.analytics.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {EventDataOne.class, EventDataTwo.class, EventDataThree.class, EventDataFour.class}, version = 1, exportSchema = false)
public abstract class SdpDataBase extends RoomDatabase {

    private static final String DB_NAME = "Events.db";
    // volatile, so a thread that sees a non-null instance also sees it fully built.
    private static volatile SdpDataBase instance;

    public static SdpDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (SdpDataBase.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a database.
                    instance = create(context);
                }
            }
        }
        return instance;
    }

    private static SdpDataBase create(final Context context) {
        // No migrations are configured, and build does not open the file yet.
        return Room.databaseBuilder(context, SdpDataBase.class, DB_NAME).build();
    }

    public abstract SdpDao eventDao();

}
