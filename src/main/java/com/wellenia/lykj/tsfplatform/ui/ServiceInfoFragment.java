/*
 * Shows one service's detail page. onViewCreated reads the module, city and type arguments, wires
 * the clickable views, attaches an empty list adapter and enqueues request 0, whose response
 * arrives in onModel. onModel sorts the returned info entries by title: address, time,
 * coordinates, phones and the flow-chart link go into fields, and the remaining entries are
 * appended to the list. The click handler later reads those fields to open the map, dial, show the
 * flow chart, open Q&A or start online filing, so most actions carry data only after the response
 * has been handled. The map action goes through a runtime permission request, and the result
 * handler launches the same map screen.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.NoticeAdapter;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.app.ModelErrorHandler;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.FileResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ServiceInfoFragment extends ModelErrorHandler {
	private RecyclerView infoList;
	private ImageView toggleImage;
	private TextView mapButtonView;
	private TextView consultPhoneView;
	private TextView complaintPhoneView;
	private TextView flowChartView;
	private TextView qaView;
	private TextView titleView;
	/**
	 * items backs the adapter shown at first; allItems receives the same entries and backs the
	 * adapter swapped in by the toggle view.
	 */
	private ArrayList<FileResponse.InfoItem> items;
	private ArrayList<FileResponse.InfoItem> allItems;

	private String moduleId;
	private String cityId;

	private String address;
	private String receiveTime;
	private String gpsPosition;
	private String consultPhone;
	private String complaintPhone;
	private String flowChartUrl;
	private NoticeAdapter adapter;
	private Button qaButton;
	private Button applyButton;
	private String disType;
	private  String  url;

	/**
	 * Returns the title id from the most recent successful response of any instance, since
	 * serviceTitle is static; it is empty until then.
	 */
	public static String getServiceTitle() {
		return serviceTitle;
	}

	public static String serviceTitle = "";


	/**
	 * Empty hooks called from setUserVisibleHint; subclasses can override them to react to the
	 * page being shown or hidden.
	 */
	protected void onVisible() {}

	protected void onHidden() {}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			onVisible();
		} else {
			onHidden();
		}
	}

	/**
	 * Launches the map screen only if coarse location, fine location and phone-state permissions
	 * are all granted; otherwise it asks for all three and leaves the launch to
	 * onRequestPermissionsResult.
	 */
	public void openMap() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Request code 100 must match the check in this fragment's permission result handler,
			// which opens the same map screen.
			requestPermissions(new String[] {
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_PHONE_STATE}, 100);
		} else {
			// 已经获得了定位权限
			Intent intent = new Intent(getActivity(), MapWebViewActivity.class);
			// The extras carry whatever onModel stored, and each is null if the response had no
			// entry with that title.
			intent.putExtra("infoaddress", address);
			intent.putExtra("infotime", receiveTime);
			intent.putExtra("infogps", gpsPosition);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_map: //打开地图
				if (this.gpsPosition != null) {
					// The map opens only when the coordinate text splits into at least two comma
					// parts: "120.1,30.2" gives 2 and proceeds, while "120.1" gives 1 and shows a
					// toast. A null position does nothing.
					String[] gpsDatas = gpsPosition.split(",");
					if (this.gpsPosition != null && gpsDatas.length >= 2) {
						openMap();
					} else {
						ToastUtils.show(getActivity(), "没有定位地址!");
					}
				}
				break;
			//打开更多
			case R.id.button_toggle:
				// Replaces the list adapter with a new one over allItems; the click listener is a
				// no-op, so tapping a row does nothing.
				adapter = new NoticeAdapter(allItems);
				adapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
					}
				});
				infoList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.consult_phone://咨询电话
				// Returning here skips super.onClick for this click. ACTION_DIAL only opens the
				// dialer with the number filled in and does not place the call.
				if (TextUtils.isEmpty(consultPhone)) {
					ToastUtils.show(getActivity(), "无商家电话");
					return;
				}
				Intent telintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consultPhone));
				telintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(telintent);
				break;
			case R.id.complaint_phone://监督电话
				if (TextUtils.isEmpty(complaintPhone)) {
					ToastUtils.show(getActivity(), "无商家电话");
					return;
				}
				Intent complainIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + complaintPhone));
				complainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(complainIntent);
				break;
			case R.id.flowchart_view://办理流程
				Intent infoimgIntent = new Intent(getActivity(), InfoImgActivity.class);
				// flowChartUrl stays null until a response includes a flow-chart entry.
				infoimgIntent.putExtra("infoimg", flowChartUrl);
				startActivity(infoimgIntent);
				break;
			case R.id.qa_check_view://查看问答
				Intent qaCheckIntent = new Intent(getActivity(), QaActivity.class);
				// Passes the module id under the same "mouduleid" key used for this fragment's
				// arguments.
				qaCheckIntent.putExtra("mouduleid", moduleId);
				startActivity(qaCheckIntent);
				break;
			case R.id.qa_button://我要提问
				Intent qasendIntent = new Intent(getActivity(), QaSendActivity.class);
				qasendIntent.putExtra("mouduleid", moduleId);
				startActivity(qasendIntent);
				break;
			case R.id.apply_button://在线申报
				// Filing is gated in three steps. A missing user id sends the user to login. An
				// information flag other than "1", or an empty user name or real name, shows a
				// dialog leading to the profile screen. Otherwise the filing screen opens with
				// fromType 2 and the web address from the response.
				if (TextUtils.isEmpty(AppConfig.getUserId())) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else if (TextUtils.isEmpty(AppConfig.getUserInformation()) || !AppConfig.getUserInformation().equals("1")
						|| TextUtils.isEmpty(AppConfig.getUserName())	|| TextUtils.isEmpty(AppConfig.getTrueName())) {
					//跳转到个人信息
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("提示!");
					builder.setMessage("请完善个人信息！");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent in = new Intent(getActivity(),UserInfoActivity.class);
							// url comes from detail.webUrl in onModel and is null if no response
							// has arrived yet.
							in.putExtra("URL", url);
							startActivity(in);
						}
					});
					builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
				} else {
					Intent inti = new Intent(getActivity(), OnlineActivity.class);
					inti.putExtra("fromType", 2);
					inti.putExtra("URL",url);
					startActivity(inti);
				}
				break;
		}
		// Every case except the two empty-phone returns ends up in the base handler.
		super.onClick(v);
	}

	@Override
	public boolean onModel(int what, BaseModel model) {
		// A true result from the base handler means it dealt with the response as an error, so
		// only the progress indicator is dismissed.
		if (super.onModel(what, model)) {
			dismissProgress();
			return false;
		}
		// 0 is the request code enqueued in onViewCreated.
		if (what == 0) {
			FileResponse fileResponse = (FileResponse) model;
			if (!isFailed(fileResponse)) {
				if (fileResponse.detail != null) {
					// A response without info entries changes nothing on screen.
					if (fileResponse.detail.infos == null
							|| fileResponse.detail.infos.isEmpty()
							|| fileResponse.detail.infos.size() <= 0) {

					} else {
						// Stored statically so getServiceTitle can read it without a fragment
						// instance; the mark is handed to ServiceInfoActivity through a static
						// call the same way.
						serviceTitle = fileResponse.detail.onlyId;
						int result = fileResponse.detail.mark;
						ServiceInfoActivity.setMark(result);
						ArrayList<FileResponse.InfoItem> itemsRest = new ArrayList<>();
						for (int i = 0; i < fileResponse.detail.infos.size(); i++) {
							// Entries with known titles go to fields and views instead of the
							// list. The acceptance-condition entry is dropped here, because
							// WebInfoFragment displays that title. Every other title is kept for
							// the list in response order. Each title must be non-null, since
							// equals is called on it.
							if (fileResponse.detail.infos.get(i).title.equals("受理地点")) {
								this.address = fileResponse.detail.infos.get(i).info;
							} else if (fileResponse.detail.infos.get(i).title.equals("受理时间")) {
								receiveTime = fileResponse.detail.infos.get(i).info;
							} else if (fileResponse.detail.infos.get(i).title.equals("受理地点坐标")) {
								gpsPosition = fileResponse.detail.infos.get(i).info;
							} else if (fileResponse.detail.infos.get(i).title.equals("咨询电话")) {
								consultPhone = fileResponse.detail.infos.get(i).info;
								consultPhoneView.setText(consultPhone);
							} else if (fileResponse.detail.infos.get(i).title.equals("监督投诉电话")) {
								complaintPhone = fileResponse.detail.infos.get(i).info;
								complaintPhoneView.setText(complaintPhone);
							} else if (fileResponse.detail.infos.get(i).title.equals("办理流程图")) {
								flowChartUrl =  fileResponse.detail.infos.get(i).info;

							} else if (fileResponse.detail.infos.get(i).title.equals("受理条件")) {
								//受理条件
							} else {
								itemsRest.add(fileResponse.detail.infos.get(i));
							}

						}
						if (!TextUtils.isEmpty(fileResponse.detail.name)) {
							titleView.setText(fileResponse.detail.name);
						}
						// Entries are appended, not replaced, so a second successful response
						// would add its rows after the first. The adapter already holds items, so
						// notifying it is enough to show them.
						items.addAll(itemsRest);
						allItems.addAll(itemsRest); //点击展示更多操作
						adapter.notifyDataSetChanged();
						url = fileResponse.detail.webUrl;
					}
				}
			}
			dismissProgress();
		}

		dismissProgress();
		return false;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_info, container, false);
	}

	/**
	 * The arguments are read back in onViewCreated under the same keys, so the values survive the
	 * system re-creating the fragment.
	 */
	public static ServiceInfoFragment newInstance(String moduleId, String cityId, String dis_type) {
		ServiceInfoFragment infoFragment = new ServiceInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("mouduleid", moduleId);
		bundle.putString("cityId", cityId);
		bundle.putString("dis_type", dis_type);
		infoFragment.setArguments(bundle);
		return infoFragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		moduleId = getArguments().getString("mouduleid");
		disType = getArguments().getString("dis_type");
		cityId = getArguments().getString("cityId");
		titleView = (TextView) view.findViewById(R.id.title_view);
		infoList = (RecyclerView) view.findViewById(R.id.list);
		toggleImage = (ImageView) view.findViewById(R.id.button_toggle);
		mapButtonView = (TextView) view.findViewById(R.id.button_map);
		consultPhoneView = (TextView) view.findViewById(R.id.consult_phone);
		complaintPhoneView = (TextView) view.findViewById(R.id.complaint_phone);
		flowChartView = (TextView) view.findViewById(R.id.flowchart_view);
		qaView = (TextView) view.findViewById(R.id.qa_check_view);

		mapButtonView.setOnClickListener(this);
		toggleImage.setOnClickListener(this);
		consultPhoneView.setOnClickListener(this);
		complaintPhoneView.setOnClickListener(this);
		flowChartView.setOnClickListener(this);
		qaView.setOnClickListener(this);

		qaButton = (Button) view.findViewById(R.id.qa_button);
		applyButton = (Button) view.findViewById(R.id.apply_button);
		qaButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		// The list, both backing lists and the adapter are set up before the request is enqueued,
		// because onModel appends to items and notifies adapter when the response arrives.
		LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(getActivity());
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		infoList.setLayoutManager(layoutManager);
		infoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.text_hint).build());
		items = new ArrayList<>();
		allItems = new ArrayList<>();

		adapter = new NoticeAdapter(items);
		adapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});
		infoList.setAdapter(adapter);
		ModelDispatcher.enqueue(0, GatewayApi2.getCategoryInfoList(moduleId, cityId,disType), this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		if (requestCode == 100) {
			// Only the first result, coarse location, decides whether the map opens; the extras
			// mirror those in openMap.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(getActivity(), MapWebViewActivity.class);
				intent.putExtra("infoaddress", address);
				intent.putExtra("infotime", receiveTime);
				intent.putExtra("infogps", gpsPosition);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(),
						"获取位置权限失败，请手动开启",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
