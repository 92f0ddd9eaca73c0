/*
 * Provides an in-app numeric keyboard for a fixed-length PIN. Digit keys are shuffled into a 4×3
 * table whose clicks come back through addPassword and deletePassword. Digits build up in
 * mPwdBuffer. When the buffer reaches mPwdLength, the listener is told, and a ticket is made
 * either by a network request or by local certificate encryption. Both paths post a CryptResult to
 * mHandler, which stores mTicket and calls onCompleted. Attaching resets the buffer and ticket;
 * detaching cancels the request and drops pending results.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.net.okhttp.interceptor.SPEncInterceptor;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.request.SPSaveTmpPwdReq;
import com.velvilor.wallet.framework.utils.SPWeakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SPSafeKeyboard extends LinearLayout implements SPKeyBoardTable.onKeyClick {

    /**
     * 4 rows × 3 columns gives 12 keys: ten digits, one blank and one delete.
     */
    private final static int ROW = 4;
    private final static int COLUMN = 3;
    private final static int DEFAULT_PWD_LENGTH = 6;

    /**
     * When true, getPassword returns the ticket instead of the typed digits.
     */
    private boolean mHidePassword;
    private int mPwdLength = DEFAULT_PWD_LENGTH;
    private boolean mIsShowing = true;

    private ArrayList<String> mPwdBuffer;
    private SPINetCall mSaveTmpPwdReqCall;


    /**
     * Set only by mHandler's result handling; cleared whenever the buffer changes or init runs.
     */
    private String mTicket;
    private SPKeyBoardTable mKeyTable;

    private onPasswordChanged mListener;

    private View.OnClickListener mCloseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hide();
        }
    };

    public SPSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    public SPSafeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public SPSafeKeyboard(Context context) {
        this(context, null);
    }

    /**
     * Static read and write forwarders; setTicket takes the new ticket value as its argument.
     */
    static String getTicket(SPSafeKeyboard keyboard) {
        return keyboard.mTicket;
    }

    static String setTicket(SPSafeKeyboard keyboard, String ticket) {
        return keyboard.mTicket = ticket;
    }

    static onPasswordChanged getListener(SPSafeKeyboard keyboard) {
        return keyboard.mListener;
    }

    static SPWeakHandler getResultHandler(SPSafeKeyboard keyboard) {
        return keyboard.mHandler;
    }

    static ArrayList getPwdBuffer(SPSafeKeyboard keyboard) {
        return keyboard.mPwdBuffer;
    }

    static List createRandomKeys(SPSafeKeyboard keyboard) {
        return keyboard.initRandomNumber();
    }

    static SPKeyBoardTable getKeyTable(SPSafeKeyboard keyboard) {
        return keyboard.mKeyTable;
    }

    static int getPwdLength(SPSafeKeyboard keyboard) {
        return keyboard.mPwdLength;
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        // The hide flag and length come from XML attributes. The buffer is created before
        // initView, because key clicks append to it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wifipay_SPSafeKeyboard, defStyle, 0);
        mHidePassword = a.getBoolean(R.styleable.wifipay_SPSafeKeyboard_wifipay_hide_password, false);
        mPwdLength = a.getInt(R.styleable.wifipay_SPSafeKeyboard_wifipay_pwd_length, DEFAULT_PWD_LENGTH);
        a.recycle();
        mPwdBuffer = new ArrayList<String>();
        initView(context, initRandomNumber());
    }


    /**
     * Slot indices 0–11 fill row by row: slot 9 (12−3) is the bottom-left blank, slot 11 is the
     * delete key, and the other ten slots take the shuffled digits in order, so remove(0) uses up
     * exactly all ten.
     */
    private List<SPKeyInfo> initRandomNumber() {
        // 数字键随机排列，左下角留空，右下角为删除键
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i <= 9; i++) {
            numbers.add(String.valueOf(i));
        }
        Collections.shuffle(numbers);
        List<SPKeyInfo> keyInfoList = new ArrayList<SPKeyInfo>();
        for (int i = 0; i < ROW * COLUMN; i++) {
            if (i == ROW * COLUMN - 3) {
                keyInfoList.add(new SPKeyInfo(i, "", SPKeyInfo.TYPE_EMPTY));
            } else if (i == ROW * COLUMN - 1) {
                keyInfoList.add(new SPKeyInfo(i, "", SPKeyInfo.TYPE_DELETE));
            } else {
                keyInfoList.add(new SPKeyInfo(i, numbers.remove(0), SPKeyInfo.TYPE_NUMBER));
            }
        }
        return keyInfoList;
    }


    private void initView(Context context, List<SPKeyInfo> keyValueList) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wifipay_safe_keyboard, this);
        findViewById(R.id.wifipay_safe_keyboard_close).setOnClickListener(mCloseClick);
        mKeyTable = new SPKeyBoardTable(context, ROW, COLUMN, keyValueList);
        mKeyTable.setListener(this);
        addView(mKeyTable, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void deletePassword(boolean isFull) {
        // isFull clears every digit; otherwise the last digit is dropped, and deleting from an
        // empty buffer changes nothing. Either way the old ticket no longer matches the digits, so
        // it is cleared.
        if (isFull) {
            mPwdBuffer.clear();
        } else if (!mPwdBuffer.isEmpty()) {
            mPwdBuffer.remove(mPwdBuffer.size() - 1);
        }
        mTicket = null;
        if (mListener != null) {
            mListener.deletePassword(isFull);
        }
    }

    @Override
    public void addPassword(String password) {
        // Digits beyond the length are ignored, so completion fires only once per fill until
        // something is deleted.
        if (mPwdBuffer.size() >= mPwdLength) {
            return;
        }
        mPwdBuffer.add(password);
        if (mListener != null) {
            mListener.addPassword();
        }
        if (mPwdBuffer.size() == mPwdLength) {
            // 输满后先通知调用方，再保存临时密码，结果经 mHandler 回调 onCompleted
            if (mListener != null) {
                mListener.onCompletedAdd();
            }
            // A host-app switch chooses between the server request and local encryption; both
            // report back through mHandler.
            if (SPHostAppServiceProxy.getInstance().isTaiChiEnable(SPConstants.KEY_TAICHI_GETTICKET_MODE)) {
                saveTmpViaGateway();
            } else {
                saveTmpViaSo();
            }
        }
    }

    public interface onPasswordChanged {
        void addPassword();

        void deletePassword(boolean isFull);

        void onCompletedAdd();

        void onCompleted(boolean noError, String resultCode, String resultMsg);
    }

    public void setListener(onPasswordChanged listener) {
        mListener = listener;
    }

    /**
     * 初始化安全键盘
     */
    public void init() {
        // Runs on every attach, so a re-attached keyboard starts empty with no ticket; the
        // shuffler runs later from the view's message queue.
        mPwdBuffer.clear();
        mTicket = null;
        post(new SPSafeKeyboardKeyShuffler(this));
    }


    public void show() {
        setVisibility(VISIBLE);
        mIsShowing = true;
    }

    public void hide() {
        setVisibility(GONE);
        mIsShowing = false;
    }

    /**
     * 安全键盘是否显示
     */
    public boolean isShowing() {
        return mIsShowing;
    }


    /**
     * In hidden mode this is null until a ticket has arrived for the current, complete buffer.
     */
    public String getPassword() {
        return mHidePassword ? mTicket : TextUtils.join("", mPwdBuffer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    /**
     * Cancelling the request and clearing all handler messages keeps onCompleted from firing after
     * the view has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSaveTmpPwdReqCall != null) {
            mSaveTmpPwdReqCall.cancel();
            mSaveTmpPwdReqCall = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Common result shape for both ticket paths; data is null on failure.
     */
    public static class CryptResult {
        public String code;
        public String msg;
        public Data data;

        public static class Data {
            public String ticket;
        }
    }

    private void saveTmpViaGateway() {
        // The joined digits go out as the request value, and the response is turned into a
        // CryptResult by SPSafeKeyboardSaveTmpPwdCallback.
        SPSaveTmpPwdReq req = new SPSaveTmpPwdReq.Builder().value(TextUtils.join("", mPwdBuffer)).build();
        mSaveTmpPwdReqCall = req.buildNetCall();
        mSaveTmpPwdReqCall.sendAsync(new SPSafeKeyboardSaveTmpPwdCallback(this));
    }

    private void saveTmpViaSo() {
        // 票据：输入的密码以钱包服务端证书加密
        CryptResult result = new CryptResult();
        try {
            String ticket = SPEncInterceptor.encryptWithCert(TextUtils.join("", mPwdBuffer).getBytes("UTF-8"));
            result.code = "0";
            result.data = new CryptResult.Data();
            result.data.ticket = ticket;
        } catch (Exception e) {
            result.code = "-1";
            result.msg = "encrypt password failed: " + e;
        }
        // The result is posted even though encryption runs synchronously, so onCompleted arrives
        // later, just as it does on the network path.
        mHandler.obtainMessage(0, result).sendToTarget();
    }


    /**
     * Declared as a field, so it is set before any constructor body runs. The noError flag passed
     * to onCompleted is true exactly when the ticket is non-empty, whatever the code says.
     */
    private SPWeakHandler mHandler = new SPWeakHandler(new Handler.Callback() {
        private String resultCode;
        private String resultMsg;

        @Override
        public boolean handleMessage(Message msg) {
            CryptResult result = (CryptResult) msg.obj;
            resultCode = result.code;
            resultMsg = result.msg;
            mTicket = result.data != null ? result.data.ticket : null;
            if (mListener != null) {
                mListener.onCompleted(!TextUtils.isEmpty(mTicket), resultCode, resultMsg);
            }
            return true;
        }
    });
}
