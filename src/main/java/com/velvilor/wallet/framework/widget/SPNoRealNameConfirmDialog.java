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
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.List;

/**
 * Payment confirmation dialog shown to users without real-name verification, built from cashier
 * data and vouchers.
 */
public class SPNoRealNameConfirmDialog extends Dialog {

	private TextView mProductName;
	private TextView mProductAmount;
	private RelativeLayout rl_discounts;
	private TextView tv_discounts;
	private TextView tv_coupon_title;
	private TextView tv_coupon_amount;
	private View view_disconut_line;
	private TextView tv_pay_total;
	private SPButton btnPay;

	private SPCashierRespone cashierRespone;
	private Context mContext;
	private List<SPVoucherBO> voucherBOList;
	private boolean isNoSelectedCoupon = false;
	private String prePayId;

	private SPVoucherBO defalutVaucherBo;

	/**
	 * Private, so only the public constructor below can build it, always with the dialog theme.
	 */
	private SPNoRealNameConfirmDialog(Context context, int theme) {
		super(context, theme);

		View layout = getLayoutInflater().inflate(
				R.layout.wifipay_activity_no_realname, null);
		// The no-title feature is requested before setContentView, since window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
	}

	public SPNoRealNameConfirmDialog(Context context,
								  SPCashierRespone cashierRespone, List<SPVoucherBO> voucherBOList,boolean isNoSelectedCoupon,String prePayId) {
		this(context, R.style.wifipay_quick_option_dialog);
		this.cashierRespone=cashierRespone;
		this.mContext=context;
		this.voucherBOList=voucherBOList;
		this.isNoSelectedCoupon=isNoSelectedCoupon;
		this.prePayId=prePayId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NativeBridge.invokeVoid(1006, this, savedInstanceState);
	}

	private void initView() {
		NativeBridge.invokeVoid(1004, this);
	}


	private void updateView() {
		NativeBridge.invokeVoid(1005, this);
	}

	private void doSelectCoupon() {
		NativeBridge.invokeVoid(1002, this);
	}

	private void getDefaultCoupone(List<SPVoucherBO> voucherBOList) {
		NativeBridge.invokeVoid(1003, this, voucherBOList);
	}

	/**
	 * Reuses the listener types of SPOrderConfirmDialog, so both dialogs accept the same
	 * callbacks.
	 */
	private SPOrderConfirmDialog.onKeyListener mOnKeyListener;

	private SPOrderConfirmDialog.onPayListener mPayListener;

	private SPOrderConfirmDialog.onCloseListener mCloseListener;

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NativeBridge.invokeVoid(993, this, v);
		}
	};

	/**
	 * A dialog-level key listener, separate from mOnKeyListener, which callers set through
	 * setOnKeyListener.
	 */
	private android.content.DialogInterface.OnKeyListener mSysmKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return NativeBridge.invokeBoolean(994, this, dialog, keyCode, event);
		}
	};

	public void setOnKeyListener(SPOrderConfirmDialog.onKeyListener listener) {
		NativeBridge.invokeVoid(1008, this, listener);
	}

	public void setPayListener(SPOrderConfirmDialog.onPayListener listener) {
		NativeBridge.invokeVoid(1009, this, listener);
	}

	public void setCloseListener(SPOrderConfirmDialog.onCloseListener listener) {
		NativeBridge.invokeVoid(1007, this, listener);
	}
}
