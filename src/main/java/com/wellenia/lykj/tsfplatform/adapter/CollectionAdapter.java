/*
 * Lists collected tables with their name and post date, and lets each row cancel its collection
 * through a network request. A tap on the cancel view opens the activity's dialog, then
 * cancelCollect sends a GET to the URL from GatewayApi.requestMark, and OkHttp runs it off the
 * main thread. Both callbacks post back to the main looper. There the adapter shows a toast,
 * removes the row on success and closes the dialog. The context must be a MyCollentActivity,
 * because the result handlers cast it in order to call disDialog.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.TableListResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.google.gson.GsonBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import com.wellenia.lykj.tsfplatform.ui.MyCollentActivity;

import java.io.IOException;
import java.util.List;

public class CollectionAdapter extends ClickableRecyclerAdapter<CollectionAdapter.CollectionHolder> {

    private OnItemClickListener listener = null;
    private List<TableListResponse.TableItem> items;
    /**
     * Used for toasts and cast to MyCollentActivity to close the dialog, so it has to be that
     * activity.
     */
    private Context context;
    public CollectionAdapter(List<TableListResponse.TableItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(final CollectionHolder holder, final int position) {
        final TableListResponse.TableItem item = items.get(position);

        holder.nameView.setText("" + item.tableName);
        holder.valueView.setText(DateUtils.formatDate(item.postTime, 1));

        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened through the activity's static instance but closed later
                // through the context field, so both must point to the same activity for the
                // dialog to go away.
                MyCollentActivity.myCollentActivity.showDialog();
                // The position captured at bind time is the index that gets removed if the cancel
                // succeeds.
                cancelCollect(item.tableId, position);
            }
        });
    }

    @Override
    protected CollectionHolder createViewHolder(View view) {
        return new CollectionHolder(view, listener);
    }

    public static class CollectionHolder extends ClickViewHolder {

        private TextView nameView;
        private TextView valueView;
        private TextView cancelView;

        public CollectionHolder(View view, OnItemClickListener listener) {
            super(view, listener);

            nameView = (TextView) view.findViewById(R.id.item_title);
            valueView = (TextView) view.findViewById(R.id.item_subtitle);
            cancelView = (TextView) view.findViewById(R.id.item_cancel);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.activity_collection_item;
    }

    /**
     * Enqueues the request and returns at once. Both callbacks end by closing the dialog on the
     * main thread, and a failed body read is routed into the failure path.
     */
    private void cancelCollect(String id, final int position) {
        Request.Builder requestBody = new Request.Builder();

        requestBody.url(GatewayApi.requestMark(id).getUrl());
        requestBody.get();

        Request body = requestBody.build();

        HttpExecutor.getClient().newCall(body).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("e = " + e.toString());
                // OkHttp calls back on its own worker thread, so the toast and the dialog change
                // are posted to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context, "网络错误!");
                        ((MyCollentActivity) context).disDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The response body can be read only once. A read error goes through onFailure
                    // so it gets the same toast and dialog handling as a network error.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that is not valid JSON counts as a failed cancel and never
                        // reaches Gson.
                        if (!CommonUtils.isValidJson(body)) {
                            ToastUtils.show(context, "取消失败!");
                        } else {
                            GsonBuilder gson = new GsonBuilder();
                            gson.serializeNulls();
                            ApiResponse apiResponse = gson.create().fromJson(body, ApiResponse.class);
                            if (apiResponse != null) {
                                // Only status 1 counts as success. The entry at the captured
                                // position is removed and the whole list is redrawn. For example,
                                // cancelling row 2 of 5 removes items[2] and leaves 4 rows, with
                                // the old rows 3 and 4 moving up one place.
                                if (apiResponse.status == 1) {
                                    items.remove(position);
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, "取消成功!");
                                } else {
                                    // Any other status redraws the list unchanged and reports that
                                    // the cancel failed.
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, "取消失败!");
                                }
                            } else {
                                // A null parse result is also reported as a failed cancel.
                                ToastUtils.show(context, "取消失败!");
                            }
                        }
                        ((MyCollentActivity) context).disDialog();

                    }
                });
            }
        });
    }
}
