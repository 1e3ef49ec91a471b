/*
 * Shows MsgListModel.ListEntity messages in item_msg_list rows. Each row has a title, the message
 * body stripped of HTML markup, a marker driven by the read flag, and a formatted post time. The
 * adapter extends BaseRefreshListLongAdapter, so each holder carries both a click listener and a
 * long-click listener. Both are passed in only when onCreateBaseViewHolder builds a holder.
 * setOnItemClickListener and setOnLongItemClickListener must therefore be called before rows are
 * created, because holders that already exist keep the values they were given.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListLongAdapter;
import com.wellenia.lykj.tsfplatform.model.MsgListModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class MsgListAdapter extends BaseRefreshListLongAdapter<MsgListAdapter.ViewHolder> {


    public static class ViewHolder extends BaseRefreshListLongAdapter.ViewHolder {

        private TextView nameView;
        private TextView readView;
        private TextView timeView;
        private TextView contextView;

        public ViewHolder(View v, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(v, listener, longClickListener);
            nameView = (TextView) v.findViewById(R.id.item_title);
            readView = (TextView) v.findViewById(R.id.item_read);
            timeView = (TextView) v.findViewById(R.id.item_time);
            contextView = (TextView) v.findViewById(R.id.item_text);
        }
    }

    private OnItemClickListener listener = null;
    private List<MsgListModel.ListEntity> list;

    private int selectedPosition = 0;
    private OnItemLongClickListener longClickListener;


    public MsgListAdapter(List<MsgListModel.ListEntity> list) {
        this.list = list;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnLongItemClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void onBindBaseViewHolder(MsgListAdapter.ViewHolder holder, int position) {

        final MsgListModel.ListEntity entity = list.get(position);

        holder.nameView.setText(entity.title + "");
        Spanned spanned;
        // The fromHtml overload that takes flags exists from API 24 on, so it runs on those
        // releases and the single-argument form covers older ones.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(entity.content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(entity.content);
        }
        // toString drops the spans, so the row shows only the plain text of the HTML; for example,
        // <b>Hi</b> becomes Hi.
        holder.contextView.setText(spanned.toString()+"");

        // Only read equal to 1 hides readView; 0 or any other value shows it.
        if (entity.read == 1) {
            holder.readView.setVisibility(View.GONE);
        } else {
            holder.readView.setVisibility(View.VISIBLE);
        }


        // post_time goes through DateUtils.formatTime here, not the formatDate the other lists
        // use.
        holder.timeView.setText(DateUtils.formatTime(entity.post_time, 1));


    }


    @Override
    protected MsgListAdapter.ViewHolder onCreateBaseViewHolder(View view) {
        return new MsgListAdapter.ViewHolder(view, listener, longClickListener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_msg_list;
    }

}
