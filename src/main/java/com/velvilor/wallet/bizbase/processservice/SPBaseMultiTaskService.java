package com.velvilor.wallet.bizbase.processservice;

/**
 * Base class keeping the host task ID in mTaskId.
 */
public class SPBaseMultiTaskService {
    private int mTaskId;

    public int getHostTaskId() {
        return mTaskId;
    }

    /**
     * Stores the host task ID; getHostTaskId reads the stored value back.
     */
    public void setHostTaskId(int taskId) {
        mTaskId = taskId;
    }
}
