/*
 * A checkable row built directly on LinearLayout: an image inserted at index 0 shows the checked
 * or unchecked drawable, and tapping the row flips the state. All state changes go through
 * setCheckStatus, which swaps the image and notifies OnCheckListener whether the change came from
 * code or a tap. OnCheckListenerEvent is notified only after a user tap.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvilor.wallet.R;

/**
 * 复选框
 */
public class SPCheckBoxNoTitle extends LinearLayout {
    private boolean mIsChecked;
    private ImageView mCheckBox;
    private OnCheckListener mCheckListener;
    private OnCheckListenerEvent mCheckListenerEvent;

    /**
     * Resource ids chosen by setCheckStatus for each state.
     */
    private int mCheckedID = R.drawable.wifipay_framework_square_check_on;
    private int mUncheckedID = R.drawable.wifipay_framework_square_check_off;

    public SPCheckBoxNoTitle(Context context) {
        super(context);
        init();
    }

    public SPCheckBoxNoTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPCheckBoxNoTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mCheckBox = new ImageView(getContext());
        // The state field is still false at this point, so the initial image is the unchecked one.
        mCheckBox.setImageResource(mIsChecked ? mCheckedID : mUncheckedID);
        // Added at index 0, so the box stays in front of any child views added later, such as
        // those from XML.
        addView(mCheckBox, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(mOnClickListener);
    }

    /**
     * 是否选中
     */
    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * 设置选择状态
     */
    public void setCheckStatus(boolean isChecked) {
        // The state is not compared with the old value, so repeating the same state notifies the
        // listener again.
        mIsChecked = isChecked;
        mCheckBox.setImageResource(isChecked ? mCheckedID : mUncheckedID);
        if (mCheckListener != null) {
            mCheckListener.onChecked(isChecked);
        }
    }

    /**
     * Notified on every state change, whatever its source.
     */
    public void setListener(OnCheckListener listener) {
        mCheckListener = listener;
    }

    /**
     * Notified only for changes caused by tapping the row.
     */
    public void setListenerEvent(OnCheckListenerEvent listenerEvent) {

        mCheckListenerEvent = listenerEvent;
    }

    public interface OnCheckListener {

        void onChecked(boolean ischeck);
    }

    public interface OnCheckListenerEvent {

        void onCheckedEvent(boolean ischeck);
    }

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 用户点击时切换选中状态
            setCheckStatus(!mIsChecked);
            if (mCheckListenerEvent != null) {
                mCheckListenerEvent.onCheckedEvent(mIsChecked);
            }
        }
    };

}
