package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.bean.SPAdvertSwitch;

import java.util.List;

/**
 * Answer of the advert switch request: the advert positions that are open, with their limits.
 */
public class SPAdvertSwitchResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Each entry's adCode names one position, and its limits apply to that position only.
     */
    public List<SPAdvertSwitch> adCodeList;
}
