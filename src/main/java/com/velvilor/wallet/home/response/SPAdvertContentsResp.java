package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.util.List;

/**
 * Answer of the advert contents request: one advert per asked position.
 */
public class SPAdvertContentsResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the answer has no adverts. Each entry carries its own adCode.
     */
    public List<SPAdvertDetail> resultObject;
}
