/*
 * An alert dialog with an optional title, an optional message and up to two buttons, created
 * through Builder. Builder collects values in Params, and createAlert applies them to a new dialog
 * through the public setters. Each setter stores its value in a field and updates its view only
 * once the view exists. onCreate, which runs on first show, inflates the layout in buildView and
 * then re-applies the stored fields in initView, so values set before show reach the screen.
 * Either button dismisses the dialog and then calls its listener. The back key is routed to an
 * optional callback.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;

/**
 * alert dialog
 */
public class SPAlertDialog extends Dialog {
    private Context mContext;
    private CharSequence mTitle;
    private CharSequence mMessage;

    private CharSequence mButtonPositiveText;
    private CharSequence mButtonNegativeText;

    /**
     * Filled from a string resource in buildView and put on the positive button when neither
     * button has text.
     */
    private CharSequence mDefaultButtonText;
    private FrameLayout mMsgFl;
    private LinearLayout mMsgLl;
    private TextView mButtonPositive;
    private TextView mButtonNegative;

    private onNegativeListener mNegativeListener;
    private onPositiveListener mPositiveListener;
    private onKeyListener mOnKeyListener;
    private TextView mTitleView;
    private TextView mMessageView;

    /**
     * Private, so instances come only from Builder.createAlert.
     */
    private SPAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which buildView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        buildView();
        // Params.apply ran before any view existed, so those setters only stored fields; initView
        // pushes them into the views.
        initView();
    }

    private void buildView() {
        setContentView(R.layout.wifipay_dialog_alert);
        mTitleView = (TextView) findViewById(R.id.wifipay_alert_title);
        mMessageView = (TextView) findViewById(R.id.wifipay_alert_message);
        mMsgFl = (FrameLayout) findViewById(R.id.wifipay_alert_msg_fl);
        mMsgLl = (LinearLayout) findViewById(R.id.wifipay_alert_msg_ll);
        mButtonPositive = (TextView) findViewById(R.id.wifipay_alert_btn_positive);
        mButtonNegative = (TextView) findViewById(R.id.wifipay_alert_btn_negative);
        mDefaultButtonText = mContext.getString(R.string.wifipay_common_confirm);
        mButtonPositive.setOnClickListener(mClickListener);
        mButtonNegative.setOnClickListener(mClickListener);
        // super is needed because this class's own setOnKeyListener overload only stores the
        // onKeyListener callback.
        super.setOnKeyListener(mSysmKeyListener);
    }

    private void initView() {
        setTitle(mTitle);
        setMessage(mMessage);
        setButtonPositiveText(mButtonPositiveText);
        setButtonNegativeText(mButtonNegativeText);
    }

    /**
     * Does nothing until buildView has found both buttons. If both texts are empty, the positive
     * button shows the default text; otherwise each button is shown only if it has text. For
     * example, negative text alone hides the positive button.
     */
    private void adjustButtons() {
        if (mButtonPositive == null || mButtonNegative == null) {
            return;
        }
        boolean hasPositive = !TextUtils.isEmpty(mButtonPositiveText);
        boolean hasNegative = !TextUtils.isEmpty(mButtonNegativeText);
        // 两个按钮都没有文字时显示默认按钮
        if (!hasPositive && !hasNegative) {
            mButtonPositive.setText(mDefaultButtonText);
            hasPositive = true;
        }
        mButtonPositive.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
        mButtonNegative.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
            // An empty or null title hides the title view.
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
            mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnKeyListener(onKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

    public void setNegativeListener(onNegativeListener listen) {
        mNegativeListener = listen;
    }

    public void setPositiveListener(onPositiveListener listen) {
        mPositiveListener = listen;
    }

    public void setButtonPositiveText(CharSequence button) {
        mButtonPositiveText = button;
        if (mButtonPositive != null) {
            mButtonPositive.setText(button);
        }
        // Called after each text change, so visibility always reflects both stored texts.
        adjustButtons();
    }

    public void setButtonNegativeText(CharSequence button) {
        mButtonNegativeText = button;
        if (mButtonNegative != null) {
            mButtonNegative.setText(button);
        }
        adjustButtons();
    }

    /**
     * Replaces the contents of the message frame with the given view. This works only after
     * onCreate; before that the container is null and the call silently does nothing.
     */
    public void showMessageView(View view) {
        setGroupView(mMsgFl, view);
    }

    /**
     * Same as showMessageView, but replaces the container that holds the title and message.
     */
    public void showTitMsgView(View view) {
        setGroupView(mMsgLl, view);
    }

    private void setGroupView(ViewGroup group, View view) {
        if (group == null || view == null) {
            return;
        }
        group.removeAllViews();
        // addView throws if the view still has a parent, so the view is detached from its previous
        // parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        group.addView(view);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every button click dismisses the dialog before any listener runs.
            dismiss();
            if (v.getId() == R.id.wifipay_alert_btn_positive) {
                if (mPositiveListener != null) {
                    mPositiveListener.onPositive();
                }
            } else if (v.getId() == R.id.wifipay_alert_btn_negative) {
                if (mNegativeListener != null) {
                    mNegativeListener.onNegative();
                }
            }
        }
    };

    /**
     * When a callback is set, both key events are consumed, and on ACTION_UP the dialog is
     * dismissed before the callback. Without a callback, the default back handling cancels the
     * dialog.
     */
    private DialogInterface.OnKeyListener mSysmKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 返回键交给调用方处理
            if (keyCode == KeyEvent.KEYCODE_BACK && mOnKeyListener != null) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    mOnKeyListener.onKeyListener();
                }
                return true;
            }
            return false;
        }
    };

    public interface onNegativeListener {
        void onNegative();
    }

    public interface onPositiveListener {
        void onPositive();
    }

    public interface onKeyListener {
        void onKeyListener();
    }

    /**
     * Holds the Builder's values until createAlert copies them into a dialog.
     */
    private static class Params {
        private CharSequence mTitle;
        private CharSequence mMessage;
        private onNegativeListener mNegativeListener;
        private onPositiveListener mPositiveListener;
        private onKeyListener mOnKeyListener;

        private CharSequence mButtonPositiveText;
        private CharSequence mButtonNegativeText;

        /**
         * The dialog has no views yet, so each setter here only records the value for initView.
         */
        public void apply(SPAlertDialog dialog) {
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            dialog.setButtonPositiveText(mButtonPositiveText);
            dialog.setButtonNegativeText(mButtonNegativeText);
            dialog.setPositiveListener(mPositiveListener);
            dialog.setNegativeListener(mNegativeListener);
            dialog.setOnKeyListener(mOnKeyListener);
        }
    }

    public static class Builder {
        private Params mParams;
        private Context mContext;

        public Builder(Context context) {
            this.mParams = new Params();
            this.mContext = context;
        }

        /**
         * Each call makes a new dialog from the same Params, so repeated calls give dialogs with
         * identical settings.
         */
        public SPAlertDialog createAlert() {
            SPAlertDialog dialog = new SPAlertDialog(mContext);
            mParams.apply(dialog);
            return dialog;
        }

        public Builder setTitle(CharSequence title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mParams.mMessage = message;
            return this;
        }

        public Builder setButtonPositiveText(CharSequence button) {
            mParams.mButtonPositiveText = button;
            return this;
        }

        public Builder setButtonNegativeText(CharSequence button) {
            mParams.mButtonNegativeText = button;
            return this;
        }

        public Builder setNegativeListener(onNegativeListener listen) {
            mParams.mNegativeListener = listen;
            return this;
        }

        public Builder setPositiveListener(onPositiveListener listen) {
            mParams.mPositiveListener = listen;
            return this;
        }

        public Builder setOnKeyLiserner(onKeyListener listener) {
            mParams.mOnKeyListener = listener;
            return this;
        }

        /**
         * Convenience that creates and immediately shows, returning the dialog so the caller can
         * dismiss or update it.
         */
        public SPAlertDialog show() {
            SPAlertDialog dialog = createAlert();
            dialog.show();
            return dialog;
        }

    }

}
