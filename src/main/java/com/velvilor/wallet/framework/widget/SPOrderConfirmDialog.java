/*
 * Shows an order confirmation sheet from a cashier response: product name, original amount,
 * discount row, voucher row, chosen payment card and the payable total. The public constructor
 * only stores its inputs, and onCreate binds the views. initView then picks a starting card and
 * voucher and calls updateView to compute the total. Later taps on the card or voucher rows go
 * back through updatePaymentView or updateCouponView, so payCard, defalutVaucherBo, isZeroRMB and
 * the shown total stay in step. Callers read the result through getPayCard, getDefalutVaucherBo,
 * getRealAmount and isZeroRMB, and are told about close, pay and back through the three listener
 * interfaces.
 */
package com.velvilor.wallet.framework.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.core.util.SPAmountUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation dialog for an order with coupon, discount and card rows.
 */
public class SPOrderConfirmDialog extends Dialog {
    private RelativeLayout cardContainer;
    private TextView mProductAmount;
    private TextView mProductName;
    private SPButton btnPay;
    private SPStartPayParams mPayParams;
    private onCloseListener mCloseListener;
    private onPayListener mPayListener;
    private Context mContext;
    private ImageView mImageLogo;
    private FrameLayout mBankLogoBg;
    private TextView mCardInfoText;
    private RelativeLayout rl_coupon;
    private RelativeLayout rl_discounts;
    private TextView tv_discounts;
    private TextView tv_coupon_title;
    private ImageView mSelectArrow_coupon;
    private ImageView mSelectArrow;
    private TextView tv_coupon_amount;
    private TextView tv_pay_total;
    private View view_disconut_line;
    private List<SPVoucherBO> voucherBOList;
    /**
     * True when the user has chosen to pay without a voucher; getDefaultCoupone then leaves
     * defalutVaucherBo null even when vouchers exist.
     */
    private boolean isNoSelectedCoupon = false;
    /**
     * Written only by updateView: true when the clamped payable total is exactly zero.
     */
    private boolean isZeroRMB;
    private SPCashierRespone cashierRespone;
    private String prepareId;
    private ArrayList<SPPayCard> mCardList;
    /**
     * Balance in fen, shown in yuan after the card text only for a BALANCE payment type.
     */
    private String balance;
    /**
     * Card the order will be paid with; stays null when mCardList holds no enabled card.
     */
    private SPPayCard payCard;
    /**
     * Voucher currently subtracted from the total, or null when none applies.
     */
    private SPVoucherBO defalutVaucherBo;

    /**
     * Only stores the callback; mSysmKeyListener starts consuming the back key once this is
     * non-null.
     */
    public void setOnKeyListener(onKeyListener listener) {
        mOnKeyListener = listener;
    }

    private onKeyListener mOnKeyListener;



    /**
     * The layout is inflated here so the views exist straight away; requestWindowFeature must run
     * before setContentView, or Android throws.
     */
    private SPOrderConfirmDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.wifipay_activity_order_confirm,
                null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    /**
     * Only stores its arguments. cashierRespone must be non-null by onCreate, because initView
     * reads its result object with no check.
     */
    public SPOrderConfirmDialog(Context context, SPCashierRespone cashierRespone, String prepareId, ArrayList<SPPayCard> cardList,List<SPVoucherBO> voucherBOList,boolean isNoSelectedCoupon,String balance) {
        this(context, R.style.wifipay_quick_option_dialog);
        this.cashierRespone = cashierRespone;
        this.mContext = context;
        this.prepareId = prepareId;
        this.mCardList = cardList;
        this.voucherBOList = voucherBOList;
        this.isNoSelectedCoupon = isNoSelectedCoupon;
        this.balance = balance;
    }

    /**
     * Static entry points that take the dialog as an argument rather than using this.
     */
    static Context getDialogContext(SPOrderConfirmDialog dialog) {
        return dialog.mContext;
    }

    static onPayListener getPayListener(SPOrderConfirmDialog dialog) {
        return dialog.mPayListener;
    }

    static SPCashierRespone getCashierRespone(SPOrderConfirmDialog dialog) {
        return dialog.cashierRespone;
    }

    static String getPrepareId(SPOrderConfirmDialog dialog) {
        return dialog.prepareId;
    }

    static onCloseListener getCloseListener(SPOrderConfirmDialog dialog) {
        return dialog.mCloseListener;
    }

    static void selectCoupon(SPOrderConfirmDialog dialog) {
        dialog.doSelectCoupon();
    }

    static void selectPayment(SPOrderConfirmDialog dialog) {
        dialog.doSelectPayment();
    }

    static onKeyListener getOnKeyListener(SPOrderConfirmDialog dialog) {
        return dialog.mOnKeyListener;
    }

    /**
     * Anchors the window to the bottom at full width. The system key listener is set through super
     * because this class's setOnKeyListener overload takes its own listener type and only stores
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setOnKeyListener(mSysmKeyListener);
        initView();
    }

    private void initView() {
        findViewById(R.id.wifipay_order_confirm_close).setOnClickListener(mClickListener);
        mProductName = (TextView) findViewById(R.id.wifipay_order_confirm_product_name);
        mProductAmount = (TextView) findViewById(R.id.wifipay_order_confirm_product_amount);
        cardContainer = (RelativeLayout) findViewById(R.id.wifipay_order_confirm_card_container);
        mBankLogoBg = (FrameLayout) findViewById(R.id.wifipay_bank_logo_container);
        mImageLogo = (ImageView) findViewById(R.id.wifipay_bank_logo);
        mCardInfoText = (TextView) findViewById(R.id.wifipay_card_item_info);
        mSelectArrow = (ImageView) findViewById(R.id.wifipay_order_confirm_card_arrow);
        rl_coupon = (RelativeLayout) findViewById(R.id.wifipay_rl_coupon);
        tv_coupon_title = (TextView) findViewById(R.id.wifipay_tv_coupon_title);
        tv_coupon_amount = (TextView) findViewById(R.id.wifipay_tv_coupon_amount);
        mSelectArrow_coupon = (ImageView) findViewById(R.id.wifipay_coupon_arrow);
        rl_discounts = (RelativeLayout) findViewById(R.id.wifipay_rl_discounts);
        tv_discounts = (TextView) findViewById(R.id.wifipay_tv_discounts);
        view_disconut_line = findViewById(R.id.wifipay_view_discount_line);
        tv_pay_total = (TextView) findViewById(R.id.wifipay_tv_pay_total);
        btnPay = (SPButton) findViewById(R.id.wifipay_order_confirm_pay);
        btnPay.setOnClickListener(mClickListener);
        cardContainer.setOnClickListener(mClickListener);
        rl_coupon.setOnClickListener(mClickListener);

        SPCashierResultObject result = cashierRespone.getResultObject();
        mProductName.setText(result.getBody());
        // The header shows the original order amount, while the payable total below is derived
        // separately in updateView.
        mProductAmount.setText(mContext.getString(R.string.wifipay_amount_yuan, SPAmountUtil.fenToYuan(result.getOrigOrderAmount())));
        // 默认选中可用的默认卡，没有时选第一张可用的
        if (mCardList != null) {
            for (SPPayCard card : mCardList) {
                // A card replaces the pick only when nothing is picked yet or the card is a
                // default. Example: [A enabled, B disabled default, C enabled default, D enabled]
                // gives A, then C, and D does not replace C.
                if (card.isEnable() && (payCard == null || card.isDefault())) {
                    payCard = card;
                }
            }
        }
        // With no enabled card, the card row keeps the layout's own text.
        if (payCard != null) {
            updatePaymentView(payCard, null);
        }
        // The voucher has to be resolved before updateView, which subtracts it from the total.
        getDefaultCoupone(voucherBOList);
        updateView(null);
    }

    /**
     * With the list [A, B(selected), C] this picks B; with nothing selected it picks A; with an
     * opted-out flag it picks nothing.
     */
    private void getDefaultCoupone(List<SPVoucherBO> voucherBOList) {
        // 没有选中的券时用第一张
        defalutVaucherBo = null;
        if (isNoSelectedCoupon || voucherBOList == null || voucherBOList.isEmpty()) {
            return;
        }
        defalutVaucherBo = voucherBOList.get(0);
        for (SPVoucherBO voucherBO : voucherBOList) {
            if (voucherBO.isSelected()) {
                defalutVaucherBo = voucherBO;
                break;
            }
        }
    }

    public void setCloseListener(onCloseListener listener) {
        mCloseListener = listener;
    }

    public void setPayListener(onPayListener listener) {
        mPayListener = listener;
    }

    /**
     * btnPay is assigned only in initView during onCreate, so this works only after the dialog has
     * been created.
     */
    public void setButtonText(String text) {
        btnPay.setText(text);
    }

    /**
     * One listener serves every clickable view and dispatches on view id. Close dismisses before
     * it notifies, while pay leaves the dialog open for the listener to handle.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.wifipay_order_confirm_close) {
                dismiss();
                if (mCloseListener != null) {
                    mCloseListener.onClose();
                }
            } else if (id == R.id.wifipay_order_confirm_pay) {
                if (mPayListener != null) {
                    mPayListener.onPay();
                }
            } else if (id == R.id.wifipay_order_confirm_card_container) {
                doSelectPayment();
            } else if (id == R.id.wifipay_rl_coupon) {
                doSelectCoupon();
            }
        }
    };

    /**
     * When a back-key callback is set, both the down and up events are consumed, so Dialog's
     * default cancel never runs, and the callback fires on the up event only, once per press.
     * Without a callback it returns false and the default back handling applies.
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

    private void doSelectCoupon() {
        // 在使用默认券与不使用券之间切换
        updateCouponView(!isNoSelectedCoupon, voucherBOList);
    }

    public SPVoucherBO getDefalutVaucherBo() {
        return defalutVaucherBo;
    }

    /**
     * Lets callers replace the voucher list. It re-resolves the applied voucher and recomputes the
     * totals so the shown total and getRealAmount agree.
     */
    public void updateCouponView(final boolean isNoSelectedCoupon, List<SPVoucherBO> voucherBOList) {
        this.isNoSelectedCoupon = isNoSelectedCoupon;
        this.voucherBOList = voucherBOList;
        getDefaultCoupone(voucherBOList);
        updateView(null);
    }

    private void doSelectPayment() {
        // With no cards at all the tap is ignored. If all cards are disabled, the picker opens
        // with no items.
        if (mCardList == null || mCardList.isEmpty()) {
            return;
        }
        final List<SPPayCard> cards = new ArrayList<SPPayCard>();
        List<String> names = new ArrayList<String>();
        // names and cards are filled in parallel, so the picker's index `which` maps straight into
        // cards.
        for (SPPayCard card : mCardList) {
            if (card.isEnable()) {
                cards.add(card);
                names.add(card.desc);
            }
        }
        new AlertDialog.Builder(mContext)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updatePaymentView(cards.get(which), null);
                    }
                })
                .show();
    }

    /**
     * paymentCard must be non-null because its desc is read directly; a non-empty message is
     * appended after a single space.
     */
    public void updatePaymentView(SPPayCard paymentCard, final String message) {
        payCard = paymentCard;
        String info = paymentCard.desc;
        // 余额支付时带上余额
        if ("BALANCE".equalsIgnoreCase(paymentCard.paymentType) && !TextUtils.isEmpty(balance)) {
            info = info + mContext.getString(R.string.wifipay_balance_left, SPAmountUtil.fenToYuan(balance));
        }
        if (!TextUtils.isEmpty(message)) {
            info = info + " " + message;
        }
        mCardInfoText.setText(info);
    }

    /**
     * Payable total is the actual payment minus the applied voucher, clamped at zero. Example: a
     * 10 yuan payment with a 12 yuan voucher gives -2, which is shown as 0 and sets isZeroRMB. The
     * discount row and its divider show only for a positive discount. A non-empty text replaces
     * the pay button label.
     */
    private void updateView(String text) {
        SPCashierResultObject result = cashierRespone.getResultObject();
        BigDecimal discount = new BigDecimal(SPAmountUtil.fenToYuan(result.getDiscountAmount()));
        rl_discounts.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
        view_disconut_line.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
        tv_discounts.setText(mContext.getString(R.string.wifipay_amount_minus, discount.toPlainString()));
        BigDecimal total = new BigDecimal(SPAmountUtil.fenToYuan(result.getActPaymentAmount()));
        if (defalutVaucherBo != null) {
            tv_coupon_title.setText(defalutVaucherBo.getTitle());
            tv_coupon_amount.setText(mContext.getString(R.string.wifipay_amount_minus, SPAmountUtil.fenToYuan(defalutVaucherBo.getAmount())));
            total = total.subtract(new BigDecimal(SPAmountUtil.fenToYuan(defalutVaucherBo.getAmount())));
        } else {
            tv_coupon_title.setText(R.string.wifipay_coupon_title);
            // No voucher applied: one label is used for an empty list and another for a user
            // opt-out.
            tv_coupon_amount.setText(voucherBOList == null || voucherBOList.isEmpty()
                    ? R.string.wifipay_coupon_none : R.string.wifipay_coupon_not_use);
        }
        // The voucher row is hidden entirely when there is nothing to choose from.
        rl_coupon.setVisibility(voucherBOList == null || voucherBOList.isEmpty() ? View.GONE : View.VISIBLE);
        if (total.signum() < 0) {
            total = BigDecimal.ZERO;
        }
        isZeroRMB = total.signum() == 0;
        // setScale(2) with no rounding mode pads, for example 12.5 to 12.50, but throws
        // ArithmeticException for a value with more than two decimals.
        tv_pay_total.setText(mContext.getString(R.string.wifipay_amount_yuan, total.setScale(2).toPlainString()));
        if (!TextUtils.isEmpty(text)) {
            btnPay.setText(text);
        }
    }

    /**
     * Reads the payable amount back from the displayed total instead of recomputing it, so it
     * reflects the last updateView; the ¥ sign is removed before converting yuan to fen.
     */
    public String getRealAmount() {
        return SPAmountUtil.yuanToFen(tv_pay_total.getText().toString().replace("¥", ""));
    }

    public SPPayCard getPayCard() {
        return payCard;
    }

    public boolean isZeroRMB() {
        return isZeroRMB;
    }

    /**
     * Invoked on back-key release, and only while one is set.
     */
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
