/*
 * Shows a bottom-anchored confirmation sheet built from SPStartPayParams: product name, amount and
 * the chosen card's description. The coupon and discount rows are always hidden, and the total
 * equals the product amount. Close dismisses and then notifies; pay only notifies. The back key is
 * routed to an optional callback the same way as in SPOrderConfirmDialog.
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
import com.velvilor.wallet.pay.bean.SPStartPayParams;

/**
 * Pay confirmation dialog built from SPStartPayParams.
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
		mOnKeyListener = listener;
	}

	private onKeyListener mOnKeyListener;

	/**
	 * Used alone, this constructor leaves mPayParams and mContext null, so updateView returns
	 * early and the layout's own content stays.
	 */
	public SPPayConfirmDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.wifipay_activity_pay_confirm,
				null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}

	public SPPayConfirmDialog(Context context,SPStartPayParams payParams) {
		this(context, R.style.wifipay_quick_option_dialog);
		this.mPayParams = payParams;
		this.mContext = context;
	}

	/**
	 * Static forwarders that take the dialog explicitly.
	 */
	static Context getDialogContext(SPPayConfirmDialog dialog) {
		return dialog.mContext;
	}

	static onPayListener getPayListener(SPPayConfirmDialog dialog) {
		return dialog.mPayListener;
	}

	static onCloseListener getCloseListener(SPPayConfirmDialog dialog) {
		return dialog.mCloseListener;
	}

	static onKeyListener getOnKeyListener(SPPayConfirmDialog dialog) {
		return dialog.mOnKeyListener;
	}

	/**
	 * updateView must follow initView because it writes into the views bound there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setOnKeyListener(mSysmKeyListener);
		initView();
		updateView();
	}

	private void initView() {
		mClose = (SPImageButton) findViewById(R.id.wifipay_pay_confirm_close);
		mProductName = (TextView) findViewById(R.id.wifipay_pay_confirm_product_name);
		mProductAmount = (TextView) findViewById(R.id.wifipay_pay_confirm_product_amount);
		cardContainer = (RelativeLayout) findViewById(R.id.wifipay_pay_confirm_card_container);
		rl_coupon = (RelativeLayout) findViewById(R.id.wifipay_rl_coupon);
		rl_discounts = (RelativeLayout) findViewById(R.id.wifipay_rl_discounts);
		tv_discounts = (TextView) findViewById(R.id.wifipay_tv_discounts);
		tv_pay_total = (TextView) findViewById(R.id.wifipay_tv_pay_total);
		btnPay = (SPButton) findViewById(R.id.wifipay_pay_confirm_pay);
		mClose.setOnClickListener(mClickListener);
		btnPay.setOnClickListener(mClickListener);
	}
	public void setCloseListener(onCloseListener listener) {
		mCloseListener = listener;
	}

	public void setPayListener(onPayListener listener) {
		mPayListener = listener;
	}

	/**
	 * The pay tap does not dismiss; the pay listener decides what happens next.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.wifipay_pay_confirm_close) {
				dismiss();
				if (mCloseListener != null) {
					mCloseListener.onClose();
				}
			} else if (v.getId() == R.id.wifipay_pay_confirm_pay) {
				if (mPayListener != null) {
					mPayListener.onPay();
				}
			}
		}
	};

	/**
	 * With a callback set, both back-key events are consumed so the default cancel is skipped, and
	 * the callback fires once per press, on the up event.
	 */
	private DialogInterface.OnKeyListener mSysmKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && mOnKeyListener != null) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					mOnKeyListener.onKeyListener();
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Every view it touches is overwritten, so calling it again just redraws from mPayParams.
	 */
	protected void updateView() {
		if (mPayParams == null) {
			return;
		}
		mProductName.setText(mPayParams.productName);
		String amount = mContext.getString(R.string.wifipay_amount_yuan, SPAmountUtil.decimalFormat(mPayParams.productAmount));
		mProductAmount.setText(amount);
		// With no discounts here, the total repeats the product amount string.
		tv_pay_total.setText(amount);
		// 这里没有优惠
		rl_coupon.setVisibility(View.GONE);
		rl_discounts.setVisibility(View.GONE);
		// The card text view is looked up inside the card container; it shows empty text when no
		// card was chosen.
		TextView cardInfo = (TextView) cardContainer.findViewById(R.id.wifipay_card_item_info);
		cardInfo.setText(mPayParams.chosenCard != null ? mPayParams.chosenCard.desc : "");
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
