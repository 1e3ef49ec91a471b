/*
 * Lists pre-enrollment records as grid cards and lets the user cancel one. Each card's cancel
 * button opens a confirmation dialog; confirming calls cancelReservation, which posts a multipart
 * form to the root API URL with OkHttp. The response arrives off the main thread, so results are
 * handed to the main Looper before toasts are shown or items is changed. On a success status the
 * record is removed from items by id and the list redrawn; other outcomes show a failure toast.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.HistoryListResponse;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class ReservationAdapter extends ClickableRecyclerAdapter<ReservationAdapter.ReservationHolder> {
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    /**
     * Shared with the network callback, which removes a cancelled record from it on the main
     * thread, so the list passed in must support remove.
     */
    private List<HistoryListResponse.HistoryItem> items;
    /**
     * Used for the dialog, the toasts and the device IP lookup; AlertDialog needs an activity
     * context to show.
     */
    private Context context;

    public ReservationAdapter(List<HistoryListResponse.HistoryItem> items,Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_grid_reservation;
    }

    private void showCancelDialog(final String id, final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The positive button only closes the dialog; the negative button is the one that confirms
        // and starts the cancel request.
        builder.setTitle("取消预报名")
                .setMessage("确定要取消预报名吗？")
                .setIcon(R.drawable.wran_icon)
                .setPositiveButton("再想想", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("取消预报名", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        cancelReservation(id,position);
                    }
                });
        AlertDialog ad = builder.create();
        ad.show();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ReservationHolder viewHolder, int position) {
        final HistoryListResponse.HistoryItem item =items.get(position);
        viewHolder.titleText.setText(item.typeWorkName + "/" + item.typeLevelName);
        viewHolder.codeText.setText(item.regionName);
        viewHolder.timeText.setText(DateUtils.formatDate(item.postTime,1));
        // A fresh listener is set on every bind, capturing this item and its current position, so
        // a reused holder acts on the item it now shows.
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog(item.id,position);
            }
        });
    }

    private void cancelReservation(final String id, final int position){
        // Fixed constant fields come first, then app credentials from AppConfig, the record id,
        // the device IP address and the current user id.
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("s","gsystemApi");
        formBuilder.addFormDataPart("m","gsystem");
        formBuilder.addFormDataPart("a","class_need_cancel");
        formBuilder.addFormDataPart("servlet","gsystemAbroadApi");
        formBuilder.addFormDataPart("method","gsystemAbroad");
        formBuilder.addFormDataPart("action","gsyatem_api");
        formBuilder.addFormDataPart("newappid", "YOUR_APP_ID");
        formBuilder.addFormDataPart("newappsecret",AppConfig.getAppSecret());
        formBuilder.addFormDataPart("id",id);
        formBuilder.addFormDataPart("landip",DeviceUtils.getIpAddress(context));
        formBuilder.addFormDataPart("edit_user", AppConfig.getUserId());

        Request.Builder builder = new Request.Builder();
        // Posts to the same URL as ApiRequests' root request.
        builder.url(ApiRequests.getRootRequest().getUrl());
        builder.post(formBuilder.build());
        Request requestBody = builder.build();

        // enqueue runs the call on OkHttp's background threads, so both callbacks must move to the
        // main thread for UI work.
        HttpExecutor.getClient().newCall(requestBody).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network or I/O failure only shows a toast and leaves items unchanged.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context, "操作失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() does blocking I/O, so the body is read here on the background thread
                // and only the finished string is passed to the main thread.
                final String string = response.body().string();
                Logger.debug("string = " + string);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that CommonUtils.isValid rejects is reported as a failure without
                        // any parsing attempt.
                        if(!CommonUtils.isValid(string)){
                            ToastUtils.show(context, "操作失败!");
                        } else{
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            ApiResponse response;
                            try {
                                response = gsonBuilder.create().fromJson(string, ApiResponse.class);
                            } catch (JsonParseException e) {
                                response = null;
                            }
                            if(response == null){
                                ToastUtils.show(context, "取消失败!");
                            } else if (response.status==1){
                                // Removes the row by its id, since earlier removals may have moved
                                // it. notifyDataSetChanged then rebinds every row, so the remaining
                                // listeners capture their new positions.
                                for (int i = 0; i < items.size(); i++) {
                                    if (id.equals(items.get(i).id)) {
                                        items.remove(i);
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                                ToastUtils.show(context, "取消成功!");
                            } else{
                                notifyDataSetChanged();
                                ToastUtils.show(context, "取消失败!");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected ReservationHolder createViewHolder(View view) {
        return new ReservationHolder(view,listener);
    }

    public static class ReservationHolder extends ClickViewHolder {
        private TextView titleText;
        private TextView codeText;
        private TextView timeText;
        private TextView cancelButton;

        public ReservationHolder(View itemView, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            codeText = (TextView) itemView.findViewById(R.id.text_code);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            cancelButton = itemView.findViewById(R.id.button_cancel);
        }
    }
}
