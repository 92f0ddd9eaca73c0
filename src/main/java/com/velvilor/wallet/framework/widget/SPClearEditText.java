package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * EditText that asks for focus as soon as it is constructed.
 */
public class SPClearEditText extends EditText {

    /**
     * Padding constants are in raw pixels, not dp.
     */
    private static final int DRAWABLE_PADDING = 20;
    private static final int PADDING = 5;
    private Drawable mClearDrawable;
    private Drawable mSearchSymbol;
    /**
     * Field initializers run after the super constructor, so getContext is already valid here.
     */
    private InputMethodManager mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    private View.OnLongClickListener mLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return NativeBridge.z(917, this, v);
        }
    };

    public SPClearEditText(Context context) {
        this(context, null);
    }

    public SPClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style as the default, so the view looks like a plain
        // EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SPClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        // Runs after init, so focus is requested once setup is done.
        requestFocus();
    }

    private void init(Context context) {
        NativeBridge.v(920, this, context);
    }

    private Drawable getCompoundDrawable(int position) {
        return (Drawable) NativeBridge.l(919, this, position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return NativeBridge.z(921, this, event);
    }

    public void setDrawableVisible(boolean isVisible, boolean searchVisible) {
        NativeBridge.v(922, this, isVisible, searchVisible);
    }

    public void setEnableLongClick() {
        NativeBridge.v(923, this);
    }

    public void setLongClick() {
        NativeBridge.v(925, this);
    }

    private final OnFocusChangeListener mFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            NativeBridge.v(913, this, v, hasFocus);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        NativeBridge.v(924, this, enabled);
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            NativeBridge.v(915, this, s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            NativeBridge.v(916, this, s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            NativeBridge.v(914, this, s);
        }
    };

}
