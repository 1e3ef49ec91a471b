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
import com.wellenia.lykj.tsfplatform.http.client.HttpClientProvider;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.TableListResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.ui.MyCollentActivity;

import java.io.IOException;
import java.util.List;

public class CollectionAdapter extends ClickableRecyclerAdapter<CollectionAdapter.CollectionHolder> {

    private OnItemClickListener listener = null;
    private List<TableListResponse.TableItem> items;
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
    protected void bindData(final CollectionHolder holder, final int position) {
        final TableListResponse.TableItem item = items.get(position);

        holder.nameView.setText("" + item.tableName);
        holder.valueView.setText(DateUtils.formatDate(item.postTime, 1));

        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollentActivity.myCollentActivity.showDialog();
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

    private void cancelCollect(String id, final int position) {
        g.y.b_2 requestBody = new g.y.b_2();

        requestBody.b(GatewayApi.requestMark(id).h());
        requestBody.b();

        g.y body = requestBody.a();

        HttpClientProvider.getClient().a(body).a(new g.f_2() {
            @Override
            public void a(g.e_2 call, IOException e) {
                Logger.debug("e = " + e.toString());
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context, "网络错误!");
                        MyCollentActivity.myCollentActivity.disDialog();
                    }
                });
            }

            @Override
            public void a(g.e_2 call, g.a0 response) throws IOException {
                final String body = response.a().f();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isValidJson(body)) {
                            ToastUtils.show(context, "取消失败!");
                        } else {
                            e.b.b.g_2 gson = new e.b.b.g_2();
                            gson.b();
                            ApiResponse apiResponse = gson.a().a(body, ApiResponse.class);
                            if (apiResponse != null) {
                                if (apiResponse.status == 1) {
                                    items.remove(position);
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, "取消成功!");
                                } else {
                                    notifyDataSetChanged();
                                    ToastUtils.show(context, "取消失败!");
                                }
                            } else {
                                ToastUtils.show(context, "取消失败!");
                            }
                        }
                        MyCollentActivity.myCollentActivity.disDialog();

                    }
                });
            }
        });
    }
}
