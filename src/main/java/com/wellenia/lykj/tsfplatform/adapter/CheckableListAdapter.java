/*
 * Shows education entries as rows with a label and a checkbox, and writes each checkbox tap back
 * into the entry's selected flag. bindItem sets the checkbox from the model and installs a click
 * handler. That handler updates the model and then reports the position and the new state to the
 * OnCheckedChangeListener. Row clicks go to the OnItemClickListener handed to holders at creation,
 * while the check listener is read only at the moment of a tap.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.R;

import java.util.List;

public class CheckableListAdapter extends ClickableRecyclerAdapter<CheckableListAdapter.CheckableHolder> {

    private OnCheckedChangeListener checkListener;
    private OnItemClickListener listener = null;
    private List<EduListResponse.EduItem> items;


    /**
     * The context argument is accepted but not stored.
     */
    public CheckableListAdapter(List<EduListResponse.EduItem> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(final CheckableHolder holder, final int position) {
        final EduListResponse.EduItem edu = items.get(position);

        holder.titleView.setText("" + edu.type);
        // The checkbox is set from the model on every bind, so a recycled row does not keep the
        // state of the entry it showed before.
        holder.checkBox.setChecked(edu.selected);

        // The handler captures this bind's entry and position, and it is replaced each time the
        // row is rebound.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state that is copied into the model.
                edu.selected = ((CheckBox) v).isChecked();
                holder.checkBox.setChecked(((CheckBox) v).isChecked());

                Logger.debug("position = " + position);

                // The listener is called with no null check, so setCheckedChangeListener must be
                // called before any checkbox can be tapped.
                checkListener.onCheckedChanged(position, ((CheckBox) v).isChecked());
            }
        });
    }

    @Override
    protected CheckableHolder createViewHolder(View view) {
        return new CheckableHolder(view, listener);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean checked);
    }

    public static class CheckableHolder extends ClickViewHolder {

        private TextView titleView;
        private CheckBox checkBox;

        public CheckableHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            titleView = (TextView) view.findViewById(com.wellenia.lykj.tsfplatform.R.id.item_name);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    public void setCheckedChangeListener(OnCheckedChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return com.wellenia.lykj.tsfplatform.R.layout.activity_salary_item;
    }
}
