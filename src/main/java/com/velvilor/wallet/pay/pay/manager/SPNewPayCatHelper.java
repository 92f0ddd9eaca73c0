/*
 * Records analytics events along a payment flow. Each method takes order fields from the cashier
 * response and the pre-order response, such as merchant id, merchant order number, prepay id and
 * amounts, and passes them to SPAnalyUtils or SPHideDotUtil. A lazily created singleton holds the
 * public mCatMap, which addPrePayResponeEvent fills with pre-order response details and which
 * nothing in this class clears. The native-load, show-cashier, pay and close methods return
 * without logging when the response or its result object is null, and the first two also store the
 * merchant order number on the SPQueryPayToolBean singleton.
 */
package com.velvilor.wallet.pay.pay.manager;

import android.content.Context;

import com.example.analysis.tool.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvilor.core.util.SPDateTimeUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.analysis_tool.SPEventConstants;
import com.velvilor.wallet.framework.analysis_tool.SPHideDotUtil;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.pay.bean.SPQueryPayToolBean;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.common.manager.SPPayCommonHelper;
import com.velvilor.wallet.pay.pay.bean.SPAuthPayRequest;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.util.HashMap;
import java.util.Map;

public class SPNewPayCatHelper {
    /**
     * Null until the first getInstance call creates the one instance.
     */
    private static SPNewPayCatHelper singleton = null;
    /**
     * Public, so callers read and write it directly; this class only overwrites entries and never
     * removes them, so a key that is not rewritten keeps its earlier value.
     */
    public Map<String, String> mCatMap = new HashMap<String, String>();

    /**
     * 单例模式
     */
    private SPNewPayCatHelper() {
    }

    /**
     * The second null check inside the lock makes a thread that waited on the lock reuse the
     * instance another thread just created instead of making a second one.
     */
    public static SPNewPayCatHelper getInstance() {
        if (singleton == null) {
            synchronized (SPNewPayCatHelper.class) {
                if (singleton == null) {
                    singleton = new SPNewPayCatHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * 调用预下单接口后 native加载支付页
     */
    public void catLoadingNative(Context context, SPCashierRespone response) {
        if (response == null || response.getResultObject() == null)
            return;

        // Sets the merchant order number on the shared SPQueryPayToolBean whenever this
        // native-load event fires.
        SPQueryPayToolBean.getInstance().setOutTradeNo(response.getResultObject().getOutTradeNo());
        // The timestamp comes from SPDateTimeUtil's formatter, while catShowCashier uses
        // TimeUtil's, so the two events may format time differently.
        SPAnalyUtils.addLoadingNative(context, SPDateTimeUtil.formatToYMDHMSSS(System.currentTimeMillis()), response.getResultObject().getOutTradeNo(), response.getResultObject().getMchId());
    }

    /**
     * 展示收银台
     */
    public void catShowCashier(Context context, SPCashierRespone response, String nativeType) {
        if (response == null || response.getResultObject() == null)
            return;

        SPQueryPayToolBean.getInstance().setOutTradeNo(response.getResultObject().getOutTradeNo());
        // The page name is fixed, so every show-cashier event reports this page whatever
        // nativeType is.
        String pageName = "wallet_RealNameInputPwd";
        SPAnalyUtils.showCashier(context, TimeUtil.formatToYMDHMS(System.currentTimeMillis()), response.getResultObject().getOutTradeNo(), response.getResultObject().getMchId(), pageName, nativeType);
    }

    /**
     * 支付
     */
    public void catDoPay(Context context, SPStartPayParams params, SPCashierRespone response, PreOrderRespone preOrderRes, String code, String message) {
        // preOrderRes is required as well, because it supplies the payOrderNo field.
        if (response == null || response.getResultObject() == null || preOrderRes == null)
            return;

        // A missing chosen card counts as not a credit card.
        boolean isCreditCard = params.chosenCard != null ? SPPayCommonHelper.isCreditCard(params.chosenCard.cardType) : false;
        SPCashierResultObject resultObject = response.getResultObject();
        // Keys are the event's field names; values may be null, since HashMap accepts them.
        Map<String, String> specialLoc = new HashMap<>();
        specialLoc.put("merchantNo", resultObject.getMchId());
        specialLoc.put("merchantOrderNo", resultObject.getOutTradeNo());
        specialLoc.put("payOrderNo", preOrderRes.getPrepayId());
        specialLoc.put("orderAmount", resultObject.getOrigOrderAmount());
        specialLoc.put("discount_amount", resultObject.getDiscountAmount());
        //支付方式: 新卡为newcard, 其余为所选卡的paymentType
        specialLoc.put("payMethod", params != null && params.chosenCard != null && params.chosenCard.desc.equals(context.getString(R.string.wifipay_new_card_pay_text)) ? "newcard" : params.chosenCard != null ? params.chosenCard.paymentType : "null");

        // Balance payments and a missing card log the literal text "null" rather than a bank code
        // (a missing card logs it as its pay method too).
        specialLoc.put("bankcode", params.chosenCard != null && !"BALANCE".equalsIgnoreCase(params.chosenCard.paymentType) ? params.chosenCard.bankCode : "null");
        // code and message are logged exactly as passed in.
        specialLoc.put("PWResposeCode", code);
        specialLoc.put("PWResposeMessage", message);
        // Logs LX-16400_B when the host reports that switch enabled and LX-16400_A otherwise, the
        // same rule addPrePayResponeEvent uses.
        specialLoc.put("tunnel", "LX-16400_" +(SPHostAppServiceProxy.getInstance().isTaiChiEnable( "LX-16400")?"B":"A"));
        SPAnalyUtils.addDopay(context, specialLoc);
    }

    /**
     * 关闭键盘事件
     */
    public void catClose(Context context, SPCashierRespone response, PreOrderRespone preOrderRes, SPSixInputBox mPayPasswordView, String code, String message, String reason) {
        if (response == null || response.getResultObject() == null || preOrderRes == null)
            return;

        SPCashierResultObject resultObject = response.getResultObject();
        // The input box's current length as text, for example "4" after four digits, or an empty
        // string when no box is given.
        String pwdCount = mPayPasswordView != null ? String.valueOf(mPayPasswordView.getCurrentLength()) : "";
        // Arguments are positional and must match addCancelpay's parameter order; the literal
        // "true" is passed on every call.
        SPAnalyUtils.addCancelpay(context, resultObject.getMchId(), resultObject.getOutTradeNo(), preOrderRes.getPrepayId(), resultObject.getOrigOrderAmount(), resultObject.getDiscountAmount(), pwdCount, "true", code, message, reason);
    }

    /**
     * 接收预下单结果
     */
    public void addReceiveOrderEvent(Context context, PreOrderRespone preOrderRes) {
        // A null pre-order result logs nothing and creates no session.
        if (preOrderRes != null) {
            // 创建一个session
            SPHideDotUtil.createNewSession(context, preOrderRes.getMchId(), preOrderRes.getPrepayId());
            // Runs after the session is created above, and both calls use the same prepay id.
            SPAnalyUtils.addmerchantData(context, preOrderRes.getPrepayId());
        }
    }


    /**
     * 预下单响应
     */
    public void addPrePayResponeEvent(Context context, SPCashierRespone response, PreOrderRespone preOrderRes) {
        // The response fields are written into the shared mCatMap for later events; those of the
        // result object only when the response has one.
        if (response != null) {
            // The time is taken when this method runs, not read from the response.
            getInstance().mCatMap.put("orderResposeTime", SPDateTimeUtil.formatToYMDHMSSS(System.currentTimeMillis()));
            getInstance().mCatMap.put("orderResposeCode", response.getResultCode());
            getInstance().mCatMap.put("orderResposeMessage", response.getResultMessage());
            // Stored as an empty string rather than null when the response has no result object.
            getInstance().mCatMap.put("merchantOrderNo", response.getResultObject() != null ? response.getResultObject().getOutTradeNo() : "");
            getInstance().mCatMap.put("cashierType", "native");
            getInstance().mCatMap.put("isUnifiedPays", "true");
            if (response.getResultObject() != null) {
                // Stores the actual payment amount under orderAmount, while catDoPay logs the
                // original order amount under the same key.
                getInstance().mCatMap.put("orderAmount", response.getResultObject().getActPaymentAmount());
                getInstance().mCatMap.put("discount", response.getResultObject().getDiscountAmount());
                getInstance().mCatMap.put("merchantNo", response.getResultObject().getMchId());
                // "result" is only written when vouchers exist; otherwise any value from an
                // earlier call stays in the map.
                if (response.getResultObject().getVouchers() != null) {
                    getInstance().mCatMap.put("result", new Gson().toJson(response.getResultObject().getVouchers()));
                }
                getInstance().mCatMap.put("authenticationType", response.getResultObject().getAuthenticationType());
                // Converts the boolean to the text "true" or "false".
                getInstance().mCatMap.put("showWithoutPayPwdContract", !response.getResultObject().isShowWithoutPayPwdContract() ? "false" : "true");
                // Contract fields are written only when the contract is both shown and present;
                // otherwise earlier values remain.
                if (response.getResultObject().isShowWithoutPayPwdContract() && response.getResultObject().getWithoutPayPwdContract() != null) {
                    getInstance().mCatMap.put("withoutPayPwdMember", response.getResultObject().getWithoutPayPwdContract().getWithoutPayPwdMember());
                    getInstance().mCatMap.put("contractTitle", response.getResultObject().getWithoutPayPwdContract().getContractTitle());
                }
            }
        }
        // Written even when response is null, so the map always gets a tunnel entry.
        getInstance().mCatMap.put("tunnel", "LX-16400_" +(SPHostAppServiceProxy.getInstance().isTaiChiEnable( "LX-16400")?"B":"A"));
        if (preOrderRes != null) {
            // With a null preOrderRes, any payOrderNo from an earlier call is left in place.
            getInstance().mCatMap.put("payOrderNo", preOrderRes.getPrepayId());
        }
    }

    /**
     * 选择优惠卷
     */
    public void selectCouponDot(Context context, String type, String FullTitle, String discoupon) {
        // Uses its own map rather than mCatMap, so this event carries only these three fields.
        Map<String, String> mcatMap = new HashMap<String, String>();
        mcatMap.put("cashierType", type);
        mcatMap.put("input", FullTitle);
        JsonObject jsonObject = new JsonObject();
        // FullTitle goes into both "input" and the JSON's cardid. For example, type "native",
        // FullTitle "X" and discoupon "2" give content {"cardCount":"2","cardid":"X"}.
        jsonObject.addProperty("cardCount", discoupon);
        jsonObject.addProperty("cardid", FullTitle);
        mcatMap.put("content", jsonObject.toString());
        SPAnalyUtils.addEvent(context, SPEventConstants.SELECTCARDQUAN, mcatMap, 3);
    }

    /**
     * Logs the prepay request with the current time, the merchant order number and prepay id from
     * the request, and the merchant id from the response.
     */
    public void prepayAuthReq(Context context, SPAuthPayRequest authPayRequest, SPCashierRespone response) {
        String orderRequest = SPDateTimeUtil.formatToYMDHMSSS(System.currentTimeMillis());
        Map<String,String> catMap = new HashMap<>();
        catMap.put("orderRequestTime",orderRequest);
        catMap.put("mercantOrderNo",authPayRequest.getOutTradeNo());
        if (authPayRequest != null){
            catMap.put("payOrderNo",authPayRequest.getPrepayId());
        }
        catMap.put("merchantNo",response.getResultObject().getMchId());
        SPAnalyUtils.addEvent(context, SPEventConstants.PREPAY_REQ, catMap, 3);
    }
}
