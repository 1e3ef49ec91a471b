/*
 * Shows the training screen from the fragment_train layout and sends taps on its entries to other
 * screens. onViewCreated registers the fragment itself as the click listener on the views it
 * finds, and onClick picks the target activity by view id. Before starting its activity, each
 * entry except study_tv records an analytics event through MobclickAgent.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class TrainFragment extends BaseFragment {

    TextView left_text;
    TextView right_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_train, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = (TextView) view.findViewById(R.id.name_top_bar);

        left_text = (TextView) view.findViewById(R.id.left_text);
        right_text = (TextView) view.findViewById(R.id.right_text);

        // The fragment itself is passed as the listener, so it must be a View.OnClickListener,
        // which comes from its base class; every tap registered here ends in onClick.
        left_text.setOnClickListener(this);
        right_text.setOnClickListener(this);

        view.findViewById(R.id.train_syb).setOnClickListener(this);
        view.findViewById(R.id.train_course).setOnClickListener(this);
        view.findViewById(R.id.train_product).setOnClickListener(this);
        view.findViewById(R.id.train_teach).setOnClickListener(this);

        view.findViewById(R.id.study_tv).setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only the ids with a case below open a screen; any other id leaves intent null and
        // nothing is started.
        switch (v.getId()){

            case R.id.train_syb:
                MobclickAgent.onEvent(getContext(),"cypx");
                intent = new Intent(getActivity(), PeixunActivity.class);

                // Both training entries open PeixunActivity; the "type" extra, "1" here and "2"
                // for train_course, is the only thing that tells them apart.
                intent.putExtra("type", "1");
                startActivity(intent);

                break;
            case R.id.train_course:
                MobclickAgent.onEvent(getContext(),"jyjnpx");
                intent = new Intent(getActivity(), PeixunActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);

                break;
            case R.id.train_product:
                MobclickAgent.onEvent(getContext(),"cypxzc");
               intent = new Intent(getActivity(), PolicyListActivity.class);
                startActivity(intent);
                break;
            case R.id.train_teach:
                MobclickAgent.onEvent(getContext(),"shiziku");
                intent = new Intent(getActivity(), TeacherActivity.class);
                startActivity(intent);
                break;
            case R.id.study_tv:
                intent = new Intent(getActivity(), StudyActivity.class);
                startActivity(intent);
                break;
        }

    }
}
