/*
 * Shows FileResponse InfoItem entries as title-and-content rows in item_notice. The content is
 * drawn in red when the title is one fixed text and in black otherwise. The list is kept by
 * reference, and holders receive the listener stored by setListener at the time they are created.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.FileResponse;

import java.util.List;

public class NoticeAdapter extends ClickableRecyclerAdapter<NoticeAdapter.NoticeViewHolder> {

    private List<FileResponse.InfoItem> items;
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    public NoticeAdapter(List<FileResponse.InfoItem> items) {
        this.items = items;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ClickableRecyclerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(NoticeViewHolder holder, int position) {
        FileResponse.InfoItem item = items.get(position);
        // Concatenating with "" turns a null title or info into the text null, instead of passing
        // null to setText.
        holder.titleText.setText(""+item.title);
        holder.contentText.setText(""+item.info);

        // item.title may be null here, so equals is called on the constant.
        if ("温馨提示".equals(item.title)){
            holder.contentText.setTextColor(holder.contentText.getContext().getResources().getColor(R.color.tsf_red));
        }
        else
        {
            // Black is set explicitly because holders are reused. Without this branch, a row that
            // once showed the fixed title would keep red content for every later item.
            holder.contentText.setTextColor(holder.contentText.getContext().getResources().getColor(R.color.tsf_black));
        }
    }

    @Override
    protected NoticeViewHolder createViewHolder(View view) {
        // Holders created before setListener is called receive null as their listener.
        return new NoticeViewHolder(view, listener);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_notice;
    }

    public static class NoticeViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {

        private TextView titleText;
        private TextView contentText;

        public NoticeViewHolder(View view, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);

            titleText = (TextView) view.findViewById(R.id.titleText);
            contentText = (TextView) view.findViewById(R.id.contentText);
        }


    }

}
