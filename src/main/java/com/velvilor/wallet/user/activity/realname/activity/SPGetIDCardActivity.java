/*
 * Takes one picture through ConUtil when the button is tapped, writes its bytes to a JPEG in the
 * app's cache directory, and returns that file's absolute path to the caller under the "path"
 * extra with RESULT_OK. A null picture and a failed write both show the same failure toast and
 * return without finishing, so the caller gets no result until a later shot succeeds.
 */
package com.velvilor.wallet.user.activity.realname.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.ConUtil;

/**
 * 拍摄身份证页面：拍下的照片存为文件，路径以 "path" 返回给 SPUploadIDCardActivity
 */
public class SPGetIDCardActivity extends SPBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_get_idcard);
        setTitleContent(getString(R.string.wifipay_take_idcard));
        // The activity itself is the click listener, so only this button reaches onClick.
        findViewById(R.id.btn_take_picture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        byte[] picture = ConUtil.takePicture();
        if (picture == null) {
            toast(getString(R.string.wifipay_take_picture_fail));
            return;
        }
        // The millisecond timestamp gives each shot its own file name, so a retake does not reuse
        // a path an earlier result already returned, unless two shots land in the same
        // millisecond.
        File file = new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on both a successful write and a thrown
        // IOException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        } catch (IOException e) {
            toast(getString(R.string.wifipay_take_picture_fail));
            return;
        }
        // Reached only after the whole array was written and the stream closed, so the returned
        // path names the complete picture.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
