/*
 * Loads a cached response from a file on a background executor and reports it to a callback
 * together with this call's tag. loadAsync starts an AsyncTask that reads the file and has the
 * callback parse the text. On the main thread, the task then hands a successful SPINetResponse to
 * onCache and anything else to onFail with code 9999. cancel stops the current task, and a
 * cancelled task makes no callback.
 */
package com.velvilor.core.net.cache;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.velvilor.core.appertizers.SPAssert;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.SPINetResponse;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.core.util.SPFileUtil;

public final class SPCacheCallImpl implements SPICacheCall {

    private String mCacheFilePath;
    private Object mTag;
    private SPCacheLoadTask<?, ?> mTask;

    public SPCacheCallImpl(String cacheFilePath, Object tag) {
        mCacheFilePath = cacheFilePath;
        mTag = tag;
    }

    @Override
    public <T, E extends SPICacheCallback<T> & SPIRespCallback<T>> void loadAsync(final E callback) {
        // A call is meant to be loaded only once; if it is loaded again anyway, a still-running
        // earlier task is cancelled before the new one replaces it.
        SPAssert.assertTrue("Async Task should only be executed once!", mTask == null);
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
            mTask = null;
        }
        mTask = new SPCacheLoadTask<>(callback, mCacheFilePath, mTag);
        mTask.executeOnExecutor(SPThreadPoolManager.getInstance().getInnerExecutor());
    }

    @Override
    public Object loadSync() {
        return null;
    }

    @Override
    public void cancel() {
        if (mTask != null)
            mTask.cancel(true);
    }

    static class SPCacheLoadTask<T, E extends SPICacheCallback<T> & SPIRespCallback<T>> extends AsyncTask<Void, Void, Object> {

        private E mCallback;
        private String mFilePath;
        private String mErrorMsg;
        private Object mTag;

        public SPCacheLoadTask(E callback, String filePath, Object tag) {
            mCallback = callback;
            mFilePath = filePath;
            mTag = tag;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object o) {
            // A task that is cancelled after its background work has finished reports nothing.
            if (isCancelled()) return;
            // Only an SPINetResponse that reports success counts as a hit; a null result from an
            // empty file or a failed parse goes to onFail.
            if (o instanceof SPINetResponse && ((SPINetResponse) o).isSuccessful())
                mCallback.onCache((T) o, mTag);
            else {
                // Without a recorded error, the raw cache content is reported as the message
                String errorMsg = TextUtils.isEmpty(mErrorMsg) ? SPFileUtil.loadFileAsString(mFilePath) : mErrorMsg;
                mCallback.onFail(new SPError("9999", errorMsg), mTag);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            if (isCancelled()) return null;
            Object result = null;
            String content = SPFileUtil.loadFileAsString(mFilePath);
            try {
                if (isCancelled()) {
                    return null;
                } else {
                    // For example, an empty file sets the message "Cache file content is empty!"
                    // and leaves the result null, so onPostExecute calls onFail with that message.
                    if (TextUtils.isEmpty(content)) {
                        mErrorMsg = "Cache file content is empty!";
                    } else {
                        result = mCallback.parseRawResponse(content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mErrorMsg = e.getLocalizedMessage();
                SPLog.w(e.getLocalizedMessage());
            }
            return result;
        }
    }
}
