/*
 * Holds the settings passed to initTrack; an environment value of 0 marks production, as isProdEnv
 * checks.
 */
package com.velvilor.analytics.api;

import java.util.List;

public class SPTrackOption {

    public int environment;
    public String clientId;
    public String aesKey;
    public List<String> sslCerts;
    public String sdkVersion;
    public String appId;
    public String appletId;

    public boolean isProdEnv() {
        return environment == 0;
    }
}
