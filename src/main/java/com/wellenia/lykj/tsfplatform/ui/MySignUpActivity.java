/*
 * Shows the user's sign-ups in two tabs through the base tab pager activity. getFragments and
 * getTitles return lists paired by index, so the first title labels TrainingListFragment2 and the
 * second labels CourseListFragment. getCurrentTabIndex opens the first tab.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseTabPagerActivityNoNet;

import java.util.ArrayList;
import java.util.List;

public class MySignUpActivity extends BaseTabPagerActivityNoNet {

	@Override
	protected List<Fragment> getFragments() {
		List<Fragment> list=new ArrayList<>();
		list.add(new TrainingListFragment2());
		list.add(new CourseListFragment());
		return list;
	}

	@Override
	protected List<String> getTitles() {
		List<String> titles=new ArrayList<>();
		titles.add("已报名");
		titles.add("预报名");
		return titles;
	}

	@Override
	protected void onBeforeSetup() {
		TextView textView=findViewById(R.id.toolbar_title);
		textView.setText("我的报名");
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_back_2).setOnClickListener(this);
	}

	@Override
	protected int getCurrentTabIndex() {
		return 0;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_train_sign_up;
	}

	@Override
	public void onClick(View view) {
			// Only the back buttons are handled, and unlike the list screens this handler does not
			// call super.onClick.
			switch (view.getId()) {
			case R.id.button_back_2:
			case R.id.button_back:
			this.finish();
			break;
		}
	}
}
