/*
 * Shows the user's sign-up records, each row with work type and level as a title, the address, a
 * training date range and a status label. Binding reads the caller's list by reference and turns
 * the numeric status into text through state.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.model.SignupModel;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;

import java.util.List;

public class SignupAdapter extends BaseRefreshListAdapter<SignupAdapter.ViewHolder> {
    private OnItemClickListener listener = null;
    private int selectedPosition = 0;
    private List<SignupModel.DataEntity> list;

    /**
     * Keeps the caller's list itself; it must be non-null for getItemCount.
     */
    public SignupAdapter(List<SignupModel.DataEntity> list) {
        this.list = list;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends BaseRefreshListAdapter.ViewHolder {

        private TextView item_title;
        private TextView item_address;
        private TextView item_time;
        private TextView item_state;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_address = (TextView) itemView.findViewById(R.id.item_address);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_state = (TextView) itemView.findViewById(R.id.item_state);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_signup_list;
    }

    @Override
    protected ViewHolder onCreateBaseViewHolder(View itemView) {
        // The holder keeps the listener set at this moment, so the listener must be set before
        // rows are built.
        return new ViewHolder(itemView, listener);
    }

    @Override
    protected void onBindBaseViewHolder(final ViewHolder holder, final int position) {
        SignupModel.DataEntity data = list.get(position);
        // Title joins the two names with a slash, so a work name and level name become
        // "work/level"; a null part is written as the text null by string concatenation.
        holder.item_title.setText(data.type_work_name + "/" + data.type_level_name);
        holder.item_address.setText(data.address);
        holder.item_state.setText(state(data.status));
        // Both ends are formatted with the same DateUtils mode 1 and joined by a hyphen, start
        // first.
        holder.item_time.setText(DateUtils.formatDate(data.train_start_time, 1) + "-" + DateUtils.formatDate(data.train_end_time, 1));
    }

    public void setSelectedPosition(int p) {
        selectedPosition = p;
    }

    //    1=已报名 2=报名已取消 3=已学习 4=已获得证书 5=未获得证书   6=课程已取消 7=课程已删除 8=报名失败 9=审核中
    private String state(int data) {
        // Maps status codes 1 to 9 to their labels as listed above; any other code, such as 0 or
        // 10, falls through the switch and leaves the empty string, so the row shows no status.
        String state = "";
        switch (data) {
            case 1:
                state = "已报名";
                break;
            case 2:
                state = "报名已取消";
                break;
            case 3:
                state = "已学习";
                break;
            case 4:
                state = "已获得证书";
                break;
            case 5:
                state = "未获得证书";
                break;
            case 6:
                state = "课程已取消";
                break;
            case 7:
                state = "课程已删除";
                break;
            case 8:
                state = "报名失败";
                break;
            case 9:
                state = "审核中";
                break;
        }
        return state;
    }
}
