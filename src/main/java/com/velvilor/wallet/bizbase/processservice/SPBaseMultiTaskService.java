package com.velvilor.wallet.bizbase.processservice;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Base class keeping the host task ID in mTaskId.
 */
public class SPBaseMultiTaskService {
    private int mTaskId;

    public int getHostTaskId() {
        return NativeBridge.callInt(620, this);
    }

    /**
     * Sets the host task ID through NativeBridge; getHostTaskId reads the stored value back.
     */
    public void setHostTaskId(int taskId) {
        NativeBridge.callVoid(621, this, taskId);
    }
}
