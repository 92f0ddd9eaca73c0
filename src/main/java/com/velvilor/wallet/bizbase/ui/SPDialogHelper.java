package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Each helper is bound to the single Activity given to its constructor, and every dialog and toast
 * call runs against that activity.
 */
public class SPDialogHelper
{
  /**
   * This has package-private access rather than private, so nested and package classes can read it
   * directly.
   */
  Activity mActivity;
  /**
   * This holds one dialog reference at a time.
   */
  private Dialog mDialog;
  /**
   * This is a single reusable Runnable, so posting it more than once schedules the same instance
   * again.
   */
  private Runnable mDialogDismiss = new Runnable()
  {
    public void run()
    {
      NativeBridge.v(740, this);
    }
  };

  public SPDialogHelper(Activity pActivity)
  {
    this.mActivity = pActivity;
  }

  /**
   * This overload takes no key listener and no outside-cancel flag; the bridge receives only the
   * six values given.
   */
  public void alert(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener)
  {
    NativeBridge.v(753, this, pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener);
  }

  /**
   * This is the fullest overload, with both a key listener and an outside-cancel flag.
   */
  public void alert(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, SPAlertDialog.onKeyListener onKeyListener, boolean outSideCanceled)
  {
    NativeBridge.v(754, this, pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, onKeyListener, outSideCanceled);
  }

  public void alert(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, boolean outSideCanceled)
  {
    NativeBridge.v(755, this, pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, outSideCanceled);
  }

  /**
   * msgView is passed along with the texts, so a custom view can be shown with the title and
   * buttons.
   */
  public void alertView(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, boolean outSideCanceled, View msgView)
  {
    NativeBridge.v(756, this, pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, outSideCanceled, msgView);
  }

  public void dismissDialog()
  {
    NativeBridge.v(757, this);
  }

  public void showPayProgressDialog()
  {
    NativeBridge.v(758, this);
  }

  public void showProgressDialog(String msg)
  {
    NativeBridge.v(759, this, msg);
  }

  /**
   * showInd is passed on unchanged; the one-argument overload leaves it to the bridge.
   */
  public void showProgressDialog(String msg, boolean showInd)
  {
    NativeBridge.v(760, this, msg, showInd);
  }

  public void toast(String msg)
  {
    NativeBridge.v(761, this, msg);
  }

  /**
   * duration is an int, handed to the bridge unchanged.
   */
  public void toast(String msg, int duration)
  {
    NativeBridge.v(762, this, msg, duration);
  }

  public void toastLong(String msg)
  {
    NativeBridge.v(763, this, msg);
  }

  /**
   * This inner class holds one alert's texts, listeners and flags so they can be posted together
   * as a single Runnable.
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
     * This inner Runnable belongs to each AlertRunnable instance.
     */
    private Runnable runnable = new Runnable()
    {
      public void run()
      {
        NativeBridge.v(741, this);
      }
    };
    private SPAlertDialog.onKeyListener onKeyListener;
    String title;

    public AlertRunnable(String pTitle, String pMessage, String pPButtonText, SPAlertDialog.onPositiveListener pPositiveListener, String pNButtonText, SPAlertDialog.onNegativeListener nClickListener, boolean outSideCanceled)
    {
      // This overload fills onKeyListener and msgView with null, so code reading those fields must
      // handle null.
      this(pTitle, pMessage, pPButtonText, pPositiveListener, pNButtonText, nClickListener, null, outSideCanceled, null);
    }

    /**
     * The constructor only copies the fields; it never reads handler or params, which stay null
     * until set elsewhere.
     */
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
      NativeBridge.v(747, this);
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
      NativeBridge.v(749, this);
    }
  }

  /**
   * This captures the message and indicator flag at construction, so later changes to the caller's
   * values do not affect it.
   */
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
      NativeBridge.v(748, this);
    }
  }

  /**
   * This captures the message and duration when posted, for display later.
   */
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
      NativeBridge.v(750, this);
    }
  }
}
