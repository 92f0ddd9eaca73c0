/*
 * Builds fixed default home page responses through a lazily created process-wide instance. Each
 * call creates new objects, so callers may change what they get without touching later results.
 */
package com.velvilor.wallet.home.manager;

import com.velvilor.wallet.home.bean.SPCategoryBean;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;
import com.velvilor.wallet.home.homepage.bean.SPHomeInfoResp;

import java.util.ArrayList;

public class SPLoadManager {

    private static SPLoadManager mLoadManager;

    private SPLoadManager() {
    }

    /**
     * The method is synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SPLoadManager getInstance() {
        if (mLoadManager == null) {
            mLoadManager = new SPLoadManager();
        }
        return mLoadManager;
    }

    public SPHomeInfoResp getDefaultSubResp() {
        // Builds one category holding the deposit, transfer and withdraw sub apps, in that order.
        SPHomeInfoResp spHomeInfoResp = new SPHomeInfoResp();
        spHomeInfoResp.resultObject = new SPHomeInfoResp.ResultObject();
        // resultObject and categoryList are created first so callers can walk the list without
        // null checks.
        spHomeInfoResp.resultObject.categoryList = new ArrayList<>();

        SPCategoryBean spCategoryBean = new SPCategoryBean();
        spCategoryBean.subAppList = new ArrayList<>();
        spCategoryBean.subAppList.add(new SPSubApp().newDepositSubApp());
        spCategoryBean.subAppList.add(new SPSubApp().newTransferSubApp());
        spCategoryBean.subAppList.add(new SPSubApp().newWithDrawSubApp());
        spHomeInfoResp.resultObject.categoryList.add(spCategoryBean);

        return spHomeInfoResp;
    }


    /**
     * 默认账单等模块
     *
     * @return
     */
    public SPApplicationResp getDefaultAppResp() {
        // Adds five elements in fixed order (bill, money, card, money deposit, money withdraw);
        // listPay is an empty list rather than null.
        SPApplicationResp spHomeBillsResp = new SPApplicationResp();
        spHomeBillsResp.resultObject = new SPApplicationResp.ResultObject();
        spHomeBillsResp.resultObject.elementList = new ArrayList<>();
        spHomeBillsResp.resultObject.elementList.add(new SPApplicationBean().newAppBeanBill());
        spHomeBillsResp.resultObject.elementList.add(new SPApplicationBean().newAppBeanMoney());
        spHomeBillsResp.resultObject.elementList.add(new SPApplicationBean().newAppBeanCard());
        spHomeBillsResp.resultObject.elementList.add(new SPApplicationBean().newAppBeanMoneyDeposit());
        spHomeBillsResp.resultObject.elementList.add(new SPApplicationBean().newAppBeanMoneyWithdraw());
        spHomeBillsResp.resultObject.listPay = new ArrayList<>();
        return spHomeBillsResp;
    }
}
