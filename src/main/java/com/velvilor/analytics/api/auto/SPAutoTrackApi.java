/*
 * Turns view clicks and platform Fragment lifecycle calls into tracking events: each method builds
 * properties with SPDataCollectHelper and hands them to SPTrackDataAssembly. A screen event needs
 * a fragment that is resumed, not hidden and has a true user-visible hint. It fires from whichever
 * of the three callbacks completes that state, so a page calls all three.
 */
package com.velvilor.analytics.api.auto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.velvilor.analytics.helper.SPDataCollectHelper;
import com.velvilor.analytics.helper.SPTrackDataAssembly;

/**
 * 埋点入口：控件点击与 Fragment 生命周期由页面调用这里采集
 */
public final class SPAutoTrackApi {

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        SPTrackDataAssembly.trackViewOnClick(SPDataCollectHelper.getViewClickProperties(view));
    }

    public static void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
        SPTrackDataAssembly.trackFragmentViewCreated(SPDataCollectHelper.getFragmentPageProperties(fragment));
    }

    /**
     * A fragment counts as shown when it is resumed, not hidden and visible to the user.
     */
    public static void trackFragmentResume(Fragment fragment) {
        if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
            SPTrackDataAssembly.trackFragmentAppViewScreen(SPDataCollectHelper.getFragmentPageProperties(fragment));
        }
    }

    public static void trackOnHiddenChanged(Fragment fragment, boolean hidden) {
        // Example: a resumed fragment with a true hint that is shown again counts here, while one
        // that gets hidden does not.
        if (!hidden && fragment.isResumed() && fragment.getUserVisibleHint()) {
            SPTrackDataAssembly.trackFragmentAppViewScreen(SPDataCollectHelper.getFragmentPageProperties(fragment));
        }
    }

    public static void trackFragmentSetUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        if (isVisibleToUser && fragment.isResumed() && !fragment.isHidden()) {
            SPTrackDataAssembly.trackFragmentAppViewScreen(SPDataCollectHelper.getFragmentPageProperties(fragment));
        }
    }

    public static void trackFragmentDestroy(Fragment fragment) {
        // The page key is the fragment's simple class name, so fragments of one class on one
        // activity share, and lose, one property set.
        SPDataCollectHelper.removePageBizProperties(fragment.getActivity(), SPDataCollectHelper.getFragmentScreenName(fragment));
    }
}
