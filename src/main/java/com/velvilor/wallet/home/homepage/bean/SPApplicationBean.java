/*
 * Describes one home-page application entry as plain Serializable fields, filled either from a
 * server response or by the factory methods here. The five factories each build a fresh bean with
 * needLogin "Y", a local drawable pair and an action string in nativeUrl. Three of them (bill,
 * change, bank card) use pageType WALLET_INDEX with orderBy 1, 2 and 3, and two of them (deposit,
 * withdraw) use WALLET_MONEY. The factories are instance methods but never read the receiver's
 * fields, so any instance, even an empty one, can call them.
 */
package com.velvilor.wallet.home.homepage.bean;

import com.velvilor.wallet.R;

import java.io.Serializable;

public class SPApplicationBean implements Serializable {

    /**
     * This value is fixed so that earlier serialized beans still deserialize after compatible
     * field changes. Changing it makes those stored forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -186000989726955672L;
    /**
     * 子应用名称
     **/
    public String elementName;

    /**
     * 页面分组
     **/
    public String pageType;

    /**
     * 应用标题
     **/
    private String elementTitle;

    /**
     * 子应用H5链接地址
     **/
    public String h5Url;

    /**
     * 子应用图标访问地址
     **/
    public String iconUrl;

    //点击状态图标地址
    public String clickIconUrl;

    /**
     * 子应用在安卓平台的native页面跳转地址
     **/
    public String nativeUrl;

    /**
     * 是否需要登录
     **/
    public String needLogin;

    /**
     * 显示顺序
     **/
    public int orderBy;

    public String subIconUrl;

    /**
     * 时间戳
     **/
    public long timestamp;

    /**
     * 应用副标题
     **/
    public String subTitle;

    /**
     * This stays -1 unless a factory method below assigns a drawable. Generated resource IDs are
     * positive, so -1 cannot collide with a real drawable.
     */
    public int defaultIcon = -1;

    public int clickDefaultIcon = -1;


    /**
     * Returns a new bean and leaves this instance untouched. The order within the WALLET_INDEX
     * group comes from orderBy: bill 1, change 2, bank card 3.
     */
    public SPApplicationBean newAppBeanBill() {
        SPApplicationBean bean = new SPApplicationBean();
        bean.elementName = "账单";
        bean.pageType = "WALLET_INDEX";
        bean.needLogin = "Y";
        bean.defaultIcon = R.drawable.wifipay_home_header_bill_n;
        bean.clickDefaultIcon = R.drawable.wifipay_home_header_bill_p;
        bean.orderBy = 1;
        bean.nativeUrl = "com.openpay.action.WP_WALLETBILL";
        return bean;
    }

    public SPApplicationBean newAppBeanMoney() {
        SPApplicationBean bean = new SPApplicationBean();
        bean.elementName = "零钱";
        bean.needLogin = "Y";
        bean.pageType = "WALLET_INDEX";
        bean.defaultIcon = R.drawable.wifipay_home_header_remain_n;
        bean.clickDefaultIcon = R.drawable.wifipay_home_header_remain_p;
        bean.orderBy = 2;
        bean.nativeUrl = "com.openpay.action.WP_REMAIN";
        return bean;
    }

    public SPApplicationBean newAppBeanCard() {
        SPApplicationBean bean = new SPApplicationBean();
        bean.elementName = "银行卡";
        bean.needLogin = "Y";
        bean.pageType = "WALLET_INDEX";
        bean.defaultIcon = R.drawable.wifipay_home_header_bankcard_n;
        bean.clickDefaultIcon = R.drawable.wifipay_home_header_bankcard_p;
        bean.orderBy = 3;
        bean.nativeUrl = "com.openpay.action.WP_BANKMANAGE";
        return bean;
    }

    /**
     * This uses pageType WALLET_MONEY, which SPHomeHeadModel files under listAlipay when it splits
     * default entries, while the WALLET_INDEX beans go to listHeader.
     */
    public SPApplicationBean newAppBeanMoneyDeposit() {
        SPApplicationBean bean = new SPApplicationBean();
        bean.elementName = "充值";
        bean.needLogin = "Y";
        bean.pageType = "WALLET_MONEY";
        bean.defaultIcon = R.drawable.wifipay_deposit;
        bean.clickDefaultIcon = R.drawable.wifipay_home_header_bankcard_p;
        bean.orderBy = 1;
        bean.nativeUrl = "com.openpay.action.WP_DEPOSIT";
        return bean;
    }

    public SPApplicationBean newAppBeanMoneyWithdraw() {
        SPApplicationBean bean = new SPApplicationBean();
        bean.elementName = "提现";
        bean.needLogin = "Y";
        bean.pageType = "WALLET_MONEY";
        bean.defaultIcon = R.drawable.wifipay_withdraw;
        bean.clickDefaultIcon = R.drawable.wifipay_home_header_bankcard_p;
        bean.orderBy = 1;
        bean.nativeUrl = "com.openpay.action.WP_WITHDRAW";
        return bean;
    }

    @Override
    public String toString() {
        // Prints every instance field, including the private elementTitle, which nothing else in
        // this class reads.
        return "ApplicationBean{" +
                "elementName='" + elementName + '\'' +
                ", pageType='" + pageType + '\'' +
                ", elementTitle='" + elementTitle + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", clickIconUrl='" + clickIconUrl + '\'' +
                ", nativeUrl='" + nativeUrl + '\'' +
                ", needLogin='" + needLogin + '\'' +
                ", orderBy=" + orderBy +
                ", subIconUrl='" + subIconUrl + '\'' +
                ", timestamp=" + timestamp +
                ", subTitle='" + subTitle + '\'' +
                ", defaultIcon=" + defaultIcon +
                ", clickDefaultIcon=" + clickDefaultIcon +
                '}';
    }
}
