package com.velvilor.wallet.bizbase.ui;

import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvilor.wallet.framework.utils.SPFragmentsVisible;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPIFragmentSwitchListener;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Every lifecycle, dialog and toast method here passes the fragment itself, plus its arguments, to
 * NativeBridge.
 */
public class SPBaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    /**
     * This is static, so one SPFragmentsVisible instance is shared by every SPBaseFragment in the
     * process, not kept per fragment.
     */
    private static SPFragmentsVisible lfFragments_visible_stack = new SPFragmentsVisible();

    private FrameLayout layout_activity_view;
    private FrameLayout layout_loading_view;
    private LinearLayout wifipay_framework_pay_loading_dots;
    /**
     * A new fragment starts as invisible until something changes this flag.
     */
    private boolean fragmentInvisible = true;
    private AnimationDrawable animationDrawable;
    private SPIFragmentSwitchListener mSwitchListener;
    private String instanceDesc;

    /**
     * This is static, so it takes the drawable as an argument and needs no fragment instance.
     */
    private static void tryRecycleAnimationDrawable(AnimationDrawable drawable) {
        NativeBridge.v(99, drawable);
    }

    protected void showLoading() {
        NativeBridge.v(125, this);
    }

    protected void hideLoading() {
        NativeBridge.v(108, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NativeBridge.v(109, this, savedInstanceState);
    }

    /**
     * The cast throws ClassCastException if NativeBridge.l returns anything other than a View;
     * null passes through unchanged.
     */
    public View setContentView(int pLayout) {
        return (View) NativeBridge.l(122, this, pLayout);
    }

    /**
     * onCreateView returns the bridge result as the fragment's root view, so a null return leaves
     * the fragment with no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (View) NativeBridge.l(110, this, inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NativeBridge.v(120, this, view, savedInstanceState);
    }

    @Override
    public void onStart() {
        NativeBridge.v(117, this);
    }

    @Override
    public void onResume() {
        NativeBridge.v(116, this);
    }

    @Override
    public void onPause() {
        NativeBridge.v(115, this);
    }

    @Override
    public void onStop() {
        NativeBridge.v(118, this);
    }

    @Override
    public void onDestroyView() {
        NativeBridge.v(112, this);
    }

    @Override
    public void onDestroy() {
        NativeBridge.v(111, this);
    }

    public void toast(String msg) {
        NativeBridge.v(128, this, msg);
    }

    public void alert(String msg) {
        NativeBridge.v(100, this, msg);
    }

    public void alert(String title, String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener, String nBtnText, SPAlertDialog.onNegativeListener nListener) {
        NativeBridge.v(102, this, title, msg, pBtnText, pListener, nBtnText, nListener);
    }

    public void alertView(String title, String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener, String nBtnText, SPAlertDialog.onNegativeListener nListener, boolean outsideCanceled, View view) {
        NativeBridge.v(104, this, title, msg, pBtnText, pListener, nBtnText, nListener, outsideCanceled, view);
    }

    public void alertView(String title, String msg, SPAlertDialog.onPositiveListener pListener, View view) {
        NativeBridge.v(103, this, title, msg, pListener, view);
    }

    public void alert(String title, String msg, SPAlertDialog.onPositiveListener pListener) {
        NativeBridge.v(101, this, title, msg, pListener);
    }

    public void showProgress() {
        NativeBridge.v(127, this);
    }

    public void showPayProgress() {
        NativeBridge.v(126, this);
    }

    public void dismissProgress() {
        NativeBridge.v(105, this);
    }

    /**
     * The callback is declared final and handed on as is; the result is reported through its
     * success() or failed() method.
     */
    protected void getPermission(String permission, final permissionCallBack callback, int resourceid) {
        NativeBridge.v(107, this, permission, callback, resourceid);
    }

    public void setSwitchListener(SPIFragmentSwitchListener listener) {
        NativeBridge.v(123, this, listener);
    }

    /**
     * This is public and takes the same boolean as Fragment's visibility hint, so framework calls
     * come here as well.
     */
    public void setUserVisibleHint(boolean isUseVisibleHint) {
        NativeBridge.v(124, this, isUseVisibleHint);
    }

    public void onSwitch(int id, Bundle args) {
        NativeBridge.v(119, this, id, args);
    }

    public void onHiddenChanged(boolean hidden) {
        NativeBridge.v(113, this, hidden);
    }

    public void runOnUiThreadSafely(Runnable action) {
        NativeBridge.v(121, this, action);
    }

    /**
     * The cast fails with ClassCastException if the host returned by the bridge is not an
     * SPBaseActivity.
     */
    public SPBaseActivity getBaseActivity() {
        return (SPBaseActivity) NativeBridge.l(106, this);
    }

    /**
     * This has package-private access, so only classes in this package can deliver new arguments.
     */
    void onNewArgs(Bundle data) {
        NativeBridge.v(114, this, data);
    }

    /**
     * success() and failed() are the two outcomes of getPermission.
     */
    public interface permissionCallBack {
        void success();

        void failed();
    }
}
