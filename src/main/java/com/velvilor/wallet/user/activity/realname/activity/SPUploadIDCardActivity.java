/*
 * Collects photos of the front and back of an identity card, uploads them in sequence and hands a
 * result to a callback looked up through SPServiceHelper. Tapping a card slot records the side in
 * type, then offers the camera screen or the gallery, asking for the needed permission first.
 * onActivityResult decodes the image into mFrontBitMap or mBehindBitMap and shows it. The confirm
 * button needs both bitmaps: the front upload's success sends the back, and the back's success
 * runs an info query whose name and cert number are reported with code 0 before the page finishes.
 * Every finish also reports code 2.
 */
package com.velvilor.wallet.user.activity.realname.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPAppUtil;
import com.velvilor.core.util.SPBehaviorUtil;
import com.velvilor.core.util.SPCryptoUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bindcard.utils.SPPermissionUtils;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.framework.utils.SPUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPButton;
import com.velvilor.wallet.framework.widget.SPImageView;
import com.velvilor.wallet.user.activity.realname.event.SPRealNameEventDot;
import com.velvilor.wallet.user.request.SPNewUploadPhotoReq01;
import com.velvilor.wallet.user.request.SPNewUploadPhotoReq02;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传身份证页面
 */

public class SPUploadIDCardActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Serves both as the camera permission request code and as the request code for
     * SPGetIDCardActivity, so onRequestPermissionsResult and onActivityResult both branch on it.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    /**
     * Same dual use, for the storage permission request and the gallery pick intent.
     */
    public static final int GALLERY_REQUEST_CODE = 1;
    private SPImageView add_idcard_front;
    private TextView tv_trueName;
    private SPImageView add_idcard_behind;
    private SPButton btn_upload;
    /**
     * The bitmap that gets uploaded. For gallery images it is the scaled but unrotated bitmap, not
     * the rotated copy shown on screen. Recycled in onDestroy.
     */
    private Bitmap mFrontBitMap;
    private Bitmap mBehindBitMap;
    private int type;//type=0表示添加正面，type=1表示添加背面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_realname_upload_idcard);
        setTitleContent(getString(R.string.wifipay_first_upload_idcard_button));
        initView();
        // Starts the info query at once, so the masked-name hint can be filled in while the user
        // picks photos.
        queryRealName();

    }

    private void initView() {
        add_idcard_front = (SPImageView) findViewById(R.id.add_idcard_front);
        tv_trueName = (TextView) findViewById(R.id.tv_trueName);
        add_idcard_behind = (SPImageView) findViewById(R.id.add_idcard_behind);
        btn_upload = (SPButton) findViewById(R.id.wifipay_upload_btn_confirm);
        add_idcard_front.setOnClickListener(this);
        add_idcard_behind.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        // Drops a tap that comes too soon after the previous one, so a double tap does not open
        // two dialogs or start two uploads.
        if (SPBehaviorUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.add_idcard_front) {//正面照
            // type must be set before the dialog opens. The permission and activity callbacks
            // arrive later, and only type tells them which side the image is for.
            type = 0;
            showGetIDCardTypeAlert();
            SPRealNameEventDot.catClickIdCardFront(SPUploadIDCardActivity.this, getClass().getSimpleName());
        } else if (v.getId() == R.id.add_idcard_behind) {//背面照
            type = 1;
            showGetIDCardTypeAlert();
            SPRealNameEventDot.catClickIdCardBg(SPUploadIDCardActivity.this, getClass().getSimpleName());
        } else if (v.getId() == R.id.wifipay_upload_btn_confirm) {//上传照片
            SPRealNameEventDot.catClickIdCardUploadButton(SPUploadIDCardActivity.this, getClass().getSimpleName());
            // The front is checked first, so with neither side chosen only the front message
            // shows.
            if (mFrontBitMap == null) {
                toast(getString(R.string.wifipay_no_select_front));
                return;
            } else if (mBehindBitMap == null) {
                toast(getString(R.string.wifipay_no_select_bg));
                return;
            }
            // Only the front request is sent here; the back request is started from its success
            // callback.
            uploadIdCardfrontImg();
        }
    }


    /**
     * 弹出框
     **/
    private void showGetIDCardTypeAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.wifipay_view_alert, null);
        TextView takePicture = (TextView) inflate.findViewById(R.id.tv_take_picture);
        TextView fromPhoto = (TextView) inflate.findViewById(R.id.tv_from_photo_album);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPAutoTrackApi.trackViewOnClick(v);
                // Each option closes the dialog before starting its flow, so the dialog is gone
                // when a permission prompt or the next screen appears.
                dialog.dismiss();
                doSelectTakePicture();
            }
        });
        fromPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPAutoTrackApi.trackViewOnClick(v);
                dialog.dismiss();
                doSelectImageFromLoacal();
            }
        });

    }

    /**
     * 正面照
     **/
    private void showFrontPic(Bitmap photoBitmap, boolean isSelectFromAlbum) {
        if (photoBitmap != null) {
            // Gallery images are shown turned a quarter turn by -90 degrees, and camera images are
            // shown as given. The rotation makes a new bitmap for display only, so the stored
            // photoBitmap stays unrotated. Example: a 720x1280 gallery image displays as 1280x720.
            if (isSelectFromAlbum) {//图库旋转
                Matrix matrix = new Matrix();
                matrix.setRotate(-90);
                Bitmap bmp = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                add_idcard_front.setImageBitmap(bmp);
            } else {//自己拍的
                add_idcard_front.setImageBitmap(photoBitmap);
            }
        }
    }

    /**
     * 背面照
     */
    private void showBehindPic(Bitmap photoBitmap, boolean isSelectFromAlbum) {
        // Same display rule as showFrontPic, applied to the back-side view.
        if (photoBitmap != null) {
            if (isSelectFromAlbum) {//图库旋转
                Matrix matrix = new Matrix();
                matrix.setRotate(-90);
                Bitmap bmp = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                add_idcard_behind.setImageBitmap(bmp);
            } else {//自己拍的
                add_idcard_behind.setImageBitmap(photoBitmap);
            }
        }
    }

    /**
     * 从系统图库获取照片
     */
    private void doSelectImageFromLoacal() {
        // Without the storage permission, the pick is not started here. It resumes from
        // onRequestPermissionsResult once the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_REQUEST_CODE);
        } else {
            choosePhoto();
        }
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the pick to image/jpeg items in the external media store.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * 调用相机获取照片
     */
    private void doSelectTakePicture() {
        // Without camera permission, the request is made first, and SPGetIDCardActivity is opened
        // from onRequestPermissionsResult once granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            // The result is read in onActivityResult as a file path in the "path" extra.
            startActivityForResult(new Intent(SPUploadIDCardActivity.this, SPGetIDCardActivity.class), CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the stored bitmaps and views as they were.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE://自己拍照
                // Camera result: the image is decoded from the file path at full size, unlike the
                // gallery branch. A missing file is skipped silently.
                String path = data.getStringExtra("path");
                if (new File(path).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // Any type other than 0 is treated as the back side.
                    if (type == 0) {
                        mFrontBitMap = bitmap;
                        showFrontPic(bitmap, false);
                    } else {
                        mBehindBitMap = bitmap;
                        showBehindPic(bitmap, false);
                    }
                }
                break;
            case GALLERY_REQUEST_CODE:// 系统图库
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        Bitmap rawBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        // Gallery images larger than 720x1280 in either dimension are resized to
                        // exactly 720x1280. In that case createScaleBitmap recycles rawBitmap.
                        Bitmap bitmap = createScaleBitmap(rawBitmap, 720, 1280);
                        if (type == 0) {
                            mFrontBitMap = bitmap;
                            showFrontPic(bitmap, true);
                        } else {
                            mBehindBitMap = bitmap;
                            showBehindPic(bitmap, true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only the two stored bitmaps. The checks skip an empty slot and a bitmap that
        // was already recycled.
        if (mFrontBitMap != null && !mFrontBitMap.isRecycled()) {
            mFrontBitMap.recycle();
        }
        if (mBehindBitMap != null && !mBehindBitMap.isRecycled()) {
            mBehindBitMap.recycle();
        }
    }

    private void uploadIdCardfrontImg() {
        SPNewUploadPhotoReq01 req = new SPNewUploadPhotoReq01();

        // The front goes as base64 of a JPEG under picData1. The back uses picData2 in a separate
        // request.
        req.addParam("picData1", SPCryptoUtil.base64Encode(Bitmap2Bytes(mFrontBitMap)));
        req.addParam("picSuffix", "jpeg");

        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPBaseNetResponse>() {
            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
                // This progress stays up across both requests. The front's onAfter leaves it open,
                // and it is closed on front failure or in the back request's onAfter.
                showCustomProgress("上传中");
            }

            @Override
            public void onSuccess(SPBaseNetResponse response, Object tag) {
                // The outcome of the front upload is sent to event tracking on both success and
                // failure.
                uploadIdCardBehindImg();
                SPRealNameEventDot.catClickIdCardFrontResult(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(), response.resultCode, response.resultMessage);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // On front failure the back is never sent, so the progress opened in onBefore must
                // be closed here.
                dismissCustomProgress();
                toast(getString(R.string.wifipay_upload_failer));
                SPRealNameEventDot.catClickIdCardFrontResult(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(), error.getCode(), error.getMessage());
                return super.onFail(error, tag);
            }

            @Override
            public void onAfter(Object tag) {
                // Leaves the progress open, since after a success the back upload is still
                // running.
                super.onAfter(tag);

            }
        });
    }

    private void uploadIdCardBehindImg() {
        SPNewUploadPhotoReq02 req = new SPNewUploadPhotoReq02();

        req.addParam("picData2", SPCryptoUtil.base64Encode(Bitmap2Bytes(mBehindBitMap)));
        req.addParam("picSuffix", "jpeg");

        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPBaseNetResponse>() {
            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
            }

            @Override
            public void onSuccess(SPBaseNetResponse response, Object tag) {
                toast(getString(R.string.wifipay_upload_success));
                SPRealNameEventDot.catUploadIdResult(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(), response.resultCode, response.resultMessage);
                // Once both sides are accepted, a fresh info query supplies the name and cert
                // number passed to the caller.
                reportRealName();
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                toast(getString(R.string.wifipay_upload_failer));
                SPRealNameEventDot.catUploadIdResult(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(), error.getCode(), error.getMessage());
                return super.onFail(error, tag);
            }

            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
                dismissCustomProgress();
            }
        });
    }

    /**
     * The server now holds the name and ID number of the uploaded card: they are handed on, and
     * the page closes.
     */
    private void reportRealName() {
        SPQueryInfoV3Req req = new SPQueryInfoV3Req();
        req.addParam("isNeedPaymentTool", "N");
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onSuccess(SPHomeCztInfoResp resp, Object tag) {
                // ext stays empty when resultObject is null, and the caller then gets code 0 with
                // no name or cert.
                Map<String, Object> ext = new HashMap<>();
                if (resp.resultObject != null) {
                    ext.put("ext_key_real_name", resp.resultObject.trueName);
                    ext.put("ext_key_cert", resp.resultObject.certNo);
                }
                report(0, resp.resultMessage, ext);
                // The overridden finish() also calls report, so this path reports code 0 and then
                // code 2. The second call gets whatever getServiceInstance returns for an instance
                // that report has already removed.
                finish();
            }
        });
    }

    /**
     * Leaving the page before its upload reports a cancel (code 2).
     */
    @Override
    public void finish() {
        // Runs on every finish before super.finish(), including the finish after reportRealName's
        // code 0 report.
        report(2, "取消", null);
        super.finish();
    }

    /**
     * Opened by startIdentityCheckOuter, the page serves the caller's callback: it gets one answer,
     * and the service is released with it.
     */
    private void report(int code, String msg, Map<String, Object> ext) {
        // The callback is found by the service name and instance number passed in the launching
        // intent. The instance falls back to -1 when the extra is absent.
        String serviceName = getIntent().getStringExtra("KEY_SERVICE_NAME");
        int serviceInstance = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        SPWalletInterface.SPIGenericResultCallback callback = (SPWalletInterface.SPIGenericResultCallback) SPServiceHelper.getServiceInstance(serviceName, serviceInstance);
        // The instance is removed before the callback runs, whether or not a callback was found.
        SPServiceHelper.removeServiceInstance(serviceName, serviceInstance);
        if (callback != null) {
            callback.onResponse(code, msg, ext);
        }
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 60. The upload methods base64-encode these bytes.
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return baos.toByteArray();
    }

    private void queryRealName() {
        SPQueryInfoV3Req req = new SPQueryInfoV3Req();
        req.addParam("isNeedPaymentTool", "N");
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
                // This query uses showPayProgress and dismissProgress, a different pair from the
                // uploads' showCustomProgress and dismissCustomProgress.
                showPayProgress();
            }

            @Override
            public void onSuccess(SPHomeCztInfoResp resp, Object tag) {
                if (resp != null && resp.isSuccessful() && resp.resultObject != null) {
                    // The name from SPUtil.getTruenameEnd is formatted into an HTML string
                    // resource and rendered with Html.fromHtml. On an unsuccessful or empty
                    // response, the text view keeps its layout default.
                    tv_trueName.setText(Html.fromHtml(String.format(getString(R.string.wifipay_upload_self_card), SPUtil.getTruenameEnd(resp.resultObject.trueName))));
                }
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // Returns false without calling super.onFail, unlike the upload callbacks, and the
                // page stays usable with the default hint.
                return false;
            }

            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
                dismissProgress();
            }
        });
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and it is ignored: neither the
        // action nor the alert follows.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same target and request code as doSelectTakePicture, so the result reaches the
                // camera branch of onActivityResult.
                startActivityForResult(new Intent(SPUploadIDCardActivity.this, SPGetIDCardActivity.class), CAMERA_REQUEST_CODE);
            } else {
                // A denial leads to the settings alert rather than asking again.
                toPermissionAlert();
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {
                toPermissionAlert();
            }
        }
    }

    private void toPermissionAlert() {
        String appName = SPAppUtil.getAppName();
        // With no app name, no alert is shown and the denial passes without notice.
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        String content = "请在‘设置>权限管理" + appName + ">相机’中将权限设置为允许";
        alert("", content,
                getString(R.string.wifipay_alert_btn_i_know), new SPAlertDialog.onPositiveListener() {
                    @Override
                    public void onPositive() {
                        // The positive button opens the permission settings through
                        // SPPermissionUtils; the cancel button only closes the alert.
                        SPPermissionUtils permissionUtils = new SPPermissionUtils();
                        permissionUtils.toPermission(SPUploadIDCardActivity.this);
                    }
                }, getString(R.string.wifipay_cancel), new SPAlertDialog.onNegativeListener() {
                    @Override
                    public void onNegative() {

                    }
                }, false);
    }


    private static Bitmap createScaleBitmap(Bitmap bitmap, int width, int height) {
        // Returns the input unchanged when it is null or within both bounds. Example: 700x1200
        // passes unchanged, while 800x600 exceeds the 720 width and becomes 720x1280, stretched
        // without keeping the aspect ratio.
        if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        } else {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The source is recycled after scaling, so callers must use only the returned bitmap.
            bitmap.recycle();
            return scaled;
        }
    }
}
