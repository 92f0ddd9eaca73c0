/*
 * Singleton that tracks which Android tasks host wallet pages and which SPBaseActivity instances
 * are alive. Callers record an entry class per task with putTaskEntryCls. Once initialize has
 * registered the lifecycle callbacks, each created SPBaseActivity is recorded as its task's
 * current activity and appended to a creation-ordered list, and each resumed one sets the latest
 * task ID. getWalletTaskArrayRecentAsLast lists only tasks that have an entry class, with the
 * latest resumed task last. getRelevantActivityByTaskId returns the recorded activity, and
 * finishAllWalletActivities closes the listed activities newest first.
 */
package com.velvilor.wallet.auth.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * SPWalletTaskManager is an manager can create by singleton. which can record related hosting tasks. Now, it designed
 * for wallet sdk as a single way which the architecture is <strong>TaskID->EntryClass</strong> and the other side is
 * managed activity.
 *
 */
public final class SPWalletTaskManager {

    /**
     * A task ID and related entry class.
     */
    private SparseArray<Class> mTaskIdEntryClsMap = new SparseArray<>();

    /**
     * Weak references to every created SPBaseActivity, in creation order. Entries leave the list
     * when their activity is destroyed, when they are found collected during a destroy pass, or
     * when finishAllWalletActivities clears the list; clearData does not touch it.
     */
    private LinkedList<WeakReference<Activity>> mAllWalletActivityWeakRef
            = new LinkedList<>();

    /**
     * A task ID and related activity,
     */
    private SparseArray<WeakReference<Activity>> mTaskIdActivityMap = new SparseArray<>();

    /**
     * The last resumed task ID
     */
    private int mLatestResumedWalletTaskId;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SPWalletTaskManager sINSTANCE = new SPWalletTaskManager();

    private SPWalletTaskManager() {
        // forbidden
    }

    public static SPWalletTaskManager getInstance() {
        return sINSTANCE;
    }

    /**
     * Initialization.
     */
    public void initialize() {
        // Unregistering first keeps repeated initialize calls from registering the same callbacks
        // twice, which would otherwise record every event twice.
        SPContextProvider.getInstance().getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        SPContextProvider.getInstance().getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    /**
     * If user or developer wants to clean all data in WalletTaskManager.
     */
    public void cleanup() {
        // After this call, no lifecycle events are recorded until initialize runs again.
        SPContextProvider.getInstance().getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        clearData();
    }

    /**
     * Get activity which has registered into WalletTaskManager by "onCreate" method.
     *
     * @param taskId The task ID who create by startActivity.
     * @return Return related activity.
     */
    public Activity getRelevantActivityByTaskId(int taskId) {
        // The map keeps the weak reference after the activity is destroyed. The result can
        // therefore be null either because the task never had an SPBaseActivity or because the
        // activity was collected.
        WeakReference<Activity> actWeakRef = mTaskIdActivityMap.get(taskId);
        return actWeakRef != null ? actWeakRef.get() : null;
    }

    /**
     * All tasks map by this inner class will be flatten into a single array, the latest resumed task placed last.
     *
     * @return All task IDs.
     */
    public int[] getWalletTaskArrayRecentAsLast() {
        // The array is sized to the entry-class map, so a task with activities but no entry class
        // is never listed.
        int[] taskIdArray = new int[mTaskIdEntryClsMap.size()];

        int offset = 0;
        int latestIdPos = -1;
        for (int i = 0; i < mTaskIdEntryClsMap.size(); i++) {
            // SparseArray keys are kept in ascending order, and each key appears once. For keys
            // {3, 7, 9} with latest task 7, the result is [3, 9, 7]. If the latest ID is not a
            // key, latestIdPos stays -1 and the keys come back in ascending order, filling the
            // whole array.
            if (mTaskIdEntryClsMap.keyAt(i) != mLatestResumedWalletTaskId) {
                taskIdArray[offset] = mTaskIdEntryClsMap.keyAt(i);
                ++offset;
            } else {
                latestIdPos = i;
            }
        }

        if (latestIdPos >= 0) {
            taskIdArray[offset] = mTaskIdEntryClsMap.keyAt(latestIdPos);
        }

        return taskIdArray;
    }

    /**
     * A null class is ignored; an existing class for the same task is replaced.
     */
    public void putTaskEntryCls(int taskId, Class entryCls) {
        if (entryCls != null) {
            mTaskIdEntryClsMap.put(taskId, entryCls);
            SPLog.d(SPConstants.TAG_LIFECYCLE, String.format(Locale.CHINA, "Put: taskId:%d, EntryCls:%s",
                    taskId, entryCls.getSimpleName()));
        }
    }

    public Class getEntryClsByTask(int taskId) {
        return mTaskIdEntryClsMap.get(taskId);
    }

    public void removeEntryClsByTask(int taskId) {
        mTaskIdEntryClsMap.remove(taskId);
    }

    private void clearData() {
        // The -1 marker matches no task, so after cleanup no task is moved to the end. Before any
        // resume or cleanup the field holds Java's default of 0.
        mLatestResumedWalletTaskId = -1;
        mTaskIdEntryClsMap.clear();
        mTaskIdActivityMap.clear();
    }

    public void finishAllWalletActivities() {
        SPLog.v(SPConstants.TAG_LIFECYCLE, "(All activity list) Finish all activities!");
        // Activities are finished from newest to oldest. The list is then emptied, including
        // references whose activity was already finishing or collected.
        Iterator<WeakReference<Activity>> iterator = mAllWalletActivityWeakRef.descendingIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref.get() != null && !ref.get().isFinishing()) {
                ref.get().finish();
            }
        }
        mAllWalletActivityWeakRef.clear();
    }

    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only SPBaseActivity instances are tracked. A later activity created in the same task
            // replaces the map entry, and the same weak reference object is stored in both the map
            // and the list.
            if (activity instanceof SPBaseActivity) {
                WeakReference<Activity> actWeakRef = new WeakReference<>(activity);
                mTaskIdActivityMap.put(activity.getTaskId(), actWeakRef);
                SPLog.d(SPConstants.TAG_LIFECYCLE, String.format(Locale.CHINA, "Monitor, Put: taskId:%d, activity:%s",
                        activity.getTaskId(), activity.getClass().getSimpleName()));

                SPLog.v(SPConstants.TAG_LIFECYCLE, String.format(Locale.CHINA, "(All activity list) Add ref:%s (@%d)",
                        activity.getClass().getSimpleName(), activity.hashCode()));
                mAllWalletActivityWeakRef.add(actWeakRef);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof SPBaseActivity) {
                mLatestResumedWalletTaskId = activity.getTaskId();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity triggers this pass, wallet or not. Besides the destroyed one,
            // every reference already collected is dropped. The task-to-activity map is not
            // updated here.
            Iterator<WeakReference<Activity>> iterator = mAllWalletActivityWeakRef.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> ref = iterator.next();
                if (ref.get() == null || ref.get() == activity) {
                    iterator.remove();

                    if (ref.get() == null) {
                        SPLog.v(SPConstants.TAG_LIFECYCLE, "(All activity list) Remove empty ref");
                    } else if (ref.get() == activity) {
                        SPLog.v(SPConstants.TAG_LIFECYCLE, String.format(Locale.CHINA, "(All activity list) Remove current ref: %s (@%d)",
                                ref.get().getClass().getSimpleName(), ref.get().hashCode()));
                    }
                }
            }

        }
    };
}
