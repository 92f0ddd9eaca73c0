/*
 * Persists advert data for the wallet home screen and decides whether it has expired. Values are
 * Java-serialized, Base64-encoded and kept in a private SharedPreferences file. Each value's save
 * time goes separately into the global store under the same key plus "_timestamp". Callers write a
 * value with saveCache and stamp it with saveTime. Later they check isCacheExpire or
 * isNaturalDayCacheExpire before reading it with getCache.
 */
package com.velvilor.wallet.home.advert.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.velvilor.wallet.bizbase.store.SPStoreFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;

public class SPAdvertCache {

    /**
     * Name of the private SharedPreferences file that holds the serialized values; timestamps do
     * not go here.
     */
    private static final String ADVERT_CACHE = "advert_cache5.0.3";

    public static final String ADVERT_SWITCH = "advert_switch5.0.3";

    public static final String ADVERT_DETAIL = "advert_detail5.0.3";

    public static final String ADVERT_SHOW = "advert_show5.0.3";

    public static final String ADVERT_NEWEST_TIME = "newest_time5.0.3";

    /**
     * Expiry windows in milliseconds: 3,600,000 for one hour, 300,000 for five minutes and
     * 86,400,000 for one day.
     */
    public static final long ONE_HOUR_CACHE = 60 * 60 * 1000;

    public static final long TIME_CACHE = 5 * 60 * 1000;//5 min

    public static final long DAY_CACHE = 24 * 60 * 60 * 1000;


    /**
     * Serializes value with ObjectOutputStream, so it must be Serializable; if writing fails, the
     * trace is printed and nothing is stored.
     */
    public static void saveCache(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ADVERT_CACHE, Context.MODE_PRIVATE).edit();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // SharedPreferences only stores strings, so the serialized bytes are Base64-encoded
            // first.
            editor.putString(key, new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)));
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverses saveCache. When the key is absent, the empty default decodes to no bytes and the
     * ObjectInputStream constructor throws; that exception, or any read failure, is swallowed and
     * null is returned.
     */
    public static Object getCache(Context context, String key) {
        String value = context.getSharedPreferences(ADVERT_CACHE, Context.MODE_PRIVATE).getString(key, "");

        Object object = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(value.getBytes(), Base64.DEFAULT));
        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            object = ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
        }
        return object;
    }

    /**
     * The "_timestamp" suffix keeps the time entry apart from the value stored under the same key.
     */
    public static void saveTime(String key, long time) {
        key += "_timestamp";
        SPStoreFactory.globalStore().set(key, String.valueOf(time));
    }

    public static String getTime(String key) {
        key += "_timestamp";
        return SPStoreFactory.globalStore().get(key);
    }

    public static void clearTime(String key) {
        key += "_timestamp";
        // An empty string makes both expiry checks report the entry as expired.
        SPStoreFactory.globalStore().set(key, "");
    }

    /**
     * Expired when no time is stored or when the distance from now reaches expiredTime. For
     * example, saved at 1,000,000 and now 1,300,000 gives 300,000, which is at least TIME_CACHE,
     * so the entry is expired. Math.abs makes a time in the future count the same way.
     */
    public static boolean isCacheExpire(String key, long expiredTime) {
        String timeStr = getTime(key);
        if (TextUtils.isEmpty(timeStr)
                || (Math.abs(System.currentTimeMillis() - Long.valueOf(timeStr)) >= expiredTime)) {
            return true;
        }
        return false;
    }

    /**
     * 当天缓存失效
     *
     * @param key
     * @return true失效：不是当天日期 false 未失效
     */
    public static boolean isNaturalDayCacheExpire(String key) {
        String timeStr = getTime(key);
        if (TextUtils.isEmpty(timeStr)
                || !isToday(timeStr)) {
            return true;
        }
        return false;
    }

    /**
     * Compares era, year and day-of-year of now and of the stored millis in the default calendar
     * and time zone. A string that does not parse is caught and gives false, which counts as
     * expired.
     */
    private static boolean isToday(String timeStr) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new Date(System.currentTimeMillis()));
            int currentEra = c.get(Calendar.ERA);
            int currentYear = c.get(Calendar.YEAR);
            int currentDay = c.get(Calendar.DAY_OF_YEAR);

            Calendar pre = Calendar.getInstance();
            Date predate = new Date(Long.valueOf(timeStr));
            pre.setTime(predate);

            int preYear = pre.get(Calendar.YEAR);
            int preDay = pre.get(Calendar.DAY_OF_YEAR);
            // Year and day-of-year only identify a date within one era, so the era must match as
            // well.
            if (pre.get(Calendar.ERA) == currentEra) {
                return preYear == currentYear && currentDay == preDay;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }
}
