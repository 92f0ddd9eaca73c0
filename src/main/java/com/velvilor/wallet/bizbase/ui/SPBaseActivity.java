/*
 * Gives every wallet screen one base layout, in which onCreate finds the title bar, a content
 * frame and a loading cover once. The setContentView overrides and the fragment steps both fill
 * that same content frame. A subclass must call super.onCreate before it sets content, because the
 * frame is looked up there. Dialogs, toasts and progress all go through one SPDialogHelper made
 * for this activity. Steps are kept by id, and the id of the shown step is tracked so that a
 * switch knows which step to hide.
 */
package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPIFragmentSwitchListener;

/**
 * Base of the wallet's screens: a title bar (back, title, right button) above the screen's own
 * content, a loading cover, dialogs and toasts through SPDialogHelper, and the fragments of a
 * multi-step screen, of which one at a time is shown and each can ask to switch to another.
 */
public class SPBaseActivity extends Activity implements SPIFragmentSwitchListener {
    private SPDialogHelper mDialogHelper;
    private View mTitleBar;
    private TextView mTitleLeft;
    private TextView mTitleContent;
    private ImageView mTitleRight;
    private FrameLayout mContentView;
    private View mLoadingView;
    /**
     * Holds the steps by the id they were added under; whether this is empty decides which step
     * starts out shown.
     */
    private final SparseArray<SPBaseFragment> mFragments = new SparseArray<>();
    /**
     * Id of the shown step. It stays 0 until the first addFragment.
     */
    private int mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogHelper = new SPDialogHelper(this);
        // This goes to super, because this class's own setContentView fills mContentView, and
        // mContentView is not looked up until the lines below.
        super.setContentView(R.layout.wifipay_activity_base);
        mTitleBar = findViewById(R.id.wifipay_title_bar);
        mTitleLeft = (TextView) findViewById(R.id.wifipay_title_left);
        mTitleContent = (TextView) findViewById(R.id.wifipay_title_content);
        mTitleRight = (ImageView) findViewById(R.id.wifipay_title_right);
        mContentView = (FrameLayout) findViewById(R.id.wifipay_activity_content);
        mLoadingView = findViewById(R.id.wifipay_activity_loading);
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass that returns true keeps the screen open; the default false finishes
                // it.
                if (!onTitleLeftClick()) {
                    finish();
                }
            }
        });
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is ignored, since the right button has no default action.
                onTitleRightClick();
            }
        });
    }

    /**
     * The screen's layout goes below the title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clears earlier content, so a second call replaces the layout instead of stacking a
        // second one on top.
        mContentView.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContentView, true);
    }

    @Override
    public void setContentView(View view) {
        mContentView.removeAllViews();
        mContentView.addView(view);
    }

    /**
     * A tap on the title bar's back button; true when handled, otherwise the screen closes.
     */
    public boolean onTitleLeftClick() {
        return false;
    }

    /**
     * A tap on the title bar's right button; true when handled.
     */
    public boolean onTitleRightClick() {
        return false;
    }

    public void setTitleContent(String title) {
        mTitleContent.setText(title);
    }

    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setTitleLeftText(String text) {
        mTitleLeft.setText(text);
    }

    public void setTitleRightVisibility(int visibility) {
        mTitleRight.setVisibility(visibility);
    }

    public void setTitleRightResource(int resId) {
        mTitleRight.setImageResource(resId);
        // Setting an icon also shows the button, so no separate visibility call is needed.
        mTitleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Covers the screen, taking its taps, until hideLoading.
     */
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    public void toast(String msg) {
        mDialogHelper.toast(msg);
    }

    public void alert(String msg) {
        // One confirm button with no listener and no negative button.
        mDialogHelper.alert(null, msg, getString(R.string.wifipay_base_alert_confirm), null, null, null);
    }

    public void alert(String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener) {
        mDialogHelper.alert(null, msg, pBtnText, pListener, null, null);
    }

    public void alert(String title, String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener, String nBtnText, SPAlertDialog.onNegativeListener nListener) {
        mDialogHelper.alert(title, msg, pBtnText, pListener, nBtnText, nListener);
    }

    public void alert(String title, String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener, String nBtnText, SPAlertDialog.onNegativeListener nListener, boolean outsideCanceled) {
        mDialogHelper.alert(title, msg, pBtnText, pListener, nBtnText, nListener, outsideCanceled);
    }

    public void alertView(String title, String msg, String pBtnText, SPAlertDialog.onPositiveListener pListener, String nBtnText, SPAlertDialog.onNegativeListener nListener, boolean outsideCanceled, View view) {
        mDialogHelper.alertView(title, msg, pBtnText, pListener, nBtnText, nListener, outsideCanceled, view);
    }

    public void alertView(String title, String msg, SPAlertDialog.onPositiveListener pListener, View view) {
        mDialogHelper.alertView(title, msg, getString(R.string.wifipay_base_alert_confirm), pListener, null, null, false, view);
    }

    public void showProgress() {
        mDialogHelper.showProgressDialog(null);
    }

    public void showPayProgress() {
        mDialogHelper.showPayProgressDialog();
    }

    public void showCustomProgress(String msg) {
        mDialogHelper.showProgressDialog(msg);
    }

    public void dismissProgress() {
        mDialogHelper.dismissDialog();
    }

    /**
     * Does the same as dismissProgress: both call the helper's single dismissDialog, whichever
     * show method opened the dialog.
     */
    public void dismissCustomProgress() {
        mDialogHelper.dismissDialog();
    }

    /**
     * Adds a step of the screen under id; the first one added is shown, the others wait hidden
     * until a switch to them.
     */
    public void addFragment(int id, Class<? extends SPBaseFragment> cls, Bundle args) {
        SPBaseFragment fragment;
        try {
            // newInstance needs a public no-argument constructor. Any failure is rethrown as
            // IllegalArgumentException, carrying the class name.
            fragment = cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
        fragment.setArguments(args);
        fragment.setSwitchListener(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Tagged with the id as text, so id 2 gets the tag "2". It goes into the same frame that
        // setContentView fills.
        transaction.add(R.id.wifipay_activity_content, fragment, String.valueOf(id));
        // Checked before the put below, so only the first step added becomes current and stays
        // visible; every later one is added hidden.
        if (mFragments.size() == 0) {
            mCurrentFragment = id;
        } else {
            transaction.hide(fragment);
        }
        mFragments.put(id, fragment);
        // commit only schedules the transaction, so the fragment is attached a little later, not
        // by the time this returns.
        transaction.commit();
    }

    public SPBaseFragment getFragment(int id) {
        return mFragments.get(id);
    }

    /**
     * The id of the step now shown.
     */
    public int getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Shows the step id in place of the current one, handing it args.
     */
    @Override
    public void onSwitch(int id, Bundle args) {
        SPBaseFragment target = mFragments.get(id);
        // An id that was never added is ignored, and the shown step stays as it was.
        if (target == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        SPBaseFragment current = mFragments.get(mCurrentFragment);
        // Switching to the step already shown hides nothing; it only delivers args again.
        if (current != null && current != target) {
            transaction.hide(current);
        }
        transaction.show(target);
        transaction.commit();
        // Example: with step 1 shown, onSwitch(2, b) hides 1, shows 2, sets this to 2 and hands b
        // to step 2.
        mCurrentFragment = id;
        // Null args leave the step's earlier arguments alone. onNewArgs runs at once, before the
        // scheduled commit has been applied.
        if (args != null) {
            target.onNewArgs(args);
        }
    }
}
