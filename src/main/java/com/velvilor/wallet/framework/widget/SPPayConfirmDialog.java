package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Pay confirmation dialog built from SPStartPayParams. Like the order dialog, its logic runs
 * through NativeBridge, with its own ids.
 */
public class SPPayConfirmDialog extends Dialog {
	private RelativeLayout cardContainer;
	private TextView mProductAmount;
	private SPImageButton mClose;
	private TextView mProductName;
	private SPButton btnPay;
	private SPStartPayParams mPayParams;
	private onCloseListener mCloseListener;
	private onPayListener mPayListener;
    private RelativeLayout rl_coupon;
    private RelativeLayout rl_discounts;
    private TextView tv_discounts;
    private TextView tv_pay_total;
	private Context mContext;

	public void setOnKeyListener(onKeyListener listener) {
		NativeBridge.v(1045, this, listener);
	}

	private onKeyListener mOnKeyListener;

	/**
	 * Public, unlike the order dialog, so a caller may pick a different theme. In that case
	 * mPayParams and mContext stay null.
	 */
	public SPPayConfirmDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.wifipay_activity_pay_confirm,
				null);
		// This must come before setContentView; Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}

	/**
	 * Chains first so the layout exists before the parameters are stored. They are read no earlier
	 * than onCreate, which runs on the first show().
	 */
	public SPPayConfirmDialog(Context context,SPStartPayParams payParams) {
		this(context, R.style.wifipay_quick_option_dialog);
		this.mPayParams = payParams;
		this.mContext = context;
	}

	/**
	 * Static forwarders that take the dialog explicitly; the ids do not overlap with
	 * SPOrderConfirmDialog's.
	 */
	static Context access$000(SPPayConfirmDialog dialog) {
		return (Context) NativeBridge.l(1038, dialog);
	}

	static onPayListener access$100(SPPayConfirmDialog dialog) {
		return (onPayListener) NativeBridge.l(1039, dialog);
	}

	static onCloseListener access$200(SPPayConfirmDialog dialog) {
		return (onCloseListener) NativeBridge.l(1040, dialog);
	}

	static onKeyListener access$300(SPPayConfirmDialog dialog) {
		return (onKeyListener) NativeBridge.l(1041, dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NativeBridge.v(1043, this, savedInstanceState);
	}

	private void initView() {
		NativeBridge.v(1042, this);
	}
	public void setCloseListener(onCloseListener listener) {
		NativeBridge.v(1044, this, listener);
	}

	public void setPayListener(onPayListener listener) {
		NativeBridge.v(1046, this, listener);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NativeBridge.v(1036, this, v);
		}
	};

	/**
	 * Returning true consumes the key, so the dialog's default handling, such as back-to-cancel,
	 * does not run for it.
	 */
	private DialogInterface.OnKeyListener mSysmKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return NativeBridge.z(1037, this, dialog, keyCode, event);
		}
	};

	/**
	 * Protected, so a subclass can call or override it.
	 */
	protected void updateView() {
		NativeBridge.v(1047, this);
	}


	public interface onKeyListener {
		public void onKeyListener();
	}

	public interface onCloseListener {
		public void onClose();
	}

	public interface onPayListener {
		public void onPay();
	}
}
