/*
 * Holds the shared keys, request codes, state codes and links used across the wallet home module.
 * Every member is a compile-time constant except getRedPointClikeTime, which builds a per-user key
 * each time it is called. Callers on both sides of an intent, store or cache must read these
 * values by name, because nothing in this class checks that they are used as a pair.
 */
package com.velvilor.wallet.home.config;

import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;

public class SPBizMainConstants {
    public static final String BIZCODE_WIFI_PAYMENT = "spm_wifi_payment";

    public static final String BIZCODE_F2F = "f2fpay";
    public static final String BIZCODE_EXPENSE = "expense";
    public static final String BIZCODE_WITHDRAW = "withdraw";
    public static final String BIZCODE_DEPOSIT = "deposit";
    public static final String BIZCODE_FUND = "fund";
    public static final String BIZCODE_TRANSFER = "transfer";
    public static final String BIZCODE_SIGN = "sign";

    /**
     * The value is upper case, unlike the lowercase biz codes above, as is BIZCODE_DEFAULT_PAY, so
     * a case-sensitive comparison needs this exact spelling.
     */
    public static final String BIZCODE_PAY_CODE = "PQR_CODE";

    /**
     * 极速支付
     */
    public static final String BIZCODE_DEFAULT_PAY = "DEFAULT_PAY";

    public static final String CONTENT = "bill_content";
    public static final String TYPE = "bill_type";

    public static final String EXTRA_PARAM = "extra_param";
    public static final String EXTRA_RESULT = "result";

    /**
     * There is one result code per flow: deposit 50001, transfer 50002 and withdraw 50003. They
     * must stay distinct from each other so that a returning result can be told apart by code
     * alone.
     */
    public static final int DEPOSIT_RESULT_CODE = 50001;
    public static final int TRANSFER_RESULT_CODE = 50002;
    public static final int WITHDRAW_RESULT_CODE = 50003;

    //充值用到的start
    public static final String EXTRA_AGREEMENTNO = "agreementNo";
    //充值用到的end

    public static final String EXTRA_SET_PWD_FAIL_MESSAGE = "set_pwd_fail_message";

    public static final String EXTRA_NEW_PWD = "new_pwd";
    public static final String EXTRA_OLD_PWD = "old_pwd";
    public static final String EXTRA_OLD_PWD_MESSAGE = "old_pwd_message";

    public static final String SP_BALANCE_KEY = "sp_balance_key";
    public static final String EXTRA_CONTACTSDETAIL_PAYEENAME = "payeename";
    public static final String EXTRA_CONTACTSDETAIL_LOGINNAME = "loginname";
    public static final String EXTRA_CONTACTSDETAIL_HEADIMG = "headimg";

    public static final String EXTRA_CARD_INFO = "card_info";


    public static final String EXTRA_RETRIEVE_PWD = "EXTRA_RETRIEVE_PWD";

    public static final String EXTRA_QUOTA_PARAMS = "quota_parms";

    public static final String EXTRA_USER_INFO = "user_info";
    /**
     * 钱包维护链接
     */
    public static final String URL_ERROR = "http://static.example/wifi/client/error.html";

    public static final String REDPOINT_ISSHOW_KEY = "REDPOINT_ISSHOW_KEY";
    public static final String PASSWORD_REDPOINT_ISSHOW_KEY = "PASSWORD_REDPOINT_ISSHOW_KEY";

    /**
     * Evaluated on each call, so the key carries the member ID of the user logged in now. It needs
     * the auth service and a user info to be present.
     */
    public static String getRedPointClikeTime() {
        // The member ID is appended with no separator, so member ID "123" gives
        // "REDPOINT_CLIKE_TIME123". Two different users therefore get two different keys in the
        // same store.
        return "REDPOINT_CLIKE_TIME" + SPModuleServiceManager.getInstance().getAuthService().getUserInfo().getMemberId();
    }

    public static final String FORGET_PASSWORD = "forget_password";
    public static final String BIZCODE_SPM_WIFI = "spm_wifi";
    public static final String WIFI_WEB = "WIFI_WEB";

    /**
     * These three sub-app type strings are all distinct, so any one value names a single type.
     * They are matched as stored, in upper case.
     */
    public static final String SUBAPPTYPENATIVE_VIEW = "NATIVE";
    public static final String SUBAPPTYPE_APPLET = "APPLET";
    public static final String SUBAPPTYPEWEB = "H5";

    public static final String TRANSFER_TIME_ACTION = "com.wifipay.action.WP_SET_TRANSFER_TIME";

    /**
     * 广告轮播持续时长
     */
    public static final int TIME_PAGEHOME_BANNER_SWITCHER = 4000;

    public static final String TODAY = "T0";

    /*bank cards bg */
    public final static String SP_BANK_BG = "http://bankinfo.example//bank_pic/bank_bg/";

    public static final String REDPOINT_CONFIG_LOCATION_READ_NAME = "READ_NAME";
    public static final String EXTRA_SOURCE_TYPE = "dot_source_type";

    public static final String PAY_CODE_INSTRUCTIONS = "https://protocol.example/protocol/user.html";
    //OCR识别（银行卡）入口
    public static final String OCR_BINDCARD = "ocr_bindcard";

    public static final String EXTRA_WALLET_BILL = "wallet_bill";

    public static final String H5_CALLBACK_SKIP_HOME = "homeResult";
    public final static int STATE_UNKNOWN = -1;//授权结果未知 前端提示请稍候
    /**
     * Wallet states use -1 for unknown and 1 to 4 for known outcomes. No state is 0, so a
     * zero-initialised int never reads as a valid state.
     */
    public final static int STATE_NO_WALLET = 1;
    public final static int STATE_NO_DIGIT_PWD = 2;
    public final static int STATE_WALLET_AVAILABLE = 3;
    public final static int STATE_WALLET_ERROR = 4;

    /**
     * Only 0 means the identity check passed. The one failure code defined here is -2.
     */
    public final static int CODE_IDENTITY_CHECK_OK = 0;//风控通过
    public final static int CODE_IDENTITY_CHECK_FAIL = -2;//风控失败

    //钱包账单交易方向
    public final static int WALLET_BILL_DIRECTION_INCOME = 2;//收入
}
