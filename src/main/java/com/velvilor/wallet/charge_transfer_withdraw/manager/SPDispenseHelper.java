/*
 * Static helpers shared by the deposit, transfer and withdraw screens. verifyUserState routes a
 * home-info response to one of three view callbacks, paymentTools decides whether an amount can be
 * paid from the balance or a usable card, and getPayCard picks the card to pay with. openDialog
 * turns an SPError into the matching alert, toast or exit, after first copying any liveness ticket
 * into the error's extras. Its password branches call retrievePayPwd, which starts password
 * recovery and closes the current activity. There are no fields, so no state is kept between
 * calls.
 */
package com.velvilor.wallet.charge_transfer_withdraw.manager;

import android.text.TextUtils;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.util.SPAmountUtil;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPComplianceUtil;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.user.business.SPPreRetrievePP;

import java.util.List;

/**
 * Description  :save/transfer/withdraw helper
 */
public class SPDispenseHelper {

    /**
     * A missing response, result object or certNo leads to onNoRealName. When isSetDigitPwd is
     * present, "Y" gives onRealName and any other value gives onNoPassword. An empty or null
     * isSetDigitPwd calls no callback at all.
     */
    public static void verifyUserState(SPHomeCztInfoResp homeInfo, SPQueryInfoView tuneUpView) {
        if (homeInfo == null || homeInfo.resultObject == null || homeInfo.resultObject.certNo == null) {
            // 未实名
            tuneUpView.onNoRealName();
        } else if (!TextUtils.isEmpty(homeInfo.resultObject.isSetDigitPwd)) {
            if ("Y".equals(homeInfo.resultObject.isSetDigitPwd)) {
                // 实名已设密
                tuneUpView.onRealName();
            } else {
                //实名未设密
                tuneUpView.onNoPassword();
            }
        }
    }

    /**
     *
     * @param payAmount total pay amount in yuan
     * @param balance balance in yuan
     * @param payCards bank cards
     * @return true if payAmount is not above balance. else if exists enable bank card return true. else return false
     */
    public static boolean paymentTools(String payAmount, String balance, List<SPPayCard> payCards) {
        // Both amounts go through yuanToFen and are compared as doubles, so an equal amount
        // passes: "10.00" against a balance of "10.00" returns true without looking at the cards.
        // payCards is read only when the amount exceeds the balance, and it must then be non-null.
        if (!(Double.parseDouble(SPAmountUtil.yuanToFen(payAmount)) > Double.parseDouble(SPAmountUtil.yuanToFen(balance)))) {
            return true;
        }
        for (SPPayCard payCard : payCards) {
            // A card counts only if it is not the BALANCE entry, is enabled, and has a cardType
            // other than "CR"; the first such card ends the search. paymentType must be non-null,
            // because equals is called on it.
            if (!payCard.paymentType.equals("BALANCE") && payCard.isEnable() && !TextUtils.equals("CR",payCard.cardType)) {
                //有可用卡
                return true;
            }
        }
        return false;//balance 不能支付 并且没有可用卡
    }

    //open dialog
    public static void openDialog(final SPBaseActivity activity, SPDepositTransferWithdrawParams params, SPError statues) {
        // For the live risk-check code only, the response stored under NET_RESULT_OBJECT is cast
        // according to the flow type and its bioassayTicket is copied into the error's extras. The
        // same error then continues through the branches below. The stored response must match the
        // flow, or the cast throws ClassCastException.
        if (SPResponseCode.RISK_CHECK_LIVE.getCode().equals(statues.getCode())) {//live
            if (SPCashierType.DEPOSIT.getType().equals(params.getType())) {
                SPDepositOrderCreateResp resp = (SPDepositOrderCreateResp) statues.getExtra("NET_RESULT_OBJECT");
                statues.putExtra("bioassayTicket", resp.resultObject.bioassayTicket);
            } else if (SPCashierType.WITHDRAW.getType().equals(params.getType())) {
                SPBaseNetResponse netResult = (SPBaseNetResponse) statues.getExtra("NET_RESULT_OBJECT");
                // The stored withdraw response is checked by class because it may be either a
                // preview or a confirm response; any other class leaves no ticket.
                if (netResult instanceof SPPreWithdrawResp) {
                    SPPreWithdrawResp resp = (SPPreWithdrawResp) statues.getExtra("NET_RESULT_OBJECT");
                    statues.putExtra("bioassayTicket", resp.getResultObject().bioassayTicket);
                } else if (netResult instanceof SPWithdrawConfirmResp) {
                    SPWithdrawConfirmResp resp = (SPWithdrawConfirmResp) statues.getExtra("NET_RESULT_OBJECT");
                    statues.putExtra("bioassayTicket", resp.getResultObject().getBioassayTicket());
                }
            } else if (SPCashierType.TRANSFER.getType().equals(params.getType())) {
                SPTransConfirm3Resp resp = (SPTransConfirm3Resp) statues.getExtra("NET_RESULT_OBJECT");
                statues.putExtra("bioassayTicket", resp.resultObject.bioassayTicket);
            }
        }
        // Verification-code errors only show an alert, and the activity stays open.
        if (SPResponseCode.HPS_VALIDCODE_ERROR.getCode().equals(statues.getCode())
                || SPResponseCode.MAS_CODE_8.getCode().equals(statues.getCode())
                || SPResponseCode.MAS_CODE_17.getCode().equals(statues.getCode())) {
            // 验证码错误
            activity.alert(statues.getMessage());
        } else if (SPResponseCode.ACCOUNT_LOCKED_CONTACT_SERVICE.getCode().equals(statues.getCode())) {
            // Both buttons finish the activity; the positive one first opens the self-appeal page
            // in a browser.
            activity.alert(null, statues.getMessage(), activity.getString(R.string.wifipay_to_solve), new SPAlertDialog.onPositiveListener() {
                @Override
                public void onPositive() {
                    SPWebUtil.startBrowser(activity, SPConstants.SELF_APPEAL);
                    activity.finish();
                }
            }, activity.getString(R.string.wifipay_common_cancel), new SPAlertDialog.onNegativeListener() {
                @Override
                public void onNegative() {
                    activity.finish();
                }
            }, false);
        } else {
            // errorChoose gets the first chance to handle the error. The code-specific dialogs
            // below run only when it returns false, and both of its own buttons finish the
            // activity.
            if (!SPComplianceUtil.create(activity, statues).errorChoose(new SPComplianceUtil.ClickBtnListener() {
                @Override
                public void onItemClick() {
                    activity.finish();
                }

                @Override
                public void onItemDenyClick() {
                    activity.finish();
                }
            })) {
                if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(statues.getCode())) {
                    // 密码被锁定
                    activity.alertView("", statues.getMessage(), SPResourcesUtil.getString(R.string.wifipay_forget_pwd), new SPAlertDialog.onPositiveListener() {
                        @Override
                        public void onPositive() {
                            retrievePayPwd(activity);
                        }
                    }, SPResourcesUtil.getString(R.string.wifipay_alert_btn_i_know), new SPAlertDialog.onNegativeListener() {
                        @Override
                        public void onNegative() {
                            activity.finish();
                            activity.overridePendingTransition(0, R.anim.wifipay_activity_close_exit);
                        }
                    }, false, null);
                } else if (SPResponseCode.PAY_PWD_ERROR.getCode().equals(statues.getCode())) {
                    activity.alertView("", statues.getMessage(), SPResourcesUtil.getString(R.string.wifipay_forget_pay_pwd), new SPAlertDialog.onPositiveListener() {
                        @Override
                        public void onPositive() {
                            retrievePayPwd(activity);
                        }
                    }, SPResourcesUtil.getString(R.string.wifipay_common_repeat), new SPAlertDialog.onNegativeListener() {
                        @Override
                        public void onNegative() {
                            // Sets result code 5 before finishing, so the calling screen can tell
                            // this exit apart from the other exits here, none of which set a
                            // result.
                            activity.setResult(5);
                            activity.finish();
                        }
                    }, false, null);
                } else {
                    // Any other error shows its message as a toast and closes the screen.
                    activity.toast(statues.getMessage());
                    activity.finish();
                }
            }
        }
    }

    //retrieve pwd
    public static void retrievePayPwd(final SPBaseActivity activity) {
        // Recovery starts before finish, so the check runs while the activity is still open; null
        // is passed as its second argument.
        SPPreRetrievePP retrieve = new SPPreRetrievePP(activity, null);
        retrieve.check();
        activity.finish();
    }

    /**
     * Starts with the first card, switches to the first card marked default, and drops the pick if
     * it is disabled. A null or empty list, or a disabled pick, falls back to
     * SPPayCard.newCard(cardNo). For example, with [A enabled, B default but disabled] it picks B,
     * rejects it, and returns a new card rather than A.
     */
    public static SPPayCard getPayCard(List<SPPayCard> cardList, String cardNo) {
        SPPayCard payCard = null;
        if (cardList != null && !cardList.isEmpty()) {
            payCard = cardList.get(0);
            for (SPPayCard card : cardList) {
                if (card.isDefault()) {
                    payCard = card;
                    break;
                }
            }
            if (!payCard.isEnable()) {//default card is not available
                payCard = null;
            }
        }
        if (payCard == null) {
            payCard = SPPayCard.newCard(cardNo);
        }
        return payCard;
    }
}
