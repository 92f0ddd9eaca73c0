package com.velvilor.wallet.user.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Uploads the front side of the ID card (base64 JPEG under "picData1").
 */
public class SPNewUploadPhotoReq01 extends SPBaseNetRequest {

    /**
     * Path this request is sent to; getOperation returns exactly this value.
     */
    public static final String sOperation = "/realname/v1/uploadPhoto01.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
