/*
 * Titled input row built from layouts: a title, an edit field placed inside a content frame, and a
 * divider line. The edit-mode attribute decides which content layout is inflated, the clear
 * variant or the eye variant with a show-password toggle, and the remaining attributes are then
 * copied onto the inner field. Most public setters forward straight to that inner field, and text
 * changes reach callers through a watcher that reports the whole current text.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.wallet.R;

import java.lang.ref.WeakReference;

public class SPEditTextView extends SPLinearLayout {

	public static class Mode {
		public static final int CLEAR = 1;
		public static final int EYE = 2;
	}

	/**
	 * Shared empty array, used to clear every input filter when no positive max length is given.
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
		initFromAttributes(context, attrs);
	}

	public SPEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(context, attrs);
	}

	private void inflateView(Context context, int resId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Both layouts must provide the ids looked up below; the content layout of either mode
		// must hold an EditText with id wifipay_edit_content_text, or mBarContent stays null and
		// the calls in initFromAttributes throw.
		inflater.inflate(R.layout.wifipay_widget_edit_text, this);
		mBarTitle = (TextView) findViewById(R.id.wifipay_edit_title);
		mLine = findViewById(R.id.wifipay_edit_line);
		contentFrameLayout = (FrameLayout) findViewById(R.id.wifipay_edit_content);
		// The edit control of the chosen mode goes into the content frame.
		inflater.inflate(resId, contentFrameLayout);
		mBarContent = (EditText) contentFrameLayout.findViewById(R.id.wifipay_edit_content_text);
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wifipay_SPEditTextView);
		// Any mode value other than EYE, including a missing attribute, gives the clear layout.
		int mode = a.getInt(R.styleable.wifipay_SPEditTextView_wifipay_edit_mode, Mode.CLEAR);
		inflateView(context, mode == Mode.EYE ? R.layout.wifipay_widget_edit_eye : R.layout.wifipay_widget_edit_clear);
		mBarTitle.setText(a.getString(R.styleable.wifipay_SPEditTextView_wifipay_edit_title));
		mBarContent.setHint(a.getString(R.styleable.wifipay_SPEditTextView_wifipay_edit_hint));
		mBarContent.setText(a.getString(R.styleable.wifipay_SPEditTextView_wifipay_edit_text));
		// -1 marks an absent inputType, leaving whatever the inflated content layout set.
		int inputType = a.getInt(R.styleable.wifipay_SPEditTextView_android_inputType, -1);
		if (inputType != -1) {
			mBarContent.setInputType(inputType);
		}
		int maxLength = a.getInt(R.styleable.wifipay_SPEditTextView_android_maxLength, -1);
		// A maxLength of 0 or less, or none at all, replaces any filters with an empty set; 11
		// gives one LengthFilter that stops input after 11 characters.
		mBarContent.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : NO_FILTERS);
		setLineShow(a.getBoolean(R.styleable.wifipay_SPEditTextView_wifipay_edit_line_show, true));
		a.recycle();
		if (mode == Mode.EYE) {
			// 眼睛按钮切换密码明文/密文
			final ImageView eye = (ImageView) findViewById(R.id.wifipay_edit_eye);
			eye.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					eye.setSelected(!eye.isSelected());
					// Selected means visible: the first tap shows plain text, the next hides it
					// again.
					mBarContent.setTransformationMethod(eye.isSelected()
							? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
					// Keeps typing at the end of the text after each toggle.
					mBarContent.setSelection(mBarContent.length());
				}
			});
		}
	}

	public EditText getEditText() {
		return mBarContent;
	}

	public String getText() {
		return mBarContent.getText().toString();
	}

	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		// Disabling this layout alone would leave the inner field editable, so the flag is
		// forwarded to it.
		mBarContent.setEnabled(enable);
	}

	public void setHint(int hint) {
		mBarContent.setHint(hint);
	}

	public void setHint(CharSequence hint) {
		mBarContent.setHint(hint);
	}

	public void setLineShow(boolean isShow) {
		mLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setText(int resid) {
		mBarContent.setText(resid);
	}

	public void setText(CharSequence text) {
		mBarContent.setText(text);
	}

	public void setTextChangedListener(ITextChangedListener listener) {
		// Each call adds another watcher; earlier ones stay attached and keep firing.
		mBarContent.addTextChangedListener(new EditTextWatch(this, listener));
	}

	public void setWPTextAppearance(int resid) {
		mBarContent.setTextAppearance(getContext(), resid);
	}

	private static class EditTextWatch implements TextWatcher {
		/**
		 * Both references are weak: the caller must keep its own strong reference to the listener,
		 * or it can be collected and the callbacks stop silently.
		 */
		private WeakReference<SPEditTextView> mSubject;
		private WeakReference<ITextChangedListener> mListener;

		public EditTextWatch(SPEditTextView subject,
							 ITextChangedListener listener) {
			mSubject = new WeakReference<SPEditTextView>(subject);
			mListener = new WeakReference<ITextChangedListener>(listener);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			SPEditTextView subject = mSubject.get();
			ITextChangedListener listener = mListener.get();
			// Nothing is reported once either the view or the listener has been collected.
			if (subject != null && listener != null) {
				listener.onTextChanged(subject, s.toString());
			}
		}
	}

	public interface ITextChangedListener {
		public void onTextChanged(SPEditTextView editTextView, String text);
	}

}
