package com.velvilor.wallet.bizbase.net.cache;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.core.net.cache.SPICacheCall;
import com.velvilor.core.net.cache.SPICacheLoader;
import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.Map;

/**
 * Request that can also be served from a local cache; it overrides the base buildNetCall and
 * getParams.
 */
public abstract class SPBaseCacheableNetRequest extends SPBaseNetRequest implements SPICacheLoader {
    private String mCustomCacheFilename;
    /**
     * Every instance starts with response caching enabled.
     */
    private boolean mShouldCacheResp = true;

    @Override
    public SPICacheCall buildCacheCall() {
        return (SPICacheCall) NativeBridge.l(428, this);
    }

    @Override
    public SPINetCall buildNetCall() {
        return (SPINetCall) NativeBridge.l(429, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getParams() {
        return (Map) NativeBridge.l(430, this);
    }

    @Override
    public boolean isCacheFileExisting() {
        return NativeBridge.z(431, this);
    }

    @Override
    public boolean shouldCacheResp() {
        return NativeBridge.z(434, this);
    }

    @Override
    public void setShouldCacheResp(boolean shouldCacheResp) {
        NativeBridge.v(433, this, shouldCacheResp);
    }

    @Override
    public void setCustomCacheFilename(String filename) {
        NativeBridge.v(432, this, filename);
    }

    private String getCacheFilename() {
        return (String) NativeBridge.l(427, this);
    }
}
