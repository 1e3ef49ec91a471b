/*
 * Shows a single-page list of service types inside a screen with its own top bar and opens
 * CityListActivity for the type that is tapped. onSetContentViewAfter titles the bar, hides the
 * back group and both navigation controls, and fixes id, fromType and districtType. getApi sends
 * id and districtType as a string to GatewayApi2.getModuleTypeList and ignores the page number,
 * and canLoadMore returns false. onItemClick logs an analytics event for type ids "1" to "4", then
 * forwards the type together with the three fixed values.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ServiceTypeFragmentListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListFragment;
import com.wellenia.lykj.tsfplatform.model.ServiceTypeModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ServiceTypeFragment extends BaseRefreshListFragment<ServiceTypeModel.ListEntity> implements BaseRefreshListAdapter.OnItemClickListener {

    /**
     * The category is sent both in the list request and as the "category" extra, and is fixed to
     * "3" in onSetContentViewAfter.
     */
    private String id;
    private int fromType = 0;
    /**
     * fromType is sent as "category_type" and districtType as "dis_type". districtType is also the
     * request's second argument, turned into text by concatenation, so 1 becomes "1".
     */
    private int districtType = 0;


    @Override
    protected HttpRequest getApi(int page) {
        // page is not used, so every load sends the same request.
        return GatewayApi2.getModuleTypeList(id, districtType + "");
    }

    @Override
    protected Boolean isGridView() {
        return false;
    }

    @Override
    protected BaseRefreshListAdapter getRefreshListAdapter() {
        ServiceTypeFragmentListAdapter adapter = new ServiceTypeFragmentListAdapter(getDataList());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onSetContentViewAfter(View contentView) {


        ((TextView) contentView.findViewById(R.id.name_top_bar)).setText("选择办事业务");
        // 返回按钮
        RelativeLayout leftGroup = (RelativeLayout) contentView.findViewById(R.id.left_group);
        // Hiding the back group leaves this screen with no back control in its own bar.
        leftGroup.setVisibility(View.GONE);

        //导航地图
        RelativeLayout right_group=(RelativeLayout) contentView.findViewById(R.id.right_group) ;
        // The text and its group get the same handler, which opens OnlineActivity with fromType 1
        // and a navigation page URL. Both are set to GONE below, so neither can be tapped while
        // hidden.
        TextView right_text=(TextView)contentView.findViewById(R.id.right_text);
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), OnlineActivity.class);
                i.putExtra("fromType",1);
                i.putExtra("URL","https://gateway.example/Nav/navigation_list.html?newappsecret=YOUR_APP_SECRET");
                startActivity(i);
            }
        });
        right_text.setVisibility(View.GONE);
        right_text.setText("导航地图");

        right_group.setVisibility(View.GONE);
        right_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), OnlineActivity.class);
                i.putExtra("fromType",1);
                i.putExtra("URL","https://gateway.example/Nav/navigation_list.html?newappsecret=YOUR_APP_SECRET");
                startActivity(i);
            }
        });
            // These values replace the 0 defaults and are read later by getApi and onItemClick.
            id = "3";
            fromType = 2;
            districtType = 1;
    }

    @Override
    protected List<ServiceTypeModel.ListEntity> getModelDataList(BaseModel data) {
        ServiceTypeModel model = (ServiceTypeModel) data;
        return model.data;
    }

    @Override
    public void onItemClick(int position) {
        // The event name depends on the tapped type id, and ids other than "1" to "4" log nothing
        // but still navigate. equals is called on id, so a null id would throw here.
        if (getDataList().get(position).id.equals("1")) {
            MobclickAgent.onEvent(getContext(), "sybxjdzclxsbl");
        } else if (getDataList().get(position).id.equals("2")) {
            MobclickAgent.onEvent(getContext(), "slsybxjxsbl");
        } else if (getDataList().get(position).id.equals("3")) {
            MobclickAgent.onEvent(getContext(), "qycbzgslzyjnbt");
        } else if (getDataList().get(position).id.equals("4")) {
            MobclickAgent.onEvent(getContext(), "daikuan");
        }
        // The next screen receives the type's id and name together with the three fixed values set
        // in onSetContentViewAfter.
        Intent intent = new Intent(getContext(), CityListActivity.class);
        intent.putExtra("service_type", getDataList().get(position).id);
        intent.putExtra("name", getDataList().get(position).name);
        intent.putExtra("category", id);
        intent.putExtra("category_type", fromType);
        intent.putExtra("dis_type", districtType);
        startActivity(intent);

    }

    @Override
    protected int isGridViewNum() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_type;
    }

    @Override
    protected int setResid() {
        // This list uses item_materials_size where the other lists use dp_1 or dp_10.
        return R.dimen.item_materials_size;
    }

    @Override
    protected String setTipText() {
        return "没有找到办事业务";
    }

    @Override
    protected boolean canLoadMore() {
        // false turns load-more off for this list, which matches getApi's request that ignores the
        // page number.
        return false;
    }
}
