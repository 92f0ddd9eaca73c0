/*
 * Shows a row of mPwdLength image cells for PIN entry and counts how many are filled, without ever
 * holding the digits. Attributes choose the cell count, the corner mode and the drawables, and
 * bundled drawables stand in for any left unset; initViews then builds the cells. Callers drive it
 * with add, delete and deleteAll. Filled cells lose their mask image and empty ones show it, and
 * filling the last cell calls the listener's invokeKeyboard.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvilor.wallet.R;

public class SPSixInputBox extends LinearLayout implements View.OnTouchListener {
    private static final int DEFAULT_PWD_LENGTH = 6;
    private static final int DEFAULT_SPACE_COLOR = 0;
    private static final int DEFAULT_PWD_MASK = R.drawable.wifipay_password_input_mask;
    private static final int DEFAULT_PWD_BG = R.drawable.wifipay_password_input_box_bg;
    private static final int LEFT_CORNER_PWD_BG = R.drawable.wifipay_pw_left_corner_a5a5a5;
    private static final int RIGHT_CORNER_PWD_BG = R.drawable.wifipay_pw_right_corner_a5a5a5;

    /**
     * Cell count from the pwd_length attribute, default 6. It sets the size of mPassword and the
     * upper bound of mCurrLength.
     */
    private int mPwdLength = DEFAULT_PWD_LENGTH;
    private boolean mCorners;
    /**
     * Number of filled cells, kept between 0 and mPwdLength. Cells 0 to mCurrLength - 1 show no
     * mask image.
     */
    private int mCurrLength = 0;

    private int mSpaceColor;
    private int mHSpacing;
    private Drawable mPwdMask;
    private Drawable mPwdBg;
    private Drawable mPwLeftBg;
    private Drawable mPwRightBg;
    private ImageView[] mPassword;

    private onCompletedListener mListener;

    /**
     * initAttrs must run before initViews, which reads mPwdLength, mCorners and the drawables that
     * initAttrs loads.
     */
    public SPSixInputBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
        initViews(context);
    }

    public SPSixInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
        initViews(context);
    }

    public SPSixInputBox(Context context) {
        this(context, null);
    }

    /**
     * Each drawable left unset in XML gets a bundled default, so initViews can read sizes from
     * mPwdBg without a null check. The spacing falls back to 0 pixels.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {

        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wifipay_SPSixInputBox, defStyle, 0);
        mPwdLength = a.getInt(R.styleable.wifipay_SPSixInputBox_wifipay_pwd_length, DEFAULT_PWD_LENGTH);
        mCorners = a.getBoolean(R.styleable.wifipay_SPSixInputBox_wifipay_corners, false);
        mSpaceColor = a.getColor(R.styleable.wifipay_SPSixInputBox_wifipay_pwd_space_color, DEFAULT_SPACE_COLOR);
        mHSpacing = a.getDimensionPixelSize(R.styleable.wifipay_SPSixInputBox_wifipay_pwd_space, DEFAULT_SPACE_COLOR);
        mPwdMask = a.getDrawable(R.styleable.wifipay_SPSixInputBox_wifipay_pwd_mask);
        mPwdBg = a.getDrawable(R.styleable.wifipay_SPSixInputBox_wifipay_pwd_bg);
        mPwLeftBg = a.getDrawable(R.styleable.wifipay_SPSixInputBox_wifipay_pwd_left_bg);
        mPwRightBg = a.getDrawable(R.styleable.wifipay_SPSixInputBox_wifipay_pwd_right_bg);

        if (mPwLeftBg == null) {
            mPwLeftBg = getResources().getDrawable(LEFT_CORNER_PWD_BG);
        }
        if (mPwRightBg == null) {
            mPwRightBg = getResources().getDrawable(RIGHT_CORNER_PWD_BG);
        }

        if (mPwdBg == null) {
            mPwdBg = getResources().getDrawable(DEFAULT_PWD_BG);
        }

        if (mPwdMask == null) {
            mPwdMask = getResources().getDrawable(DEFAULT_PWD_MASK);
        }
        // Recycled only after every attribute has been read, since the array can't be used
        // afterwards.
        a.recycle();
    }

    private void initViews(Context context) {
        // 添加输入框
        mPassword = new ImageView[mPwdLength];
        for (int i = 0; i < mPwdLength; i++) {
            ImageView pwd = new ImageView(context);
            // The weight of 1 lets cells share spare space along the layout's orientation. The
            // width and height are then replaced by the background's own size, so a 40 by 40 pixel
            // background gives 40 by 40 pixel cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.width = mPwdBg.getIntrinsicWidth();
            lp.height = mPwdBg.getIntrinsicHeight();
            pwd.setLayoutParams(lp);
            pwd.setScaleType(ImageView.ScaleType.CENTER);
            pwd.setPadding(0, -2, 0, -2);
            // Corner backgrounds apply to index 0 and index 5 only; with a length other than 6 the
            // right corner lands on a middle cell or is never drawn.
            switch (i) {
                case 0:
                    if (mCorners) {
                        pwd.setBackgroundDrawable(mPwLeftBg);
                        pwd.setImageDrawable(mPwdMask);
                    } else {
                        pwd.setBackgroundDrawable(mPwdBg);
                        pwd.setImageDrawable(mPwdMask);
                    }
                    break;
                case 5:
                    if (mCorners) {
                        pwd.setBackgroundDrawable(mPwRightBg);
                        pwd.setImageDrawable(mPwdMask);
                    } else {
                        pwd.setBackgroundDrawable(mPwdBg);
                        pwd.setImageDrawable(mPwdMask);
                    }
                    break;
                default:
                    pwd.setBackgroundDrawable(mPwdBg);
                    pwd.setImageDrawable(mPwdMask);
                    break;
            }
            addView(pwd);
            mPassword[i] = pwd;
        }

    }

    /*重置输入框的背景*/
    private void reloadMask(boolean flag) {
        // Each call loads one default background object and sets it on every cell. With flag
        // false, which every caller here passes, corner and custom backgrounds are replaced by it.
        Drawable bg = getResources().getDrawable(DEFAULT_PWD_BG);
        for (ImageView mPwd : mPassword) {
            if (flag && mPwdBg != null) {
                bg = mPwdBg;
            }
            mPwd.setBackgroundDrawable(bg);
        }

    }

    /**
     * Fills the next cell and returns true, or returns false when every cell is filled. With 6
     * cells and 5 filled, a call fills cell 5, raises the count to 6 and fires the listener; the
     * next call returns false.
     */
    public boolean add() {

        if (mCurrLength >= mPwdLength) {
            reloadMask(false);
            return false;
        }
        mCurrLength++;
        reloadMask(false);
        mPassword[mCurrLength - 1].setImageDrawable(null);
        if (mCurrLength >= mPwdLength && null != mListener) {
            mListener.invokeKeyboard();
        }
        return true;
    }

    /**
     * Empties the last filled cell by putting its mask back. With 3 filled, cell 2 gets the mask
     * and the count drops to 2. When nothing is filled it returns false and changes nothing.
     */
    public boolean delete() {
        if (mCurrLength == 0) {
            return false;
        } else {
            mCurrLength--;
            mPassword[mCurrLength].setImageDrawable(mPwdMask);
        }
        reloadMask(false);
        return true;
    }

    /**
     * Always returns true and restores the mask on every cell.
     */
    public boolean deleteAll() {
        // The count goes back to 0, so the next add fills cell 0; the listener is not called.
        mCurrLength = 0;
        for (ImageView item : mPassword) {
            item.setImageDrawable(mPwdMask);
        }
        reloadMask(false);
        return true;
    }

    public int getCurrentLength() {
        return mCurrLength;
    }

    /**
     * Consumes every touch event delivered to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void setListener(onCompletedListener listener) {
        this.mListener = listener;
    }

    /**
     * Called by add when a call fills the last cell.
     */
    public interface onCompletedListener {
        void invokeKeyboard();
    }
}
