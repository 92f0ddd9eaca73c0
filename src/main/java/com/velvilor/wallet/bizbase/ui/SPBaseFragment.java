/*
 * Gives the wallet's fragments a shared root layout. setContentView wraps the subclass layout in a
 * base view with a loading layer, which showLoading and hideLoading switch on and off together
 * with the dots' background animation. The loading fields are set only once setContentView has
 * run, so both toggles return early on null. Dialogs, toasts and progress all go through
 * getBaseActivity, so they need the fragment attached to an SPBaseActivity. setUserVisibleHint and
 * onHiddenChanged are mirrored in fragmentInvisible, and onSwitch forwards to a listener set from
 * outside.
 */
package com.velvilor.wallet.bizbase.ui;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.utils.SPFragmentsVisible;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPIFragmentSwitchListener;

/**
 * Base of the wallet's fragments: a content view with a loading layer over it; dialogs and toasts
 * go through the hosting SPBaseActivity.
 */
public class SPBaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    private static SPFragmentsVisible lfFragments_visible_stack = new SPFragmentsVisible();

    private FrameLayout layout_activity_view;
    private FrameLayout layout_loading_view;
    private LinearLayout wifipay_framework_pay_loading_dots;
    /**
     * Starts true, so a fragment counts as invisible until setUserVisibleHint(true) or
     * onHiddenChanged(false) says otherwise.
     */
    private boolean fragmentInvisible = true;
    /**
     * Set only when the dots' background is an AnimationDrawable; otherwise it stays null and the
     * loading layer shows without animation.
     */
    private AnimationDrawable animationDrawable;
    private SPIFragmentSwitchListener mSwitchListener;
    /**
     * Class name plus hex identity hash, e.g. "SPBaseFragment@1a2b3c", so log lines from two
     * instances of the same fragment class can be told apart.
     */
    private String instanceDesc;

    /**
     * Stops the animation, then clears the callback of every frame and of the drawable itself, so
     * the drawables no longer point back to the destroyed view; a null drawable is ignored.
     */
    private static void tryRecycleAnimationDrawable(AnimationDrawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.stop();
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            drawable.getFrame(i).setCallback(null);
        }
        drawable.setCallback(null);
    }

    protected void showLoading() {
        if (layout_loading_view == null) {
            return;
        }
        layout_loading_view.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    protected void hideLoading() {
        if (layout_loading_view == null) {
            return;
        }
        layout_loading_view.setVisibility(View.GONE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onResume and onDestroy write it into their log
        // lines.
        instanceDesc = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
        SPLog.d(TAG, instanceDesc + " onCreate");
    }

    /**
     * Inflates the layout into the content part of the base layout and returns the base layout,
     * the fragment's root view.
     */
    public View setContentView(int pLayout) {
        // Inflated with a null parent, so the base layout's root layout params are not applied
        // here; the framework attaches the returned view when onCreateView returns it.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.wifipay_framework_fragment_base, null);
        layout_activity_view = (FrameLayout) root.findViewById(R.id.wifipay_framework_fragment_content);
        layout_loading_view = (FrameLayout) root.findViewById(R.id.wifipay_framework_fragment_loading);
        wifipay_framework_pay_loading_dots = (LinearLayout) root.findViewById(R.id.wifipay_framework_pay_loading_dots);
        if (wifipay_framework_pay_loading_dots.getBackground() instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) wifipay_framework_pay_loading_dots.getBackground();
        }
        // attachToRoot is true, so the subclass layout becomes a child of the content frame
        // instead of replacing the base layout, and the loading frame stays beside it.
        LayoutInflater.from(getActivity()).inflate(pLayout, layout_activity_view, true);
        return root;
    }

    /**
     * Subclasses return setContentView(layout) as their root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SPLog.d(TAG, instanceDesc + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding first stops the animation and leaves the loading layer gone; after the drawable
        // is recycled and dropped, a later showLoading only changes visibility until
        // setContentView runs again.
        hideLoading();
        tryRecycleAnimationDrawable(animationDrawable);
        animationDrawable = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SPLog.d(TAG, instanceDesc + " onDestroy");
    }

    public void toast(String msg) {
        // The dialog, toast and progress calls below all dereference getBaseActivity(), so calling
        // them while the fragment is detached and getActivity() is null throws
        // NullPointerException.
        getBaseActivity().toast(msg);
    }

    public void alert(String msg) {
        getBaseActivity().alert(msg);
    }

    public void alert(String title, String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener, String nBtnText, SPAlertDialog.onNegativeListener nListener) {
        getBaseActivity().alert(title, msg, pBtnText, pListener, nBtnText, nListener);
    }

    public void alertView(String title, String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener, String nBtnText, SPAlertDialog.onNegativeListener nListener, boolean outsideCanceled, View view) {
        getBaseActivity().alertView(title, msg, pBtnText, pListener, nBtnText, nListener, outsideCanceled, view);
    }

    public void alertView(String title, String msg, SPAlertDialog.onPositiveListener pListener, View view) {
        getBaseActivity().alertView(title, msg, pListener, view);
    }

    public void alert(String title, String msg, SPAlertDialog.onPositiveListener pListener) {
        getBaseActivity().alert(title, msg, pListener);
    }

    public void showProgress() {
        getBaseActivity().showProgress();
    }

    public void showPayProgress() {
        getBaseActivity().showPayProgress();
    }

    public void dismissProgress() {
        getBaseActivity().dismissProgress();
    }

    /**
     * The callback is declared final and handed on as is; the result is reported through its
     * success() or failed() method.
     * resourceid is the request code the activity asks the permission with; a permission already
     * granted reports success() at once, otherwise the activity's onRequestPermissionsResult answers.
     */
    protected void getPermission(String permission, final permissionCallBack callback, int resourceid) {
        // Activity.checkSelfPermission and requestPermissions exist only from API level 23, so
        // this path assumes a device at that level or above.
        if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.success();
        } else {
            getActivity().requestPermissions(new String[]{permission}, resourceid);
        }
    }

    public void setSwitchListener(SPIFragmentSwitchListener listener) {
        mSwitchListener = listener;
    }

    public void setUserVisibleHint(boolean isUseVisibleHint) {
        super.setUserVisibleHint(isUseVisibleHint);
        // The flag is the inverse of the hint: a hint of true gives fragmentInvisible false.
        fragmentInvisible = !isUseVisibleHint;
    }

    public void onSwitch(int id, Bundle args) {
        if (mSwitchListener != null) {
            mSwitchListener.onSwitch(id, args);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike the hint, hidden maps straight onto the flag: true means invisible.
        fragmentInvisible = hidden;
    }

    public void runOnUiThreadSafely(Runnable action) {
        // The action is dropped, not deferred, when the fragment is detached or its activity is
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(action);
        }
    }

    /**
     * The cast fails with ClassCastException if the hosting activity is not an SPBaseActivity.
     */
    public SPBaseActivity getBaseActivity() {
        return (SPBaseActivity) getActivity();
    }

    /**
     * Merges the new values into the existing arguments, replacing any value that has the same
     * key; when the fragment was created without arguments, the data is not kept.
     */
    void onNewArgs(Bundle data) {
        Bundle args = getArguments();
        if (args != null && data != null) {
            args.putAll(data);
        }
    }

    public interface permissionCallBack {
        void success();

        void failed();
    }
}
