/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while focused and
 * non-empty, and its left icon only while empty. Focus changes, text changes and setEnabled all
 * recompute both icons through setDrawableVisible. A touch released over the right icon area
 * empties the field. Two optional long-click modes either only show the keyboard or focus the
 * field and leave the long click to the system.
 */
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

import com.velvilor.wallet.R;

public class SPClearEditText extends EditText {

    /**
     * Both values are in pixels, as the padding setters take them.
     */
    private static final int DRAWABLE_PADDING = 20;
    private static final int PADDING = 5;
    private Drawable mClearDrawable;
    private Drawable mSearchSymbol;
    /**
     * Initializers run after the superclass constructor, so getContext is already available.
     */
    private InputMethodManager mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    private View.OnLongClickListener mLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // 长按只弹出软键盘，不出现复制粘贴菜单
            v.requestFocus();
            mImm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            return true;
        }
    };

    public SPClearEditText(Context context) {
        this(context, null);
    }

    public SPClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SPClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        // The field takes focus as soon as it is constructed.
        requestFocus();
    }

    private void init(Context context) {
        // Index 2 is the right slot; a right drawable given in XML replaces the default clear
        // icon.
        mClearDrawable = getCompoundDrawable(2);
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(R.drawable.wifipay_edit_clear);
        }
        // Bounds are set explicitly because setCompoundDrawables draws with the drawables' own
        // bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // The left drawable is kept so setDrawableVisible can restore it whenever the text is
        // empty.
        mSearchSymbol = getCompoundDrawable(0);
        setCompoundDrawablePadding(DRAWABLE_PADDING);
        setPadding(PADDING, getPaddingTop(), PADDING, getPaddingBottom());
        // Starts with the clear icon hidden; the left icon shows only if the field is initially
        // empty.
        setDrawableVisible(false, length() == 0);
        setOnFocusChangeListener(mFocusListener);
        addTextChangedListener(mTextWatcher);
    }

    private Drawable getCompoundDrawable(int position) {
        return getCompoundDrawables()[position];
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 抬起的位置落在清除图标上时清空内容
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The zone runs from where the right total padding begins to the inner padding edge.
            // For example, with width 400, padding 5, drawable padding 20 and a 48 px icon, the
            // total is 73, so x must lie between 327 and 395.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Consumes the up event so it goes no further. The cleared text fires the watcher,
                // which hides the clear icon and shows the left one.
                setText("");
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setDrawableVisible(boolean isVisible, boolean searchVisible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the left and right slots change; the top and bottom drawables are kept.
        setCompoundDrawables(searchVisible ? mSearchSymbol : null, drawables[1],
                isVisible ? mClearDrawable : null, drawables[3]);
    }

    public void setEnableLongClick() {
        setLongClickable(true);
        // A separate listener focuses the field but returns false, so the system's long-click
        // handling still runs.
        setOnLongClickListener(new SPClearEditTextLongClickListener(this));
    }

    public void setLongClick() {
        setLongClickable(true);
        // mLongClick returns true, consuming the long click so no selection handling follows.
        setOnLongClickListener(mLongClick);
    }

    private final OnFocusChangeListener mFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            setDrawableVisible(hasFocus && length() > 0, length() == 0);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled field never shows the clear icon, even when focused with text.
        setDrawableVisible(enabled && hasFocus() && length() > 0, length() == 0);
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the new text directly. For example, typing the first character with focus shows
            // the clear icon and hides the left one.
            setDrawableVisible(hasFocus() && s.length() > 0, s.length() == 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
