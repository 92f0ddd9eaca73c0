/*
 * Request base whose answers can be cached in a file. buildNetCall marks the call to be cached
 * under the name from getCacheFilename. buildCacheCall and isCacheFileExisting look up the file at
 * that same name through SPCacheHelper, so a read finds a written answer only while the name's
 * inputs stay the same. Caching stays on until setShouldCacheResp(false).
 */
package com.velvilor.wallet.bizbase.net.cache;

import android.text.TextUtils;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.core.net.cache.SPCacheCallImpl;
import com.velvilor.core.net.cache.SPICacheCall;
import com.velvilor.core.net.cache.SPICacheLoader;
import com.velvilor.core.util.SPReflectUtil;
import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class SPBaseCacheableNetRequest extends SPBaseNetRequest implements SPICacheLoader {
    private String mCustomCacheFilename;
    private boolean mShouldCacheResp = true;

    @Override
    public SPICacheCall buildCacheCall() {
        return new SPCacheCallImpl(SPCacheHelper.getCacheFilePath(getCacheFilename()), getTag());
    }

    @Override
    public SPINetCall buildNetCall() {
        return generateBuilder().shouldCache(shouldCacheResp()).cacheIdentity(getCacheFilename()).build();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        // Drops this class's own field names, as the base drops its own, so the cache settings are
        // not sent as params.
        for (String cacheField : SPReflectUtil.getDeclaredFields(SPBaseCacheableNetRequest.class, false)) {
            params.remove(cacheField);
        }
        return params;
    }

    @Override
    public boolean isCacheFileExisting() {
        return new File(SPCacheHelper.getCacheFilePath(getCacheFilename())).exists();
    }

    @Override
    public boolean shouldCacheResp() {
        return mShouldCacheResp;
    }

    @Override
    public void setShouldCacheResp(boolean shouldCacheResp) {
        mShouldCacheResp = shouldCacheResp;
    }

    @Override
    public void setCustomCacheFilename(String filename) {
        mCustomCacheFilename = filename;
    }

    /**
     * The custom name when one is set; else the operation path with the values of the cache
     * params keys, so each set of those params has its own file.
     */
    private String getCacheFilename() {
        if (!TextUtils.isEmpty(mCustomCacheFilename)) {
            return mCustomCacheFilename;
        }
        // Example: operation "user/info" with keys ["id"] and param id 7 gives "user_info_7"; a
        // key with no param appends "null".
        StringBuilder filename = new StringBuilder(getOperation().replace('/', '_'));
        List<String> keys = getCacheParamsKey();
        // With no keys the name is just the operation, so every set of params shares one file.
        if (keys != null) {
            Map<String, Object> params = getParams();
            for (String key : keys) {
                filename.append('_').append(params.get(key));
            }
        }
        return filename.toString();
    }
}
