package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation dialog for an order with coupon, discount and card rows. Its behaviour runs through
 * NativeBridge, each method passing its own numeric id with the instance and arguments.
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
     * Defaults to false and is overwritten by the public constructor.
     */
    private boolean isNoSelectedCoupon = false;
    private boolean isZeroRMB;
    private SPCashierRespone cashierRespone;
    private String prepareId;
    private ArrayList<SPPayCard> mCardList;
    private String balance;
    private SPPayCard payCard;
    private SPVoucherBO defalutVaucherBo;

    public void setOnKeyListener(onKeyListener listener) {
        NativeBridge.v(1032, this, listener);
    }

    private onKeyListener mOnKeyListener;



    /**
     * Private, so callers must use the public constructor, which always applies the quick-option
     * dialog style.
     */
    private SPOrderConfirmDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.wifipay_activity_order_confirm,
                null);
        // Android requires requestWindowFeature before any content is set; swapping these two
        // lines throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    /**
     * Chains to the themed constructor first, so the layout is already inflated when the fields
     * below are stored. Dialog.onCreate only runs on the first show, so these fields are set by
     * then.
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
     * Static entry points that take the dialog as an argument rather than using this; each
     * forwards to NativeBridge with its own id.
     */
    static Context access$000(SPOrderConfirmDialog dialog) {
        return (Context) NativeBridge.l(1012, dialog);
    }

    static onPayListener access$100(SPOrderConfirmDialog dialog) {
        return (onPayListener) NativeBridge.l(1013, dialog);
    }

    static SPCashierRespone access$200(SPOrderConfirmDialog dialog) {
        return (SPCashierRespone) NativeBridge.l(1014, dialog);
    }

    static String access$300(SPOrderConfirmDialog dialog) {
        return (String) NativeBridge.l(1015, dialog);
    }

    static onCloseListener access$400(SPOrderConfirmDialog dialog) {
        return (onCloseListener) NativeBridge.l(1016, dialog);
    }

    static void access$500(SPOrderConfirmDialog dialog) {
        NativeBridge.v(1017, dialog);
    }

    static void access$600(SPOrderConfirmDialog dialog) {
        NativeBridge.v(1018, dialog);
    }

    static onKeyListener access$700(SPOrderConfirmDialog dialog) {
        return (onKeyListener) NativeBridge.l(1019, dialog);
    }

    /**
     * Called once, on the first show(), not at construction time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NativeBridge.v(1029, this, savedInstanceState);
    }

    private void initView() {
        NativeBridge.v(1023, this);
    }

    private void getDefaultCoupone(List<SPVoucherBO> voucherBOList) {
        NativeBridge.v(1022, this, voucherBOList);
    }

    public void setCloseListener(onCloseListener listener) {
        NativeBridge.v(1031, this, listener);
    }

    public void setPayListener(onPayListener listener) {
        NativeBridge.v(1033, this, listener);
    }

    public void setButtonText(String text) {
        NativeBridge.v(1030, this, text);
    }

    /**
     * Shared click handler; one instance serves every clickable view in the dialog and is told
     * which one by the view argument.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NativeBridge.v(1010, this, view);
        }
    };

    /**
     * The boolean return follows DialogInterface.OnKeyListener: true consumes the key event, false
     * passes it on to the dialog.
     */
    private DialogInterface.OnKeyListener mSysmKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return NativeBridge.z(1011, this, dialog, keyCode, event);
        }
    };

    private void doSelectCoupon() {
        NativeBridge.v(1020, this);
    }

    /**
     * The name is spelled this way in the class; keep it unchanged for existing callers.
     */
    public SPVoucherBO getDefalutVaucherBo() {
        return (SPVoucherBO) NativeBridge.l(1025, this);
    }

    /**
     * The flag and list replace the values given at construction.
     */
    public void updateCouponView(final boolean isNoSelectedCoupon, List<SPVoucherBO> voucherBOList) {
        NativeBridge.v(1034, this, isNoSelectedCoupon, voucherBOList);
    }

    private void doSelectPayment() {
        NativeBridge.v(1021, this);
    }

    public void updatePaymentView(SPPayCard paymentCard, final String message) {
        NativeBridge.v(1035, this, paymentCard, message);
    }

    private void updateView(String text) {
        NativeBridge.v(1024, this, text);
    }

    public String getRealAmount() {
        return (String) NativeBridge.l(1027, this);
    }

    public SPPayCard getPayCard() {
        return (SPPayCard) NativeBridge.l(1026, this);
    }

    public boolean isZeroRMB() {
        return NativeBridge.z(1028, this);
    }

    /**
     * Separate from DialogInterface.OnKeyListener; callers register it through
     * setOnKeyListener(onKeyListener) above.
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
