/*
 * Lists study links as numbered rows, each with a button whose action depends on mode, fixed at
 * construction. When mode is not 1, the button opens StudyOnlineActivity with the entry's id, url
 * and comment. When mode is 1, it opens the url in an external viewer, or shows the comment in a
 * dialog if the url is empty, and then enqueues the ApiRequests.getTrainExtensionOperate request
 * for that entry through ModelDispatcher. Context must be the host activity; in mode 1 it must be
 * a BaseActivity because of the cast.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model.CheckResponse;
import com.wellenia.lykj.tsfplatform.ui.StudyOnlineActivity;

import java.util.List;

public class StudyLinkAdapter extends ClickableRecyclerAdapter<StudyLinkAdapter.StudyLinkHolder> {
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    private List<CheckResponse.CheckData.CheckEntry> items;
    /**
     * Chooses the click behaviour: 1 means the external link, any other value the in-app activity.
     */
    private int mode;
    private Context context;

    public StudyLinkAdapter(List<CheckResponse.CheckData.CheckEntry> items,int mode,Context context) {
        this.items = items;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_recycler_link;
    }

    @Override
    protected void bindItem(StudyLinkHolder viewHolder, int position) {
        final CheckResponse.CheckData.CheckEntry entry = items.get(position);
        // Numbering is 1-based, so position 0 shows "1".
        viewHolder.indexText.setText(position + 1 +"");
        viewHolder.titleText.setText(entry.name +"");
        // The listener is replaced on each bind so it always refers to this row's entry.
        viewHolder.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mode != 1){
                    Intent intent = new Intent(context, StudyOnlineActivity.class);
                    intent.putExtra("urlId",entry.id);
                    intent.putExtra("url",entry.url);
                    // The comment is passed under the extra key "context".
                    intent.putExtra("context",entry.comment);
                    context.startActivity(intent);
                } else{
                    if(TextUtils.isEmpty(entry.url)){
                        showDialog(entry.comment);
                    } else{
                        Intent intent = new Intent();
                        // ACTION_VIEW with the url as data lets the system pick a handling app
                        // such as a browser; if none exists, the exception is only logged.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(entry.url);
                        intent.setData(content_url);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after either branch, so the request is sent whether the link opened,
                    // failed to open, or the dialog was shown.
                    ModelDispatcher.enqueue(1,ApiRequests.getTrainExtensionOperate(entry.id),(BaseActivity)context);
                }
            }
        });
    }

    /**
     * Back presses and outside touches cannot dismiss this dialog; only its single button closes
     * it.
     */
    private void showDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected StudyLinkHolder createViewHolder(View view) {
        return new StudyLinkHolder(view,listener);
    }

    public static class StudyLinkHolder extends ClickViewHolder {
        private TextView indexText;
        private TextView titleText;
        private TextView linkButton;

        public StudyLinkHolder(View itemView, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            indexText = (TextView)itemView.findViewById(R.id.text_index);
            titleText = (TextView)itemView.findViewById(R.id.text_content);
            linkButton = (TextView)itemView.findViewById(R.id.button_link);
        }
    }
}
