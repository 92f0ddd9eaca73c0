/*
 * Robolectric test showing that a touch on the right-hand drawable of SPClearEditText empties the
 * field. The view is attached, focused, filled and laid out at a fixed size first, so its width
 * and icon are in place before the touch is sent.
 */
package com.velvilor.wallet.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPClearEditTextTest {

    @Test
    public void tappingTheClearIconEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPClearEditText edit = new SPClearEditText(activity);
        // Attaches the field to the activity's window, so requesting focus and laying it out act
        // as on screen.
        activity.setContentView(edit);
        edit.requestFocus();
        edit.setText("6222 0000 1111");
        // Fixes the size at 600 by 120 px, so getWidth returns a known value for the touch
        // position.
        edit.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 600, 120);
        // Index 2 of the compound drawables is the right-hand one. It must be set once the field
        // has focus and text.
        assertNotNull(edit.getCompoundDrawables()[2]);

        // Two pixels left of the right padding edge, which is inside the right-hand drawable area.
        float x = edit.getWidth() - edit.getPaddingRight() - 2;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point and time form a tap. A y of 60 is the vertical middle of
        // the 120 px height.
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 60, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 60, 0));

        assertEquals("", edit.getText().toString());
    }
}
