package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.wallet.framework.utils.SPWeakHandler;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app password keypad laid out from SPKeyBoardTable, which reports key presses back through
 * onKeyClick.
 */
public class SPSafeKeyboard extends LinearLayout implements SPKeyBoardTable.onKeyClick {

    /**
     * 4 rows × 3 columns gives a 12-key grid.
     */
    private final static int ROW = 4;
    private final static int COLUMN = 3;
    /**
     * A password is six characters unless initAttrs sets another mPwdLength.
     */
    private final static int DEFAULT_PWD_LENGTH = 6;

    private boolean mHidePassword;
    private int mPwdLength = DEFAULT_PWD_LENGTH;
    /**
     * Starts true, so isShowing() can report visible before show() is ever called.
     */
    private boolean mIsShowing = true;

    private ArrayList<String> mPwdBuffer;
    private SPINetCall mSaveTmpPwdReqCall;


    private String mTicket;
    private SPKeyBoardTable mKeyTable;

    private onPasswordChanged mListener;

    /**
     * Field initializers such as this one and mHandler run right after super() and before the
     * constructor body, so both exist when initAttrs is called.
     */
    private View.OnClickListener mCloseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NativeBridge.v(1085, this, v);
        }
    };

    public SPSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor path calls initAttrs exactly once. The one-argument form goes through
        // the two-argument one, with defStyle 0.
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
     * Static read and write forwarders; access$002 takes the new ticket value as its argument.
     */
    static String access$000(SPSafeKeyboard keyboard) {
        return (String) NativeBridge.l(1091, keyboard);
    }

    static String access$002(SPSafeKeyboard keyboard, String ticket) {
        return (String) NativeBridge.l(1092, keyboard, ticket);
    }

    static onPasswordChanged access$100(SPSafeKeyboard keyboard) {
        return (onPasswordChanged) NativeBridge.l(1093, keyboard);
    }

    static SPWeakHandler access$200(SPSafeKeyboard keyboard) {
        return (SPWeakHandler) NativeBridge.l(1094, keyboard);
    }

    static ArrayList access$300(SPSafeKeyboard keyboard) {
        return (ArrayList) NativeBridge.l(1095, keyboard);
    }

    static List access$400(SPSafeKeyboard keyboard) {
        return (List) NativeBridge.l(1096, keyboard);
    }

    static SPKeyBoardTable access$500(SPSafeKeyboard keyboard) {
        return (SPKeyBoardTable) NativeBridge.l(1097, keyboard);
    }

    static int access$600(SPSafeKeyboard keyboard) {
        return NativeBridge.i(1098, keyboard);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        NativeBridge.v(1099, this, context, attrs, defStyle);
    }


    /**
     * Supplies the key list that initView lays out in the grid.
     */
    private List<SPKeyInfo> initRandomNumber() {
        return (List) NativeBridge.l(1100, this);
    }


    private void initView(Context context, List<SPKeyInfo> keyValueList) {
        NativeBridge.v(1101, this, context, keyValueList);
    }

    /**
     * isFull is passed through unchanged, matching onPasswordChanged.deletePassword(boolean).
     */
    @Override
    public void deletePassword(boolean isFull) {
        NativeBridge.v(1105, this, isFull);
    }

    @Override
    public void addPassword(String password) {
        NativeBridge.v(1104, this, password);
    }

    /**
     * Callbacks for password edits. onCompleted carries a success flag plus a result code and
     * message.
     */
    public interface onPasswordChanged {
        void addPassword();

        void deletePassword(boolean isFull);

        void onCompletedAdd();

        void onCompleted(boolean noError, String resultCode, String resultMsg);
    }

    public void setListener(onPasswordChanged listener) {
        NativeBridge.v(1112, this, listener);
    }

    /**
     * 初始化安全键盘
     */
    public void init() {
        NativeBridge.v(1108, this);
    }


    public void show() {
        NativeBridge.v(1113, this);
    }

    public void hide() {
        NativeBridge.v(1107, this);
    }

    /**
     * 安全键盘是否显示
     */
    public boolean isShowing() {
        return NativeBridge.z(1109, this);
    }


    public String getPassword() {
        return (String) NativeBridge.l(1106, this);
    }

    /**
     * Attach and detach are both overridden, so per-window setup and teardown stay paired.
     */
    @Override
    protected void onAttachedToWindow() {
        NativeBridge.v(1110, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        NativeBridge.v(1111, this);
    }

    /**
     * Result shape with a code, a message and a nested ticket. Any of these fields may be null if
     * absent.
     */
    public static class CryptResult {
        public String code;
        public String msg;
        public Data data;

        public static class Data {
            public String ticket;
        }
    }

    /**
     * There are two ways to save a temporary password: through the gateway, or through
     * saveTmpViaSo.
     */
    private void saveTmpViaGateway() {
        NativeBridge.v(1102, this);
    }

    private void saveTmpViaSo() {
        NativeBridge.v(1103, this);
    }


    /**
     * The callback keeps resultCode and resultMsg between messages handled by this handler.
     */
    private SPWeakHandler mHandler = new SPWeakHandler(new Handler.Callback() {
        private String resultCode;
        private String resultMsg;

        @Override
        public boolean handleMessage(Message msg) {
            return NativeBridge.z(1089, this, msg);
        }
    });
}
