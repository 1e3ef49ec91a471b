/*
 * Lists the recruitment posts the user has published, using the base refresh-list activity for
 * paging, with createRequest and parseList supplying the request for a page and the items from its
 * reply. Tapping a row opens PostRecruitActivity with that post's id, while the toolbar menu
 * button and the add button open it with no id. Each onResume requests page 1 again under request
 * id 0, so the list is fetched anew after returning from the posting screen.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ExperienceAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.model.ApplyListResponse;

import java.util.List;

public class MyRecruitListActivity extends BaseRefreshListActivity<ApplyListResponse.ApplyItem> {

	@Override
	protected HttpRequest createRequest(int page) {
		return GatewayApi2.getMyRecruitList(page);
	}

	@Override
	protected List<ApplyListResponse.ApplyItem> parseList(BaseModel model) {

		ApplyListResponse listResponse= (ApplyListResponse) model;
		return listResponse.data;
	}


	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		// The listener reads the base class's data list when the tap happens, so the position
		// refers to the rows the adapter currently shows.
		ExperienceAdapter adapter=new ExperienceAdapter(this.getDataList());
		adapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent=new Intent(MyRecruitListActivity.this,PostRecruitActivity.class);
				intent.putExtra("id",getDataList().get(position).id);
				MyRecruitListActivity.this.startActivity(intent);
			}
		});
		return adapter;
	}




	@Override
	protected Boolean useGridLayout() {
		return false;
	}


	@Override
	protected void beforeInit() {
		TextView textView=findViewById(R.id.toolbar_title);
		textView.setText("我的招聘");
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_back_2).setOnClickListener(this);
		// Makes the toolbar menu button visible and labels it as the publish action; it shares its
		// click branch with button_add.
		TextView add=findViewById(R.id.button_menu);
		add.setVisibility(View.VISIBLE);
		add.setText("发布") ;
		add.setOnClickListener(this);
		findViewById(R.id.button_add).setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		//empty
	}

	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		// Reuses the same layout as the questions list.
		return R.layout.activity_my_qa;
	}

	@Override
	public void onClick(View view) {
			// The add and menu buttons start PostRecruitActivity without an id extra, unlike a row
			// tap; every click is still forwarded to super.onClick.
			switch (view.getId()) {
				case R.id.button_back_2:
				case R.id.button_back:
				this.finish();
				break;
			case R.id.button_add:
				case R.id.button_menu:
					this.startActivity(new Intent(MyRecruitListActivity.this,PostRecruitActivity.class));
				break;
		}
		super.onClick(view);
	}

	@Override
	protected int getDividerRes() {
		return R.dimen.list_divider_height;
	}

	/**
	 * Request id 0 for page 1 is enqueued on every resume, before super.onResume runs.
	 */
	@Override
	protected void onResume() {
		//刷新数据
		ModelDispatcher.enqueue(0,this.createRequest(1),this);
		super.onResume();
	}
}
