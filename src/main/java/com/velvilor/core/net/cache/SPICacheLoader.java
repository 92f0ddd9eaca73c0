package com.velvilor.core.net.cache;

import java.util.List;

/**
 * 缓存加载接口
 */
public interface SPICacheLoader {

    /**
     * 设置缓存加载时附带的Tag
     */
    void setTag(Object tag);

    /**
     * 获取缓存加载时附带的Tag
     */
    Object getTag();

    /**
     * 构建一个加载缓存的{@link SPICacheCall}对象
     */
    SPICacheCall buildCacheCall();

    /**
     * 是否需要缓存响应
     */
    boolean shouldCacheResp();

    /**
     * 设置是否需要缓存响应
     */
    void setShouldCacheResp(boolean shouldCacheResp);

    /**
     * 缓存文件是否存在
     */
    boolean isCacheFileExisting();

    /**
     * 获取直接请求时候存在cache文件的入参key
     */
    List<String> getCacheParamsKey();
    /**
     * 自定义缓存文件的完整名称
     */
    void setCustomCacheFilename(String customFileName);
}
