/*
 * Fragment base that treats a null reply as a server failure and lets subclasses test an
 * ApiResponse for failure before using it.
 */
package com.wellenia.lykj.tsfplatform.app;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.app.LSCFragment;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.tools.Logger;

public class ModelErrorHandler extends LSCFragment {

    public boolean isFailed(ApiResponse response){
        // A null response, or any status other than 1, counts as failed.
        if(response == null || response.equals("") || response.status != 1) {
            return true;
        }else {
            return false;
        }
    }
    /** 统一错误处理 */
    @Override
    public boolean onModel(int caseId, BaseModel model) {

        if (model == null) { //检查服务器返回数据
            Logger.log("caseId[" + caseId + "] model is null in " + this.getClass().getName());
            // The toast needs an attached activity; a detached fragment only logs.
            if (getActivity() != null) {
                ToastUtils.show(getActivity(), "服务器请求失败1！" + caseId + "=" + this.getClass().getName());
            }
            // True tells subclasses the reply is already handled and they should stop; false
            // leaves it to their own handling.
            return true;
        }

        return false;
    }
}
