/*
 * Grid keypad for entering a password, built once from a flat list of key descriptions laid out
 * row by row. Each key view keeps its SPKeyInfo as its tag, and the click handlers read that tag
 * to tell the listener whether to add a digit or delete. resetInit can later put new descriptions
 * onto the existing views by id, and dispatchDraw paints the divider lines over the finished grid.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPKeyBoardTable extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {
	
	public interface onKeyClick {
		/**
		 * @param deleteAllState
		 * 			true:全部删除
				 * false:单个删除
		 */
		public void deletePassword(boolean deleteAllState);

		public void addPassword(String keyValue);
	}

	/**
	 * Passed to deletePassword on a short tap of the delete key; a long press always asks for
	 * deleting all.
	 */
	public boolean mDeleteAllTag = false;

	public static final int DEFAULT_BORDER_WIDTH = 1;

	private int mLineColor = 0xffc6c6c6;
	private int mRow;
	private int mColumn;
	/**
	 * Key views by SPKeyInfo id so resetInit can find them; a repeated id keeps only the last
	 * view.
	 */
	private Map<Integer, View> mKeyButtons = new HashMap<Integer, View>();

	public onKeyClick mListener;

	public SPKeyBoardTable(Context context, int row, int column,
						   List<SPKeyInfo> keyInfoList) {
		super(context);
		mRow = row;
		mColumn = column;
		init(keyInfoList);
	}

	private View createView(SPKeyInfo keyInfo) {
		View view;
		if (keyInfo.type == SPKeyInfo.TYPE_DELETE) {
			ImageView delete = new ImageView(getContext());
			delete.setImageResource(R.drawable.wifipay_keyboard_delete);
			delete.setScaleType(ImageView.ScaleType.CENTER);
			delete.setOnLongClickListener(this);
			view = delete;
		} else {
			TextView key = new TextView(getContext());
			key.setGravity(Gravity.CENTER);
			key.setTextColor(getResources().getColor(R.color.wifipay_color_333333));
			key.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.wifipay_keyboard_text_size));
			key.setText(keyInfo.value);
			view = key;
		}
		// Empty keys get a flat background and no click listener, so tapping them does nothing.
		if (keyInfo.type == SPKeyInfo.TYPE_EMPTY) {
			view.setBackgroundColor(getResources().getColor(R.color.wifipay_keyboard_key_empty));
		} else {
			view.setBackgroundResource(R.drawable.wifipay_keyboard_key_bg);
			view.setOnClickListener(this);
		}
		view.setTag(keyInfo);
		return view;
	}

	private void init(List<SPKeyInfo> keyInfoList) {
		setOrientation(VERTICAL);
		int keyHeight = getResources().getDimensionPixelSize(R.dimen.wifipay_keyboard_key_height);
		for (int r = 0; r < mRow; r++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			for (int c = 0; c < mColumn; c++) {
				// The list must hold at least row times column entries; with 4 rows and 3 columns,
				// the key at row 2, column 1 is entry 7.
				SPKeyInfo keyInfo = keyInfoList.get(r * mColumn + c);
				View key = createView(keyInfo);
				row.addView(key, new LayoutParams(0, keyHeight, 1));
				mKeyButtons.put(keyInfo.id, key);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 画出按键之间的分割线
		Paint paint = new Paint();
		paint.setColor(mLineColor);
		paint.setStrokeWidth(DEFAULT_BORDER_WIDTH);
		float rowHeight = getHeight() / (float) mRow;
		float columnWidth = getWidth() / (float) mColumn;
		for (int r = 0; r < mRow; r++) {
			// One line along the top of each row, including the top edge but not the bottom: a
			// 400-pixel-high table with 4 rows gets lines at 0, 100, 200 and 300.
			canvas.drawLine(0, r * rowHeight, getWidth(), r * rowHeight, paint);
		}
		// Starting at 1 draws only the inner column borders, not the outer edges.
		for (int c = 1; c < mColumn; c++) {
			canvas.drawLine(c * columnWidth, 0, c * columnWidth, getHeight(), paint);
		}
	}

	@Override
	public void onClick(View view) {
		SPKeyInfo keyInfo = (SPKeyInfo) view.getTag();
		if (mListener == null || keyInfo == null) {
			return;
		}
		if (keyInfo.type == SPKeyInfo.TYPE_DELETE) {
			mListener.deletePassword(mDeleteAllTag);
		} else if (keyInfo.type == SPKeyInfo.TYPE_NUMBER) {
			mListener.addPassword(keyInfo.value);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		SPKeyInfo keyInfo = (SPKeyInfo) view.getTag();
		if (keyInfo != null && keyInfo.type == SPKeyInfo.TYPE_DELETE) {
			// 长按删除键全部删除
			if (mListener != null) {
				mListener.deletePassword(true);
			}
			// The press is consumed even with no listener, so no click follows the long press.
			return true;
		}
		return false;
	}

	public void resetInit(List<SPKeyInfo> keyInfoList) {
		for (SPKeyInfo keyInfo : keyInfoList) {
			View key = mKeyButtons.get(keyInfo.id);
			if (key == null) {
				continue;
			}
			if (key instanceof TextView) {
				((TextView) key).setText(keyInfo.value);
			}
			// The new tag makes later clicks report the new value; delete keys are image views, so
			// only their tag changes.
			key.setTag(keyInfo);
		}
	}

	public void setListener(onKeyClick listener) {
		mListener = listener;
	}
}
