/*
 * Runs on the main looper and applies load results to their ImageViews. A result is applied only
 * while the view's tag still equals the result's uri. A view rebound to another uri keeps its
 * newer image, and the stale result is only logged.
 */
package com.velvilor.imageloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.imageloader.gif.SPGifImageView;

public class SPImageTaskHandler extends Handler {

    public final static int MESSAGE_POST_RESULT_BITMAP = 1;
    public final static int MESSAGE_POST_RESULT_GIF = 2;

    public SPImageTaskHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be an SPImageTaskResult whose view was tagged with a String, or equals
        // fails on a null tag.
        SPImageTaskResult result = (SPImageTaskResult) msg.obj;
        ImageView imageView = result.imageView;
        String uri = (String) imageView.getTag();
        if (uri.equals(result.uri)) {
            if (MESSAGE_POST_RESULT_BITMAP == msg.what) {
                if (result.bitmap != null) {
                    imageView.setImageBitmap(result.bitmap);
                } else if (result.errorResId != 0) {
                    imageView.setImageResource(result.errorResId);
                }
            } else if (MESSAGE_POST_RESULT_GIF == msg.what) {
                if (imageView instanceof SPGifImageView) {
                    if (result.gifBytes != null && result.gifBytes.length > 0) {
                        ((SPGifImageView) imageView).setBytes(result.gifBytes);
                        ((SPGifImageView) imageView).startAnimation();
                    } else if (result.errorResId != 0) {
                        imageView.setImageResource(result.errorResId);
                    }
                }
            }
        } else {
            SPLog.d("IMAGE_LOADER", "不是最新数据");
        }
    }
}
