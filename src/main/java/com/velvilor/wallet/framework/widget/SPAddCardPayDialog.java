/*
 * A bottom-anchored payment confirmation dialog that shows the product, the original price, the
 * discount, a coupon and the final amount to pay, then hands the voucher list to a pay callback.
 * The style constructor inflates and sets the layout. onCreate configures the window, installs the
 * back-key handler, binds views and click handlers in initView, and fills them in updateView.
 * updateView chooses the voucher, marks only that voucher as selected in the shared list, and
 * computes the total. Tapping the coupon row flips mIsNoSelectCoupon and runs updateView again.
 * The pay button passes that same list, with its selected flags, to onPayListener.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.core.util.SPAmountUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.math.BigDecimal;
import java.util.List;

public class SPAddCardPayDialog extends Dialog {
    private Context mContext;
    private SPImageButton mClose;
    private SPButton btnPay;
    private TextView mProductName;
    private TextView mProductAmount;
    private TextView tv_coupon_title;
    private RelativeLayout rl_discounts;
    private TextView tv_discounts;
    private RelativeLayout rl_coupon;
    private RelativeLayout layout_original;
    private TextView tv_original;
    private TextView tv_coupon_amount;
    private TextView tv_pay_total;
    /**
     * When true, updateView applies no voucher; the coupon row click flips it.
     */
    private boolean mIsNoSelectCoupon = false;

    private SPStartPayParams mPayParams;
    /**
     * Self reference, used by the click listener to dismiss this dialog.
     */
    private SPAddCardPayDialog dialog;
    private SPCashierRespone mCashRespone;
    private String prepareId;

    private onPayListener mPayListener;
    private onCloseListener mCloseListener;
    private onKeyListener mOnKeyListener;

    private List<SPVoucherBO> voucherBOList;


    /**
     * Chains to the style constructor, which inflates the layout, then keeps the cashier response
     * and vouchers that updateView reads when the dialog is first created.
     */
    public SPAddCardPayDialog(Context context, SPStartPayParams params, List<SPVoucherBO> list, boolean mIsNoSelectCoupon, SPCashierRespone cashRespone, String prepareId) {
        this(context, R.style.wifipay_quick_option_dialog);
        this.mPayParams = params;
        this.mContext = context;
        this.voucherBOList = list;
        this.mIsNoSelectCoupon = mIsNoSelectCoupon;
        dialog = this;
        this.mCashRespone = cashRespone;
        this.prepareId = prepareId;

    }

    /**
     * Leaves mCashRespone null, so updateView always takes the branch that shows only the product
     * amount.
     */
    public SPAddCardPayDialog(Context context, SPStartPayParams params) {
        this(context, R.style.wifipay_quick_option_dialog);
        this.mPayParams = params;
        this.mContext = context;
        dialog = this;

    }

    /**
     * The layout is set here, before onCreate. requestWindowFeature has to come before
     * setContentView, because Android rejects feature requests once content has been added.
     */
    public SPAddCardPayDialog(Context context, int style) {
        super(context, style);
        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.wifipay_activity_add_card_pay, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        dialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog does not cancel it. The window sits at the bottom, full
        // width and as tall as its content.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // super is needed because this class's own setOnKeyListener takes a different type and
        // only stores the callback that mSysmKeyListener calls.
        super.setOnKeyListener(mSysmKeyListener);
        // initView must run first, because updateView writes into the views that it looks up.
        initView();
        updateView();
    }


    private void initView() {
        mClose = (SPImageButton) findViewById(R.id.wifipay_add_card_pay_close);
        btnPay = (SPButton) findViewById(R.id.wifipay_add_card_pay_btn);
        mProductName = (TextView) findViewById(R.id.wifipay_add_card_pay_product_name);
        mProductAmount = (TextView) findViewById(R.id.wifipay_add_card_pay_product_amount);
        layout_original = (RelativeLayout) findViewById(R.id.wifipay_layout_original);
        tv_original = (TextView) findViewById(R.id.wifipay_tv_original);
        rl_discounts = (RelativeLayout) findViewById(R.id.wifipay_rl_discounts);
        tv_discounts = (TextView) findViewById(R.id.wifipay_tv_discounts);
        rl_coupon = (RelativeLayout) findViewById(R.id.wifipay_rl_coupon);
        tv_coupon_title = (TextView) findViewById(R.id.wifipay_tv_coupon_title);
        tv_coupon_amount = (TextView) findViewById(R.id.wifipay_tv_coupon_amount);
        tv_pay_total = (TextView) findViewById(R.id.wifipay_tv_pay_total);
        mClose.setOnClickListener(mClickListener);
        btnPay.setOnClickListener(mClickListener);
        rl_coupon.setOnClickListener(mClickListener);
    }

    /**
     * Runs on create and again after each coupon toggle. Every row is recomputed from the current
     * fields, so repeated calls are idempotent.
     */
    protected void updateView() {
        mProductName.setText(mPayParams != null ? mPayParams.productName : null);
        if (mCashRespone == null || mCashRespone.getResultObject() == null) {
            // 没有收银台数据时只显示商品金额
            String amount = mContext.getString(R.string.wifipay_amount_yuan, SPAmountUtil.decimalFormat(mPayParams.productAmount));
            mProductAmount.setText(amount);
            tv_pay_total.setText(amount);
            layout_original.setVisibility(View.GONE);
            rl_discounts.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.GONE);
            return;
        }
        SPCashierResultObject result = mCashRespone.getResultObject();
        mProductName.setText(result.getBody());
        // Amounts from the cashier result are converted with SPAmountUtil.fenToYuan before display
        // and arithmetic.
        mProductAmount.setText(mContext.getString(R.string.wifipay_amount_yuan, SPAmountUtil.fenToYuan(result.getActPaymentAmount())));
        tv_original.setText(mContext.getString(R.string.wifipay_amount_yuan, SPAmountUtil.fenToYuan(result.getOrigOrderAmount())));
        BigDecimal discount = new BigDecimal(SPAmountUtil.fenToYuan(result.getDiscountAmount()));
        // The original-price and discount rows appear only when the discount is positive; a zero
        // discount hides both.
        layout_original.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
        rl_discounts.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
        tv_discounts.setText(mContext.getString(R.string.wifipay_amount_minus, discount.toPlainString()));
        // The total starts from the actual payment amount and is reduced by the chosen voucher
        // below.
        BigDecimal total = new BigDecimal(SPAmountUtil.fenToYuan(result.getActPaymentAmount()));
        SPVoucherBO voucher = null;
        // Unless coupons are switched off, the voucher is the first one flagged selected, or else
        // the first in the list. For example, [A, B(selected)] gives B, and [A, B] with none
        // selected gives A.
        if (!mIsNoSelectCoupon && voucherBOList != null && !voucherBOList.isEmpty()) {
            voucher = voucherBOList.get(0);
            for (SPVoucherBO voucherBO : voucherBOList) {
                if (voucherBO.isSelected()) {
                    voucher = voucherBO;
                    break;
                }
            }
        }
        // The row depends only on whether vouchers exist, not on the toggle, so the user can tap
        // it again to turn coupons back on.
        rl_coupon.setVisibility(voucherBOList == null || voucherBOList.isEmpty() ? View.GONE : View.VISIBLE);
        if (voucher != null) {
            tv_coupon_title.setText(voucher.getTitle());
            tv_coupon_amount.setText(mContext.getString(R.string.wifipay_amount_minus, SPAmountUtil.fenToYuan(voucher.getAmount())));
            total = total.subtract(new BigDecimal(SPAmountUtil.fenToYuan(voucher.getAmount())));
        } else {
            // No voucher applied: the row shows the default title and the "not used" text.
            tv_coupon_title.setText(R.string.wifipay_coupon_title);
            tv_coupon_amount.setText(R.string.wifipay_coupon_not_use);
        }
        // 只把选用的券标为选中，支付时随列表交给调用方
        if (voucherBOList != null) {
            for (SPVoucherBO voucherBO : voucherBOList) {
                // Reference comparison. When coupons are off, voucher is null and every flag is
                // cleared, so re-enabling falls back to the first voucher.
                voucherBO.setSelected(voucherBO == voucher);
            }
        }
        // A voucher larger than the amount would give a negative total. For example, 5.00 minus
        // 8.00 gives -3.00, which is shown as 0.00.
        if (total.signum() < 0) {
            total = BigDecimal.ZERO;
        }
        // setScale(2) without a rounding mode throws ArithmeticException if the total has more
        // than two decimals, so this relies on fenToYuan yielding at most two.
        tv_pay_total.setText(mContext.getString(R.string.wifipay_amount_yuan, total.setScale(2).toPlainString()));
    }

    /**
     * The list's selected flags are rewritten by updateView, so the list later passed to onPay
     * follows this toggle.
     */
    private void doSelectCoupon() {
        // 在使用券与不使用券之间切换
        mIsNoSelectCoupon = !mIsNoSelectCoupon;
        updateView();
    }

    public void setPayListener(onPayListener payListener) {
        mPayListener = payListener;
    }

    public void setCloseListener(onCloseListener closeListener) {
        mCloseListener = closeListener;
    }

    public void setOnKeyListener(onKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

    /**
     * Close dismisses the dialog first and then notifies. Pay leaves the dialog open and passes
     * the voucher list. The coupon row toggles coupon use.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getId() == R.id.wifipay_add_card_pay_close) {
                dialog.dismiss();
                if (mCloseListener != null) {
                    mCloseListener.onClose();
                }
            } else if (v.getId() == R.id.wifipay_add_card_pay_btn) {
                if (mPayListener != null) {
                    mPayListener.onPay(voucherBOList);
                }
            } else if (v.getId() == R.id.wifipay_rl_coupon) {
                doSelectCoupon();
            }
        }
    };


    /**
     * The back key is consumed only when a callback is set. Both the down and up events return
     * true so the dialog is not cancelled, and the callback runs on ACTION_UP only, once per
     * press. With no callback, the default back handling cancels the dialog.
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
     * Receives the same list instance the dialog holds, with only the applied voucher marked
     * selected.
     */
    public interface onPayListener {
        void onPay(List<SPVoucherBO> voucherBOList);
    }

    public interface onCloseListener {
        void onClose();
    }

    public interface onKeyListener {
        void onKeyListener();
    }


}
