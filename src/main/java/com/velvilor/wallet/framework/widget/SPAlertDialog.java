package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * alert dialog
 */
public class SPAlertDialog extends Dialog {
    private Context mContext;
    private CharSequence mTitle;
    private CharSequence mMessage;

    private CharSequence mButtonPositiveText;
    private CharSequence mButtonNegativeText;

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
     * Private, so instances come only from Builder.
     */
    private SPAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NativeBridge.v(859, this, savedInstanceState);
    }

    private void buildView() {
        NativeBridge.v(856, this);
    }

    private void initView() {
        NativeBridge.v(857, this);
    }

    private void adjustButtons() {
        NativeBridge.v(855, this);
    }

    @Override
    public void setTitle(CharSequence title) {
        NativeBridge.v(866, this, title);
    }

    public void setMessage(CharSequence message) {
        NativeBridge.v(862, this, message);
    }

    public void setOnKeyListener(onKeyListener onKeyListener) {
        NativeBridge.v(864, this, onKeyListener);
    }

    public void setNegativeListener(onNegativeListener listen) {
        NativeBridge.v(863, this, listen);
    }

    public void setPositiveListener(onPositiveListener listen) {
        NativeBridge.v(865, this, listen);
    }

    public void setButtonPositiveText(CharSequence button) {
        NativeBridge.v(861, this, button);
    }

    public void setButtonNegativeText(CharSequence button) {
        NativeBridge.v(860, this, button);
    }

    public void showMessageView(View view) {
        NativeBridge.v(867, this, view);
    }

    public void showTitMsgView(View view) {
        NativeBridge.v(868, this, view);
    }

    private void setGroupView(ViewGroup group, View view) {
        NativeBridge.v(858, this, group, view);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NativeBridge.v(833, this, v);
        }
    };

    private DialogInterface.OnKeyListener mSysmKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return NativeBridge.z(832, this, dialog, keyCode, event);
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
     * Holds builder values until apply copies them onto a dialog. Fields left unset stay null.
     */
    private static class Params {
        private CharSequence mTitle;
        private CharSequence mMessage;
        private onNegativeListener mNegativeListener;
        private onPositiveListener mPositiveListener;
        private onKeyListener mOnKeyListener;

        private CharSequence mButtonPositiveText;
        private CharSequence mButtonNegativeText;

        public void apply(SPAlertDialog dialog) {
            NativeBridge.v(850, this, dialog);
        }
    }

    /**
     * Gathers settings into one Params object, so every setter on one Builder writes to the same
     * values.
     */
    public static class Builder {
        private Params mParams;
        private Context mContext;

        /**
         * A new Builder starts with empty Params. Title, message, button texts and listeners are
         * all null until set.
         */
        public Builder(Context context) {
            this.mParams = new Params();
            this.mContext = context;
        }

        /**
         * Returns the built dialog without showing it. Use show to do both.
         */
        public SPAlertDialog createAlert() {
            return (SPAlertDialog) NativeBridge.l(834, this);
        }

        public Builder setTitle(CharSequence title) {
            return (Builder) NativeBridge.l(841, this, title);
        }

        public Builder setMessage(CharSequence message) {
            return (Builder) NativeBridge.l(837, this, message);
        }

        public Builder setButtonPositiveText(CharSequence button) {
            return (Builder) NativeBridge.l(836, this, button);
        }

        public Builder setButtonNegativeText(CharSequence button) {
            return (Builder) NativeBridge.l(835, this, button);
        }

        public Builder setNegativeListener(onNegativeListener listen) {
            return (Builder) NativeBridge.l(838, this, listen);
        }

        public Builder setPositiveListener(onPositiveListener listen) {
            return (Builder) NativeBridge.l(840, this, listen);
        }

        /**
         * The method name is spelled this way in callers and must keep that spelling.
         */
        public Builder setOnKeyLiserner(onKeyListener listener) {
            return (Builder) NativeBridge.l(839, this, listener);
        }

        /**
         * Returns the dialog so callers can keep a handle to dismiss it later.
         */
        public SPAlertDialog show() {
            return (SPAlertDialog) NativeBridge.l(842, this);
        }

    }

}
