package com.velvilor.wallet.home.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the home views that load their data through a presenter. The presenter is created and
 * bound in the constructor; UnbindView releases it.
 */
public abstract class SPPresentBaseView<P extends SPBasePresenter> extends LinearLayout {

    protected P iPresenter;

    public SPPresentBaseView(Context context) {
        this(context, null);
    }

    public SPPresentBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public SPPresentBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // createPresenter runs inside this constructor, before subclass fields are initialized, so
        // it must not depend on them.
        iPresenter = createPresenter();
        iPresenter.attachView(this);
    }

    protected abstract P createPresenter();

    /**
     * The presenter stays assigned after this. A repeated call only reaches detachView again,
     * which does nothing once iView is null.
     */
    public void UnbindView() {
        if (iPresenter != null) {
            iPresenter.detachView();
        }
    }
}
