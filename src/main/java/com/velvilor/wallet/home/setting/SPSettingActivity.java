package com.velvilor.wallet.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

/**
 * 设置: real name and pay password. The home page passes REDPOINT_ISSHOW_KEY 0 when the real name
 * item is to carry a red point. A tap on the pay password item is saved as today's red point click,
 * which hides the home page's setting red point for the day.
 */
public class SPSettingActivity extends SPBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_setting);
        setTitleContent(getString(R.string.wifipay_setting_title));
        findViewById(R.id.wifipay_setting_realname).setOnClickListener(this);
        findViewById(R.id.wifipay_setting_pay_pwd).setOnClickListener(this);
        // Defaults to 4 when the extra is absent, so only an explicit 0 shows the red point.
        int redPoint = getIntent().getIntExtra(SPBizMainConstants.REDPOINT_ISSHOW_KEY, 4);
        // INVISIBLE keeps the point's space, so the row layout does not shift.
        findViewById(R.id.wifipay_setting_realname_point).setVisibility(redPoint == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_setting_realname) {
            startActivity(new Intent(this, SPUploadIDCardActivity.class));
        } else if (v.getId() == R.id.wifipay_setting_pay_pwd) {
            // Saved before the next page starts, so the red point stays hidden for the day even if
            // the user leaves that page.
            SPAdvertCache.saveTime(SPBizMainConstants.getRedPointClikeTime(), System.currentTimeMillis());
            startActivity(new Intent(this, SPValidatorIDCardActivity.class));
        }
    }
}
