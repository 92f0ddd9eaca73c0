package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.security.inner.nativecrypto.NativeBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Key grid of row by column cells built from SPKeyInfo entries, handling both short and long
 * presses.
 */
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
	 * Public and mutable, so outside code can change the delete mode between presses.
	 */
	public boolean mDeleteAllTag = false;

	public static final int DEFAULT_BORDER_WIDTH = 1;

	private int mLineColor = 0xffc6c6c6;
	private int mRow;
	private int mColumn;
	/**
	 * Keyed by Integer, so two keys with the same id keep only the last view.
	 */
	private Map<Integer, View> mKeyButtons = new HashMap<Integer, View>();

	public onKeyClick mListener;

	public SPKeyBoardTable(Context context, int row, int column,
						   List<SPKeyInfo> keyInfoList) {
		super(context);
		mRow = row;
		mColumn = column;
		// Row and column must be set before init, since the grid is built from them.
		init(keyInfoList);
	}

	private View createView(SPKeyInfo keyInfo) {
		return (View) NativeBridge.invokeObject(973, this, keyInfo);
	}

	private void init(List<SPKeyInfo> keyInfoList) {
		NativeBridge.invokeVoid(974, this, keyInfoList);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		NativeBridge.invokeVoid(975, this, canvas);
	}

	@Override
	public void onClick(View view) {
		NativeBridge.invokeVoid(976, this, view);
	}

	@Override
	public boolean onLongClick(View view) {
		// The return value tells the platform whether the long press was consumed, and so whether
		// a normal click still follows.
		return NativeBridge.invokeBoolean(977, this, view);
	}

	public void resetInit(List<SPKeyInfo> keyInfoList) {
		NativeBridge.invokeVoid(978, this, keyInfoList);
	}

	public void setListener(onKeyClick listener) {
		NativeBridge.invokeVoid(979, this, listener);
	}
}
