package com.jallevo.lscframe.ctrl;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.util.LinkedList;
import java.util.List;

/**
 * Data manager. Get data and process in the case.
 */
public final class DataManager implements Handler.Callback, CtrlConstants, CacheManager.OnCacheListener {

    /**
     * DataManager instance
     */
    private static DataManager mDataManager;

    /**
     * Request code
     */
    private static int BASE_REQUEST_CODE;

    /**
     * Datas list
     */
    private List<DMData> mDataList = new LinkedList<>();

    /**
     * Handler
     */
    private Handler mHandler = new Handler(this);

    /**
     * Get the data. The request code is returned immediately; the json data is transformed to the model
     * and passed to the listener from the handler.
     * @param caseId         This value will be returned in the callback function, within the application it can be used to distinguish between multiple data
     * @param api            API
     * @param listener       Parse json model listener
     * @return               int             RequestCode
     */
    public static int getData(int caseId, HttpRequest api, BaseModel.OnModelListener listener) {
        // static initialization
        if (mDataManager == null) {
            // The instance is created on the first call, so mHandler is tied to the Looper of the
            // thread making that call, and later messages are handled on that thread.
            mDataManager = new DataManager();
        }
        // get request code
        int requestCode = BASE_REQUEST_CODE++;
        // add DMData to the list
        DMData data = mDataManager.new DMData(api, listener, requestCode, caseId);
        // The entry must be in the list before the message is sent, because onCache finds it by
        // request code. Codes start at 0 and go up by one per call.
        mDataManager.mDataList.add(data);
        // This message code must match the case in handleMessage. The DMData is carried as
        // msg.obj.
        Message message = mDataManager.mHandler.obtainMessage(838912, data);
        mDataManager.mHandler.sendMessage(message);
        // The code is returned before any data is fetched. The listener is called later from the
        // handler.
        return requestCode;
    }

    /**
     * Constructor
     */
    private DataManager(){
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 838912:
                DMData data = (DMData) msg.obj;
                // The request takes the app's one path (ModelDispatcher, CacheLoader, HttpExecutor),
                // which parses the json and calls the listener with the case id.
                ModelDispatcher.enqueue(data.mCaseId, data.api, data.mListener);
                removieDMData(data.mRequestCode);
                return true;
        }
        // Any other message code is left to other handlers.
        return false;
    }

    @Override
    public void onCache(int requestCode, String cache) {
        DMData dmData = getDMData(requestCode);
        // An unknown code, either never added or already removed, is only logged.
        if (dmData == null) {
            AppLogger.warn("Data not found.");
            return;
        }
        // With no cache string, the listener gets a null model.
        if (cache == null) {
            // no cache, set callback
            dmData.mListener.onModel(dmData.mCaseId, null);
            return;
        }
        // log
        AppLogger.debug(cache);
        // transform json to model
        BaseModel model = null;
        // A missing model class or a parse failure leaves model null, so the listener is still
        // called once with null.
        try {
            Class modelClass = dmData.api.getModelClass();
            if (modelClass == null) {
                AppLogger.error("Model class is null.");
            } else {
                Gson gson = new Gson();
                model = (BaseModel) gson.fromJson(cache, modelClass);
            }
        } catch (Exception e) {
            AppLogger.error("Formatting json string to model error.", e);
        }
        // call back
        dmData.mListener.onModel(dmData.mCaseId, model);
        // remove request code
        removieDMData(requestCode);
    }

    /**
     * Remove request code
     * @param requestCode      Request code
     */
    private void removieDMData(int requestCode) {
        for (DMData data: mDataList) {
            if (data.mRequestCode == requestCode) {
                // Removing inside the for-each loop works only because of the return right after.
                // Going on with the loop would throw ConcurrentModificationException.
                mDataList.remove(data);
                return;
            }
        }
    }

    /**
     * Get DMData
     * @param requestCode     CacheManager request code
     * @return                DMData
     */
    private DMData getDMData(int requestCode) {
        // Linear search. It returns the first entry with a matching code, or null if there is
        // none.
        for (DMData dmData: mDataList) {
            if (dmData.mRequestCode == requestCode) {
                return dmData;
            }
        }
        return null;
    }

    /**
     * DMData
     * This class be used to storage the data information
     */
    private class DMData {

        /**
         * API
         */
        private HttpRequest api;

        /**
         * Json model callback function
         */
        private BaseModel.OnModelListener mListener;

        /**
         * Request code
         */
        private int mRequestCode;

        /**
         * Get this to implement different operations in the callback function
         */
        private int mCaseId;

        /**
         * Constructor
         * @param api             API
         * @param mListener       Callback function
         */
        public DMData(HttpRequest api, BaseModel.OnModelListener mListener, int mRequestCode, int mCaseId) {
            this.api = api;
            this.mListener = mListener;
            this.mRequestCode = mRequestCode;
            this.mCaseId = mCaseId;
        }

    }

}
