/*
 * Shows an institution's detail screen with three fixed tabs: profile, teachers and courses. Each
 * tab's fragment is built for the institution id. onBeforeSetup reads id, logo and name from the
 * launching intent and fills the header straight away; getFragments uses the stored orgenId, so
 * that intent read must come first. A later OrganDetailResponse with action 1 can overwrite the
 * header logo and name.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseTabPagerActivityNoNet;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.model.OrganDetailResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情
 * @ClassName: OrgenInfoActivity
 */
public class OrgenInfoActivity extends BaseTabPagerActivityNoNet {

    private String orgenId = "";
    private String orgenName = "";
    private String orgenLogo = "";

    private LSCImageView logoView;
    private TextView titleView;

    @Override
    protected List<Fragment> getFragments() {
        // Fragment order must match getTitles: article, then teacher list, then training list,
        // each given orgenId.
        List<Fragment> fragments = new ArrayList<>();
        new ArticleFragment();
        ArticleFragment articleFragment = ArticleFragment.newInstance(orgenId);
        fragments.add(articleFragment);
        new TeacherListFragment();
        TeacherListFragment teacherListFragment = TeacherListFragment.newInstance(orgenId);
        fragments.add(teacherListFragment);
        new TrainingListFragment();
        TrainingListFragment trainingListFragment = TrainingListFragment.newInstance(orgenId);
        fragments.add(trainingListFragment);
        return fragments;
    }

    @Override
    protected List<String> getTitles() {
        // Titles line up by index with getFragments: 机构简介 for the article tab, 师资力量 for teachers,
        // 课程介绍 for courses.
        List<String> titles = new ArrayList<>();
        titles.add("机构简介");
        titles.add("师资力量");
        titles.add("课程介绍");
        return titles;
    }

    @Override
    protected void onBeforeSetup() {

        TextView title = findViewById(R.id.title);
        title.setText("机构详情");
        orgenId = getIntent().getStringExtra("id");
        orgenLogo = getIntent().getStringExtra("logo");
        orgenName = getIntent().getStringExtra("name");

        findViewById(R.id.back_txt).setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);

        logoView = findViewById(R.id.header_iv);
        titleView = findViewById(R.id.name_tv);

        // The logo size comes from the header_newsimg_size dimension in pixels. A null or empty
        // logo extra shows the default drawable; otherwise a placeholder is set and the URI is
        // loaded.
        int petMargin= getResources().getDimensionPixelOffset(R.dimen.header_newsimg_size);
        if (!TextUtils.isEmpty(orgenLogo)) {
            logoView.setPlaceholder(R.drawable.default_logo);
            logoView.setSize(petMargin,-1);
            logoView.setImageURI(Uri.parse(orgenLogo));
        } else {
            logoView.setImageResource(R.drawable.default_logo);
        }

        titleView.setText(orgenName);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_img:
            case R.id.back_txt:
                finish();
                break;
        }
    }

    @Override
    public boolean onModel(int action, BaseModel model) {
        // If the base class has handled the reply, only the spinner is hidden; every path returns
        // false.
        if(super.onModel(action, model)){
            dismissProgress();
            return false;
        }
        switch (action) {

            case 1:
                OrganDetailResponse organDetailResponse = (OrganDetailResponse) model;

                if (!isDataEmpty(organDetailResponse)) {
                    // A response without a detail object returns early and keeps the header filled
                    // from the intent.
                    if (organDetailResponse.detail == null) {
                        return false;
                    }
                    // Same logo rules as onBeforeSetup, now using the logo and name from the
                    // server.
                    int imgSize = this.getResources().getDimensionPixelOffset(R.dimen.header_newsimg_size);
                    if (!TextUtils.isEmpty(organDetailResponse.detail.logo)) {
                        logoView.setPlaceholder(R.drawable.default_logo);
                        logoView.setSize(imgSize, -1);
                        logoView.setImageURI(Uri.parse(organDetailResponse.detail.logo));
                    } else {
                        logoView.setImageResource(R.drawable.default_logo);
                    }
                    titleView.setText(organDetailResponse.detail.organName);
                }

                break;
        }

        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_orgen_info;
    }


    @Override
    protected int getCurrentTabIndex() {
        // The first tab, the profile, is selected on open.
        return 0;
    }



}
