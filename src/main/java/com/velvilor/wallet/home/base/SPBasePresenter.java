package com.velvilor.wallet.home.base;

import java.lang.ref.WeakReference;

/**
 * Base of the home presenters. The view is held weakly, so a presenter never keeps a destroyed
 * page alive.
 */
public abstract class SPBasePresenter<V> {

    /**
     * Null before attachView and after detachView. Once set, get() can still return null after the
     * view is collected, so check both.
     */
    protected WeakReference<V> iView;

    public void attachView(V view) {
        iView = new WeakReference<>(view);
    }

    public void detachView() {
        if (iView != null) {
            iView.clear();
            iView = null;
        }
    }
}
