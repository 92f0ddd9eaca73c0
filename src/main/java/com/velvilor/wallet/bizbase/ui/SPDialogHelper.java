/*
 * Shows alerts, loading dialogs and toasts for one activity, running each through runOnUiThread so
 * callers may use it from any thread. Alerts and both loading dialogs share the single mDialog
 * slot. Each of their runnables first runs mDialogDismiss to close whatever is showing, then
 * stores and shows its own dialog, so only one of them is on screen at a time; toasts do not use
 * the slot. The three dialog runnables do nothing once the activity is finishing.
 */
package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPLoading;
import com.velvilor.wallet.framework.widget.SPPayLoading;

public class SPDialogHelper
{
  Activity mActivity;
  private Dialog mDialog;
  /**
   * Dismisses the dialog only while it is still showing, but always clears the slot, so a dialog
   * the user already closed leaves no stale reference.
   */
  private Runnable mDialogDismiss = new Runnable()
  {
    public void run()
    {
      if (mDialog != null && mDialog.isShowing())
      {
        mDialog.dismiss();
      }
      mDialog = null;
    }
  };

  public SPDialogHelper(Activity pActivity)
  {
    this.mActivity = pActivity;
  }

  public void alert(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener)
  {
    // outSideCanceled defaults to false here, so a touch outside does not close the alert.
    alert(pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, false);
  }

  public void alert(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, SPAlertDialog.onKeyListener onKeyListener, boolean outSideCanceled)
  {
    // The only path that passes a key listener; the other alert and alertView overloads pass null
    // for it.
    this.mActivity.runOnUiThread(new AlertRunnable(pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, onKeyListener, outSideCanceled, null));
  }

  public void alert(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, boolean outSideCanceled)
  {
    this.mActivity.runOnUiThread(new AlertRunnable(pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, outSideCanceled));
  }

  public void alertView(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, boolean outSideCanceled, View msgView)
  {
    // msgView is handed to showMessageView after the dialog is built; a null view skips that step.
    this.mActivity.runOnUiThread(new AlertRunnable(pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, null, outSideCanceled, msgView));
  }

  public void dismissDialog()
  {
    // When called off the UI thread, the dismiss queues behind any show posted before it, so the
    // order of the calls is kept.
    this.mActivity.runOnUiThread(this.mDialogDismiss);
  }

  public void showPayProgressDialog()
  {
    this.mActivity.runOnUiThread(new PayLoadingRunnable());
  }

  public void showProgressDialog(String msg)
  {
    showProgressDialog(msg, true);
  }

  /**
   * showInd is passed on unchanged; the one-argument overload shows the indicator.
   */
  public void showProgressDialog(String msg, boolean showInd)
  {
    this.mActivity.runOnUiThread(new LoadingRunnable(msg, showInd));
  }

  public void toast(String msg)
  {
    toast(msg, Toast.LENGTH_SHORT);
  }

  public void toast(String msg, int duration)
  {
    this.mActivity.runOnUiThread(new ToastRunnable(msg, duration));
  }

  public void toastLong(String msg)
  {
    toast(msg, Toast.LENGTH_LONG);
  }

  /**
   * Carries the alert's values from the caller's thread to the UI thread, where run builds and
   * shows the SPAlertDialog.
   */
  private class AlertRunnable
    implements Runnable
  {
    private Handler handler;
    boolean isKeyDown;
    String message;
    SPAlertDialog.onNegativeListener nListener;
    String nBtnText;
    SPAlertDialog.onPositiveListener pListener;
    String pBtnText;
    private WindowManager.LayoutParams params;
    boolean outside;
    View msgView;
    /**
     * Shows mDialog only while the activity is not finishing; run calls it straight after storing
     * the new dialog.
     */
    private Runnable runnable = new Runnable()
    {
      public void run()
      {
        if (mDialog != null && !mActivity.isFinishing())
        {
          mDialog.show();
        }
      }
    };
    private SPAlertDialog.onKeyListener onKeyListener;
    String title;

    public AlertRunnable(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, boolean outSideCanceled)
    {
      this(pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, null, outSideCanceled, null);
    }

    public AlertRunnable(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, SPAlertDialog.onKeyListener onKeyListener, boolean outSideCanceled, View msgView)
    {
      this.title = pTitle;
      this.message = pMessage;
      this.pBtnText = pPButtonText;
      this.nBtnText = pNButtonText;
      this.pListener = pPositiveListener;
      this.nListener = nClickListener;
      this.outside = outSideCanceled;
      this.msgView = msgView;
      this.onKeyListener = onKeyListener;
    }

    public void run()
    {
      if (mActivity.isFinishing())
      {
        return;
      }
      // Closes any alert or loading dialog already on screen before this one takes the slot.
      mDialogDismiss.run();
      SPAlertDialog dialog = new SPAlertDialog.Builder(mActivity)
        .setTitle(this.title)
        .setMessage(this.message)
        .setButtonPositiveText(this.pBtnText)
        .setButtonNegativeText(this.nBtnText)
        .setPositiveListener(this.pListener)
        .setNegativeListener(this.nListener)
        .setOnKeyLiserner(this.onKeyListener)
        .createAlert();
      dialog.setCanceledOnTouchOutside(this.outside);
      if (this.msgView != null)
      {
        dialog.showMessageView(this.msgView);
      }
      // Stored before it is shown, so a dismissDialog issued afterwards closes this alert.
      mDialog = dialog;
      this.runnable.run();
    }
  }



  private class PayLoadingRunnable
    implements Runnable
  {
    private PayLoadingRunnable()
    {
    }

    public void run()
    {
      if (mActivity.isFinishing())
      {
        return;
      }
      mDialogDismiss.run();
      // Takes no message: the pay loading dialog is shown as built.
      mDialog = new SPPayLoading(mActivity);
      mDialog.show();
    }
  }

  private class LoadingRunnable
    implements Runnable
  {
    private String mMessage;
    private boolean mShowInd;

    public LoadingRunnable(String message, boolean showInd)
    {
      this.mMessage = message;
      this.mShowInd = showInd;
    }

    public void run()
    {
      if (mActivity.isFinishing())
      {
        return;
      }
      mDialogDismiss.run();
      SPLoading loading = new SPLoading(mActivity);
      loading.setMessage(this.mMessage);
      mDialog = loading;
      // The slot is filled before show, so mDialogDismiss can reach this dialog as soon as it is
      // on screen.
      loading.show(this.mShowInd);
    }
  }

  private class ToastRunnable
    implements Runnable
  {
    private int mDuration;
    private String mMessage;

    public ToastRunnable(String message, int duration)
    {
      this.mMessage = message;
      this.mDuration = duration;
    }

    public void run()
    {
      // Toasts keep no reference and are not checked against isFinishing, so one is still shown
      // while the activity is closing.
      Toast.makeText(mActivity, this.mMessage, this.mDuration).show();
    }
  }
}
