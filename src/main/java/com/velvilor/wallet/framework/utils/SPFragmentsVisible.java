package com.velvilor.wallet.framework.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments now visible, in the order they became visible, each named by its instance
 * description; the last one is on top.
 */
public class SPFragmentsVisible {
    private final List<String> mVisible = new ArrayList<>();

    public void push(String instanceDesc) {
        // Removing first keeps each description once, so pushing it again moves it to the top.
        // top() returns null when the list is empty.
        mVisible.remove(instanceDesc);
        mVisible.add(instanceDesc);
    }

    public void remove(String instanceDesc) {
        mVisible.remove(instanceDesc);
    }

    public String top() {
        return mVisible.isEmpty() ? null : mVisible.get(mVisible.size() - 1);
    }
}
