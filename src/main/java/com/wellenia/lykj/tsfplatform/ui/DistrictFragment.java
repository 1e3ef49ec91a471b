/*
 * Shows DepServiceFragment, CompanyServiceFragment or IndividualServiceFragment in the frame
 * pager_frame_dis, switched by a radio group, under a top bar with a search entry and a 导航地图 link.
 * onViewCreated wires the views and starts GuideActivity when AppConfig.getFirstGuide() returns 0.
 * It then shows the individual list and checks its button. Each newly checked button goes through
 * onCheckedChanged to setFragments, which builds each child fragment at most once and replaces the
 * frame's content with it.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

/**
 * 办事
 */

public class DistrictFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {


    RelativeLayout left_group;
    TextView left_text;

    TextView searchTv;// 搜索
    private ViewPager viewPager;
    private RadioGroup radio_group;
    private RadioButton depView;
    private RadioButton companyView;
    private RadioButton indView;

    private int tabPage = 0;
    /**
     * Child fragments are created lazily by setFragments and kept in these fields, so switching
     * back to a tab reuses the same instance.
     */
    private DepServiceFragment depServiceFragment = null;
    private CompanyServiceFragment companyServiceFragment = null;
    private IndividualServiceFragment individualServiceFragment = null;

    /**
     * Holds the last selected tab; the values 1, 2 and 3 of SELECT_DEP, SELECT_COMPANY and
     * SELECT_IND match the cases of setFragments.
     */
    private int SELECT_TYPE = 1;
    int SELECT_DEP = 1;
    int SELECT_COMPANY = 2;
    int SELECT_IND = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_district, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView centTextView = view.findViewById(R.id.name_top_bar);
        centTextView.setText("办事");
        // When getFirstGuide returns 0 the guide screen is started on top, and the setup below
        // still runs either way.
        if (AppConfig.getFirstGuide() == 0) {
            Intent intent = new Intent(getActivity(), GuideActivity.class);
            startActivity(intent);
        }
        left_group = view.findViewById(R.id.left_group);

        View right_group = view.findViewById(R.id.right_group);
        // Clicks go to this fragment's onClick, where only the ids search and right_text have
        // cases.
        right_group.setOnClickListener(this);
        TextView right_text = view.findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("导航地图");
        right_text.setOnClickListener(this);

        left_group.setVisibility(View.GONE);
        left_text = view.findViewById(R.id.left_text);
        left_text.setVisibility(View.GONE);

        searchTv = view.findViewById(R.id.search);
        searchTv.setOnClickListener(this);

        radio_group = view.findViewById(R.id.radio_group);
        depView = view.findViewById(R.id.radio_dep);
        depView.setOnCheckedChangeListener(this);
        companyView = view.findViewById(R.id.radio_company);
        companyView.setOnCheckedChangeListener(this);
        indView = view.findViewById(R.id.radio_ind);
        indView.setOnCheckedChangeListener(this);
        // The individual list is shown first. If radio_ind was not already checked, check fires
        // onCheckedChanged, which calls setFragments(3) again and puts the same cached instance
        // back in the frame.
        setFragments(SELECT_IND);
        radio_group.check(R.id.radio_ind);//默认

    }

    /**
     * 初始化Fragments
     */
    public void setFragments(int position) {
        // Position 1, 2 or 3 picks the matching child fragment; any other value commits an empty
        // transaction and leaves the frame unchanged.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        AppLogger.error("position = " + position);
        switch (position) {
            case 1:
                if (depServiceFragment == null) {
                    depServiceFragment = new DepServiceFragment();
                }
                transaction.replace(R.id.pager_frame_dis, depServiceFragment);
                break;
            case 2://企业
                if (companyServiceFragment == null) {
                    companyServiceFragment = new CompanyServiceFragment();
                }
                transaction.replace(R.id.pager_frame_dis, companyServiceFragment);
                break;
            case 3:
                if (individualServiceFragment == null) {
                    individualServiceFragment = new IndividualServiceFragment();
                }
                transaction.replace(R.id.pager_frame_dis, individualServiceFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a switch made after the host's state was saved go through
        // without an exception, at the cost of that change not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.right_text:
                Intent intent1 = new Intent(getActivity(), OnlineActivity.class);
                // fromType 1 and a fixed navigation-list page URL are handed to OnlineActivity as
                // extras.
                intent1.putExtra("fromType", 1);
                intent1.putExtra("URL", "https://gateway.service.example/Nav/navigation_list.html?newappsecret=YOUR_APP_SECRET");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one radio button unchecks the previously checked one, so each switch fires this
        // twice. The unchecked call is ignored, and only the newly checked button swaps the
        // fragment.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {

            case R.id.radio_dep:
                SELECT_TYPE = SELECT_DEP;
                setFragments(SELECT_TYPE);
                break;
            case R.id.radio_company:
                SELECT_TYPE = SELECT_COMPANY;
                setFragments(SELECT_TYPE);
                break;
            case R.id.radio_ind:
                SELECT_TYPE = SELECT_IND;
                setFragments(SELECT_TYPE);
                break;

            default:
                break;
        }
    }

}
