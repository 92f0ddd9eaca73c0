/*
 * Shows the face-liveness agreement screen. Once the user accepts and taps next, it gets camera
 * and storage permissions, obtains a liveness license on a background thread and opens
 * SPLivenessActivity. onCreate first sends a config query, whose answer may tick or untick the
 * agreement box, then initView reads the intent extras and wires the views. Permissions are asked
 * for one at a time, and auth runs only once all three are held. auth reports back through
 * Mhandler on the main thread. The back key or title-left action returns to
 * SPFaceLivenessEntryActivity with a cancel code.
 */
package com.velvilor.wallet.ksface.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.bindcard.utils.SPPermissionUtils;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.request.SPQueryConfigReq;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.framework.utils.SPUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPCheckBoxNoTitle;
import com.velvilor.wallet.face.ui.SPFaceLivenessEntryActivity;
import com.velvilor.wallet.ksface.event.SPFaceLiveEventDot;
import com.velvilor.wallet.ksface.service.SPFaceliveHelper;

import utils.ConUtil;

public class SPAgreementActivity extends SPBaseActivity {

    private SPCheckBoxNoTitle spCheckBoxNoTitle;
    private Button spButton;
    private TextView tv_agreement_tips;
    /**
     * Created in auth before the license thread starts, so the thread never sees it null. It
     * receives 1 when a cached license is found and 2 otherwise.
     */
    private Handler mHandler;

    private LinearLayout layout_name;
    private LinearLayout layout_cerNo;
    private TextView tv_name;
    private TextView tv_cerNo;
    private String name;
    private String cerNo;
    /**
     * Read from type_key, or -1 when the extra is absent. It is forwarded to both the analytics
     * event and SPLivenessActivity.
     */
    private int mCheckType;
    private String mTicket;
    /**
     * Sent only to the analytics event as its isNative flag; it is not passed on to
     * SPLivenessActivity.
     */
    private boolean isWalletInner;
    private Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_face_live_agreement_ks);
        this.setTitleContent(this.getString(R.string.wifipay_face));

        // The callback in requestService writes spButton and spCheckBoxNoTitle, which initView
        // assigns, so both must be set before the response is handled.
        requestService();
        initView();
    }

    private void initView() {
        mCheckType = getIntent().getIntExtra("type_key", -1);
        name = getIntent().getStringExtra("name_key");
        cerNo = getIntent().getStringExtra("cerNo_key");
        mTicket = getIntent().getStringExtra("ticket_key");
        isWalletInner = getIntent().getBooleanExtra("is_wallet_inner_key", false);

        tv_agreement_tips = (TextView) findViewById(R.id.tv_agreement_tips);
        spCheckBoxNoTitle = (SPCheckBoxNoTitle) findViewById(R.id.rb_agremment);
        // spButton and btn_next are looked up by the same id, so they are the same Button:
        // enabling or disabling spButton also governs the next action.
        spButton = (Button) findViewById(R.id.wifipay_authentication_submit_btn);
        btn_next = (Button) findViewById(R.id.wifipay_authentication_submit_btn);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cerNo = (TextView) findViewById(R.id.tv_cerNo);
        layout_name = (LinearLayout) findViewById(R.id.layout_name);
        layout_cerNo = (LinearLayout) findViewById(R.id.layout_cerNo);
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when name
        // or cerNo is missing.
        if (TextUtils.isEmpty(name)) {
            layout_name.setVisibility(View.INVISIBLE);
        } else {
            layout_name.setVisibility(View.VISIBLE);
            tv_name.setText(SPUtil.getTruenameEnd(name));
        }

        if (TextUtils.isEmpty(cerNo)) {
            layout_cerNo.setVisibility(View.INVISIBLE);
        } else {
            layout_cerNo.setVisibility(View.VISIBLE);
            tv_cerNo.setText(cerNo);
        }

        // The tips string must be at least 44 characters long, or the setSpan call covering 40 to
        // 44 throws IndexOutOfBoundsException.
        String content = this.getString(R.string.wifipay_face_agreement_tips_ks);
        SpannableString spannableString = new SpannableString(content);
        // The screen starts accepted and enabled; requestService may later override both from the
        // server switch.
        spCheckBoxNoTitle.setCheckStatus(true);
        spButton.setEnabled(true);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SPAutoTrackApi.trackViewOnClick(widget);
                SPBrowserParams spBrowserParams = new SPBrowserParams();
                String url = "https://wallet.example/protocol/rr_auth.html";
                spBrowserParams.setUrl(url);
                SPUniqueBizServiceHelper.startWalletBrowserInner(SPAgreementActivity.this, spBrowserParams, SPConstants.SPD_BROWSER_REQUEST_CODE);
            }
        };
        // 链接位置依赖提示文案中的字符位置
        spannableString.setSpan(clickableSpan, 40, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement_tips.setText(spannableString);
        tv_agreement_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped span from showing a colored background.
        tv_agreement_tips.setHighlightColor(Color.TRANSPARENT);

        // Unticking disables the next button and ticking enables it again, so the next action only
        // fires while the agreement box is ticked.
        spCheckBoxNoTitle.setListenerEvent(new SPCheckBoxNoTitle.OnCheckListenerEvent() {
            @Override
            public void onCheckedEvent(boolean isCheck) {
                if (isCheck) {
                    spButton.setEnabled(true);
                } else {
                    spButton.setEnabled(false);
                }

            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPAutoTrackApi.trackViewOnClick(v);
                // The event is logged before the permission check, so it is recorded on every tap,
                // whether or not the flow goes on.
                SPFaceLiveEventDot.catFaceNext(SPAgreementActivity.this, SPAgreementActivity.this.getClass().getSimpleName(), mTicket, mCheckType, isWalletInner);
                //判断是否有相关权限并且请求相关权限
                verifyStoragePermissions(SPAgreementActivity.this);

            }
        });


    }

    private void requestService() {
        SPQueryConfigReq configReq = new SPQueryConfigReq();
        // Asks for the single config key withoutPayPwdSignSwitch.
        configReq.addParam("v", "withoutPayPwdSignSwitch");
        configReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeConfigResp>() {
            @Override
            public void onSuccess(SPHomeConfigResp spHomeConfigResp, Object o) {
                if (spHomeConfigResp.isSuccessful()) {
                    // Only the exact string "1" ticks the box and enables the button. Any other
                    // value, including null, unticks and disables it. An unsuccessful response
                    // changes nothing and leaves the state set in initView.
                    if ("1".equals(spHomeConfigResp.resultObject.withoutPayPwdSignSwitch)) {

                        spButton.setEnabled(true);
                        spCheckBoxNoTitle.setCheckStatus(true);

                    } else {
                        spButton.setEnabled(false);
                        spCheckBoxNoTitle.setCheckStatus(false);
                    }

                }

            }

            @Override
            public boolean onFail(SPError error, Object o) {
                // On a failed request the button is enabled, while the checkbox keeps whatever
                // status it had.
                spButton.setEnabled(true);
                return true;
            }
        });
    }

    @Override
    public boolean onTitleLeftClick() {
        // Hands code 2 and the cancel message to SPFaceLivenessEntryActivity. CLEAR_TOP finishes
        // the activities above it, and super's handling still runs afterwards.
        Bundle bundle = new Bundle();
        bundle.putInt("code", 2);

        bundle.putString("message", "取消");
        SPFaceliveHelper.startActivityClearTop(this,SPFaceLivenessEntryActivity.class, bundle);
        return super.onTitleLeftClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sends the cancel result; other keys go straight to the superclass. The
        // back press is still passed to super, so default back handling runs after the entry
        // activity is started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", 2);
            bundle.putString("message", "取消");
            SPFaceliveHelper.startActivityClearTop(this, SPFaceLivenessEntryActivity.class, bundle);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Checks camera, then write storage, then read storage, and requests only the first one
     * missing, with codes 50, 51 and 52. With all three held it calls auth directly. For example,
     * with nothing granted, a tap asks for the camera only.
     */
    private void verifyStoragePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(SPAgreementActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            SPLog.v("COMMON_TAG", "没有摄像头权限");
            ActivityCompat.requestPermissions(SPAgreementActivity.this, new String[]{Manifest.permission.CAMERA}, 50);
        } else if (ContextCompat.checkSelfPermission(SPAgreementActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            SPLog.v("COMMON_TAG", "没有SD卡写权限");
            ActivityCompat.requestPermissions(SPAgreementActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 51);
        } else if (ContextCompat.checkSelfPermission(SPAgreementActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            SPLog.v("COMMON_TAG", "没有SD卡读权限");
            ActivityCompat.requestPermissions(SPAgreementActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 52);
        } else {
            auth();
        }


    }

    /**
     * 为了活体检测模块的License验证
     */
    private void auth() {
        // The Handler is created here on the calling main thread, so results are delivered there.
        // It also exists before the thread that uses it starts.
        mHandler = new Mhandler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // License fetching runs off the main thread, and takeLicenseFromNetwork is given
                // the device UUID from ConUtil.
                Manager manager = new Manager(SPAgreementActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(SPAgreementActivity.this);
                manager.registerLicenseManager(licenseManager);// SDK维护License
                manager.takeLicenseFromNetwork(ConUtil.getUUIDString(SPAgreementActivity.this));
                // The outcome is read from the cached-license check after the fetch: a result
                // above 0 posts 1, and 0 or less posts 2.
                if (licenseManager.checkCachedLicense() > 0) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    class Mhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SPLog.v("COMMON_TAG", "权限校验通过");
                    // Only type and ticket are forwarded; name, cerNo and the wallet-inner flag
                    // stay with this screen, which is not finished here.
                    Intent intent = new Intent(SPAgreementActivity.this, SPLivenessActivity.class);
                    intent.putExtra("type_key", mCheckType);
                    intent.putExtra("ticket_key", mTicket);
                    startActivity(intent);

                    break;
                case 2:
                    toast("联网授权失败");
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the three codes from verifyStoragePermissions. A denial of the one requested
        // permission shows the settings alert.
        if (requestCode == 50 || requestCode == 51 || requestCode == 52) {
            // An empty grantResults falls into the else branch, which rechecks all permissions.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                toPermissionAlert();
            } else {
                // auth runs only when all three are now held. After granting just the camera, the
                // storage permissions are still missing, so nothing happens until the user taps
                // next again and the next permission is asked for.
                if (ContextCompat.checkSelfPermission(SPAgreementActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SPAgreementActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SPAgreementActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    auth();
                }
            }
        }
    }

    private void toPermissionAlert() {
        String msg = "请在‘设置>权限管理中将权限设置为允许";
        String confirm = getString(R.string.wifipay_alert_btn_i_know);
        String cancel = getString(R.string.wifipay_cancel);
        // The confirm button sends the user toward permission settings through SPPermissionUtils;
        // the cancel listener is empty.
        SPAlertDialog.onPositiveListener mpPositiveLister = new SPAlertDialog.onPositiveListener() {
            @Override
            public void onPositive() {
                SPPermissionUtils permissionUtils = new SPPermissionUtils();
                permissionUtils.toPermission(SPAgreementActivity.this);
            }
        };
        SPAlertDialog.onNegativeListener mpNegativeListener = new SPAlertDialog.onNegativeListener() {
            @Override
            public void onNegative() {
            }
        };
        alert("", msg, confirm, mpPositiveLister, cancel, mpNegativeListener, false);
    }
}
