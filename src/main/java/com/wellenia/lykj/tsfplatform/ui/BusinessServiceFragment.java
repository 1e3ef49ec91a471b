/*
 * Shows a single, linear, unpaged list of option items fetched with category "3" and dis_type 1,
 * and opens CityListActivity for the tapped item. initViews sets the title, hides the category
 * button and both right-hand navigation controls, and assigns the three filter fields.
 * createRequest reads category and disType, and onItemClick reads all three, so they hold their
 * defaults (null, 0, 0) until initViews has run. parseList takes the data list out of the
 * OptionListResponse. InsuranceAdapter and onItemClick both work on the list returned by
 * getDataList().
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.InsuranceAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseListFragment;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.model.OptionListResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BusinessServiceFragment extends BaseListFragment<OptionListResponse.OptionItem>
		implements ClickableRecyclerAdapter.OnItemClickListener {

	// category = "3" & category_type = 2 & dis_type = 1
	private String category;
	/**
	 * Forwarded to CityListActivity as "category_type" only; the list request does not use it.
	 */
	private int categoryType = 0;
	/**
	 * Goes into the list request as a string (1 becomes "1") and to CityListActivity as an int
	 * extra.
	 */
	private int disType = 0;

	@Override
	protected Boolean isGridLayout() {
		return false;
	}

	@Override
	protected int getItemSpacing() {
		return R.dimen.space_min;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_recycler_list2;
	}

	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected List<OptionListResponse.OptionItem> parseList(BaseModel m) {
		// Unchecked cast: the model passed in must be an OptionListResponse, or a
		// ClassCastException is thrown.
		OptionListResponse item = (OptionListResponse) m;
		return item.data;
	}

	@Override
	protected void initViews(View view) {
		((TextView) view.findViewById(R.id.tv_title)).setText("选择办事业务");
		((RelativeLayout) view.findViewById(R.id.btn_categorys))
				.setVisibility(View.GONE);
		RelativeLayout right_img = (RelativeLayout) view
				.findViewById(R.id.right_img);
		TextView right_text = (TextView) view.findViewById(R.id.right_text);
		// Opens OnlineActivity with fromType 1 and a fixed page URL; the image button below does
		// the same.
		right_text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), OnlineActivity.class);
				intent.putExtra("fromType", 1);
				intent.putExtra(
						"URL",
						"https://gateway.service.example/Nav/navigation_list.html?newappsecret=YOUR_APP_SECRET");
				startActivity(intent);

			}
		});

		right_text.setVisibility(View.GONE);
		right_text.setText("导航地图");
		right_img.setVisibility(View.GONE);
		right_img.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OnlineActivity.class);
                intent.putExtra("fromType", 1);
                intent.putExtra(
                        "URL",
                        "https://gateway.service.example/Nav/navigation_list.html?newappsecret=YOUR_APP_SECRET");
                startActivity(intent);

            }
        });

		// Assigned last in initViews; the request and the click handler depend on these values.
		category = "3";
		categoryType = 2;
		disType = 1;
	}

	@Override
	protected HttpRequest createRequest(int page) {
		// The page argument is ignored, which fits isLoadMoreEnabled returning false; disType is
		// turned into a string by concatenation, e.g. 1 gives "1".
		return GatewayApi2.getModuleTypeList(category, "" + disType);
	}

	@Override
	protected ClickableRecyclerAdapter createAdapter() {
		InsuranceAdapter adapter = new InsuranceAdapter(getDataList());
		adapter.setListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(int position) {
		// Ids "1" to "4" each log their own analytics event; any other id logs nothing but still
		// opens the city list. Because equals is called on the id, a null id throws.
		if(getDataList().get(position).id.equals("1")){
			MobclickAgent.onEvent(getContext(),"sybxjdzclxsbl");
		}else if(getDataList().get(position).id.equals("2")){
			MobclickAgent.onEvent(getContext(),"slsybxjxsbl");
		}else if(getDataList().get(position).id.equals("3")){
			MobclickAgent.onEvent(getContext(),"qycbzgslzyjnbt");
		}else if(getDataList().get(position).id.equals("4")){
			MobclickAgent.onEvent(getContext(),"daikuan");
		}
		Intent intent = new Intent(getContext(), CityListActivity.class);
		// The tapped item's id and name travel with the same filter values used for this list, so
		// the next screen can query in the same scope.
		intent.putExtra("service_type", getDataList().get(position).id);
		intent.putExtra("name", getDataList().get(position).name);
		intent.putExtra("category", category);
		intent.putExtra("category_type", categoryType);
		intent.putExtra("dis_type", disType);
		startActivity(intent);
	}
}
