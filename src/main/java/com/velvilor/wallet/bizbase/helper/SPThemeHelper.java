/*
 * Applies the host app's theme colour to buttons and text, and makes one-pixel bitmaps of a
 * colour. A themed button background also gets a press listener that dims the button while it is
 * touched.
 */
package com.velvilor.wallet.bizbase.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.velvilor.wallet.bizbase.bean.SPTheme;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;

/**
 * Theme helpers; with no host theme the views keep the look their layouts give them.
 */
public class SPThemeHelper {

    private static Drawable getDraw(final String imgUrl, final String colorVal) {
        // Only the colour string is used. Color.parseColor throws IllegalArgumentException for a
        // string it cannot read.
        if (!TextUtils.isEmpty(colorVal)) {
            return new ColorDrawable(Color.parseColor(colorVal));
        }
        return null;
    }

    public static void setButtonBackGround(final Button button) {
        SPTheme theme = SPHostAppInfoHelper.getAppTheme();
        if (theme == null || button == null) {
            return;
        }
        Drawable drawable = getDraw(null, theme.getThemeColor());
        if (drawable != null) {
            button.setBackground(drawable);
            button.setOnTouchListener(new SPThemeHelperPressListener(button, theme));
        }
    }

    public static void setButtonTextColor(final TextView textView) {
        if (SPHostAppInfoHelper.getAppTheme() == null || textView == null) {
            return;
        }
        // Disabled text gets white at alpha 0x80, about half opaque. The enabled state is read
        // once here, so a later change to it does not update the colour.
        textView.setTextColor(textView.isEnabled() ? Color.WHITE : 0x80FFFFFF);
    }

    public static Bitmap tintBitmap(int colorVal) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colorVal);
        return bitmap;
    }
}
