/*
 * Serves JSON strings for HTTP requests from an in-memory copy, the disk cache or the network,
 * according to each request's cache strategy. load keeps one entry per URL in a shared list and
 * posts the entry's index to a dispatch handler, which forwards the entry to one of five handlers,
 * one per strategy. Each of those handlers steps through messages that check memory, load from
 * disk, fetch and deliver. Fetches run on a new thread that posts back, so results reach the
 * listener on the handler's looper thread. A successful fetch updates the entry's data and
 * timestamp and writes it to DiskCache.
 */
package com.wellenia.lykj.tsfplatform.cache;

import android.os.Handler;
import android.os.Message;

import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.net.NetworkUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public final class CacheLoader {

    // Message codes shared by the per-policy handlers.
    private static final int DISPATCH = 838656;
    private static final int CHECK_CACHE = 838657;
    private static final int LOAD_CACHE = 838658;
    private static final int DELIVER = 838659;
    private static final int FETCH_NETWORK = 838660;

    /**
     * Per-URL state shared by every load for that URL. id and listener are replaced by each new
     * load, while json and timestamp carry over, so a later call can be answered from memory.
     * timestamp stays 0 until a network fetch succeeds.
     */
    private class CacheRequest {
        private ResultCallback listener;
        private int id;
        private HttpRequest request;
        private long timestamp;
        private String json;

        public CacheRequest(int id, HttpRequest request, ResultCallback listener) {
            this.listener = listener;
            this.id = id;
            this.request = request;

            this.timestamp = 0;
            this.json = null;
        }

        /**
         * Stores the current json under the URL, with the request timeout as the validity period
         * in milliseconds.
         */
        public void save() {
            DiskCache.put(request.getUrl(), json, request.getTimeout());
        }
    }

    /**
     * Created by the first load call, which must run on a thread with a Looper: the handlers below
     * use the constructor that binds to the current thread's Looper.
     */
    private static CacheLoader instance;
    /**
     * Holds one entry per distinct URL. Entries are only ever added, which keeps the indexes
     * passed through DISPATCH valid.
     */
    private List<CacheRequest> requests = null;
    /**
     * CACHE_ONLY uses the memory copy if it is still fresh, otherwise the disk copy, and never the
     * network. LOAD_CACHE delivers on both branches, so the listener gets null json when the disk
     * has nothing valid.
     */
    private Handler cacheHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
                case CHECK_CACHE:
                    if (hasFreshCache((CacheRequest) msg.obj)) {
                        cacheHandler.sendMessage(cacheHandler.obtainMessage(DELIVER, msg.obj));
                    } else {
                        cacheHandler.sendMessage(cacheHandler.obtainMessage(LOAD_CACHE, msg.obj));
                    }
                    return true;
                case LOAD_CACHE:
                    if (loadFromCache((CacheRequest) msg.obj)) {
                        cacheHandler.sendMessage(cacheHandler.obtainMessage(DELIVER, msg.obj));
                    } else {
                        cacheHandler.sendMessage(cacheHandler.obtainMessage(DELIVER, msg.obj));
                    }
                    return true;
                case DELIVER:
                    deliver((CacheRequest) msg.obj);
                    return true;
            }
        }
    });
    /**
     * NETWORK_ONLY fetches on a new thread and then delivers whatever json the fetch left. That is
     * null on failure unless a concurrent fetch for the same URL stored data.
     */
    private Handler networkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
                case FETCH_NETWORK:
                    final CacheRequest cacheRequest = (CacheRequest) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            fetchFromNetwork(cacheRequest);
                            networkHandler.sendMessage(networkHandler.obtainMessage(DELIVER, cacheRequest));
                        }
                    }).start();
                    return true;
                case DELIVER:
                    deliver((CacheRequest) msg.obj);
                    return true;
            }
        }
    });
    /**
     * CACHE_ELSE_NETWORK tries a fresh memory copy, then a valid disk copy, then a network fetch.
     * Only the fetch step can deliver null.
     */
    private Handler cacheElseNetworkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
                case CHECK_CACHE:
                    if (hasFreshCache((CacheRequest) msg.obj)) {
                        cacheElseNetworkHandler.sendMessage(cacheElseNetworkHandler.obtainMessage(DELIVER, msg.obj));
                    } else {
                        cacheElseNetworkHandler.sendMessage(cacheElseNetworkHandler.obtainMessage(LOAD_CACHE, msg.obj));
                    }
                    return true;
                case LOAD_CACHE:
                    if (loadFromCache((CacheRequest) msg.obj)) {
                        cacheElseNetworkHandler.sendMessage(cacheElseNetworkHandler.obtainMessage(DELIVER, msg.obj));
                    } else {
                        cacheElseNetworkHandler.sendMessage(cacheElseNetworkHandler.obtainMessage(FETCH_NETWORK, msg.obj));
                    }
                    return true;
                case FETCH_NETWORK:
                    final CacheRequest cacheRequest = (CacheRequest) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            fetchFromNetwork(cacheRequest);
                            cacheElseNetworkHandler.sendMessage(cacheElseNetworkHandler.obtainMessage(DELIVER, cacheRequest));
                        }
                    }).start();
                    return true;
                case DELIVER:
                    deliver((CacheRequest) msg.obj);
                    return true;
            }
        }
    });
    /**
     * NETWORK_ELSE_CACHE is entered at FETCH_NETWORK. On failure the fetch thread posts
     * CHECK_CACHE, which usually finds the memory copy cleared and falls back to the disk copy.
     */
    private Handler networkElseCacheHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
                case CHECK_CACHE:
                    if (hasFreshCache((CacheRequest) msg.obj)) {
                        networkElseCacheHandler.sendMessage(networkElseCacheHandler.obtainMessage(DELIVER, msg.obj));
                    } else {
                        networkElseCacheHandler.sendMessage(networkElseCacheHandler.obtainMessage(LOAD_CACHE, msg.obj));
                    }
                    return true;
                case LOAD_CACHE:
                    // The disk result is not checked here; DELIVER follows either way, so a disk
                    // miss reaches the listener as null.
                    loadFromCache((CacheRequest) msg.obj);
                    networkElseCacheHandler.sendMessage(networkElseCacheHandler.obtainMessage(DELIVER, msg.obj));
                    return true;
                case FETCH_NETWORK:
                    final CacheRequest cacheRequest = (CacheRequest) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean flag = fetchFromNetwork(cacheRequest);
                            if (flag) {
                                networkElseCacheHandler.sendMessage(networkElseCacheHandler.obtainMessage(DELIVER, cacheRequest));
                            } else {
                                networkElseCacheHandler.sendMessage(networkElseCacheHandler.obtainMessage(CHECK_CACHE, cacheRequest));
                            }
                        }
                    }).start();
                    return true;
                case DELIVER:
                    deliver((CacheRequest) msg.obj);
                    return true;
            }
        }
    });
    /**
     * CACHE_THEN_NETWORK delivers the cached value first, possibly null, and then the network
     * result, so the listener is called twice for one load.
     */
    private Handler cacheThenNetworkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
                case CHECK_CACHE:
                    if (hasFreshCache((CacheRequest) msg.obj)) {
                        // Both messages go to the same queue in this order, so the cached result
                        // is delivered before the fetch thread starts.
                        cacheThenNetworkHandler.sendMessage(cacheThenNetworkHandler.obtainMessage(DELIVER, msg.obj));
                        cacheThenNetworkHandler.sendMessage(cacheThenNetworkHandler.obtainMessage(FETCH_NETWORK, msg.obj));
                    } else {
                        cacheThenNetworkHandler.sendMessage(cacheThenNetworkHandler.obtainMessage(LOAD_CACHE, msg.obj));
                    }
                    return true;
                case LOAD_CACHE:
                    loadFromCache((CacheRequest) msg.obj);
                    cacheThenNetworkHandler.sendMessage(cacheThenNetworkHandler.obtainMessage(DELIVER, msg.obj));
                    cacheThenNetworkHandler.sendMessage(cacheThenNetworkHandler.obtainMessage(FETCH_NETWORK, msg.obj));
                    return true;
                case FETCH_NETWORK:
                    final CacheRequest cacheRequest = (CacheRequest) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            fetchFromNetwork(cacheRequest);
                            cacheThenNetworkHandler.sendMessage(cacheThenNetworkHandler.obtainMessage(DELIVER, cacheRequest));
                        }
                    }).start();
                    return true;
                case DELIVER:
                    deliver((CacheRequest) msg.obj);
                    return true;
            }
        }
    });

    /**
     * dispatch runs on a later turn of the looper, not inside load. arg1 carries the entry's index
     * in requests.
     */
    private Handler dispatchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
                case DISPATCH:
                    dispatch(msg.arg1);
                    return true;
            }
        }
    });

    public interface ResultCallback {
        void onResult(int id, String json);
    }

    private CacheLoader() {
        requests = new LinkedList<>();
    }

    /**
     * Reads listener and id at delivery time, so it reports to the most recent load for this URL.
     * json may be null. Entries without a listener are skipped.
     */
    private void deliver(CacheRequest cacheRequest) {
        if (cacheRequest.listener != null) {
            cacheRequest.listener.onResult(cacheRequest.id, cacheRequest.json);
        }
    }

    /**
     * DiskCache.get returns null for expired entries, and an empty string also counts as a miss.
     * Only json is set, not timestamp. A copy taken from disk is therefore judged by the time of
     * the last network fetch, and with no fetch yet (timestamp 0) it is stale for any realistic
     * timeout.
     */
    private boolean loadFromCache(CacheRequest cacheRequest) {
        String json = DiskCache.get(cacheRequest.request.getUrl());
        boolean loaded = json != null && !json.isEmpty();
        if (loaded) {
            cacheRequest.json = json;
            return true;
        }

        return false;
    }

    /**
     * Looks only at the in-memory copy. A stale copy is cleared here, which is why the later steps
     * see null json after a failed check.
     */
    private boolean hasFreshCache(CacheRequest cacheRequest) {
        boolean hasCache = cacheRequest.json != null && !cacheRequest.json.isEmpty();
        if (!hasCache) {
            return false;
        }

        if (!isWithinValidity(cacheRequest)) {
            cacheRequest.json = null;
            return false;
        }

        return true;
    }

    /**
     * Example: after a fetch at 1,000,000 ms with a 60,000 ms timeout, a check at 1,030,000 has
     * elapsed 30,000 and passes. At 1,060,000 elapsed equals the timeout and fails, because the
     * comparison is strict.
     */
    private boolean isWithinValidity(CacheRequest cacheRequest) {
        long now = System.currentTimeMillis();
        long elapsed = now - cacheRequest.timestamp;
        return elapsed < cacheRequest.request.getTimeout();
    }

    /**
     * Returns at once; the result arrives later through callback.onResult with the given id. Each
     * call replaces the stored request, so a new timeout or strategy applies from then on.
     */
    public static void load(int id, HttpRequest request, ResultCallback callback) {
        if (instance == null) {
            instance = new CacheLoader();
        }

        // A request for an already known URL reuses its entry.
        for (CacheRequest cacheRequest : instance.requests) {
            // Matching uses getUrl alone. A load still in progress for an earlier request with
            // this URL will therefore deliver to the newer listener and id.
            if (cacheRequest.request.getUrl().equals(request.getUrl())) {
                cacheRequest.request = request;
                cacheRequest.id = id;
                cacheRequest.listener = callback;
                instance.dispatchHandler.sendMessage(
                        instance.dispatchHandler.obtainMessage(DISPATCH,
                                instance.requests.indexOf(cacheRequest), 0));
                return;
            }
        }

        // New entries go at the end of the list, so size() - 1 is their index.
        instance.requests.add(instance.new CacheRequest(id, request, callback));
        instance.dispatchHandler.sendMessage(
                instance.dispatchHandler.obtainMessage(DISPATCH,
                        instance.requests.size() - 1, 0
                ));
    }

    /**
     * Routes the entry by its request's cache strategy. A strategy outside these five cases posts
     * nothing, and the listener is not called.
     */
    private void dispatch(final int index) {
        CacheRequest cacheRequest = requests.get(index);
        switch (cacheRequest.request.getCacheStrategy()) {
            case CACHE_ONLY:
                cacheHandler.sendMessage(cacheHandler.obtainMessage(CHECK_CACHE, cacheRequest));
                break;
            case NETWORK_ONLY:
                networkHandler.sendMessage(networkHandler.obtainMessage(FETCH_NETWORK, cacheRequest));
                break;
            case CACHE_ELSE_NETWORK:
                this.cacheElseNetworkHandler.sendMessage(cacheElseNetworkHandler.obtainMessage(CHECK_CACHE, cacheRequest));
                break;
            case NETWORK_ELSE_CACHE:
                this.networkElseCacheHandler.sendMessage(networkElseCacheHandler.obtainMessage(FETCH_NETWORK, cacheRequest));
                break;
            case CACHE_THEN_NETWORK:
                this.cacheThenNetworkHandler.sendMessage(cacheThenNetworkHandler.obtainMessage(CHECK_CACHE, cacheRequest));
                break;
        }
    }

    /**
     * Runs on a worker thread and returns true only for a non-empty body. When offline, json is
     * cleared at once without trying the request.
     */
    private boolean fetchFromNetwork(CacheRequest cacheRequest) {
        String json;

        if (!NetworkUtils.isNetworkAvailable()) {
            cacheRequest.json = null;
            return false;
        }

        // Captured before the request. A timestamp at or after this value can only come from a
        // fetch that succeeded while this one was running.
        final long start = System.currentTimeMillis();
        try {
            // Any method other than GET is sent as POST.
            if (cacheRequest.request.getMethod() == NetworkUtils.HttpMethod.GET) {
                json = new HttpExecutor().get(cacheRequest.request);
            } else {
                json = new HttpExecutor().post(cacheRequest.request);
            }
        } catch (IOException e) {
            // Only IOException is turned into a miss here.
            AppLogger.warn("IOException in get net json.", e);
            json = null;
        }

        // Failure keeps a copy stored by another request for this URL that finished meanwhile.
        boolean ok = json != null && !json.isEmpty();
        if (ok) {
            cacheRequest.json = json;
            cacheRequest.timestamp = System.currentTimeMillis();
            // The same timeout serves as the disk validity, so the disk copy expires at about the
            // same time as the memory copy.
            cacheRequest.save();
        } else if (cacheRequest.timestamp < start) {
            cacheRequest.json = null;
        }

        if (ok) {
            return true;
        } else {
            return false;
        }
    }
}
