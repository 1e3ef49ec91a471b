/*
 * Shows the user's pre-registrations and lets each be withdrawn: tapping a row's cancel view opens
 * a confirmation dialog, and confirming posts a form through the client from HttpExecutor. The
 * reply is handled on the main thread, where a success status removes the matching record from the
 * caller's list and refreshes the adapter. The context passed in serves the dialog, the device IP
 * lookup and the toasts, so it must be one that can host a dialog.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.UserConfig;
import com.wellenia.lykj.tsfplatform.model.BaseModel;
import com.wellenia.lykj.tsfplatform.model.SignupToModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class SignupToAdapter extends BaseRefreshListAdapter<SignupToAdapter.ViewHolder> {
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;
    private List<SignupToModel.DataEntity> list;
    private Context context;

    public SignupToAdapter(List<SignupToModel.DataEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView item_title;
        private TextView item_address;
        private TextView item_time;
        private TextView cancel;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_address = (TextView) itemView.findViewById(R.id.item_address);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            cancel = (TextView) itemView.findViewById(R.id.cancel);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_signupto_list;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        return new ViewHolder(itemView, listener);
    }

    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        // data is final so the click listener below can capture it; the listener is reset on every
        // bind, so a recycled row always cancels the record it currently shows.
        final SignupToModel.DataEntity data = list.get(position);
        holder.item_title.setText(data.type_work_name + "/" + data.type_level_name);
        holder.item_address.setText(data.region_name);
        holder.item_time.setText(DateUtils.formatDate(data.post_time, 1));

        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(data.id,position);
            }
        });
    }

    private void showDialog(final String id,final int pos) {
        // Either button dismisses the dialog; only the negative button, labelled to cancel the
        // pre-registration, starts the request, while the positive button does nothing else.
        new AlertDialog.Builder(context).setTitle("取消预报名")//设置对话框标题
                .setMessage("确定要取消预报名吗？")//设置显示的内容
                .setIcon(R.drawable.ic_nav_24)
                .setPositiveButton("再想想", new DialogInterface.OnClickListener() {//添加"再想想"按钮，不做处理
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                }).setNegativeButton("取消预报名", new DialogInterface.OnClickListener() {//添加"取消预报名"按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件
                        cancle(id,pos);
                    }

                }).create().show();//在按键响应事件中显示此对话框
    }


    private void cancle(final String id,final int pos) {
        // Builds a multipart form carrying fixed routing fields, the app credentials from
        // UserConfig, the record id, the device IP and the current user name, posted to the root
        // request URL.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "class_need_cancel");
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("newappsecret", UserConfig.getAppSecret());
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("landip", DeviceUtils.getIpAddress(context));
        builder.addFormDataPart("edit_user", UserConfig.getConfigUserName());
        Request request = new Request.Builder().url(ApiRequests.getRootRequest().getUrl()).post(builder.build()).build();

        // enqueue runs the call on an OkHttp worker thread and returns at once; both callbacks run
        // off the main thread, so each hops back through a main-looper Handler before touching
        // toasts or the list.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context, "操作失败!");
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, and only once, since an OkHttp body
                // can be consumed a single time; the raw text is logged before parsing.
                final String string = response.body().string();
                AppLogger.error("string = " + string);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that is not valid JSON counts as failure before Gson is tried, so
                        // a malformed reply just shows a toast.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(context, "操作失败!");
                        } else {
                            BaseModel theInfo = new GsonBuilder().serializeNulls().create().fromJson(string, BaseModel.class);
                            if (theInfo == null) {
                                ToastUtils.show(context, "取消失败!");
                            } else {
                                // Status 1 alone means success; any other status, including 0,
                                // keeps the list and shows a failure toast.
                                if (theInfo.status == 1) {
                                    // Removal matches by id rather than the position captured at
                                    // bind, so if rows shifted between the tap and the reply the
                                    // right record still goes; only the first match is removed,
                                    // and with none the list stays as it is.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (id.equals(list.get(i).id)) {
                                            list.remove(i);
                                            break;
                                        }
                                    }
                                    // A full refresh is used because no removed index is reported;
                                    // the list is changed on the main thread, where the adapter
                                    // reads it.
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, "取消成功!");
                                }else {
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, "取消失败!");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public void setSelectedPosition(int p) {
        selectedPosition = p;
    }

}
