/*
 * String constants naming tracking events. Each value is a literal id string, and callers record
 * it as given, so changing a value changes the id recorded under that constant.
 */
package com.velvilor.wallet.framework.analysis_tool;

/**
 * Event ids of the wallet's own tracking events.
 */
public class SPEventConstants {
    public static final String COMMON_WALLET_ERROR = "commonWalletError";
    public static final String SELECTCARDQUAN = "selectCardQuan";
    public static final String PREPAY_REQ = "prepayReq";
    public static final String TCCOUNTFINISH = "tcCountFinish";
    public static final String TCADVERTDIALOGQUIT = "tcAdvertDialogQuit";
    public static final String TCADVERTSYSTEMBACK = "tcAdvertSystemBack";
    public static final String TCADDIALOGSHOW = "tcAdDialogShow";
    public static final String TCADDIALOGCLICK = "tcAdDialogClick";
}
