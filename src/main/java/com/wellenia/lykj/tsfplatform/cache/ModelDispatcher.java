/*
 * Turns JSON delivered by CacheLoader into model objects and hands them to listeners. enqueue
 * gives each call a new id from a static counter, records it as pending and posts a message.
 * CacheLoader.load then runs later on the handler's looper, with this dispatcher as the callback.
 * onResult finds the pending record by id, parses the json with Gson into the request's model
 * class and passes the model, with the caller's tag, to its listener.
 */
package com.wellenia.lykj.tsfplatform.cache;

import android.os.Handler;
import android.os.Message;

import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public final class ModelDispatcher implements
        Handler.Callback,
        CacheLoader.ResultCallback {

    private static final int DISPATCH_MODEL = 838912;

    private class PendingRequest {
        private HttpRequest request;
        private BaseModel.OnModelListener callback;
        private int id;
        private int tag;

        public PendingRequest(
                HttpRequest request,
                BaseModel.OnModelListener callback,
                int id,
                int tag) {
            this.request = request;
            this.callback = callback;
            this.id = id;
            this.tag = tag;
        }
    }

    /**
     * Ids start at 0 and grow by one per enqueue, wrapping to negative after Integer.MAX_VALUE.
     */
    private static int requestCounter;
    private static ModelDispatcher instance;

    private List<PendingRequest> pending = new LinkedList<>();
    private Handler handler = null;

    private ModelDispatcher() {
        // Bound to the Looper of the thread that first calls enqueue.
        handler = new Handler(this);
    }

    public static int enqueue(int tag, HttpRequest request, BaseModel.OnModelListener callback) {
        if (instance == null) {
            instance = new ModelDispatcher();
        }

        int id = requestCounter;
        ++requestCounter;

        PendingRequest r = instance.new PendingRequest(request, callback, id, tag);
        instance.pending.add(r);
        Message m = instance.handler.obtainMessage(DISPATCH_MODEL, r);
        instance.handler.sendMessage(m);

        // Returned before any loading starts, since the load waits for the posted message.
        return id;
    }

    private void remove(int id) {
        for (PendingRequest r : pending) {
            if (r.id == id) {
                pending.remove(r);
                // Leaving the loop right after removal stops the iterator from advancing over a
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return false;
            case DISPATCH_MODEL:
                PendingRequest request = (PendingRequest) msg.obj;
                CacheLoader.load(request.id, request.request, this);
                return true;
        }
    }

    @Override
    public void onResult(int id, String json) {
        PendingRequest request = findPending(id);
        if (request == null) {
            AppLogger.warn("Data not found.");
            return;
        }

        // Kept pending so that a later delivery for the same id still finds it.
        if (json == null) {
            request.callback.onModel(request.tag, null);
            return;
        }

        AppLogger.debug(json);

        BaseModel model = null;
        try {
            Class modelClass
                    = request.request.getModelClass();
            // A null model class or a parse failure still reaches the listener as a null model,
            // and the request is then removed.
            if (modelClass == null) {
                AppLogger.error("Model class is null.");
            } else {
                model = (BaseModel) new Gson().fromJson(json, modelClass);
            }
        } catch (Exception e) {
            AppLogger.error("Formatting json string to model error.", e);
        }

        request.callback.onModel(request.tag, model);

        remove(id);
    }

    private PendingRequest findPending(int id) {
        for (PendingRequest r : pending) {
            if (r.id == id) {
                return r;
            }
        }

        return null;
    }
}
