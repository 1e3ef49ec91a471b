/*
 * Shows the user's work orders in a refreshable list and lets a pending order be cancelled from
 * its row. onBindBaseViewHolder fills a row from the entry's status and wires the row's cancel
 * view to showDialog. Confirming the dialog calls cancle, which sends the request with OkHttp. On
 * a success status the reply handler removes the matching entry from the same list the adapter
 * counts and binds, then redraws. The list passed to the constructor is kept by reference, so the
 * caller's list loses the entry too.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListLongAdapter;
import com.wellenia.lykj.tsfplatform.app.UserConfig;
import com.wellenia.lykj.tsfplatform.model.BaseModel;
import com.wellenia.lykj.tsfplatform.model.MyWorkListModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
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

/**
 * 项目列表
 *
 *
 */
public class MyWorkListAdapter extends BaseRefreshListLongAdapter<MyWorkListAdapter.ViewHolder> {
    /**
     * Read by getItemCount and by binding, and shortened in place by a successful cancel, always
     * on the main thread through the posted runnable.
     */
    private List<MyWorkListModel.ListEntity> list;
    /**
     * Both listeners are copied into each ViewHolder when it is created, so set them before rows
     * are created.
     */
    private OnItemClickListener listener = null;
    private OnItemLongClickListener longClickListener = null;
    private int selectedPosition = 0;
    /**
     * Builds the confirmation AlertDialog and shows every toast, so it must be a context that can
     * host a dialog, such as an Activity.
     */
    private Context context;

    public MyWorkListAdapter(List<MyWorkListModel.ListEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnLongItemClickListener(BaseRefreshListLongAdapter.OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 绑定并填充数据到View对象上
     *
     * @param holder 代表一个需要渲染的View
     * @param position Item条目的下标
     */
    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        // entity and position are final so the cancel listener below can capture them; position is
        // the index at the time of this bind.
        final MyWorkListModel.ListEntity entity = list.get(position);
        holder.nameView.setText(entity.table_name + "");
        holder.item_time.setText(DateUtils.formatDate(entity.edit_time, 1));
        // success picks the row state. 0 is pending: the cancel view is shown and last_time shows
        // over_date. 2 is cancelled: last_time shows cancel_reason and the content names the
        // canceller. 1 is finished: last_time is cleared.
        if (entity.success == 0) {
            holder.item_content.setText("正在处理中");
            holder.item_cancle.setVisibility(View.VISIBLE);
            holder.last_time.setText(entity.over_date + "");
        } else if (entity.success == 2) {
            holder.item_content.setText(entity.cancel_person + "已取消");
            holder.last_time.setText(entity.cancel_reason);
            holder.item_cancle.setVisibility(View.GONE);
        } else if (entity.success == 1) {

            holder.last_time.setText("");
            holder.item_content.setText("已办结");
            holder.item_cancle.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row always cancels the entity it
        // currently shows.
        holder.item_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(entity.table_name, entity, position);
            }
        });
    }

    private void showDialog(String name, final MyWorkListModel.ListEntity entity, final int position) {
        // The positive button only closes the dialog. The negative button is the one that sends
        // the cancel, passing the entity's four ids and the captured position.
        AlertDialog builder = new AlertDialog.Builder(context).setTitle("取消工单")
                .setMessage("确定要取消" + name + "的工单吗？")
                .setIcon(R.drawable.ic_nav_24)
                .setPositiveButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton("取消工单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancle(entity.id, entity.data_id, entity.table_id, entity.flow_id, position);
                    }
                }).create();
        builder.show();
    }

    /**
     * Posts the cancel as a multipart form. It carries the fixed routing fields and the four ids,
     * and the same ids also go into the URL built by GatewayApi. The OkHttp callbacks run on a
     * background thread, so every toast and list change is posted to the main looper.
     */
    private void cancle(final String id, String did, String tid, String fid, final int position) {
        // The body carries six fixed routing pairs and the app id and secret, followed by the four
        // ids from the entity.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "order_cancel");
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        // The secret is read from UserConfig each time a cancel is sent.
        builder.addFormDataPart("newappsecret", UserConfig.getAppSecret());
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("did", did);
        builder.addFormDataPart("tid", tid);
        builder.addFormDataPart("fid", fid);
        // OkHttp's url(String) throws IllegalArgumentException if getUrl() does not return a valid
        // http or https URL, and in that case no request is sent.
        Request request = new Request.Builder()
                .url(GatewayApi.requestOrderCancel(id, did, tid, fid).getUrl())
                .post(builder.build())
                .build();
        // enqueue returns at once, so cancle finishes before the server answers; the dialog has
        // already closed by then.
        HttpExecutor.getClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure shows only a toast and leaves the list as it was.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(context, "操作失败!");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body and closes it. This happens here, off the
                        // main thread, and only the resulting text is handed to the main-thread
                        // runnable.
                        final String string = response.body().string();
                        // Logs the raw reply text at error level for every response.
                        AppLogger.error("string = " + string);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Text that is not JSON counts as a failure before Gson sees it.
                                if (!CommonUtils.isValidJson(string)) {
                                    ToastUtils.show(context, "操作失败!");
                                } else {
                                    // serializeNulls only affects writing JSON, not the fromJson
                                    // call below.
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    BaseModel resModel = gson.fromJson(string, BaseModel.class);
                                    if (resModel == null) {
                                        ToastUtils.show(context, "取消失败!");
                                    } else {
                                        // A status of 1 means the cancel succeeded. The row is
                                        // removed by matching its id in the current list, and the
                                        // whole list is then redrawn.
                                        if (resModel.status == 1) {
                                            // The entry is found by id, not by the captured
                                            // position, because earlier removals can shift
                                            // indexes. With rows 0 to 4, cancelling row 1 first
                                            // moves the entity captured at position 3 to index 2,
                                            // and the id search still finds it. If no id matches,
                                            // nothing is removed, but the list is still redrawn.
                                            for (int i = 0; i < list.size(); i++) {
                                                if (id.equals(list.get(i).id)) {
                                                    list.remove(i);
                                                    break;
                                                }
                                            }
                                            notifyDataSetChanged();
                                            ToastUtils.show(context, "取消成功!");
                                        } else {
                                            // A status other than 1 redraws the list unchanged and
                                            // reports failure.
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

    /**
     * 创建一个ViewHolder，用于缓存找到的控件
     *
     * @param view 代表一个条目
     * @return 创建一个ViewHolder，用于缓存找到的控件
     */
    @Override
    protected ViewHolder onCreateBaseViewHolder(View view) {
        // Passes the listener fields as they are now, so a listener set later never reaches
        // holders that already exist.
        return new ViewHolder(view, listener, longClickListener);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * 加载条目的xml文件
     *
     * @param viewType 获取Item类型
     * @return 获取Item条目layout的资源ID
     */
    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_my_work;
    }

    /**
     * Caches the five text views of item_my_work; click and long-click handling is left to the
     * base ViewHolder, which receives both listeners.
     */
    public static class ViewHolder extends BaseRefreshListLongAdapter.ViewHolder {
        private TextView last_time;
        private TextView nameView;
        private TextView item_content;
        private TextView item_time;
        private TextView item_cancle;

        /**
         * 创建一个ViewHolder
         *
         * @param view 代表一个条目
         */
        public ViewHolder(View view, BaseRefreshListLongAdapter.OnItemClickListener listener, OnItemLongClickListener longListener) {
            super(view, listener, longListener);
            // Each id must exist in item_my_work. Otherwise findViewById returns null and the
            // first setText on that field throws during binding.
            nameView = ((TextView) view.findViewById(R.id.item_title));
            last_time = ((TextView) view.findViewById(R.id.last_time));
            item_content = ((TextView) view.findViewById(R.id.item_content));
            item_time = ((TextView) view.findViewById(R.id.item_time));
            item_cancle = ((TextView) view.findViewById(R.id.item_cancle));
        }
    }
}
