package com.velvilor.analytics.data;

import android.content.Context;

import com.google.gson.Gson;
import com.velvilor.core.appertizers.SPLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Routes event rows to one of four Room tables chosen by a numeric table id; ids outside 1 to 4
 * are ignored or reported as DB_UPDATE_ERROR.
 */
public class DatabaseHelper {
    private static DatabaseHelper instance ;
    private final SdpDao mSdpDao;

    static final int DB_UPDATE_ERROR = -1;


    /**
     * The DAO is taken once from the shared Room database and kept for the life of the singleton.
     */
    private DatabaseHelper(Context c) {
        mSdpDao = SdpDataBase.getInstance(c).eventDao();
    }

    /**
     * Get an instance of the DatabaseHelper
     *
     * @return the database singleton so null is never returned
     * @throws IllegalStateException if getInstance(Context context) has
     *                               never been called due to lack of a Context
     */
    public static DatabaseHelper getInstance() {
        // The no-argument form never creates the instance, so the Context form must run first.
        if (null == instance) {
            throw new IllegalStateException("The static method getInstance(Context context, String packageName) should be called before calling getInstance()");
        }
        return instance;
    }

    /**
     * Get an instance of the DatabaseHelper
     *
     * @param context Needed to find the appropriate database to open.
     * @return the database singleton so null is never returned
     */
    public static DatabaseHelper getInstance(Context context) {
        // This check is not synchronized, so two threads calling first at the same moment may each
        // build a helper; both wrap the same SdpDataBase singleton.
        if (null == instance) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Add an event into the database
     *
     * @param tableId    the table (1 to 4) the event is stored in
     * @param jsonObject the event to be added
     */
    public void addJSON(int tableId, JSONObject jsonObject) {
        // The JSON is converted through its string form into the table's entity class, so its keys
        // must match the EventData field names to be stored.
        Gson gson = new Gson();

        // A tableId outside 1 to 4 falls through every branch and the event is dropped without
        // error.
        if (1 == tableId) {
            EventDataOne eventData = gson.fromJson(jsonObject.toString(), EventDataOne.class);
            mSdpDao.insert_events_1(eventData);

        } else if (2 == tableId) {
            EventDataTwo eventData = gson.fromJson(jsonObject.toString(), EventDataTwo.class);
            mSdpDao.insert_events_2(eventData);
        } else if (3 == tableId) {
            EventDataThree eventData = gson.fromJson(jsonObject.toString(), EventDataThree.class);
            mSdpDao.insert_events_3(eventData);

        } else if (4 == tableId) {
            EventDataFour eventData = gson.fromJson(jsonObject.toString(), EventDataFour.class);
            mSdpDao.insert_events_4(eventData);
        }

    }

    /**
     * 获取表中符合条件条数的数据
     *
     * @param entrieNumber maximum number of rows
     * @param tableName    table number as a string ("1" to "4")
     * @return EventsData list
     */
    public List<EventData> generateDataString(int entrieNumber, String tableName) {
        // An unknown tableName returns this empty list rather than null.
        List<EventData> eventsDataList = new ArrayList<EventData>();
        if ("1".equals(tableName)) {
            eventsDataList = mSdpDao.query_events_1(entrieNumber);
        } else if ("2".equals(tableName)) {
            eventsDataList = mSdpDao.query_events_2(entrieNumber);
        } else if ("3".equals(tableName)) {
            eventsDataList = mSdpDao.query_events_3(entrieNumber);
        } else if ("4".equals(tableName)) {
            eventsDataList = mSdpDao.query_events_4(entrieNumber);
        }
        return eventsDataList;
    }

    /**
     * 删除冗余数据
     *
     * @param lastId  rows with an id up to this value are deleted
     * @param tableId the table (1 to 4)
     * @return number of rows left in the database or DB_UPDATE_ERROR if there
     * was an error
     */
    public int cleanupEvents(int lastId, int tableId) {
        // Stays 0 when tableId is outside 1 to 4, since no delete runs.
        int count = 0;
        if (1 == tableId)
            count = mSdpDao.delete_events_1(lastId);
        else if (2 == tableId) {
            count = mSdpDao.delete_events_2(lastId);
        } else if (3 == tableId) {
            count = mSdpDao.delete_events_3(lastId);

        } else if (4 == tableId) {
            count = mSdpDao.delete_events_4(lastId);
        }
        // The remaining count is queried here for the log and again for the return value, so rows
        // added in between can make the two differ.
        SPLog.d("TRACK", "当前操作表：table" + tableId + "删除数据：" + count
                + "条（lastId=" + lastId + ")" + "---剩余条数：" + getCount(tableId));
        return getCount(tableId);
    }

    /**
     * 获取表中条数
     *
     * @param tableId the table (1 to 4)
     * @return count
     */
    public int getCount(int tableId) {
        if (1 == tableId) {
            return mSdpDao.getCountEvents1();
        } else if (2 == tableId) {
            return mSdpDao.getCountEvents2();

        } else if (3 == tableId) {
            return mSdpDao.getCountEvents3();
        } else if (4 == tableId) {
            return mSdpDao.getCountEvents4();
        }
        // Reached only for a tableId outside 1 to 4; real counts are never negative, so -1 cannot
        // be mistaken for one.
        return DB_UPDATE_ERROR;
    }
}
