/*
 * Renders training enrollments as grid cards showing work type and level, address, a status label
 * and a start–end date range. bindItem reads the TrainItem at the position and turns its numeric
 * status into Chinese text through getStatusText. A holder gets the click listener only if
 * setListener ran before createViewHolder built it.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.TrainListResponse;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class EnrollmentAdapter extends ClickableRecyclerAdapter<EnrollmentAdapter.EnrollmentHolder> {
    private ClickableRecyclerAdapter.OnItemClickListener listener = null;
    private List<TrainListResponse.TrainItem> items;

    public EnrollmentAdapter(List<TrainListResponse.TrainItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_grid_enrollment;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(EnrollmentHolder viewHolder, int position) {
        final TrainListResponse.TrainItem item = items.get(position);
        // The title is "typeWorkName/typeLevelName", and a null part prints as "null".
        viewHolder.titleText.setText(item.typeWorkName + "/" + item.typeLevelName);
        // codeText, found by R.id.text_code, shows the address rather than a code.
        viewHolder.codeText.setText(item.address);
        viewHolder.statusText.setText(getStatusText(item.status));
        // Both dates go through DateUtils.formatDate with the same format argument and are joined
        // with "-".
        viewHolder.timeText.setText(DateUtils.formatDate(item.trainStartTime,1) + "-" + DateUtils.formatDate(item.trainEndTime,1));
    }

    @Override
    protected EnrollmentHolder createViewHolder(View view) {
        return new EnrollmentHolder(view,listener);
    }

    /**
     * Maps status codes 1 through 9 to fixed labels; for example, 1 gives the "enrolled" label and
     * 9 the "under review" label. Any other code, such as 0 or 10, matches no case and returns the
     * empty string, so the status view shows blank.
     */
    private String getStatusText(int status){
        String text = "";
        switch (status){
            case 1:
                text = "已报名";
                break;
            case 2:
                text = "报名已取消";
                break;
            case 3:
                text = "已学习";
                break;
            case 4:
                text = "已获得证书";
                break;
            case 5:
                text = "未获得证书";
                break;
            case 6:
                text = "课程已取消";
                break;
            case 7:
                text = "课程已删除";
                break;
            case 8:
                text = "报名失败";
                break;
            case 9:
                text = "审核中";
                break;
        }
        return text;
    }

    public static class EnrollmentHolder extends ClickableRecyclerAdapter.ClickViewHolder {
        private TextView titleText;
        private TextView codeText;
        private TextView statusText;
        private TextView timeText;

        public EnrollmentHolder(View itemView, ClickableRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            codeText = (TextView) itemView.findViewById(R.id.text_code);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            statusText = (TextView) itemView.findViewById(R.id.text_status);
        }
    }
}
