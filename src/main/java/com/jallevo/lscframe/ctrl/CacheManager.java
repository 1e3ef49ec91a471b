/*
 * Serves JSON for HTTP requests from a per-URL memory copy, the CacheHelper disk store or the
 * network, in the order set by the request's cache strategy, and hands the result to a listener.
 * getJson registers or reuses one CMData per URL in a lazily built singleton and posts its list
 * index to mainHandler. selectCacheWay then starts one of five Handler state machines, each moving
 * through memory, disk, network and response messages. Handlers bind to the Looper of the thread
 * that makes the first getJson call, and network work runs on new threads that post back to them.
 */
package com.jallevo.lscframe.ctrl;

import android.os.Handler;
import android.os.Message;

import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.jallevo.lscframe.net.HttpConnection;
import com.jallevo.lscframe.net.NetworkHelper;
import com.wellenia.lykj.tsfplatform.net.NetworkUtils;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述 : 所有web请求的缓存管理(两级缓存)。
 */
public final class CacheManager implements CtrlConstants {

    public interface OnCacheListener {

        /**
         * json may be null when no source produced data.
         */
        void onCache(int requestCode, String json);
    }

    /**
     * One entry per URL. getJson overwrites its request, code and listener on each new call, so a
     * reply still in flight goes to the latest caller's listener.
     */
    private class CMData {

        // 内存缓存
        private String memoryCache;
        // 放入内存缓存中的时间
        private long mInCacheTime;
        private int mRequestCode;
        private OnCacheListener mListener;
        private HttpRequest mApi;

        public CMData(int requestCode, HttpRequest api,
                      OnCacheListener listener) {
            mListener = listener;
            mRequestCode = requestCode;
            mApi = api;
            mInCacheTime = 0;
            memoryCache = null;
        }

        public void saveMemoryCacheToDisk() {
            // The request timeout serves as the disk validity, so the memory and disk lifetimes
            // match.
            CacheHelper.setDiskCache(mApi.getUrl(), memoryCache, mApi.getTimeout());
        }
    }

    /**
     * Messages carry indexes into this list, and entries are only ever appended, so each index
     * stays valid.
     */
    private List<CMData> mDataList = null;

    private static CacheManager mCacheManager = null;

    /**
     * @param requestCode 请求码
     * @param api         Api
     * @param listener    监听器
     */
    public static void getJson(int requestCode, HttpRequest api,
                               OnCacheListener listener) {

        if (mCacheManager == null) {
            mCacheManager = new CacheManager();
        }

        for (CMData data : mCacheManager.mDataList) {

            // Matching is by URL alone, so requests to one URL with different methods or bodies
            // share an entry and its cache.
            if (data.mApi.getUrl().equals(api.getUrl())) {

                data.mApi = api;
                data.mRequestCode = requestCode;
                data.mListener = listener;

                // Posts the index rather than the entry; selectCacheWay looks the entry up again
                // when the message is handled.
                mCacheManager.mainHandler.sendMessage(
                        mCacheManager.mainHandler.obtainMessage(
                                CM_MW_LOAD_DATA, mCacheManager.mDataList.indexOf(data), 0));
                return;
            }
        }

        // An unseen URL is appended, so its index is size - 1.
        mCacheManager.mDataList.add(mCacheManager.new CMData(requestCode, api, listener));

        mCacheManager.mainHandler.sendMessage(
                mCacheManager.mainHandler.obtainMessage(
                        CM_MW_LOAD_DATA, mCacheManager.mDataList.size() - 1, 0));
    }

    private CacheManager() {
        mDataList = new LinkedList<>();
    }

    private boolean accessNet(final CMData data) {

        // With no network, the memory copy is dropped and failure is reported without trying a
        // request.
        if (!NetworkHelper.isNetworkAvailable()) {
            data.memoryCache = null;
            return false;
        }

        final long start = System.currentTimeMillis();
        String json = null;
        try {
            if (data.mApi.getMethod() == NetworkUtils.HttpMethod.GET) {
                // Any method other than GET is sent as POST.
                json = new HttpConnection().get(data.mApi);
            } else {
                json = new HttpConnection().post(data.mApi);
            }
        } catch (IOException e) {
            // An IOException leaves json null and leads to the failure branch; unchecked
            // exceptions escape the worker thread instead.
            AppLogger.warn("IOException in get net json.", e);
        }

        // An empty body counts as failure. Success stamps the time and writes through to disk.
        // Failure keeps a copy stored by another request for this URL that finished meanwhile.
        if (json != null && !json.isEmpty()) {
            data.mInCacheTime = System.currentTimeMillis();
            data.memoryCache = json;
            data.saveMemoryCacheToDisk();
            return true;
        } else {
            // Example: this fetch started at 100 and another one stored data at 150, so 150 ≥ 100
            // keeps that copy; had the last store been at 90, the older copy would be dropped.
            if (data.mInCacheTime < start) {
                data.memoryCache = null;
            }
            return false;
        }
    }

    private boolean getDiskCache(final CMData data) {

        String json = CacheHelper.getDiskCache(data.mApi.getUrl());
        // An empty stored string counts as a miss.
        if (json != null && !json.isEmpty()) {

            data.memoryCache = json;
            return true;
        }

        return false;
    }

    private boolean getMemoryCache(final CMData data) {

        if (data.memoryCache != null && !data.memoryCache.isEmpty()) {

            // An expired copy is cleared so that the next step reads from disk or the network
            // instead.
            if (isCacheAvailable(data)) {
                return true;
            } else {
                data.memoryCache = null;
                return false;
            }
        }

        return false;
    }

    private boolean isCacheAvailable(final CMData data) {

        // Example: fetched at 10000 with a timeout of 3000; the copy is usable up to 12999 and
        // expired at 13000.
        return (System.currentTimeMillis() - data.mInCacheTime) < data.mApi.getTimeout();
    }

    private void responseJson(final CMData data) {

        // Without a listener, the data is still cached but not delivered.
        if (data.mListener != null) {
            data.mListener.onCache(data.mRequestCode, data.memoryCache);
        }
    }

    /**
     * A Handler built from a Callback runs on the creating thread's Looper; these fields are
     * initialised when the singleton is built, during the first getJson.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case CM_MW_LOAD_DATA:
                    selectCacheWay(msg.arg1);
                    return true;
            }

            return false;
        }
    });

    private Handler cacheOnlyHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case CM_MW_GET_MEMORY_CACHE:
                    // Cache-only order: memory, then disk, then a reply even when both miss, in
                    // which case json is null.
                    if (getMemoryCache((CMData) msg.obj)) {
                        cacheOnlyHandler.sendMessage(
                                cacheOnlyHandler.obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                    } else {
                        cacheOnlyHandler.sendMessage(
                                cacheOnlyHandler.obtainMessage(CM_MW_GET_DISK_CACHE, msg.obj));
                    }
                    return true;
                case CM_MW_GET_DISK_CACHE:
                    getDiskCache((CMData) msg.obj);
                    cacheOnlyHandler.sendMessage(
                            cacheOnlyHandler.obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                    return true;
                case CM_MW_RESPONSE_JSON:
                    responseJson((CMData) msg.obj);
                    return true;
            }

            return false;
        }
    });

    private Handler netOnlyHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case CM_MW_ACCESS_NET:
                    final CMData data = (CMData) msg.obj;
                    // The request runs on a new thread, and only the reply message returns to this
                    // handler's thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            accessNet(data);
                            netOnlyHandler.sendMessage(
                                    netOnlyHandler.obtainMessage(CM_MW_RESPONSE_JSON, data));
                        }
                    }).start();
                    return true;
                case CM_MW_RESPONSE_JSON:
                    responseJson((CMData) msg.obj);
                    return true;
            }

            return false;
        }
    });

    private Handler cacheElseNetHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case CM_MW_GET_MEMORY_CACHE:
                    if (getMemoryCache((CMData) msg.obj)) {
                        cacheElseNetHandler.sendMessage(
                                cacheElseNetHandler.obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                    } else {
                        cacheElseNetHandler.sendMessage(
                                cacheElseNetHandler.obtainMessage(CM_MW_GET_DISK_CACHE, msg.obj));
                    }
                    return true;
                case CM_MW_GET_DISK_CACHE:
                    // A disk miss falls through to the network, which answers whether or not it
                    // succeeds.
                    if (getDiskCache((CMData) msg.obj)) {
                        cacheElseNetHandler.sendMessage(
                                cacheElseNetHandler.obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                    } else {
                        cacheElseNetHandler.sendMessage(
                                cacheElseNetHandler.obtainMessage(CM_MW_ACCESS_NET, msg.obj));
                    }
                    return true;
                case CM_MW_RESPONSE_JSON:
                    responseJson((CMData) msg.obj);
                    return true;
                case CM_MW_ACCESS_NET:
                    final CMData data = (CMData) msg.obj;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            accessNet(data);
                            cacheElseNetHandler.sendMessage(
                                    cacheElseNetHandler.obtainMessage(CM_MW_RESPONSE_JSON, data));
                        }
                    }).start();
                    return true;
            }

            return false;
        }
    });

    private Handler netElseCacheHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // Reached only after a failed fetch; accessNet has usually dropped the memory
                // copy, so this step mostly falls through to disk.
                case CM_MW_GET_MEMORY_CACHE:
                    if (getMemoryCache((CMData) msg.obj)) {
                        netElseCacheHandler.sendMessage(
                                netElseCacheHandler.obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                    } else {
                        netElseCacheHandler.sendMessage(
                                netElseCacheHandler.obtainMessage(CM_MW_GET_DISK_CACHE, msg.obj));
                    }
                    return true;
                case CM_MW_GET_DISK_CACHE:
                    // Replies whether or not the disk had data.
                    getDiskCache((CMData) msg.obj);
                    netElseCacheHandler.sendMessage(
                            netElseCacheHandler.obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                    return true;
                case CM_MW_RESPONSE_JSON:
                    responseJson((CMData) msg.obj);
                    return true;
                case CM_MW_ACCESS_NET:
                    final CMData data = (CMData) msg.obj;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // A successful fetch replies at once; a failure falls back to the
                            // memory and disk caches.
                            if (accessNet(data)) {
                                netElseCacheHandler.sendMessage(
                                        netElseCacheHandler.obtainMessage(CM_MW_RESPONSE_JSON, data));
                            } else {
                                netElseCacheHandler.sendMessage(
                                        netElseCacheHandler.obtainMessage(CM_MW_GET_MEMORY_CACHE, data));
                            }
                        }
                    }).start();
                    return true;
            }

            return false;
        }
    });

    private Handler cacheThenNetHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case CM_MW_GET_MEMORY_CACHE:
                    if (getMemoryCache((CMData) msg.obj)) {
                        // The listener is called twice with the same requestCode: first with the
                        // cached copy, then with the network result.
                        cacheThenNetHandler.sendMessage(
                                cacheThenNetHandler
                                        .obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                        cacheThenNetHandler.sendMessage(
                                cacheThenNetHandler
                                        .obtainMessage(CM_MW_ACCESS_NET, msg.obj));
                    } else {
                        cacheThenNetHandler.sendMessage(
                                cacheThenNetHandler
                                        .obtainMessage(CM_MW_GET_DISK_CACHE, msg.obj));
                    }
                    return true;
                case CM_MW_GET_DISK_CACHE:
                    // Even on a disk miss, the first reply is sent with null json before the fetch
                    // starts.
                    getDiskCache((CMData) msg.obj);
                    cacheThenNetHandler.sendMessage(
                            cacheThenNetHandler.obtainMessage(CM_MW_RESPONSE_JSON, msg.obj));
                    cacheThenNetHandler
                            .sendMessage(cacheThenNetHandler
                                    .obtainMessage(CM_MW_ACCESS_NET, msg.obj));
                    return true;
                case CM_MW_RESPONSE_JSON:
                    responseJson((CMData) msg.obj);
                    return true;
                case CM_MW_ACCESS_NET:
                    final CMData data = (CMData) msg.obj;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // On failure, the second reply is usually null, because accessNet
                            // drops a copy older than this fetch.
                            accessNet(data);
                            cacheThenNetHandler.sendMessage(
                                    cacheThenNetHandler.obtainMessage(CM_MW_RESPONSE_JSON, data));
                        }
                    }).start();
                    return true;
            }

            return false;
        }
    });

    private void selectCacheWay(final int index) {
        // The strategy is read when the message is handled, so it comes from the request most
        // recently stored by getJson.
        final CMData d = mDataList.get(index);
        // A value outside these five cases matches nothing, and no reply is sent.
        switch (d.mApi.getCacheStrategy()) {
            case CACHE_ONLY:
                cacheOnlyHandler.sendMessage(cacheOnlyHandler.obtainMessage(
                        CM_MW_GET_MEMORY_CACHE, d));
                break;
            case NETWORK_ONLY:
                netOnlyHandler.sendMessage(netOnlyHandler.obtainMessage(
                        CM_MW_ACCESS_NET, d));
                break;
            case CACHE_ELSE_NETWORK:
                cacheElseNetHandler.sendMessage(cacheElseNetHandler
                        .obtainMessage(CM_MW_GET_MEMORY_CACHE, d));
                break;
            case NETWORK_ELSE_CACHE:
                netElseCacheHandler.sendMessage(netElseCacheHandler
                        .obtainMessage(CM_MW_ACCESS_NET, d));
                break;
            case CACHE_THEN_NETWORK:
                cacheThenNetHandler.sendMessage(cacheThenNetHandler
                        .obtainMessage(CM_MW_GET_MEMORY_CACHE, d));
                break;
        }
    }
}
