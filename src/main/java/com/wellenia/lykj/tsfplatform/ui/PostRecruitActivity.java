/*
 * Lets the user post a new job listing or, when the screen is opened with an "id" extra, load,
 * edit or delete an existing one. onCreate wires the form, starts five option-list requests and an
 * optional detail request through ModelDispatcher, and builds five full-screen picker popups.
 * onModel receives each result by its dispatch id and fills the matching picker list; for the
 * detail it also fills the form and the selected ids. The listeners installed in onModel write
 * both the shown text and a hidden id field. The three request methods post those ids plus the
 * edit texts as a multipart form to one gateway URL with OkHttp, then return to the main thread to
 * toast and, on success, finish.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.CheckableListAdapter;
import com.wellenia.lykj.tsfplatform.adapter.CheckableListAdapter.OnCheckedChangeListener;
import com.wellenia.lykj.tsfplatform.adapter.ModeTextAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter.OnItemClickListener;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.CompanyResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse.EduItem;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import com.google.gson.GsonBuilder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits onModel, onClick, isDataEmpty and dismissProgress from its supertype, and registers
 * itself as the click listener for the form's buttons and picker views.
 */
public class PostRecruitActivity extends BaseActivity {

	/**
	 * Picker trigger views: their text is what the submit check tests, while the matching id
	 * fields below are what actually gets posted.
	 */
	private TextView		scaleView;
	private TextView		jobTypeView;
	private TextView		educationView;
	private TextView		welfareView;
	private TextView		regionView;
	private Button			submitButton;

	/**
	 * Free-text inputs, posted exactly as typed; all ten must be non-empty before the form's
	 * confirm_button submits.
	 */
	private EditText		companyName;
	private EditText		creditCode;
	private EditText		quaters;
	private EditText		telephone;
	private EditText		peipleCount;
	private EditText		wordYears;
	private EditText		workPlace;
	private EditText		salary;
	private EditText		responsibility;
	private EditText 		qualifications;

	/**
	 * Each single-choice picker is a popup, its list and its adapter; the adapter assigned in the
	 * init method is replaced in onModel once the list arrives.
	 */
	private PopupWindow 	educationPopup;
	private RecyclerView 	educationRecycler;
	private ModeTextAdapter educationAdapter;
	
	private PopupWindow 	jobTypePopup;
	private RecyclerView 	jobTypeRecycler;
	private ModeTextAdapter jobTypeAdapter;
	
	private PopupWindow 	scalePopup;
	private RecyclerView 	scaleRecycler;
	private ModeTextAdapter scaleAdapter;
	
	private PopupWindow 	regionPopup;
	private RecyclerView 	regionRecycler;
	private ModeTextAdapter regionAdapter;
		
	
	/**
	 * Multi-choice adapter for welfare items; the chosen set is read back from each item's
	 * selected flag, not from this adapter.
	 */
	private CheckableListAdapter 	welfareAdapter;

	private PopupWindow 	welfarePopup;
	private RecyclerView 	welfareRecycler;
	
	/**
	 * Buttons inside the welfare popup. The confirm button shares the R.id.confirm_button id with
	 * the form's submit button, but it has its own listener, so it never reaches onClick's submit
	 * case.
	 */
	private Button			cancelButton;
	private Button			confirmButton;
	
	private TextView 		titleView;
	private TextView 		deleteButton;

	/**
	 * Backing lists, shared by reference with the adapters; onModel clears and refills them in
	 * place, and the click handlers index into them by adapter position.
	 */
	private	ArrayList<EduItem> jobTypeItems 		= new ArrayList<EduItem>();
	private	ArrayList<EduItem> educationItems 		= new ArrayList<EduItem>();
	private	ArrayList<EduItem> scaleItems 			= new ArrayList<EduItem>();
	private	ArrayList<EduItem> regionItems 			= new ArrayList<EduItem>();
	private	ArrayList<EduItem> welfareItems 		= new ArrayList<EduItem>();
	
	/**
	 * Server ids for the chosen options. They are set by picker clicks or by the loaded detail and
	 * are posted instead of the shown names.
	 */
	private String 			jobTypeId;
	private String 			educationId;
	private String 			scaleId;
	private String 			regionId;
	/**
	 * Comma-joined ids and names of the chosen welfare items, for example "3,7" and "A,B".
	 */
	private String 			welfareIds;
	private String 			welfareNames;
	
	/**
	 * Value of the "id" intent extra: null or empty means a new listing, and anything else
	 * switches the screen to edit and delete mode.
	 */
	private String 			recruitId;
	
	/**
	 * Asks for confirmation before deleting. The positive button has an empty handler and only
	 * closes the dialog; the negative button is the one that sends the delete request through
	 * applyWindowFlags.
	 */
	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("删除招聘信息")
				.setMessage("确定要删除吗？")
				.setIcon(R.drawable.ic_dialog_notice)
				.setPositiveButton("再想想", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Runs on the main thread from the dialog callback; the request itself is
						// queued asynchronously inside applyWindowFlags.
						applyWindowFlags();
					}
				}).create().show();
	}

	/**
	 * Single click dispatcher for the form. Picker views open their popup centred over the decor
	 * view, confirm_button validates and submits, and delete_button and the top-bar more button
	 * both open the delete dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back controls close the screen without sending anything.
		case R.id.post_recruit_back:
		case R.id.topbar_backButton:
			this.finish();
			break;
			
		case R.id.post_recruit_education:
			// The popups are full-screen and anchored to the window's decor view, so the position
			// is only a centring hint; each popup was built once in onCreate and is reused on
			// every open.
			educationPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;
			
		case R.id.post_recruit_jobtype:
			jobTypePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;
		
		case R.id.post_recruit_scale:
			scalePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;
			
		case R.id.post_recruit_welfare:
			welfarePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;
			
		case R.id.post_recruit_region:
			regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			break;

		// Fields are checked in screen order, and the first empty one stops submission with its
		// own toast. For example, with everything filled except salary and region, only the salary
		// message shows. For pickers the shown text is tested, so a value prefilled from a loaded
		// listing passes even though no popup was opened.
		case R.id.confirm_button:
			if (companyName.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写公司名称！");
				return;
			}
			if (creditCode.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写信用代码！");
				return;
			}
			if (scaleView.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写公司规模！");
				return;
			}
			if (telephone.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写联系电话！");
				return;
			}
			if (quaters.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写招聘职位！");
				return;
			}
			if (peipleCount.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写招聘人数！");
				return;
			}
			if (jobTypeView.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请选择职位分类！");
				return;
			}
			if (wordYears.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写工作年限！");
				return;
			}
			if (educationView.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请选择学历！");
				return;
			}
			if (salary.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写薪资！");
				return;
			}
			if (workPlace.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写工作地点！");
				return;
			}
			if (welfareView.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请选择待遇！");
				return;
			}
			if (regionView.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请选择地区！");
				return;
			}
			if (responsibility.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写岗位职责！");
				return;
			}
			if (qualifications.getText().toString().isEmpty()) {
				ToastUtils.show(this, "请填写任职条件！");
				return;
			}
			// The mode is chosen by recruitId alone: a non-empty id sends recruit_edit with that
			// id, otherwise recruit_add is sent.
			if (recruitId != null && !recruitId.isEmpty()) {
				submitEditRecruit();//修改
			} else {
				submitAddRecruit();//提交
			}
			break;
			
		case R.id.delete_button:
		// delete_button is visible only in edit mode, while the top-bar more button is wired in
		// onCreate for both modes.
		case R.id.topbar_mroeButton:
			showDialog();
			break;
		}
	}
	
	/**
	 * Builds the job-type popup: full-screen and focusable, with a background drawable so touches
	 * outside and the back key can dismiss it, plus a vertical list with dividers. The adapter
	 * made here is not attached to the recycler, so rows appear only after onModel attaches its
	 * own.
	 */
	private void initJobTypePopup() {
		View popupView = View.inflate(this, R.layout.popup_choice_list, null);
		jobTypePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		jobTypePopup.setOutsideTouchable(true);
		jobTypePopup.setBackgroundDrawable(new BitmapDrawable());
		jobTypePopup.setFocusable(true);
		jobTypePopup.setAnimationStyle(R.style.popup_choice_anim);
		jobTypePopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		// Every single-choice picker inflates the same popup_choice_list layout, so each init
		// method looks up recyclerView inside its own inflated view.
		jobTypeRecycler = (RecyclerView) popupView.findViewById(R.id.recyclerView);
		LSCLinearLayoutManager theViewModel = new LSCLinearLayoutManager(this);
		theViewModel.setOrientation(LinearLayoutManager.VERTICAL);
		jobTypeRecycler.setLayoutManager(theViewModel);
		// Divider height and colour come from resources and are shared by all five pickers.
		FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
		dividerBuilder.sizeResId(R.dimen.popup_divider_height);
		dividerBuilder.colorResId(R.color.popup_divider_color);
		jobTypeRecycler.addItemDecoration(((HorizontalDividerItemDecoration.Builder) dividerBuilder).build()); // 添加分割线高度
		// Tapping the dismiss_view area closes the popup and leaves the current choice unchanged.
		popupView.findViewById(R.id.dismiss_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug("position = dismiss");
				jobTypePopup.dismiss();
			}
		});

		// A row click copies the item's typeName to the form and its id to jobTypeId, then closes
		// the popup.
		jobTypeAdapter = new ModeTextAdapter(jobTypeItems, 1, this);
		jobTypeAdapter.setListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Logger.debug("position = "
						+ position);
				jobTypeView.setText(jobTypeItems.get(position).typeName);
				jobTypeId = jobTypeItems.get(position).id;
				jobTypePopup.dismiss();
			}
		});
	}	
	
	/**
	 * Same construction as the job-type popup, for education; its listener fills educationView and
	 * educationId from educationName.
	 */
	private void initEducationPopup() {
		View popupView = View.inflate(this, R.layout.popup_choice_list, null);
		educationPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		educationPopup.setOutsideTouchable(true);
		educationPopup.setBackgroundDrawable(new BitmapDrawable());
		educationPopup.setFocusable(true);
		educationPopup.setAnimationStyle(R.style.popup_choice_anim);
		educationPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		educationRecycler = (RecyclerView) popupView.findViewById(R.id.recyclerView);
		LSCLinearLayoutManager theViewModel = new LSCLinearLayoutManager(this);
		theViewModel.setOrientation(LinearLayoutManager.VERTICAL);
		educationRecycler.setLayoutManager(theViewModel);
		FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
		dividerBuilder.sizeResId(R.dimen.popup_divider_height);
		dividerBuilder.colorResId(R.color.popup_divider_color);
		educationRecycler.addItemDecoration(((HorizontalDividerItemDecoration.Builder) dividerBuilder).build()); // 添加分割线高度
		popupView.findViewById(R.id.dismiss_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug("position = dismiss");
				educationPopup.dismiss();
			}
		});

		// The third argument is the activity context; the second is passed through to
		// ModeTextAdapter as given.
		educationAdapter = new ModeTextAdapter(educationItems, 2, this);
		educationAdapter.setListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Logger.debug("position = "
						+ position);
				educationView.setText(educationItems.get(position).educationName);
				educationId = educationItems.get(position).id;
				educationPopup.dismiss();
			}
		});
	}
	
	/**
	 * Same construction again, for company scale; a row click writes scaleName and the item's id
	 * to scaleId.
	 */
	private void initScalePopup() {
		View popupView = View.inflate(this, R.layout.popup_choice_list, null);
		scalePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scalePopup.setOutsideTouchable(true);
		scalePopup.setBackgroundDrawable(new BitmapDrawable());
		scalePopup.setFocusable(true);
		scalePopup.setAnimationStyle(R.style.popup_choice_anim);
		scalePopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		scaleRecycler = (RecyclerView) popupView.findViewById(R.id.recyclerView);
		LSCLinearLayoutManager theViewModel = new LSCLinearLayoutManager(this);
		theViewModel.setOrientation(LinearLayoutManager.VERTICAL);
		scaleRecycler.setLayoutManager(theViewModel);
		FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
		dividerBuilder.sizeResId(R.dimen.popup_divider_height);
		dividerBuilder.colorResId(R.color.popup_divider_color);
		scaleRecycler.addItemDecoration(((HorizontalDividerItemDecoration.Builder) dividerBuilder).build()); // 添加分割线高度
		popupView.findViewById(R.id.dismiss_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug("position = dismiss");
				scalePopup.dismiss();
			}
		});

		scaleAdapter = new ModeTextAdapter(scaleItems, 4, this);
		scaleAdapter.setListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Logger.debug("position = "
						+ position);
				scaleView.setText(scaleItems.get(position).scaleName);
				scaleId = scaleItems.get(position).id;
				scalePopup.dismiss();
			}
		});
	}
	
	
	/**
	 * Region picker, built the same way; its rows become clickable once onModel attaches its
	 * adapter, whose listener fills regionView and regionId.
	 */
	private void initRegionPopup() {
		View popupView = View.inflate(this, R.layout.popup_choice_list, null);
		regionPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		regionPopup.setOutsideTouchable(true);
		regionPopup.setBackgroundDrawable(new BitmapDrawable());
		regionPopup.setFocusable(true);
		regionPopup.setAnimationStyle(R.style.popup_choice_anim);
		regionPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		regionRecycler = (RecyclerView) popupView.findViewById(R.id.recyclerView);
		LSCLinearLayoutManager theViewModel = new LSCLinearLayoutManager(this);
		theViewModel.setOrientation(LinearLayoutManager.VERTICAL);
		regionRecycler.setLayoutManager(theViewModel);
		FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
		dividerBuilder.sizeResId(R.dimen.popup_divider_height);
		dividerBuilder.colorResId(R.color.popup_divider_color);
		regionRecycler.addItemDecoration(((HorizontalDividerItemDecoration.Builder) dividerBuilder).build()); // 添加分割线高度
		popupView.findViewById(R.id.dismiss_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug("position = dismiss");
				regionPopup.dismiss();
			}
		});

		regionAdapter = new ModeTextAdapter(regionItems, 3, this);
		regionAdapter.setListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Logger.debug("position = "
						+ position);
				educationView.setText(regionItems.get(position).regionName);
				educationId = regionItems.get(position).id;
				regionPopup.dismiss();
			}
		});
	}
	
	/**
	 * Multi-choice welfare popup, built from popup_check_list. Unlike the other pickers, its row
	 * and check listeners are empty, and only the confirm button copies the selection out; cancel
	 * or the dismiss area leaves welfareIds and welfareNames as they were.
	 */
	private void initWelfarePopup() {
		View popupView = View.inflate(this, R.layout.popup_check_list, null);
		welfarePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		welfarePopup.setOutsideTouchable(true);
		welfarePopup.setBackgroundDrawable(new BitmapDrawable());
		welfarePopup.setFocusable(true);
		welfarePopup.setAnimationStyle(R.style.popup_choice_anim);
		welfarePopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		
		cancelButton = (Button) popupView.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				welfarePopup.dismiss();
			}
		});
		confirmButton = (Button) popupView.findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds both strings from scratch on each confirm by scanning every item's
				// selected flag. The first match seeds the strings and later matches are appended
				// after a comma. For example, selected items (id 3, A) and (id 7, B) give "3,7"
				// and "A,B"; with none selected both stay empty, so the welfare check in onClick
				// then blocks submission.
				welfareIds = "";
				welfareNames = "";
				for (int i = 0; i < welfareItems.size(); i ++) {
					if (welfareItems.get(i).selected) {
						if (TextUtils.isEmpty(welfareIds)) {
							welfareIds = welfareItems.get(i).id;
							welfareNames = welfareItems.get(i).welfareName;
						} else {
							welfareIds += "," + welfareItems.get(i).id;
							welfareNames += "," + welfareItems.get(i).welfareName;
						}
					}
				}
				// Only the names are shown; the ids stay in welfareIds for the request.
				welfareView.setText(welfareNames);
				welfarePopup.dismiss();
			}
		});
		
		
		welfareRecycler = (RecyclerView) popupView.findViewById(R.id.recyclerView);
		LSCLinearLayoutManager theModel = new LSCLinearLayoutManager(this);
		theModel.setOrientation(LinearLayoutManager.VERTICAL);
		welfareRecycler.setLayoutManager(theModel);
		FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
		dividerBuilder.sizeResId(R.dimen.popup_divider_height);
		dividerBuilder.colorResId(R.color.popup_divider_color);
		welfareRecycler.addItemDecoration(((HorizontalDividerItemDecoration.Builder) dividerBuilder).build()); // 添加分割线高度
		popupView.findViewById(R.id.dismiss_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug("position = dismiss");
				welfarePopup.dismiss();
			}
		});

		// Both listeners are empty; this adapter is replaced in onModel when the welfare list
		// arrives.
		welfareAdapter = new CheckableListAdapter(welfareItems, this);
		welfareAdapter.setCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(int position, boolean isCheck) {
			}
		});
		welfareAdapter.setClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});
	}
	
	/**
	 * Sends a new listing as a multipart form POST. The fixed parts name the gateway action (a =
	 * recruit_add), and the remaining parts carry the form texts and the selected ids. The call
	 * runs asynchronously on the client from HttpExecutor, and both callbacks post to the main
	 * looper before touching views or toasts, because OkHttp invokes them on a background thread.
	 */
	private void submitAddRecruit () {

		MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
		formBodyBuilder.setType(MultipartBody.FORM);
		formBodyBuilder.addFormDataPart("s", "gsystemApi");
		formBodyBuilder.addFormDataPart("m", "gsystem");
		formBodyBuilder.addFormDataPart("a", "recruit_add");
		formBodyBuilder.addFormDataPart("newappid", "YOUR_APP_ID");
		formBodyBuilder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
		formBodyBuilder.addFormDataPart("servlet", "gsystemAbroadApi");
		formBodyBuilder.addFormDataPart("method", "gsystemAbroad");
		formBodyBuilder.addFormDataPart("action", "gsyatem_api");
		// uid and post_user are taken from AppConfig, not from the form.
		formBodyBuilder.addFormDataPart("uid", AppConfig.getUserId());
		// region, jobtype, education and scale carry the hidden ids set by the pickers or by the
		// loaded detail, not the text shown on screen.
		formBodyBuilder.addFormDataPart("region", regionId);
		formBodyBuilder.addFormDataPart("name", companyName.getText().toString());
		formBodyBuilder.addFormDataPart("credit_code", creditCode.getText().toString());
		formBodyBuilder.addFormDataPart("tel", telephone.getText().toString());
		formBodyBuilder.addFormDataPart("jobtitle", quaters.getText().toString());
		formBodyBuilder.addFormDataPart("jobtype", jobTypeId);
		formBodyBuilder.addFormDataPart("responsibility", responsibility.getText().toString());
		formBodyBuilder.addFormDataPart("qualifications", qualifications.getText().toString());
		formBodyBuilder.addFormDataPart("recruiters", peipleCount.getText().toString());
		formBodyBuilder.addFormDataPart("education", educationId);
		formBodyBuilder.addFormDataPart("post_user", AppConfig.getUserName());
		formBodyBuilder.addFormDataPart("salary", salary.getText().toString());
		formBodyBuilder.addFormDataPart("scale", scaleId);
		// welfare is sent as one part holding the comma-joined id string, for example "3,7".
		formBodyBuilder.addFormDataPart("welfare", welfareIds);
		formBodyBuilder.addFormDataPart("landip", DeviceUtils.getIpAddress(this));
		formBodyBuilder.addFormDataPart("worklife", wordYears.getText().toString());
		formBodyBuilder.addFormDataPart("workplace", workPlace.getText().toString());


		Logger.debug("uid="+AppConfig.getUserId());
		Logger.debug("region="+regionId);
		Logger.debug("name="+companyName.getText().toString());
		Logger.debug("credit_code="+creditCode.getText().toString());
		Logger.debug("tel="+telephone.getText().toString());
		Logger.debug("jobtitle="+quaters.getText().toString());
		Logger.debug("jobtype="+jobTypeId);
		Logger.debug("responsibility="+responsibility.getText().toString());
		Logger.debug("qualifications="+qualifications.getText().toString());
		Logger.debug("recruiters="+peipleCount.getText().toString());
		Logger.debug("education="+educationId);
		Logger.debug("post_user="+AppConfig.getUserName());
		Logger.debug("salary="+salary.getText().toString());
		Logger.debug("scale="+scaleId);
		Logger.debug("welfare="+welfareIds);
		Logger.debug("landip="+DeviceUtils.getIpAddress(this));
		Logger.debug("worklife="+wordYears.getText().toString());
		Logger.debug("workplace="+workPlace.getText().toString());
		Logger.debug("a=recruit_edit");
		Request.Builder build = new Request.Builder();
		// The endpoint is the default gateway URL; the action is chosen entirely by the form
		// parts, so add, edit and delete all post to the same URL.
		HttpUrl url = HttpUrl.parse(GatewayApi.requestDefaultQuery().getUrl());
		build.url(url);
		build.post(formBodyBuilder.build());
		Request formBody = build.build();

		Call call = HttpExecutor.getClient().newCall(formBody);

		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call arg0, IOException e) {
				// A network failure goes straight to the main thread to clear progress and toast;
				// the screen stays open with the input intact.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						ToastUtils.show(PostRecruitActivity.this, "提交失败!");
					}
				});
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				// The body is read here on the callback thread, because reading it is blocking I/O
				// and an OkHttp body can be consumed only once; the string is then handed to the
				// main thread.
				final String string = response.body().string();
				Logger.debug("string = " + string);

				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// There are three outcomes. An invalid body or a null parse shows a
						// generic failure. A response whose data is not empty shows the server
						// message and closes the screen. Otherwise the server's errors.message is
						// shown and the user stays on the form to retry.
						if (!CommonUtils.isValidResponse(string)) {
							ToastUtils.show(PostRecruitActivity.this, "提交失败!");
						} else {
							GsonBuilder gson = new GsonBuilder();
							gson.serializeNulls();
							ApiResponse apiResponse = gson.create().fromJson(string, ApiResponse.class);
							Logger.debug("string = " + string);
							if (apiResponse == null) {
								ToastUtils.show(PostRecruitActivity.this, "提交失败!");
							} else {
								if (!isDataEmpty(apiResponse)) {
									ToastUtils.show(PostRecruitActivity.this, apiResponse.message);
									finish();
								} else {
									ToastUtils.show(PostRecruitActivity.this, apiResponse.errors.message);
								}
							}
						}

						// Progress is dismissed on every path of the response handler, after the
						// toast.
						dismissProgress();
					}
				});

			}
		});
		
	}
	
	/**
	 * Sends the delete request (a = recruit_del) for recruitId, with the current user as
	 * edit_user. It is called from the delete dialog's negative button. Response handling matches
	 * the submit methods, and on success the screen closes.
	 */
	private void applyWindowFlags() {

		MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
		formBodyBuilder.setType(MultipartBody.FORM);
		formBodyBuilder.addFormDataPart("s", "gsystemApi");
		formBodyBuilder.addFormDataPart("m", "gsystem");
		formBodyBuilder.addFormDataPart("a", "recruit_del");
		formBodyBuilder.addFormDataPart("newappid", "YOUR_APP_ID");
		formBodyBuilder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
		formBodyBuilder.addFormDataPart("servlet", "gsystemAbroadApi");
		formBodyBuilder.addFormDataPart("method", "gsystemAbroad");
		formBodyBuilder.addFormDataPart("action", "gsyatem_api");
		formBodyBuilder.addFormDataPart("edit_user", AppConfig.getUserId());
		// recruitId comes from the intent extra; the form fields play no part in a delete.
		formBodyBuilder.addFormDataPart("id", recruitId);
		formBodyBuilder.addFormDataPart("landip", DeviceUtils.getIpAddress(this));

		Logger.debug("edit_user="+AppConfig.getUserId());
		Logger.debug("id="+recruitId);
		Logger.debug("landip="+DeviceUtils.getIpAddress(this));
		Logger.debug("a=recruit_edit");
		Request.Builder build = new Request.Builder();
		HttpUrl url = HttpUrl.parse(GatewayApi.requestDefaultQuery().getUrl());
		build.url(url);
		build.post(formBodyBuilder.build());
		Request formBody = build.build();

		Call call = HttpExecutor.getClient().newCall(formBody);

		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call arg0, IOException e) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						ToastUtils.show(PostRecruitActivity.this, "操作失败!");
					}
				});
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				// As in the add request, the body is read once on the callback thread before
				// switching to the main looper.
				final String string = response.body().string();
				Logger.debug("string = " + string);

				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// The same three-way outcome as submitting: generic failure, server
						// message plus finish, or errors.message.
						if (!CommonUtils.isValidResponse(string)) {
							ToastUtils.show(PostRecruitActivity.this, "操作失败!");
						} else {
							GsonBuilder gson = new GsonBuilder();
							gson.serializeNulls();
							ApiResponse apiResponse = gson.create().fromJson(string, ApiResponse.class);
							Logger.debug("string = " + string);
							if (apiResponse == null) {
								ToastUtils.show(PostRecruitActivity.this, "操作失败!");
							} else {
								if (!isDataEmpty(apiResponse)) {
									ToastUtils.show(PostRecruitActivity.this, apiResponse.message);
									finish();
								} else {
									ToastUtils.show(PostRecruitActivity.this, apiResponse.errors.message);
								}
							}
						}

						dismissProgress();
					}
				});

			}
		});
	}
	
	/**
	 * Same request as submitAddRecruit, but with a = recruit_edit and an extra id part carrying
	 * recruitId, which identifies the listing being changed.
	 */
	private void submitEditRecruit() {

		MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
		formBodyBuilder.setType(MultipartBody.FORM);
		formBodyBuilder.addFormDataPart("s", "gsystemApi");
		formBodyBuilder.addFormDataPart("m", "gsystem");
		formBodyBuilder.addFormDataPart("a", "recruit_edit");
		formBodyBuilder.addFormDataPart("newappid", "YOUR_APP_ID");
		formBodyBuilder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
		formBodyBuilder.addFormDataPart("servlet", "gsystemAbroadApi");
		formBodyBuilder.addFormDataPart("method", "gsystemAbroad");
		formBodyBuilder.addFormDataPart("action", "gsyatem_api");
		formBodyBuilder.addFormDataPart("uid", AppConfig.getUserId());
		formBodyBuilder.addFormDataPart("id", recruitId);
		formBodyBuilder.addFormDataPart("region", regionId);
		formBodyBuilder.addFormDataPart("name", companyName.getText().toString());
		formBodyBuilder.addFormDataPart("credit_code", creditCode.getText().toString());
		formBodyBuilder.addFormDataPart("tel", telephone.getText().toString());
		formBodyBuilder.addFormDataPart("jobtitle", quaters.getText().toString());
		formBodyBuilder.addFormDataPart("jobtype", jobTypeId);
		formBodyBuilder.addFormDataPart("responsibility", responsibility.getText().toString());
		formBodyBuilder.addFormDataPart("qualifications", qualifications.getText().toString());
		formBodyBuilder.addFormDataPart("recruiters", peipleCount.getText().toString());
		formBodyBuilder.addFormDataPart("education", educationId);
		formBodyBuilder.addFormDataPart("post_user", AppConfig.getUserName());
		formBodyBuilder.addFormDataPart("salary", salary.getText().toString());
		formBodyBuilder.addFormDataPart("scale", scaleId);
		formBodyBuilder.addFormDataPart("welfare", welfareIds);
		formBodyBuilder.addFormDataPart("landip", DeviceUtils.getIpAddress(this));
		formBodyBuilder.addFormDataPart("worklife", wordYears.getText().toString());
		formBodyBuilder.addFormDataPart("workplace", workPlace.getText().toString());

		
		
		Logger.debug("uid="+AppConfig.getUserId());
		Logger.debug("region="+regionId);
		Logger.debug("name="+companyName.getText().toString());
		Logger.debug("name="+creditCode.getText().toString());
		Logger.debug("tel="+telephone.getText().toString());
		Logger.debug("jobtitle="+quaters.getText().toString());
		Logger.debug("jobtype="+jobTypeId);
		Logger.debug("responsibility="+responsibility.getText().toString());
		Logger.debug("qualifications="+qualifications.getText().toString());
		Logger.debug("recruiters="+peipleCount.getText().toString());
		Logger.debug("education="+educationId);
		Logger.debug("post_user="+AppConfig.getUserName());
		Logger.debug("salary="+salary.getText().toString());
		Logger.debug("scale="+scaleId);
		Logger.debug("welfare="+welfareIds);
		Logger.debug("landip="+DeviceUtils.getIpAddress(this));
		Logger.debug("worklife="+wordYears.getText().toString());
		Logger.debug("workplace="+workPlace.getText().toString());
		Logger.debug("a=recruit_edit");
		
		Request.Builder build = new Request.Builder();
		HttpUrl url = HttpUrl.parse(GatewayApi.requestDefaultQuery().getUrl());
		build.url(url);
		build.post(formBodyBuilder.build());
		Request formBody = build.build();

		Call call = HttpExecutor.getClient().newCall(formBody);

		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call arg0, IOException e) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						// The numbered failure toasts tell the paths apart: 1 is a network
						// failure, 2 an invalid body, 3 a null parse.
						ToastUtils.show(PostRecruitActivity.this, "提交失败1!");
					}
				});
			}

			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				final String string = response.body().string();
				Logger.debug("string = " + string);

				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						if (!CommonUtils.isValidResponse(string)) {
							ToastUtils.show(PostRecruitActivity.this, "提交失败2!");
						} else {
							GsonBuilder gson = new GsonBuilder();
							gson.serializeNulls();
							ApiResponse apiResponse = gson.create().fromJson(string, ApiResponse.class);
							Logger.debug("string = " + string);
							if (apiResponse == null) {
								ToastUtils.show(PostRecruitActivity.this, "提交失败3!");
							} else {
								// On success the screen finishes, so the caller sees the list
								// again without this form.
								if (!isDataEmpty(apiResponse)) {
									ToastUtils.show(PostRecruitActivity.this, apiResponse.message);
									finish();
								} else {
									ToastUtils.show(PostRecruitActivity.this, apiResponse.errors.message);
								}
							}
						}

						dismissProgress();
					}
				});

			}
		});

	}
	
	
	/**
	 * Sets up the form, starts the list requests and then builds the popups. The dispatch ids 0 to
	 * 5 passed to ModelDispatcher are the case labels onModel switches on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_recruit);
		
		// A missing extra gives null, which the checks below treat as add mode.
		recruitId = getIntent().getStringExtra("id");
		
		findViewById(R.id.post_recruit_back).setOnClickListener(this);
		findViewById(R.id.topbar_backButton).setOnClickListener(this);
		findViewById(R.id.topbar_mroeButton).setOnClickListener(this);
		// The title text is the same in both modes; only the submit label and the delete button
		// differ.
		titleView = (TextView)findViewById(R.id.topbar_title);
		titleView.setText("发布招聘");
		
		companyName = (EditText)findViewById(R.id.post_recruit_companyname);
		creditCode = (EditText)findViewById(R.id.post_recruit_creditcode);
		quaters = (EditText)findViewById(R.id.post_recruit_quaters);
		telephone = (EditText)findViewById(R.id.post_recruit_tel);
		CommonUtils.applySpecialCharFilter(telephone);
		peipleCount = (EditText)findViewById(R.id.post_recruit_peoplecount);
		wordYears = (EditText)findViewById(R.id.post_recruit_worklifes);
		workPlace = (EditText)findViewById(R.id.post_recruit_workplace);
		salary = (EditText)findViewById(R.id.post_recruit_salary);
		
		// Picker views route their clicks through onClick, which opens the matching popup.
		scaleView = (TextView)findViewById(R.id.post_recruit_scale);
		scaleView.setOnClickListener(this);
		responsibility =  (EditText)findViewById(R.id.post_recruit_responsibility);
		qualifications =  (EditText)findViewById(R.id.post_recruit_qualifications);
		
		jobTypeView = (TextView)findViewById(R.id.post_recruit_jobtype);
		jobTypeView.setOnClickListener(this);
		educationView = (TextView)findViewById(R.id.post_recruit_education);
		educationView.setOnClickListener(this);
		welfareView = (TextView)findViewById(R.id.post_recruit_welfare);
		welfareView.setOnClickListener(this);
		regionView = (TextView)findViewById(R.id.post_recruit_region);
		regionView.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.confirm_button);
		submitButton.setOnClickListener(this);
		
		// One request per picker list: 3 for job types, 4 for education, 5 for scale, 2 for
		// regions and 1 for welfare. onModel fills each list and attaches it to the recycler
		// created by the init methods below.
		ModelDispatcher.enqueue(3, GatewayApi.requestJobTypes(), this);
		ModelDispatcher.enqueue(4, GatewayApi.requestEducation(), this);
		ModelDispatcher.enqueue(5, GatewayApi.requestScale(), this);
		ModelDispatcher.enqueue(2, GatewayApi.requestRegions(), this);
		ModelDispatcher.enqueue(1, GatewayApi.requestWelfare(), this);
		
		initJobTypePopup();
		initEducationPopup();
		initScalePopup();
		initRegionPopup();
		initWelfarePopup();
		// Edit mode fetches the existing listing under dispatch id 0 so onModel can prefill the
		// form and ids, then shows the delete button and relabels submit.
		if (recruitId != null && !recruitId.isEmpty()) {
			ModelDispatcher.enqueue(0, GatewayApi.requestMyRecruit(recruitId), this);//查询招聘详情
			deleteButton = (TextView)findViewById(R.id.delete_button);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setText("删除");
			deleteButton.setOnClickListener(this);
			submitButton.setText("修改");
		} else {
			// Add mode hides delete_button and labels the submit button for a new listing.
			deleteButton = (TextView)findViewById(R.id.delete_button);
			deleteButton.setVisibility(View.GONE);
			submitButton.setText("提交");
			
		}
	}
	
	// 将已选待遇名称拼接为逗号分隔的字符串
	private void welfareConvertToString(List<String> welfareList ) {
		// Builds on whatever welfareNames already holds, because it is not reset first: names are
		// appended after any existing value. For example, an empty start with [A, B] gives "A,B".
		for (int i = 0; i < welfareList.size(); i ++) {
			if (TextUtils.isEmpty(welfareNames)) {
				welfareNames = welfareList.get(i);
			} else {
				welfareNames = welfareNames + "," + welfareList.get(i);
			}
		}
	}

	/**
	 * Receives dispatched results. If the base class handles the result (returns true), only
	 * progress is dismissed. Otherwise each case checks for empty data, refills its backing list
	 * in place and installs a fresh adapter with a click listener; an empty or missing list leaves
	 * the previous items and adapter untouched. Every path returns false.
	 */
	@Override
	public boolean onModel(int dispatchId, BaseModel content) {
		if (super.onModel(dispatchId, content)) {
			dismissProgress();
			return false;
		}
		
		switch (dispatchId) {  
		case 3:
			
			EduListResponse response14 = (EduListResponse)content;
			if (isDataEmpty(response14)) {
				break;
			}
			if (response14.edus == null || response14.edus.isEmpty()) {
				break;
			}
			// clear followed by addAll keeps the same list object, which the new adapter and the
			// click listeners both read by position.
			jobTypeItems.clear();
			jobTypeItems.addAll(response14.edus);
			
			// A new adapter is attached here instead of reusing the one from initJobTypePopup,
			// which was never set on the recycler.
			jobTypeAdapter = new ModeTextAdapter(jobTypeItems, 1, this);
			jobTypeRecycler.setAdapter(jobTypeAdapter);
			jobTypeAdapter.notifyDataSetChanged();
			jobTypeAdapter.setListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// This listener replaces the one set in the init method; it stores the id
					// first, then the shown typeName, then closes the popup.
					jobTypeId = jobTypeItems.get(position).id;
					jobTypeView.setText(jobTypeItems.get(position).typeName);
					jobTypePopup.dismiss();
				}
			});
			break;
			
		case 4:
			
			EduListResponse response13 = (EduListResponse)content;
			if (isDataEmpty(response13)) {
				break;
			}
			if (response13.edus == null || response13.edus.isEmpty()) {
				break;
			}
			educationItems.clear();
			educationItems.addAll(response13.edus);
			
			educationAdapter = new ModeTextAdapter(educationItems, 2, this);
			educationRecycler.setAdapter(educationAdapter);
			educationAdapter.notifyDataSetChanged();
			educationAdapter.setListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// Education rows store the item's id and show educationName.
					educationId = educationItems.get(position).id;
					educationView.setText(educationItems.get(position).educationName);
					educationPopup.dismiss();
				}
			});
			break;
			
		case 5:
			EduListResponse response12 = (EduListResponse)content;
			if (isDataEmpty(response12)) {
				break;
			}
			if (response12.edus == null || response12.edus.isEmpty()) {
				break;
			}
			scaleItems.clear();
			scaleItems.addAll(response12.edus);
			
			scaleAdapter = new ModeTextAdapter(scaleItems, 4, this);
			scaleRecycler.setAdapter(scaleAdapter);
			scaleAdapter.notifyDataSetChanged();
			scaleAdapter.setListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// Scale rows store the item's id and show scaleName.
					scaleId = scaleItems.get(position).id;
					scaleView.setText(scaleItems.get(position).scaleName);
					scalePopup.dismiss();
				}
			});
			break;
		
		case 2:
			
			EduListResponse response4 = (EduListResponse)content;
			if (isDataEmpty(response4)) {
				break;
			}
			if (response4.edus == null || response4.edus.isEmpty()) {
				break;
			}
			regionItems.clear();
			regionItems.addAll(response4.edus);
			
			regionAdapter = new ModeTextAdapter(regionItems, 3, this);
			regionRecycler.setAdapter(regionAdapter);
			regionAdapter.notifyDataSetChanged();
			regionAdapter.setListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// Region rows store the item's id in regionId and show regionName in
					// regionView.
					regionId = regionItems.get(position).id;
					regionView.setText(regionItems.get(position).regionName);
					regionPopup.dismiss();
				}
			});
			break; 
			
		case 0:
			// The detail response prefills both the visible text and the hidden ids. A user who
			// edits without reopening any picker therefore still submits the original jobtype,
			// education, region, scale and welfare ids.
			CompanyResponse companyResponse = (CompanyResponse)content;
			if (!isDataEmpty(companyResponse)) {
				quaters.setText(companyResponse.data.jobTitle);
				jobTypeView.setText(companyResponse.data.jobtypeName);
				wordYears.setText(companyResponse.data.worklife);
				educationView.setText(companyResponse.data.educationName);
				regionView.setText(companyResponse.data.regionName);
				// welfareNames arrives as a list and is joined by welfareConvertToString, while
				// welfareIds takes the server's stored welfare string as it is.
				welfareConvertToString(companyResponse.data.welfareNames) ;
				welfareView.setText(welfareNames);
				welfareIds = companyResponse.data.welfare;
				peipleCount.setText(companyResponse.data.recruiters);
				workPlace.setText(companyResponse.data.workplace);
				responsibility.setText(companyResponse.data.responsibility);
				salary.setText(companyResponse.data.salary);
				scaleView.setText(companyResponse.data.scaleName);
				scaleId = companyResponse.data.scale;
				companyName.setText(companyResponse.data.name);
				creditCode.setText(companyResponse.data.creditCode);
				telephone.setText(companyResponse.data.tel);
				// Description and qualifications are HTML and are parsed into spans; the parsed
				// description replaces the plain responsibility text set above. API 24 and later
				// use the mode flag, older versions the single-argument form.
				Spanned html1;
				Spanned html2;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					html1 = Html.fromHtml(companyResponse.data.description, Html.FROM_HTML_MODE_LEGACY);
					html2 = Html.fromHtml(companyResponse.data.qualifications, Html.FROM_HTML_MODE_LEGACY);
				} else {
					html1 = Html.fromHtml(companyResponse.data.description);
					html2 = Html.fromHtml(companyResponse.data.qualifications);
				}
				responsibility.setText(html1);
				qualifications.setText(html2);
				jobTypeId = companyResponse.data.jobtype;
				educationId = companyResponse.data.education;
				regionId = companyResponse.data.region;
			}
			// Progress is cleared here and again after the switch, whether or not the detail had
			// data.
			dismissProgress();
			break;
		// The welfare list gets a CheckableListAdapter with empty listeners; the selection is read
		// later, from each item's selected flag, when the popup's confirm button is pressed.
		case 1:
			EduListResponse response = (EduListResponse)content;
			if (isDataEmpty(response)) {
				break;
			}
			if (response.edus == null || response.edus.isEmpty()) {
				break;
			}
			welfareItems.clear();
			welfareItems.addAll(response.edus);
			
			welfareAdapter = new CheckableListAdapter(welfareItems, this);
			welfareAdapter.setCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(int position, boolean isCheck) {
				}
			});
			// The adapter is attached to the recycler from initWelfarePopup, so the welfare popup
			// must already be built when this result arrives.
			welfareRecycler.setAdapter(welfareAdapter);
			welfareAdapter.notifyDataSetChanged();
			welfareAdapter.setClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
				}
			});
			break;
		}
		
		// Reached after every case, including the early breaks on empty data, so the progress
		// indicator is cleared whether or not a list was loaded.
		dismissProgress();
		return false;
	}
}
