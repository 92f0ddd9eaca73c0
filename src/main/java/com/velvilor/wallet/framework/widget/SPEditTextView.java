package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.security.inner.nativecrypto.NativeBridge;

import java.lang.ref.WeakReference;

/**
 * Labelled input row built on SPLinearLayout; Mode values choose the trailing action.
 */
public class SPEditTextView extends SPLinearLayout {

	public static class Mode {
		/**
		 * Mode values are plain ints, so callers must use these constants.
		 */
		public static final int CLEAR = 1;
		public static final int EYE = 2;
	}

	/**
	 * A shared empty array for clearing filters without allocating a new one each time.
	 */
	private static final InputFilter[] NO_FILTERS = new InputFilter[0];

	private EditText mBarContent;

	private View mLine;

	private TextView mBarTitle;

	private FrameLayout contentFrameLayout;

	public SPEditTextView(Context context) {
		this(context, null);
	}

	public SPEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both attribute-taking forms read attributes after the parent layout is built; the
		// one-argument form reaches here with null attributes.
		initFromAttributes(context, attrs);
	}

	public SPEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(context, attrs);
	}

	private void inflateView(Context context, int resId) {
		NativeBridge.invokeVoid(959, this, context, resId);
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		NativeBridge.invokeVoid(960, this, context, attrs);
	}

	public EditText getEditText() {
		return (EditText) NativeBridge.invokeObject(961, this);
	}

	public String getText() {
		return (String) NativeBridge.invokeObject(962, this);
	}

	@Override
	public void setEnabled(boolean enable) {
		NativeBridge.invokeVoid(963, this, enable);
	}

	public void setHint(int hint) {
		NativeBridge.invokeVoid(964, this, hint);
	}

	public void setHint(CharSequence hint) {
		NativeBridge.invokeVoid(965, this, hint);
	}

	public void setLineShow(boolean isShow) {
		NativeBridge.invokeVoid(966, this, isShow);
	}

	public void setText(int resid) {
		NativeBridge.invokeVoid(967, this, resid);
	}

	public void setText(CharSequence text) {
		NativeBridge.invokeVoid(968, this, text);
	}

	public void setTextChangedListener(ITextChangedListener listener) {
		NativeBridge.invokeVoid(969, this, listener);
	}

	public void setWPTextAppearance(int resid) {
		NativeBridge.invokeVoid(970, this, resid);
	}

	/**
	 * Holds both the view and the listener weakly, so the watcher itself keeps neither alive; a
	 * listener with no other reference can be collected and then receives no further callbacks.
	 */
	private static class EditTextWatch implements TextWatcher {
		private WeakReference<SPEditTextView> mSubject;
		private WeakReference<ITextChangedListener> mListener;

		public EditTextWatch(SPEditTextView subject,
							 ITextChangedListener listener) {
			mSubject = new WeakReference<SPEditTextView>(subject);
			mListener = new WeakReference<ITextChangedListener>(listener);
		}

		@Override
		public void afterTextChanged(Editable s) {
			NativeBridge.invokeVoid(956, this, s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			NativeBridge.invokeVoid(957, this, s, start, count, after);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			NativeBridge.invokeVoid(958, this, s, start, before, count);
		}
	}

	public interface ITextChangedListener {
		public void onTextChanged(SPEditTextView editTextView, String text);
	}

}
