package com.velvilor.wallet.framework.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.velvilor.wallet.R;

/**
 * Keeps an amount field above the in-page virtual keyboard: a spacer at the bottom of the page
 * gets the keyboard's height, so the page can scroll up by that much, and shrinks back once the
 * keyboard is hidden.
 */
public class SPTransferScrollUtil {
    private final Activity mActivity;
    private int mSpaceHeight;

    public SPTransferScrollUtil(Activity activity) {
        mActivity = activity;
    }

    public int getSpaceHeight() {
        return mSpaceHeight;
    }

    public void setSpaceHeight() {
        setSpaceHeight(0);
    }

    /**
     * The keyboard's height plus offset (negative to scroll less).
     */
    public void setSpaceHeight(int offset) {
        // In pixels, e.g. a keyboard 240px high with offset -40 gives a 200px spacer.
        mSpaceHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.wifipay_virtual_keyboard_height) + offset;
    }

    public void setBottomSpace(View bottomSpace, int height) {
        ViewGroup.LayoutParams params = bottomSpace.getLayoutParams();
        // Clamped at 0 because negative layout heights mean MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2), not "no space".
        params.height = Math.max(height, 0);
        // Setting the params again requests a new layout; changing the height field alone does
        // not.
        bottomSpace.setLayoutParams(params);
    }

    public void scrollToPosition(final ScrollView scrollView, final int height) {
        // Posted so the scroll runs after the pending layout, once the spacer has its new height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, height);
            }
        });
    }

    public void listenerVirtualKeyboardVisible(View keyboard, ScrollView scrollView, int height) {
        listenerVirtualKeyboardVisible(keyboard, scrollView, height, null);
    }

    /**
     * Once the keyboard is gone, the page scrolls back to the top and the spacer, if given, shrinks
     * to nothing.
     */
    public void listenerVirtualKeyboardVisible(final View keyboard, final ScrollView scrollView, int height, final View bottomSpace) {
        keyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboard.getVisibility() != View.VISIBLE) {
                    // Removed on the first layout with the keyboard hidden, so each call resets
                    // the page once; call again for the next time the keyboard shows.
                    keyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (bottomSpace != null) {
                        setBottomSpace(bottomSpace, 0);
                    }
                    scrollToPosition(scrollView, 0);
                }
            }
        });
    }
}
