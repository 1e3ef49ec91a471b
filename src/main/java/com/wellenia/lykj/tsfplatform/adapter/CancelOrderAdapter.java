/*
 * Lists workflow orders as rows showing a table name, an edit time, a status and, only for orders
 * still in progress, a cancel button. Binding a row wires that button to a confirmation dialog,
 * and confirming posts a multipart cancel request through the shared HTTP client. The reply is
 * read on the network thread, and parsing, list changes and toasts are posted to the main thread.
 * A successful cancel removes the matching order from the list the adapter was built with and
 * redraws every row.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.LongClickRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.FlowListResponse.FlowItem;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.google.gson.GsonBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class CancelOrderAdapter extends LongClickRecyclerAdapter<CancelOrderAdapter.CancelOrderHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so a successful cancel also removes the
     * order from the caller's list.
     */
    private List<FlowItem> items;
    private Context context;

    /**
     * Read only in createViewHolder, so setListener must be called before rows are created;
     * holders made earlier keep the listener they were given.
     */
    private OnItemTapListener listener = null;
    private OnItemLongClickListener longClickListener;

    public CancelOrderAdapter(List<FlowItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_cancel_order;
    }

    @Override
    protected CancelOrderHolder createViewHolder(View view) {
        return new CancelOrderHolder(view, this.listener, this.longClickListener);
    }

    /**
     * Takes effect only for holders created after this call, because each holder receives the
     * listener once, at creation.
     */
    public void setListener(OnItemTapListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(CancelOrderHolder holder, final int position) {
        final FlowItem item = this.items.get(position);
        // Appending an empty string shows a null table name as the text "null" instead of passing
        // null.
        holder.orderNo.setText(item.tableName + "");
        holder.time.setText(DateUtils.formatDate(item.editTime, 1));

        // 0 = in progress, 2 = cancelled, 1 = completed
        if (item.success == 0) {
            // Only this branch makes the cancel button visible, and its remark shows overDate, or
            // "null" when that is null. Every branch sets status, remark and visibility because
            // holders are recycled. A success value other than 0, 1 or 2 sets none of them, so the
            // row keeps whatever the holder showed last.
            holder.status.setText("正在处理中");
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.remark.setText(item.overDate + "");
        } else if (item.success == 2) {
            holder.status.setText(item.cancelPerson + "已取消");
            holder.remark.setText(item.cancelReason);
            holder.cancelButton.setVisibility(View.GONE);
        } else if (item.success == 1) {
            holder.remark.setText("");
            holder.status.setText("已办结");
            holder.cancelButton.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled holder's button always refers to
        // the item and position bound last.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelConfirm(item.tableName, item, position);
            }
        });
    }

    /**
     * The positive button only closes the dialog. The negative button starts the request with the
     * order's id, dataId, tableId and flowId.
     */
    private void showCancelConfirm(String orderNo, final FlowItem item, final int position) {
        new AlertDialog.Builder(context).setTitle("取消工单").setMessage("确定要取消" + orderNo + "的工单吗？").setIcon(R.drawable.ic_dialog_notice).setPositiveButton("再想想", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("取消工单", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(item.id, item.dataId, item.tableId, item.flowId, position);
            }
        }).create().show();
    }

    /**
     * position is the index captured when the row was bound. The row is removed by matching its id,
     * so the list may be reordered or shrunk while the request is in flight.
     */
    private void cancelOrder(final String id, final String did, final String tid, final String fid, final int position) {

        // The body carries fixed routing fields, the app id, the value from
        // AppConfig.getAppSecret() and the four ids; the same four ids are also passed to
        // GatewayApi to build the URL.
        MultipartBody.Builder form = new MultipartBody.Builder();
        form.setType(MultipartBody.FORM);
        form.addFormDataPart("s", "gsystemApi");
        form.addFormDataPart("m", "gsystem");
        form.addFormDataPart("a", "order_cancel");
        form.addFormDataPart("servlet", "gsystemAbroadApi");
        form.addFormDataPart("method", "gsystemAbroad");
        form.addFormDataPart("action", "gsyatem_api");
        form.addFormDataPart("newappid", "YOUR_APP_ID");
        form.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        form.addFormDataPart("id", id);
        form.addFormDataPart("did", did);
        form.addFormDataPart("tid", tid);
        form.addFormDataPart("fid", fid);

        Request.Builder builder = new Request.Builder();
        builder.url(GatewayApi.requestOrderCancel(id, did, tid, fid).getUrl());
        builder.post(form.build());

        final Request request = builder.build();
        // enqueue returns at once, and OkHttp runs both callbacks on a background thread, so every
        // toast and adapter change below is posted to the main looper.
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
                // The body is read once, here on the network thread, and the captured string is
                // handed to the main-thread runnable, which does all parsing.
                final String string = response.body().string();
                Logger.log("string = " + string);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Text that CommonUtils.isValidJson rejects ends with the generic failure
                        // toast and leaves the list unchanged.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(context, "操作失败!");
                            return;
                        }

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.serializeNulls();
                        ApiResponse response = gsonBuilder.create().fromJson(string, ApiResponse.class);

                        if (response == null) {
                            ToastUtils.show(context, "取消失败!");
                            return;
                        }

                        // Status 1 is the only success value. The lookup matches by id using
                        // TextUtils.equals, so two nulls count as equal, and it stops at the first
                        // match, so with duplicate ids only one row is removed. If nothing
                        // matches, for example because the list was reloaded meanwhile, nothing is
                        // removed but the rows are still redrawn.
                        if (response.status == 1) {
                            for (int i = 0; i < items.size(); i++) {
                                if (TextUtils.equals(items.get(i).id, id)) {
                                    items.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                            ToastUtils.show(context, "取消成功!");
                        } else {
                            // The list is left as it was, but every row is rebound.
                            notifyDataSetChanged();
                            ToastUtils.show(context, "取消失败!");
                        }
                    }
                });
            }
        });
    }

    /**
     * Holds the five views of item_cancel_order: the time goes in the view with id txt_price, and
     * the cancel button is a TextView.
     */
    public static class CancelOrderHolder extends LongClickViewHolder {
        private TextView orderNo;
        private TextView time;
        private TextView status;
        private TextView remark;
        private TextView cancelButton;

        public CancelOrderHolder(View itemView, OnItemTapListener tapListener, OnItemLongClickListener longClickListener) {
            super(itemView, tapListener, longClickListener);
            orderNo = (TextView) itemView.findViewById(R.id.txt_title);
            remark = (TextView) itemView.findViewById(R.id.txt_detail);
            status = (TextView) itemView.findViewById(R.id.item_status);
            time = (TextView) itemView.findViewById(R.id.txt_price);
            cancelButton = (TextView) itemView.findViewById(R.id.txt_btn);
        }
    }
}
