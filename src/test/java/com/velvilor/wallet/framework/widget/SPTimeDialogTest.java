/*
 * Robolectric tests for SPTimeDialog, a date dialog with year, month and day SPPickerView wheels
 * bounded by a start and an end date. The helpers read what each picker shows by running its
 * onDraw on a Canvas that only records drawText calls, whose middle entry is the selection. They
 * turn a picker by index until the wanted text is in the middle, then send a touch to end the
 * drag. Selected dates go through the callback into results, and the tests check both the date
 * shown and the date returned.
 */
package com.velvilor.wallet.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.velvilor.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SPTimeDialogTest {

    /**
     * Receives each date the dialog hands to its callback, in order.
     */
    private final List<String> results = new ArrayList<>();
    private Dialog dialog;

    /** Opens a dialog for 2020-03-15 .. 2022-06-20; nothing shows before show is called. */
    private void open(String preset) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Range 2020-03-15 to 2022-06-20. The assertion confirms that building the dialog alone
        // shows nothing.
        SPTimeDialog timeDialog = new SPTimeDialog(activity, results::add, "2020-03-15", "2022-06-20");
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing());
        timeDialog.show(preset);
        // The dialog that show just opened.
        dialog = ShadowDialog.getLatestDialog();
    }

    /** The texts a picker draws, top to bottom; the middle one is its selection. */
    private List<String> drawn(int id) {
        List<String> texts = new ArrayList<>();
        ((SPPickerView) dialog.findViewById(id)).onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private String shown() {
        // Index 2 is the middle of the five drawn texts, so this joins the three selections as
        // year-month-day.
        return drawn(R.id.year_pv).get(2) + "-" + drawn(R.id.month_pv).get(2) + "-" + drawn(R.id.day_pv).get(2);
    }

    /** Turns the picker to text and lets go, as a user's drag ends. */
    private void pick(int id, String text) {
        SPPickerView picker = dialog.findViewById(id);
        // Tries indexes 0 to 39 until the middle text matches; 40 tries cover any year, month or
        // day list in this range.
        for (int i = 0; i < 40 && !text.equals(drawn(id).get(2)); i++) {
            picker.setSelected(i);
        }
        assertEquals(text, drawn(id).get(2));
        // A DOWN then UP with no movement ends the drag at the current selection.
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private String select() {
        // Clicking tv_select hands the current date to the callback, which adds it to results.
        dialog.findViewById(R.id.tv_select).performClick();
        return results.get(results.size() - 1);
    }

    @Test
    public void selectWithoutScrollingReturnsTheDateThePickersShow() {
        open("2021-5-10");
        // The single-digit month in the preset "2021-5-10" shows, and is returned, zero-padded as
        // "2021-05-10".
        assertEquals("2021-05-10", shown());
        assertEquals("2021-05-10", select());

        // Today lies past the range, so the pickers stand at its end.
        open(null);
        assertEquals("2022-06-20", shown());
        assertEquals("2022-06-20", select());
    }

    @Test
    public void pickersOfferEachMonthsOwnDaysWithinTheRange() {
        open("2021-5-10");
        // Moving from 2021 to 2022 and then choosing January 1st gives "2022-01-01".
        pick(R.id.year_pv, "2022");
        pick(R.id.month_pv, "01");
        pick(R.id.day_pv, "01");
        assertEquals("2022-01-01", select());

        pick(R.id.year_pv, "2020");
        pick(R.id.month_pv, "03");
        // In March 2020 the days begin at the range start, the 15th. The wheel wraps around, so 30
        // and 31 are drawn above 15.
        assertEquals(List.of("30", "31", "15", "16", "17"), drawn(R.id.day_pv));
        assertEquals("2020-03-15", select());

        pick(R.id.year_pv, "2021");
        pick(R.id.month_pv, "02");
        // February 2021 has 28 days: 27 and 28 are drawn above 01 as the list wraps.
        assertEquals(List.of("27", "28", "01", "02", "03"), drawn(R.id.day_pv));
        pick(R.id.day_pv, "28");
        assertEquals("2021-02-28", select());
    }
}
