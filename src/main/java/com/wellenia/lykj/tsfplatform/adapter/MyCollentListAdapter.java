/*
 * Lists MarkListModel.ListEntity entries with a name and post date, and gives each row a
 * cancel_mark button that cancels that entry. A tap shows the loading dialog of the static
 * MyCollentActivity.myCollentActivity. mark then sends a GET built from GatewayApi.requestMark on
 * the HttpExecutor client. The OkHttp callbacks run off the main thread, so every toast, list
 * change and dialog dismissal is posted to the main looper. On success the row at the captured
 * position is removed from the shared list and the adapter is refreshed. Both the failure path and
 * the response path show a toast and dismiss the dialog.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.BaseModel;
import com.wellenia.lykj.tsfplatform.model.MarkListModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.ui.MyCollentActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MyCollentListAdapter extends BaseRefreshListAdapter<MyCollentListAdapter.ViewHolder> {


    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView nameView;
        private TextView timeView;
        private TextView markView;

        public ViewHolder(View v, OnItemClickListener listener) {
            super(v, listener);
            nameView = (TextView) v.findViewById(R.id.item_title);
            timeView = (TextView) v.findViewById(R.id.item_content);
            markView = (TextView) v.findViewById(R.id.cancel_mark);
        }
    }

    private OnItemClickListener listener = null;
    private List<MarkListModel.ListEntity> list;

    private int selectedPosition = 0;
    private Context context;


    public MyCollentListAdapter(List<MarkListModel.ListEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void onBindBaseViewHolder(MyCollentListAdapter.ViewHolder holder, final int position) {

        final MarkListModel.ListEntity entity = list.get(position);

        holder.nameView.setText(entity.table_name + "");
        holder.timeView.setText(DateUtils.formatDate(entity.post_time, 1));
        // A new click listener is set on every bind, so a recycled row's button always refers to
        // the entity and position the row currently shows.
        holder.markView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollentActivity.myCollentActivity.showDialog();
                // This is the index captured at bind time, and mark removes at that index later,
                // so the list must not change while the request is in flight.
                mark(entity.table_id, position);
            }
        });


    }

    /**
     * Sends the cancel request for t_id asynchronously and returns at once; the result arrives
     * through the Callback below.
     */
    private void mark(String t_id, final int position) {
        Request request = new Request.Builder().url(GatewayApi.requestMark(t_id).getUrl()).get().build();
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.error("e = " + e.toString());
                // Toasts and dialog calls touch views, so they are posted to the main thread
                // instead of running on the OkHttp callback thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(MyCollentActivity.myCollentActivity, "网络错误!");
                        MyCollentActivity.myCollentActivity.disDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string;
                try {
                    // Reading the body can throw. Routing that to onFailure gives the user the
                    // same network-error toast and dialog dismissal as a failed call.
                    string = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only bodies that pass CommonUtils.isValidJson reach Gson. Anything else counts
                        // as a failed cancel.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(MyCollentActivity.myCollentActivity, "取消失败!");
                        } else {
                            // serializeNulls only affects writing JSON, so parsing here behaves as
                            // it would with a plain Gson.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            BaseModel model = gson.fromJson(string, BaseModel.class);
                            if (model == null) {
                                ToastUtils.show(MyCollentActivity.myCollentActivity, "取消失败!");
                            } else {
                                // Status 1 means the cancel was accepted: the row at position is
                                // dropped and all rows are redrawn. Any other status leaves the
                                // list unchanged.
                                if (model.status == 1) {
                                    list.remove(position);
                                    notifyDataSetChanged();
                                    ToastUtils.show(MyCollentActivity.myCollentActivity, "取消成功!");
                                } else {
                                    notifyDataSetChanged();
                                    ToastUtils.show(MyCollentActivity.myCollentActivity, "取消失败!");
                                }

                            }
                        }
                        // Runs after every branch above, so the dialog opened in onClick closes
                        // whether or not the cancel succeeded.
                        MyCollentActivity.myCollentActivity.disDialog();
                    }
                });
            }
        });
    }


    @Override
    protected MyCollentListAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        return new MyCollentListAdapter.ViewHolder(view, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_my_collent;
    }

}
