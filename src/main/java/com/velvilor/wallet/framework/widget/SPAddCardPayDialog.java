package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.security.inner.nativecrypto.NativeBridge;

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
    private boolean mIsNoSelectCoupon = false;

    private SPStartPayParams mPayParams;
    /**
     * Always refers to this dialog. Every constructor assigns it.
     */
    private SPAddCardPayDialog dialog;
    private SPCashierRespone mCashRespone;
    private String prepareId;

    private onPayListener mPayListener;
    private onCloseListener mCloseListener;
    private onKeyListener mOnKeyListener;

    private List<SPVoucherBO> voucherBOList;


    /**
     * Chains to the style constructor first, so the layout is inflated and set as content before
     * the params, voucher list, cashier response and prepare id are stored. Anything that runs
     * during inflation sees these fields as null.
     */
    public SPAddCardPayDialog(Context context, SPStartPayParams params, List<SPVoucherBO> list, boolean mIsNoSelectCoupon, SPCashierRespone cashRespone, String prepareId) {
        this(context, R.style.wifipay_quick_option_dialog);
        SPAddCardPayDialog.this.mPayParams = params;
        this.mContext = context;
        this.voucherBOList = list;
        this.mIsNoSelectCoupon = mIsNoSelectCoupon;
        dialog = this;
        this.mCashRespone = cashRespone;
        this.prepareId = prepareId;

    }

    /**
     * This form leaves the voucher list, cashier response and prepare id null and
     * mIsNoSelectCoupon false. Code reading those fields must allow for that.
     */
    public SPAddCardPayDialog(Context context, SPStartPayParams params) {
        this(context, R.style.wifipay_quick_option_dialog);
        this.mPayParams = params;
        this.mContext = context;
        dialog = this;

    }

    /**
     * Inflates with a null parent, so layout params on the root view are not applied from a
     * parent.
     */
    public SPAddCardPayDialog(Context context, int style) {
        super(context, style);
        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.wifipay_activity_add_card_pay, null);

        // Android only accepts the no-title window feature before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        dialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NativeBridge.v(827, this, savedInstanceState);
    }


    private void initView() {
        NativeBridge.v(826, this);
    }

    protected void updateView() {
        NativeBridge.v(831, this);
    }

    private void doSelectCoupon() {
        NativeBridge.v(825, this);
    }

    public void setPayListener(onPayListener payListener) {
        NativeBridge.v(830, this, payListener);
    }

    public void setCloseListener(onCloseListener closeListener) {
        NativeBridge.v(828, this, closeListener);
    }

    public void setOnKeyListener(onKeyListener onKeyListener) {
        NativeBridge.v(829, this, onKeyListener);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            NativeBridge.v(814, this, v);
        }
    };


    private DialogInterface.OnKeyListener mSysmKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return NativeBridge.z(815, this, dialog, keyCode, event);
        }
    };


    /**
     * Receives a voucher list when pay is triggered. Listeners may not assume the list is non-null
     * when the two-argument constructor was used.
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
