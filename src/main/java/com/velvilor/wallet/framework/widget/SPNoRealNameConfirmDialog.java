/*
 * Bottom sheet confirming a payment: it shows the product, the original amount, any discount, the
 * coupon applied and the amount left to pay. onCreate wires the views, picks the voucher to use
 * from the list, then fills the views; tapping the coupon row flips between that voucher and none
 * and fills them again. Close, pay and back key are reported through listener types borrowed from
 * SPOrderConfirmDialog, and every amount passes through SPAmountUtil.fenToYuan before display or
 * arithmetic.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.core.util.SPAmountUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.math.BigDecimal;
import java.util.List;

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

	private SPNoRealNameConfirmDialog(Context context, int theme) {
		super(context, theme);

		View layout = getLayoutInflater().inflate(
				R.layout.wifipay_activity_no_realname, null);
		// The no-title feature has to be requested before setContentView adds the content, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
	}

	public SPNoRealNameConfirmDialog(Context context,
								  SPCashierRespone cashierRespone, List<SPVoucherBO> voucherBOList,boolean isNoSelectedCoupon,String prePayId) {
		this(context, R.style.wifipay_quick_option_dialog);
		// These fields are read in onCreate, which only runs on the first show, so they are in
		// place before use.
		this.cashierRespone=cashierRespone;
		this.mContext=context;
		this.voucherBOList=voucherBOList;
		this.isNoSelectedCoupon=isNoSelectedCoupon;
		this.prePayId=prePayId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// super is named because this class's own setOnKeyListener takes a different listener type
		// and only stores it.
		super.setOnKeyListener(mSysmKeyListener);
		initView();
		getDefaultCoupone(voucherBOList);
		updateView();
	}

	private void initView() {
		findViewById(R.id.wifipay_no_realname_close).setOnClickListener(mClickListener);
		mProductName = (TextView) findViewById(R.id.wifipay_no_realname_product_name);
		mProductAmount = (TextView) findViewById(R.id.wifipay_no_realname_product_amount);
		rl_discounts = (RelativeLayout) findViewById(R.id.wifipay_rl_discounts);
		tv_discounts = (TextView) findViewById(R.id.wifipay_tv_discounts);
		tv_coupon_title = (TextView) findViewById(R.id.wifipay_tv_coupon_title);
		tv_coupon_amount = (TextView) findViewById(R.id.wifipay_tv_coupon_amount);
		view_disconut_line = findViewById(R.id.wifipay_view_discount_line);
		tv_pay_total = (TextView) findViewById(R.id.wifipay_tv_pay_total);
		btnPay = (SPButton) findViewById(R.id.wifipay_no_realname_pay);
		btnPay.setOnClickListener(mClickListener);
		findViewById(R.id.wifipay_rl_coupon).setOnClickListener(mClickListener);
	}


	private void updateView() {
		SPCashierResultObject result = cashierRespone.getResultObject();
		mProductName.setText(result.getBody());
		mProductAmount.setText(mContext.getString(R.string.wifipay_amount_yuan, SPAmountUtil.fenToYuan(result.getOrigOrderAmount())));
		BigDecimal discount = new BigDecimal(SPAmountUtil.fenToYuan(result.getDiscountAmount()));
		// The discount row and its divider appear only for a positive discount.
		rl_discounts.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
		view_disconut_line.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
		tv_discounts.setText(mContext.getString(R.string.wifipay_amount_minus, discount.toPlainString()));
		BigDecimal total = new BigDecimal(SPAmountUtil.fenToYuan(result.getActPaymentAmount()));
		if (defalutVaucherBo != null) {
			tv_coupon_title.setText(defalutVaucherBo.getTitle());
			tv_coupon_amount.setText(mContext.getString(R.string.wifipay_amount_minus, SPAmountUtil.fenToYuan(defalutVaucherBo.getAmount())));
			// Worked case: a payable 10.00 with a 3.00 voucher shows 7.00; a 12.00 voucher gives
			// -2.00, which the check below clamps to 0.
			total = total.subtract(new BigDecimal(SPAmountUtil.fenToYuan(defalutVaucherBo.getAmount())));
		} else {
			tv_coupon_title.setText(R.string.wifipay_coupon_title);
			// Without a voucher in use, one text is shown for an empty or null list and another
			// when vouchers exist but none is applied.
			tv_coupon_amount.setText(voucherBOList == null || voucherBOList.isEmpty()
					? R.string.wifipay_coupon_none : R.string.wifipay_coupon_not_use);
		}
		if (total.signum() < 0) {
			total = BigDecimal.ZERO;
		}
		// setScale(2) with no rounding mode throws ArithmeticException if the total has more than
		// two decimal places, so the converted amounts must stay within that.
		tv_pay_total.setText(mContext.getString(R.string.wifipay_amount_yuan, total.setScale(2).toPlainString()));
	}

	private void doSelectCoupon() {
		// 在使用默认券与不使用券之间切换
		isNoSelectedCoupon = !isNoSelectedCoupon;
		getDefaultCoupone(voucherBOList);
		updateView();
	}

	private void getDefaultCoupone(List<SPVoucherBO> voucherBOList) {
		defalutVaucherBo = null;
		if (isNoSelectedCoupon || voucherBOList == null || voucherBOList.isEmpty()) {
			return;
		}
		// The first voucher is the fallback: for [A, B] with B selected the result is B, with
		// neither selected it is A.
		defalutVaucherBo = voucherBOList.get(0);
		for (SPVoucherBO voucherBO : voucherBOList) {
			if (voucherBO.isSelected()) {
				defalutVaucherBo = voucherBO;
				break;
			}
		}
	}

	private SPOrderConfirmDialog.onKeyListener mOnKeyListener;

	private SPOrderConfirmDialog.onPayListener mPayListener;

	private SPOrderConfirmDialog.onCloseListener mCloseListener;

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.wifipay_no_realname_close) {
				// Closing dismisses before telling the listener; paying does not dismiss.
				dismiss();
				if (mCloseListener != null) {
					mCloseListener.onClose();
				}
			} else if (id == R.id.wifipay_no_realname_pay) {
				if (mPayListener != null) {
					mPayListener.onPay();
				}
			} else if (id == R.id.wifipay_rl_coupon) {
				doSelectCoupon();
			}
		}
	};

	private android.content.DialogInterface.OnKeyListener mSysmKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back is taken over only when a key listener is set; otherwise false lets the dialog
			// handle back as usual.
			if (keyCode == KeyEvent.KEYCODE_BACK && mOnKeyListener != null) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					mOnKeyListener.onKeyListener();
				}
				// Both the down and the up event are consumed, but the listener fires once, on the
				// up event.
				return true;
			}
			return false;
		}
	};

	public void setOnKeyListener(SPOrderConfirmDialog.onKeyListener listener) {
		mOnKeyListener = listener;
	}

	public void setPayListener(SPOrderConfirmDialog.onPayListener listener) {
		mPayListener = listener;
	}

	public void setCloseListener(SPOrderConfirmDialog.onCloseListener listener) {
		mCloseListener = listener;
	}
}
