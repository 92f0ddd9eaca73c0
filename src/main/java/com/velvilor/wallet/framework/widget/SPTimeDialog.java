/*
 * Builds a bottom-anchored dialog with year, month and day SPPickerView columns, limited to a
 * range given as yyyy-MM-dd strings; a default range applies when either end is empty. The
 * constructor checks and parses both ends into startCalendar and endCalendar, then builds the
 * dialog and wires the pickers. Picker listeners and setSelectedTime change selectedCalender.
 * dayChange pulls the selection back into the range, refills the month and day lists and turns the
 * pickers to it. Tapping the select text passes the choice to ResultHandler as yyyy-MM-dd and
 * closes the dialog.
 */
package com.velvilor.wallet.framework.widget;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.velvilor.wallet.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SPTimeDialog {

    /**
     * Last month listed for any year except the end year.
     */
    private static final int MAX_MONTH = 12;
    private Context context;
    private Dialog datePickerDialog;
    private SPPickerView year_pv;
    private SPPickerView month_pv;
    private SPPickerView day_pv;
    private ArrayList<String> year;
    private ArrayList<String> day;
    private ArrayList<String> month;
    private TextView tv_select;
    private TextView tv_cancel;
    /**
     * The current choice. Changes from the month and year pickers and from setSelectedTime end in
     * dayChange, which keeps it between startCalendar and endCalendar.
     */
    private Calendar selectedCalender;
    private boolean canAccess = false; // 是否可以调用
    private Calendar startCalendar;
    private Calendar endCalendar;
    private boolean spanYear;   // 起如始范围年份不同
    private boolean spanMon;    // 起始范围月份不同
    private boolean spanDay;    // 起始范围天数不同
    private int startYear;
    private int endYear;
    private int startMonth;
    private int endMonth;
    private int startDay;
    private int endDay;

    private ResultHandler handler;
    private int mStartYear = 1987;
    /**
     * Defaults for an empty bound: the range then starts on the first day of mStartYear and ends
     * on the last day of the current year plus mEndYear.
     */
    private int mEndYear = 83;

    public SPTimeDialog(Context context, ResultHandler handler, String start, String end) {
        // If either bound is empty, both are replaced with the defaults.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            start = mStartYear + "-01-01";
            end = (Calendar.getInstance().get(Calendar.YEAR) + mEndYear) + "-12-31";
        }
        // With an unparseable date canAccess stays false, no dialog is built, and show() and
        // setIsLoop do nothing.
        if (!(isValidDate(start, "yyyy-MM-dd") && isValidDate(end, "yyyy-MM-dd"))) return;

        canAccess = true;
        this.context = context;
        this.handler = handler;
        this.selectedCalender = Calendar.getInstance();
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        // If parsing still fails here, the calendar keeps the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            startCalendar.setTime(sdf.parse(start));
            endCalendar.setTime(sdf.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initDialog();
        initView();
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context, R.style.wifipay_dateTimePicKDialog);
        // The back key closes the dialog without calling the handler.
        datePickerDialog.setCancelable(true);
        Window winDow = datePickerDialog.getWindow();
        winDow.setContentView(R.layout.wifipay_dialog_date_picker);
        winDow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        winDow.setWindowAnimations(R.style.wifipay_main_menu_animstyle);// 添加动画
        winDow.setGravity(Gravity.BOTTOM);
    }

    /**
     * Only checks that parsing doesn't throw. The formatter is lenient by default, so an
     * out-of-range field such as month 13 rolls over instead of failing.
     */
    private boolean isValidDate(String str, String expodat) {
        DateFormat formatter = new SimpleDateFormat(expodat);
        try {
            formatter.parse(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void initView() {
        // The content view set in initDialog lets findViewById find the pickers before show().
        loadComponent();
        initArrayList();
        // initParameter must run before initTimer and executeScroll, which read the span flags and
        // the bounds it sets.
        initParameter();
        addListener();
        initTimer();
        executeScroll();
    }

    private void initParameter() {
        // The flags cascade: a different year also sets spanMon and spanDay. Ends on day 5 and day
        // 20 of one month give spanYear false, spanMon false and spanDay true.
        spanYear = startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR);
        spanMon = spanYear || startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH);
        spanDay = spanMon || startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH);

        startYear = startCalendar.get(Calendar.YEAR);
        endYear = endCalendar.get(Calendar.YEAR);

        // Months are kept 1-based to match the picker labels, since Calendar.MONTH counts from 0.
        if (spanYear) {
            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            endMonth = endCalendar.get(Calendar.MONTH) + 1;
        } else {
            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            endMonth = endCalendar.get(Calendar.MONTH) + 1;
        }
        if (spanMon) {
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    private void loadComponent() {
        // The casts assume these IDs in the dialog layout are an SPPickerView and a TextView.
        year_pv = (SPPickerView) datePickerDialog.findViewById(R.id.year_pv);
        month_pv = (SPPickerView) datePickerDialog.findViewById(R.id.month_pv);
        day_pv = (SPPickerView) datePickerDialog.findViewById(R.id.day_pv);
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);
        tv_cancel = (TextView) datePickerDialog.findViewById(R.id.tv_cancel);
    }

    private void initArrayList() {
        day = new ArrayList<String>();
        month = new ArrayList<String>();
        year = new ArrayList<String>();
    }

    /**
     * Seeds the three lists from the range. The year list is built only here, so later refills in
     * dayChange keep the same years.
     */
    private void initTimer() {
        if (spanYear) {
            // Across years the month list runs from startMonth to 12 and the day list from
            // startDay to 31, as in the start month; dayChange refills both for the year and
            // month selected.
            for (int i = startYear; i < endYear + 1; i++) {
                year.add(formatTimeUnit(i));
            }
            for (int i = startMonth; i < 13; i++) {
                month.add(formatTimeUnit(i));
            }
            for (int i = startDay; i < 32; i++) {
                day.add(formatTimeUnit(i));
            }
        } else if (spanMon) {
            // Within one year, the month list runs from startMonth to endMonth and the day list
            // from startDay to 31.
            year.add(formatTimeUnit(startYear));
            for (int i = startMonth; i < endMonth + 1; i++) {
                month.add(formatTimeUnit(i));
            }
            for (int i = startDay; i < 32; i++) {
                day.add(formatTimeUnit(i));
            }
        } else {
            year.add(formatTimeUnit(startYear));
            month.add(formatTimeUnit(startMonth));
            for (int i = startDay; i < endDay + 1; i++) {
                day.add(formatTimeUnit(i));
            }
        }

        // The lists are handed over by reference. dayChange clears and refills these same month
        // and day lists and passes them again.
        year_pv.setData(year);
        month_pv.setData(month);
        day_pv.setData(day);
        dayChange();
    }

    /**
     * Pads one-digit values: 7 gives "07" and 12 gives "12". Labels must use this form, since
     * dayChange looks them up with indexOf and the listeners read them back with Integer.parseInt.
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    /**
     * 设置时间
     *
     * @param time 时间字符串 格式例如 2013-8-3
     */
    public void setSelectedTime(String time) {
        // Accepts unpadded input like "2013-8-3". On parse failure the selection falls back to the
        // current time. The pickers then turn to the selection.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        try {
            Date date = sdf.parse(time);
            selectedCalender.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            selectedCalender.setTimeInMillis(System.currentTimeMillis());
        }
        dayChange();
    }

    /**
     * Ignored when the constructor rejected the range, since the pickers were never created.
     */
    public void setIsLoop(boolean isLoop) {
        if (!canAccess) {
            return;
        }
        day_pv.setIsLoop(isLoop);
        month_pv.setIsLoop(isLoop);
        year_pv.setIsLoop(isLoop);
    }

    private void executeScroll() {
        // A picker scrolls when the range spans more than one of its units.
        day_pv.setCanScroll(spanDay);
        month_pv.setCanScroll(spanMon);
        year_pv.setCanScroll(spanYear);
    }

    /**
     * 监听相关
     */
    private void addListener() {
        // Cancel closes the dialog without calling the handler.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Month and day come out zero-padded, so month 8, day 3 ends in "-08-03".
                handler.handle(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(selectedCalender.getTime()));
                datePickerDialog.dismiss();
            }
        });
        day_pv.setOnSelectListener(new SPPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the day changes. The day list holds only days valid for the selected month,
                // so no clamping is done here.
                selectedCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
            }
        });
        month_pv.setOnSelectListener(new SPPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is set to 1 before the month, so a day such as 31 can't roll into the
                // next month when the new month is shorter. dayChange then selects day 01, or the
                // start day when that clamps it.
                selectedCalender.set(Calendar.DAY_OF_MONTH, 1);
                selectedCalender.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                dayChange();
            }
        });
        year_pv.setOnSelectListener(new SPPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Setting day 1 first keeps day 29 of February from rolling into March when the
                // new year has no leap day.
                selectedCalender.set(Calendar.DAY_OF_MONTH, 1);
                selectedCalender.set(Calendar.YEAR, Integer.parseInt(text));
                dayChange();
            }
        });
    }

    private void executeAnimator(View view) {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.wifipay_popout_scale_default);
        set.setTarget(view);
        set.start();
    }

    private void dayChange() {
        // Keeps the selection within the range, refills the month and day lists for its year and
        // month, and turns the pickers to it.
        if (selectedCalender.before(startCalendar)) {
            // Compares full instants, so a selection clamped to a bound also takes that bound's
            // time of day.
            selectedCalender.setTime(startCalendar.getTime());
        } else if (selectedCalender.after(endCalendar)) {
            selectedCalender.setTime(endCalendar.getTime());
        }
        day.clear();
        month.clear();
        int choseYear = selectedCalender.get(Calendar.YEAR);
        int choseMonth = selectedCalender.get(Calendar.MONTH) + 1;
        // The start year lists months from startMonth and the end year up to endMonth; other years
        // list 1 to 12. For a range from month 10 to month 3 two years later, the first year lists
        // 10 to 12, the middle year 1 to 12 and the last 1 to 3.
        for (int i = choseYear == startYear ? startMonth : 1; i <= (choseYear == endYear ? endMonth : MAX_MONTH); i++) {
            month.add(formatTimeUnit(i));
        }
        month_pv.setData(month);
        month_pv.setSelected(month.indexOf(formatTimeUnit(choseMonth)));
        // The year list is fixed, so only the index is looked up.
        year_pv.setSelected(year.indexOf(formatTimeUnit(choseYear)));
        int maxDayOfMonth;
        // The start month lists its days from startDay, the end month up to endDay, and every
        // month no more days than it has.
        if (choseYear == startCalendar.get(Calendar.YEAR) && choseMonth == startCalendar.get(Calendar.MONTH) + 1 && choseYear == endCalendar.get(Calendar.YEAR) && choseMonth == endCalendar.get(Calendar.MONTH) + 1) {
            maxDayOfMonth = endDay;
        } else if (choseYear == startCalendar.get(Calendar.YEAR) && choseMonth == startCalendar.get(Calendar.MONTH) + 1) {
            maxDayOfMonth = selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (choseYear == endCalendar.get(Calendar.YEAR) && choseMonth == endCalendar.get(Calendar.MONTH) + 1) {
            maxDayOfMonth = endCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            maxDayOfMonth = selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // A start on day 20 of a 30-day month, selected in that month within a wider range, lists
        // "20" to "30".
        for (int i = choseYear == startYear && choseMonth == startMonth ? startDay : 1; i <= maxDayOfMonth; i++) {
            day.add(formatTimeUnit(i));
        }
        day_pv.setData(day);
        day_pv.setSelected(day.indexOf(formatTimeUnit(selectedCalender.get(Calendar.DAY_OF_MONTH))));
    }

    /**
     * 显示
     */
    public void show(String time) {
        // Does nothing when the constructor rejected the range.
        if (!canAccess) {
            return;
        }
        // A null time keeps the current selection.
        if (time != null) {
            setSelectedTime(time);
        }
        datePickerDialog.show();
    }

    /**
     * Receives the chosen date as yyyy-MM-dd, only from the select tap.
     */
    public interface ResultHandler {
        void handle(String time);
    }

}
