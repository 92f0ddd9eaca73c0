/*
 * A base DialogFragment that forwards lifecycle and visibility events to SPAutoTrackApi after the
 * framework handling runs. show adds the fragment through a transaction committed with
 * commitAllowingStateLoss. Because of that, showing after the activity has saved state does not
 * throw, but the dialog may not be restored afterwards.
 */
package com.velvilor.wallet.home.advert.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;

public class SPBaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager fragmentManager, String msg) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The string argument becomes the fragment tag used to find it in the FragmentManager.
        fragmentTransaction.add(this, msg);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SPAutoTrackApi.trackFragmentDestroy(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SPAutoTrackApi.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SPAutoTrackApi.trackFragmentResume(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SPAutoTrackApi.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SPAutoTrackApi.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
