/*
 * Custom view that shows one category of home page sub-apps as a three-column grid under a gray
 * strip. Construction inflates the layout and wires the RecyclerView to an adapter over
 * subAppList. initGridView stores the click listener and asks the presenter to load data. The
 * answer comes back in bindingData, which refills subAppList from the first category. A tapped
 * item goes to the SPHomeClickListener together with TAG and its position.
 */
package com.velvilor.wallet.home.homepage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.adapter.SPRecyclerGridAdapter;
import com.velvilor.wallet.home.base.SPPresentBaseView;
import com.velvilor.wallet.home.bean.SPCategoryBean;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.homepage.bean.SPHomeInfoResp;
import com.velvilor.wallet.home.homepage.presenter.SPHomeGridPresenter;
import com.velvilor.wallet.home.homepage.view.SPContract;
import com.velvilor.wallet.home.iface.SPHomeClickListener;
import com.velvilor.wallet.home.iface.SPRecyclerViewItemClickListener;
import com.velvilor.wallet.pay.pay.util.SPInitView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :首页列表
 */
public class SPHomeGridView extends SPPresentBaseView<SPHomeGridPresenter> implements SPInitView, SPRecyclerViewItemClickListener, SPContract.View {
    public static final String TAG = "HomeGridView";
    private RecyclerView mRecyclerView;
    private SPRecyclerGridAdapter mAdapter;
    private SPHomeClickListener homeClickListener;
    private SPCategoryBean categoryBean;
    private List<SPSubApp> subAppList;
    private TextView tvTitle;
    private View grayStrip;

    private int childMode;

    public SPHomeGridView(Context context) {
        super(context);
        init();
    }

    public SPHomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPHomeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        // initView must run first, because initData configures mRecyclerView, which initView looks
        // up in the inflated layout.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化 view
     */
    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_view_home_grid, this);
        tvTitle = findViewById(R.id.wifipay_tv_title);
        grayStrip = findViewById(R.id.wifipay_gray_strip);
        mRecyclerView = findViewById(R.id.wifipay_rv_grid);
    }


    /**
     * model层 数据
     */
    public void initGridView(int childMode, SPHomeClickListener homeClickListener) {
        // Storing childMode here does not reach an existing presenter, whose model was built from
        // the value createPresenter passed in.
        this.childMode = childMode;
        this.homeClickListener = homeClickListener;
        iPresenter.onPresenter();
    }

    /**
     * 初始化 数据
     */
    @Override
    public void initData() {
        subAppList = new ArrayList<>();
        mAdapter = new SPRecyclerGridAdapter(getContext(), subAppList);
        mRecyclerView.setHasFixedSize(true);

        // Items wrap into rows of three, so seven sub-apps take three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * @param view RecyclerView 的 child view
     */
    @Override
    public void onItemClickListener(View view) {
        int childAdapterPosition = mRecyclerView.getChildAdapterPosition(view);
        // getChildAdapterPosition returns a negative value (RecyclerView.NO_POSITION) when the
        // view has no adapter position, for example while it is being removed; such taps are
        // ignored.
        if (childAdapterPosition < 0) return;
        // The item is read from categoryBean.subAppList, the list that bindingData copied into
        // subAppList, so each position matches the adapter's item at that index.
        homeClickListener.onClick(view, categoryBean.subAppList.get(childAdapterPosition), TAG, childAdapterPosition);
    }

    @Override
    public void onItemLongClickListener(View view) {

    }

    public SPRecyclerGridAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 解析数据
     */
    @Override
    public void bindingData(SPBaseNetResponse response) {
        // The cast assumes the grid model answers with SPHomeInfoResp. Only the first category is
        // shown. An empty categoryList changes nothing, so earlier items and visibility stay as
        // they were.
        SPHomeInfoResp resp = (SPHomeInfoResp) response;
        if (resp.resultObject.categoryList.size() > 0) {
            categoryBean = resp.resultObject.categoryList.get(0);
            grayStrip.setVisibility(VISIBLE);
            tvTitle.setVisibility(GONE);
            // The list is cleared and refilled in place, keeping the same object that initData
            // gave the adapter, and then notifyDataSetChanged redraws the grid.
            subAppList.clear();
            subAppList.addAll(categoryBean.subAppList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected SPHomeGridPresenter createPresenter() {
        return new SPHomeGridPresenter(childMode);
    }


    @Override
    public void onError(SPError e) {

    }
}
