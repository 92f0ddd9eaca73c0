package com.velvilor.wallet.framework.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velvilor.wallet.R;

/**
 * Date picker dialog with confirm and cancel buttons that reports the chosen date through
 * OnDateSetListener.
 */
public class SPDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
		DatePicker.OnDateChangedListener {

	private static final String START_YEAR = "start_year";
	private static final String START_MONTH = "start_month";
	private static final String START_DAY = "start_day";

	private TextView mShowData;

	public final DatePicker mDatePicker;
	public final OnDateSetListener mCallBack;

	/**
	 * @param startYear
	 *            - the start year
	 * @param startMonth
	 *            - the 0-based start month (0-11)
	 * @param startDay
	 *            - the start day (1-31)
	 */
	public SPDatePickerDialog(Context context, OnDateSetListener callBack,
						   int startYear, int startMonth, int startDay) {
		this(context, 0, callBack, startYear, startMonth, startDay);
	}

	/**
	 * @param context
	 *            - Parent
	 * @param themeResId
	 *            - the resource ID of the theme against which to inflate this
	 *            dialog, or 0 to use the parent context's default alert dialog
	 *            theme
	 * @param callBack
	 *            - How the parent is notified that the date is set.
	 * @param startYear
	 *            - the start year
	 * @param startMonth
	 *            - the 0-based start month (0-11)
	 * @param startDay
	 *            - the start day of month (1-31)
	 */
	public SPDatePickerDialog(Context context, int themeResId,
						   OnDateSetListener callBack, int startYear, int startMonth, int startDay) {
		this(context, themeResId, callBack, startYear, startMonth, startDay, true);

	}

	/**
	 * @param context
	 *            - Parent
	 * @param themeResId
	 *            - the resource ID of the theme against which to inflate this
	 *            dialog, or 0 to use the parent context's default alert dialog
	 *            theme
	 * @param callBack
	 *            - How the parent is notified that the date is set.
	 * @param startYear
	 *            - the start year
	 * @param startMonth
	 *            - the 0-based start month (0-11)
	 * @param startDay
	 *            - the start day of month (1-31)
	 * @param showDay
	 *            - Show "day" in the dialog.
	 */
	public SPDatePickerDialog(Context context, int themeResId,
						   OnDateSetListener callBack, int startYear, int startMonth,
						   int startDay, boolean showDay) {
		// The theme id is applied here, so getContext below returns the themed context used for
		// inflation.
		super(context, themeResId);
		mCallBack = callBack;
		Context themeContext = getContext();
		String mytext = context.getString(R.string.wifipay_common_confirm);
		// Both buttons use this dialog as their listener, so onClick must tell them apart by
		// which.
		setButton(DialogInterface.BUTTON_POSITIVE, mytext, this);
		String mycancle = context.getString(R.string.wifipay_common_cancel);
		setButton(DialogInterface.BUTTON_NEGATIVE, mycancle, this);

		setIcon(0);

		LayoutInflater li = (LayoutInflater) themeContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li
				.inflate(R.layout.wifipay_date_picker_dialog, null);
		setView(view);

		mDatePicker = (DatePicker) view
				.findViewById(R.id.wifipay_datePickerStart);

		mShowData = (TextView) view.findViewById(R.id.wifipay_data_picker_show);
		// Shows the picker's own date before init; it is shown again below once the start and
		// minimum dates are set.
		mShowData.setText(new StringBuilder(mDatePicker.getYear() + "年"
				+ (mDatePicker.getMonth() + 1) + "月"));
		// initialize the datePicker
		mDatePicker.init(startYear, startMonth, startDay, this);

		// 设置当前日期为最小日期
		mDatePicker.setMinDate(System.currentTimeMillis() - 1000);// 单位ms
		onDateChanged(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());

		// check if showDay is false
		if (!showDay) {
			hidDay(mDatePicker);
		}

		// 设置日期选择器的长宽
		Activity ctx = (Activity) context;
		WindowManager wm = ctx.getWindowManager();
		// Width is 80% of the display; with a 1080-pixel display the dialog is 864 pixels wide.
		int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
		int height = wm.getDefaultDisplay().getHeight();

		Window window = getWindow();
		// Height is half the display, e.g. 960 for a 1920-pixel display.
		window.setLayout(width, height / 2);

	}

	/**
	 * @param dp
	 *            - datePicker
	 */
	private void hidDay(DatePicker dp) {
		// 隐藏“日”的选择
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		if (dayId != 0) {
			View daySpinner = dp.findViewById(dayId);
			if (daySpinner != null) {
				daySpinner.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			tryNotifyDateSet();
		}
	}

	private void tryNotifyDateSet() {
		if (mCallBack != null) {
			mDatePicker.clearFocus();
			mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(),
					mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		mShowData.setText(new StringBuilder(year + "年" + (monthOfYear + 1) + "月"));
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int year = savedInstanceState.getInt(START_YEAR);
		int month = savedInstanceState.getInt(START_MONTH);
		int day = savedInstanceState.getInt(START_DAY);
		mDatePicker.init(year, month, day, this);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt(START_YEAR, mDatePicker.getYear());
		state.putInt(START_MONTH, mDatePicker.getMonth());
		state.putInt(START_DAY, mDatePicker.getDayOfMonth());
		return state;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Months passed to onDateSet follow the 0-based convention of the constructor.
	 */
	public interface OnDateSetListener {

		void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
	}

}
