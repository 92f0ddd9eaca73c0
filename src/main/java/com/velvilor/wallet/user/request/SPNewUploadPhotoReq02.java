package com.velvilor.wallet.user.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Uploads the back side of the ID card (base64 JPEG under "picData2").
 */
public class SPNewUploadPhotoReq02 extends SPBaseNetRequest {

    /**
     * Path this request is sent to; getOperation returns exactly this value.
     */
    public static final String sOperation = "/realname/v1/uploadPhoto02.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
