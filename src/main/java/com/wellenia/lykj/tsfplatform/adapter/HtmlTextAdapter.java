/*
 * Lists messages with a title, a plain-text preview of their HTML content, an unread badge and a
 * post time. It builds on LongClickRecyclerAdapter, so each HtmlTextHolder receives both a tap
 * listener and a long-click listener when it is created. Both setters therefore need to be called
 * before holders exist. bindItem converts the HTML to text and turns the badge on or off from the
 * read flag.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.LongClickRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.MessageListResponse;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class HtmlTextAdapter extends LongClickRecyclerAdapter<HtmlTextAdapter.HtmlTextHolder> {

    private OnItemTapListener listener = null;
    private OnItemLongClickListener secondaryListener;
    private List<MessageListResponse.MessageItem> items;

    public HtmlTextAdapter(List<MessageListResponse.MessageItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemTapListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(final HtmlTextHolder holder, final int position) {
        final MessageListResponse.MessageItem item = items.get(position);

        holder.titleView.setText("" + item.title);

        Spanned shortContent;
        // The two-argument Html.fromHtml with a mode flag exists only from Android N; older
        // versions fall back to the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            shortContent = Html.fromHtml(item.content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            shortContent = Html.fromHtml(item.content);
        }

        // toString drops all spans, so the preview shows plain text without links or styling.
        holder.contentView.setText("" + shortContent.toString());

        // Only read == 1 hides the badge; any other value, including 0, shows it. Setting
        // visibility in both branches resets recycled rows.
        if (item.read == 1) {
            holder.badgeView.setVisibility(View.GONE);
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
        }

        holder.dateView.setText(DateUtils.formatTime(item.postTime, 1));
    }

    @Override
    protected HtmlTextHolder createViewHolder(View view) {
        // Both listeners are captured here, so later setter calls reach only holders created
        // afterwards.
        return new HtmlTextHolder(view, listener, secondaryListener);
    }

    public void setSecondaryListener(OnItemLongClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public static class HtmlTextHolder extends LongClickViewHolder {

        private TextView titleView;
        private TextView badgeView;
        private TextView dateView;
        private TextView contentView;

        public HtmlTextHolder(View view, OnItemTapListener listener, OnItemLongClickListener secondaryListener) {
            super(view, listener, secondaryListener);

            titleView = (TextView) view.findViewById(R.id.item_title);
            badgeView = (TextView) view.findViewById(R.id.item_badge);
            dateView = (TextView) view.findViewById(R.id.item_time);
            contentView = (TextView) view.findViewById(R.id.item_content);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.activity_message_item;
    }
}
