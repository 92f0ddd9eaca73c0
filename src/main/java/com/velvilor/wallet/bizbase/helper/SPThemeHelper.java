package com.velvilor.wallet.bizbase.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Theme helpers; each method passes its view or value to NativeBridge under its own id.
 */
public class SPThemeHelper {

    /**
     * Both imgUrl and colorVal are passed through; the returned Drawable may be used as a
     * background.
     */
    private static Drawable getDraw(final String imgUrl, final String colorVal) {
        return (Drawable) NativeBridge.invokeObject(245, imgUrl, colorVal);
    }

    public static void setButtonBackGround(final Button button) {
        NativeBridge.invoke(246, button);
    }

    public static void setButtonTextColor(final TextView textView) {
        NativeBridge.invoke(247, textView);
    }

    public static Bitmap tintBitmap(int colorVal) {
        return (Bitmap) NativeBridge.invokeObject(248, colorVal);
    }
}
