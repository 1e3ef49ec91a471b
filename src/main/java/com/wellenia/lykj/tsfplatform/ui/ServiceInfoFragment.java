package com.wellenia.lykj.tsfplatform.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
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
import androidx.core.app.ActivityCompat;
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

import java.util.ArrayList;

/**
 * Shows one service module's details. Fixed fields (address, hours, phones, flow chart) are taken
 * out of the response by label, and every other entry goes into the list.
 */
public class ServiceInfoFragment extends ModelErrorHandler {
	private RecyclerView infoList;
	private ImageView toggleImage;
	private TextView mapButtonView;
	private TextView consultPhoneView;
	private TextView complaintPhoneView;
	private TextView flowChartView;
	private TextView qaView;
	private TextView titleView;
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

	public static String getServiceTitle() {
		return serviceTitle;
	}

	/**
	 * Static, so every instance shares it. The last response handled sets it, and it stays ""
	 * until one arrives.
	 */
	public static String serviceTitle = "";


	protected void onVisible() {}

	protected void onHidden() {}

	@Override
	public void i(boolean isVisibleToUser) {
		super.i(isVisibleToUser);
		if (this.B()) {
			onVisible();
		} else {
			onHidden();
		}
	}

	public void openMap() {
		// All three permissions must already be granted. If any one is missing, all three are
		// requested together.
		if (androidx.core.content.b_2.a(b(), Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				|| androidx.core.content.b_2.a(b(), Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				|| androidx.core.content.b_2.a(b(), Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Request code 100 must match the check in the permission result handler, which opens
			// the same map screen.
			ActivityCompat.requestPermissions(b(), new String[] {
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_PHONE_STATE}, 100);
		} else {
			// 已经获得了定位权限
			Intent intent = new Intent(b(), MapWebViewActivity.class);
			// Any of these strings may be null if the response had no entry with that label.
			intent.putExtra("infoaddress", address);
			intent.putExtra("infotime", receiveTime);
			intent.putExtra("infogps", gpsPosition);
			a(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_map: //打开地图
				if (this.gpsPosition != null) {
					// The position needs at least two comma-separated parts; "120.1,30.2" splits
					// into two. A null position does nothing and shows no message.
					String[] gpsDatas = gpsPosition.split(",");
					if (this.gpsPosition != null && gpsDatas.length >= 2) {
						if (Build.VERSION.SDK_INT >= 23) {
							openMap();
						}
					} else {
						ToastUtils.show(b(), "没有定位地址!");
					}
				}
				break;
			//打开更多
			case R.id.button_toggle:
				// A new adapter over allItems replaces the current one. onModel fills both lists
				// with the same entries.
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
				// Returning here skips the super.onClick call at the end of this method.
				if (TextUtils.isEmpty(consultPhone)) {
					ToastUtils.show(b(), "无商家电话");
					return;
				}
				Intent telintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consultPhone));
				telintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.a(telintent);
				break;
			case R.id.complaint_phone://监督电话
				if (TextUtils.isEmpty(complaintPhone)) {
					ToastUtils.show(b(), "无商家电话");
					return;
				}
				Intent complainIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + complaintPhone));
				complainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.a(complainIntent);
				break;
			case R.id.flowchart_view://办理流程
				Intent infoimgIntent = new Intent(b(), InfoImgActivity.class);
				infoimgIntent.putExtra("infoimg", flowChartUrl);
				a(infoimgIntent);
				break;
			case R.id.qa_check_view://查看问答
				Intent qaCheckIntent = new Intent(b(), QaActivity.class);
				qaCheckIntent.putExtra("mouduleid", moduleId);
				a(qaCheckIntent);
				break;
			case R.id.qa_button://我要提问
				Intent qasendIntent = new Intent(b(), QaSendActivity.class);
				qasendIntent.putExtra("mouduleid", moduleId);
				a(qasendIntent);
				break;
			case R.id.apply_button://在线申报
				// No user id opens login. An incomplete profile shows a prompt: the info flag is
				// not exactly "1", or the user name or true name is empty. Otherwise the online
				// form opens with the URL from the last response.
				if (TextUtils.isEmpty(AppConfig.getUserId())) {
					a(new Intent(b(), LoginActivity.class));
				} else if (TextUtils.isEmpty(AppConfig.getUserInformation()) || !AppConfig.getUserInformation().equals("1")
						|| TextUtils.isEmpty(AppConfig.getUserName())	|| TextUtils.isEmpty(AppConfig.getTrueName())) {
					//跳转到个人信息
					AlertDialog.Builder builder = new AlertDialog.Builder(i());
					builder.b("提示!");
					builder.a("请完善个人信息！");
					builder.b("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent in = new Intent(b(),UserInfoActivity.class);
							// url stays null until a successful response has been handled.
							in.putExtra("URL", url);
							a(in);
						}
					});
					builder.a("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.c();
				} else {
					Intent inti = new Intent(b(), OnlineActivity.class);
					inti.putExtra("fromType", 2);
					inti.putExtra("URL",url);
					a(inti);
				}
				break;
		}
		super.onClick(v);
	}

	@Override
	public boolean onModel(int what, BaseModel model) {
		// When the base handler claims the result, only the progress indicator is cleared.
		if (super.onModel(what, model)) {
			hideProgress();
			return false;
		}
		if (what == 0) {
			FileResponse fileResponse = (FileResponse) model;
			if (!handleError(fileResponse)) {
				if (fileResponse.e != null) {
					// A missing or empty item list leaves every field and the list unchanged.
					if (fileResponse.e.a == null
							|| fileResponse.e.a.isEmpty()
							|| fileResponse.e.a.size() <= 0) {

					} else {
						serviceTitle = fileResponse.e.d;
						int result = fileResponse.e.e;
						ArrayList<FileResponse.InfoItem> itemsRest = new ArrayList<>();
						for (int i = 0; i < fileResponse.e.a.size(); i++) {
							// Labels are matched exactly, and a repeated label overwrites the
							// earlier value. The "受理条件" entry is dropped here, and any unmatched
							// label is listed.
							if (fileResponse.e.a.get(i).a.equals("受理地点")) {
								this.address = fileResponse.e.a.get(i).b;
							} else if (fileResponse.e.a.get(i).a.equals("受理时间")) {
								receiveTime = fileResponse.e.a.get(i).b;
							} else if (fileResponse.e.a.get(i).a.equals("受理地点坐标")) {
								gpsPosition = fileResponse.e.a.get(i).b;
							} else if (fileResponse.e.a.get(i).a.equals("咨询电话")) {
								consultPhone = fileResponse.e.a.get(i).b;
								consultPhoneView.setText(consultPhone);
							} else if (fileResponse.e.a.get(i).a.equals("监督投诉电话")) {
								complaintPhone = fileResponse.e.a.get(i).b;
								complaintPhoneView.setText(complaintPhone);
							} else if (fileResponse.e.a.get(i).a.equals("办理流程图")) {
								flowChartUrl =  fileResponse.e.a.get(i).b;

							} else if (fileResponse.e.a.get(i).a.equals("受理条件")) {
								//受理条件
							} else {
								itemsRest.add(fileResponse.e.a.get(i));
							}

						}
						if (!TextUtils.isEmpty(fileResponse.e.f)) {
							titleView.setText(fileResponse.e.f);
						}
						// Entries are appended, so a second response adds them again.
						items.addAll(itemsRest);
						allItems.addAll(itemsRest); //点击展示更多操作
						adapter.notifyDataSetChanged();
						url = fileResponse.e.c;
					}
				}
			}
			hideProgress();
		}

		hideProgress();
		return false;
	}


	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_info, container, false);
	}

	public static ServiceInfoFragment newInstance(String moduleId, String cityId, String dis_type) {
		ServiceInfoFragment infoFragment = new ServiceInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("mouduleid", moduleId);
		bundle.putString("cityId", cityId);
		bundle.putString("dis_type", dis_type);
		// These keys must match the ones read back when the view is set up. "mouduleid" is spelled
		// the same way there and in the extras passed to the Q&A screens.
		infoFragment.m(bundle);
		return infoFragment;
	}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		moduleId = g().getString("mouduleid");
		disType = g().getString("dis_type");
		cityId = g().getString("cityId");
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
		LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(b());
		layoutManager.k(OrientationHelper.VERTICAL);
		infoList.setLayoutManager(layoutManager);
		infoList.addItemDecoration(new e.i.a.b_2.a(b()).b(R.color.text_hint).b());
		items = new ArrayList<>();
		allItems = new ArrayList<>();

		// The adapter holds the items list itself, so onModel can add to it and only notify.
		adapter = new NoticeAdapter(items);
		adapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});
		infoList.setAdapter(adapter);
		// Request 0 is answered in onModel under what == 0. The views and both lists must exist
		// before this call.
		ModelDispatcher.enqueue(0, GatewayApi2.getInfoRequest(moduleId, cityId,disType), this);
	}

	@Override
	public void a(int requestCode, String[] permissions,
										   int[] grantResults) {
		if (requestCode == 100) {
			// Only the first result, coarse location, decides. The other two results are not
			// checked.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(b(), MapWebViewActivity.class);
				intent.putExtra("infoaddress", address);
				intent.putExtra("infotime", receiveTime);
				intent.putExtra("infogps", gpsPosition);
				a(intent);
			} else {
				Toast.makeText(b(),
						"获取位置权限失败，请手动开启",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
