/*
 * Lets a user create, edit or delete one résumé record from a single form screen. onCreate reads
 * an optional "id" extra: with an id, the stored record is loaded to fill the form and a delete
 * option is shown; without one, the user's profile prefills name, gender and birthday for a new
 * post. Three list requests fill full-screen popup pickers, and each selection sets both a visible
 * label and a hidden id field. All ModelDispatcher replies arrive in onModel, keyed by an action
 * number. On submit, onClick checks the visible fields in order, then submitJob or editJob posts a
 * multipart form with OkHttp; deleteJob posts a smaller form, and each closes the screen on
 * success.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ModeTextAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.EduListResponse;
import com.wellenia.lykj.tsfplatform.model.PersonalInfoResponse;
import com.wellenia.lykj.tsfplatform.model.ResumeResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import com.google.gson.GsonBuilder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class PostJobActivity extends BaseActivity {

    private TextView titleView;
    private TextView jobTypeView;
    private TextView educationView;
    private TextView regionView;
    private TextView nameView;
    private TextView birthdayView;
    private TextView sexView;
    private EditText jobTitleEdit;
    private EditText telEdit;
    private EditText workLifeEdit;
    private EditText salaryEdit;
    private EditText introductionEdit;
    private EditText experienceEdit;
    private Button submitButton;
    private TextView deleteView;
    private Button previewButton;
    // "1" = male, "2" = female
    private String sex;
    /**
     * Server id of the chosen job type, set by the picker or by a loaded record and sent as the
     * jobtype form field instead of the visible label.
     */
    private String jobTypeId;
    /**
     * Server id of the chosen education level, sent as the education form field.
     */
    private String educationId;
    /**
     * Server id of the chosen region, sent as the region form field.
     */
    private String regionId;
    /**
     * Id from the launch intent. Null or empty means a new record; otherwise the screen edits that
     * record and can delete it.
     */
    private String jobId;
    /**
     * Created once in initBirthDatePicker and reused for every tap on the birthday field.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Value sent as the birthday form field: seconds from the date picker, or the value the server
     * returned. birthdayView shows only the formatted date.
     */
    private String birthday;
    private PopupWindow jobTypePopup;
    private RecyclerView jobTypeRecycler;
    private ModeTextAdapter jobTypeAdapter;
    /**
     * Backing list for the job type picker. onModel case 3 clears and refills it in place, and the
     * click listeners index into it by row position.
     */
    private ArrayList<EduListResponse.EduItem> jobTypeList = new ArrayList<>();
    private PopupWindow educationPopup;
    private RecyclerView educationRecycler;
    private ModeTextAdapter educationAdapter;
    /**
     * Backing list for the education picker, refilled in place by onModel case 4.
     */
    private ArrayList<EduListResponse.EduItem> educationList = new ArrayList<>();
    private PopupWindow regionPopup;
    private RecyclerView regionRecycler;
    private ModeTextAdapter regionAdapter;
    /**
     * Backing list for the region picker, refilled in place by onModel case 2.
     */
    private ArrayList<EduListResponse.EduItem> regionList = new ArrayList<>();

    /**
     * Receives every ModelDispatcher reply for this screen. The action number matches the one
     * passed to enqueue in onCreate: 0 is the stored record, 2 regions, 3 job types, 4 education
     * and 5 the user profile. It returns false on every path.
     */
    @Override
    public boolean onModel(int action, BaseModel model) {
        // When the base class handles the reply itself, only the progress indicator is closed and
        // no field is touched.
        if(super.onModel(action, model)) {
            dismissProgress();
            return false;
        }
        switch (action) {
            case 0:
                ResumeResponse resumeResponse = (ResumeResponse) model;
                // A loaded record fills the visible fields and also the hidden ids, sex and
                // birthday. This lets a later editJob resend unchanged selections when the user
                // opens no picker.
                if(!isDataEmpty(resumeResponse)) {
                    nameView.setText(resumeResponse.data.name);
                    birthdayView.setText(DateUtils.formatDate(resumeResponse.data.birthday, 1));
                    sexView.setText(CommonUtils.getGenderName(resumeResponse.data.sex));
                    jobTypeView.setText(resumeResponse.data.jobTypeName);
                    workLifeEdit.setText(resumeResponse.data.workLife);
                    salaryEdit.setText(resumeResponse.data.salary);
                    jobTitleEdit.setText(resumeResponse.data.jobTitle);
                    telEdit.setText(resumeResponse.data.tel);
                    educationView.setText(resumeResponse.data.educationName);
                    regionView.setText(resumeResponse.data.regionName);
                    educationId = resumeResponse.data.educationId;
                    birthday = resumeResponse.data.birthday;
                    // Concatenation stores the server's sex value as text, since showGenderDialog
                    // and the form post both treat sex as a string.
                    sex = "" + resumeResponse.data.sex;
                    jobTypeId = resumeResponse.data.jobTypeId;
                    regionId = resumeResponse.data.regionId;
                    nameView.setText(resumeResponse.data.name);
                    // Work experience and self-introduction arrive as HTML. The one-argument
                    // fromHtml is deprecated from API 24, so the flag overload is used there and
                    // the old form on earlier releases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        experienceEdit.setText(Html.fromHtml(resumeResponse.data.workExperience, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        experienceEdit.setText(Html.fromHtml(resumeResponse.data.workExperience));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        introductionEdit.setText(Html.fromHtml(resumeResponse.data.selfIntroduction, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        introductionEdit.setText(Html.fromHtml(resumeResponse.data.selfIntroduction));
                    }
                }
                dismissProgress();
                break;
            // Region list reply. The list is replaced rather than appended, so a repeated reply
            // adds no duplicates. A null or empty list leaves the earlier contents as they were.
            case 2:
                EduListResponse eduListResponse2 = (EduListResponse) model;
                if(!isDataEmpty(eduListResponse2)) {
                    if(eduListResponse2.edus != null && !eduListResponse2.edus.isEmpty()) {
                        regionList.clear();
                        regionList.addAll(eduListResponse2.edus);
                        // The recycler has no adapter before this reply, so attaching one here is
                        // what makes the region picker show rows.
                        regionAdapter = new ModeTextAdapter(regionList, 3, this);
                        regionRecycler.setAdapter(regionAdapter);
                        regionAdapter.notifyDataSetChanged();
                        // Choosing a row stores the region's id for the form post, shows its
                        // regionName, and closes the picker.
                        regionAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                regionId = regionList.get(position).id;
                                regionView.setText(regionList.get(position).regionName);
                                regionPopup.dismiss();
                            }
                        });
                    }
                }
                break;
            // Job type reply, handled like regions. Rows are labelled by typeName, and the new
            // adapter and listener replace the ones built in initJobTypePopup.
            case 3:
                EduListResponse eduListResponse = (EduListResponse) model;
                if(!isDataEmpty(eduListResponse)) {
                    if(eduListResponse.edus != null && !eduListResponse.edus.isEmpty()) {
                        jobTypeList.clear();
                        jobTypeList.addAll(eduListResponse.edus);
                        jobTypeAdapter = new ModeTextAdapter(jobTypeList,1,this);
                        jobTypeRecycler.setAdapter(jobTypeAdapter);
                        jobTypeAdapter.notifyDataSetChanged();
                        jobTypeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(final int position) {
                                jobTypeId = jobTypeList.get(position).id;
                                jobTypeView.setText(jobTypeList.get(position).typeName);
                                jobTypePopup.dismiss();
                            }
                        });
                    }
                }
                break;
            // Education reply, handled like regions. Rows are labelled by educationName.
            case 4:
                EduListResponse eduListResponse1 = (EduListResponse) model;
                if(!isDataEmpty(eduListResponse1)) {
                    if(eduListResponse1.edus != null && !eduListResponse1.edus.isEmpty()) {
                        educationList.clear();
                        educationList.addAll(eduListResponse1.edus);
                        educationAdapter = new ModeTextAdapter(educationList, 2, this);
                        educationRecycler.setAdapter(educationAdapter);
                        educationAdapter.notifyDataSetChanged();
                        educationAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                educationId = educationList.get(position).id;
                                educationView.setText(educationList.get(position).educationName);
                                educationPopup.dismiss();
                            }
                        });
                    }
                }
                break;
            // Profile prefill for a new record. It is applied only when detail is present and
            // status equals 1; otherwise name, gender and birthday keep their current text.
            case 5:
                PersonalInfoResponse personalInfoResponse = (PersonalInfoResponse) model;
                if(!isDataEmpty(personalInfoResponse)) {
                    if(personalInfoResponse.detail != null && personalInfoResponse.status == 1) {
                        nameView.setText(personalInfoResponse.detail.trueName);
                        sexView.setText(CommonUtils.getGenderName(personalInfoResponse.detail.sex));
                        sex = ""+personalInfoResponse.detail.sex;
                        birthdayView.setText(""+DateUtils.formatDate(personalInfoResponse.detail.birthday, 1));
                        birthday = personalInfoResponse.detail.birthday;
                    }
                }
                break;
        }
        // Closes progress for every action, including numbers without a case. For action 0 it has
        // already been closed once inside the case.
        dismissProgress();
        return false;
    }

    /**
     * Asks for confirmation before deleting the record. The delete action is on the negative
     * button, and the positive button only closes the dialog, so only the second choice calls
     * deleteJob.
     */
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("删除简历信息")
                .setMessage("确定要删除吗？")
                .setIcon(R.drawable.ic_dialog_notice)
                .setPositiveButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteJob();
                    }
                })
                .create().show();
    }

    /**
     * Dispatches taps from the action bar, the picker fields and the submit button. Ids without a
     * case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both back controls simply close the screen without saving.
            case R.id.tvIOSActionBarBack:
            case R.id.tvIOSActionBackFinish:
                finish();
                break;
            // The bar's right item and the delete label both open the confirmation dialog. The
            // delete label is visible only when jobId is set.
            case R.id.tvIOSActionBarRight:
            case R.id.tvIOSActionRightDelete:
                showDialog();
            break;
            // Fields are checked in screen order, and the first empty one stops the submit with a
            // prompt naming it. The checks read visible text, so a label filled by onModel counts
            // as filled.
            case R.id.btPostJobPost:
                if(TextUtils.isEmpty(nameView.getText().toString())) {
                    ToastUtils.show(this, "请填写姓名！");
                    return;
                }
                if(TextUtils.isEmpty(birthdayView.getText().toString())) {
                    ToastUtils.show(this, "请填写出生日期！");
                    return;
                }
                if(TextUtils.isEmpty(sexView.getText().toString())) {
                    ToastUtils.show(this, "请选择性别！");
                    return;
                }
                if(TextUtils.isEmpty(workLifeEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写工作年限！");
                    return;
                }
                if(TextUtils.isEmpty(jobTypeView.getText().toString())) {
                    ToastUtils.show(this, "请选择职位分类！");
                    return;
                }
                if(TextUtils.isEmpty(jobTitleEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写招应聘岗位！");
                    return;
                }
                if(TextUtils.isEmpty(educationView.getText().toString())) {
                    ToastUtils.show(this, "请选择学历！");
                    return;
                }
                if(TextUtils.isEmpty(salaryEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写薪资！");
                    return;
                }
                if(TextUtils.isEmpty(telEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写联系电话！");
                    return;
                }
                if(TextUtils.isEmpty(regionView.getText().toString())) {
                    ToastUtils.show(this, "请选择地区！");
                    return;
                }
                if(TextUtils.isEmpty(introductionEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写自我介绍！");
                    return;
                }
                if(TextUtils.isEmpty(experienceEdit.getText().toString())) {
                    ToastUtils.show(this, "请填写工作经历！");
                    return;
                }
                // An empty jobId means the screen opened without an id extra, so a new record is
                // created; otherwise the loaded record is updated.
                if(TextUtils.isEmpty(jobId)) {
                    submitJob();
                } else {
                    editJob();
                }
            break;
            // Each picker popup fills the whole window, placed at the centre of the decor view.
            case R.id.tvPostJobJobType:
                jobTypePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.tvPostJobEducation:
                educationPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.tvPostJobRegion:
                regionPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            // The dialog object is reused, and this check stops a second tap from showing a dialog
            // that is already open.
            case R.id.tvPostJobBirthday:
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
                break;
            case R.id.tvPostJobSex:
                showGenderDialog();
                break;
        }
    }

    /**
     * Wires up the form, then chooses create or edit mode from the "id" extra and enqueues the
     * requests for that mode before building the popups and the date picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_post_job);
        // A null or empty extra selects create mode; the rest of the class tests this with
        // TextUtils.isEmpty(jobId).
        jobId = this.getIntent().getStringExtra("id");
        findViewById(R.id.tvIOSActionBackFinish).setOnClickListener(this);
        findViewById(R.id.tvIOSActionBarBack).setOnClickListener(this);
        findViewById(R.id.tvIOSActionBarRight).setOnClickListener(this);
        titleView = findViewById(R.id.tvIOSActionBarTitle);
        titleView.setText("发布简历");
        nameView = findViewById(R.id.tvPostJobName);
        sexView = findViewById(R.id.tvPostJobSex);
        birthdayView = findViewById(R.id.tvPostJobBirthday);
        jobTitleEdit = findViewById(R.id.etPostJobWant);
        workLifeEdit = findViewById(R.id.etPostJobWorkingYear);
        salaryEdit = findViewById(R.id.etPostJobPayMoney);
        telEdit = findViewById(R.id.etPostJobTel);
        CommonUtils.applySpecialCharFilter(telEdit);
        introductionEdit = findViewById(R.id.etPostJobIntroduce);
        experienceEdit = findViewById(R.id.etPostJobSelfExperience);
        jobTypeView = findViewById(R.id.tvPostJobJobType);
        jobTypeView.setOnClickListener(this);
        educationView = findViewById(R.id.tvPostJobEducation);
        educationView.setOnClickListener(this);
        regionView = findViewById(R.id.tvPostJobRegion);
        previewButton = findViewById(R.id.btPostJobPreSeeResume);
        regionView.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        submitButton = findViewById(R.id.btPostJobPost);
        submitButton.setOnClickListener(this);
        // The three picker lists are requested in both modes. Each reply comes back to onModel
        // under the same action number.
        ModelDispatcher.enqueue(3, GatewayApi.requestJobTypes(), PostJobActivity.this);
        ModelDispatcher.enqueue(4, GatewayApi.requestEducation(), PostJobActivity.this);
        ModelDispatcher.enqueue(2, GatewayApi.requestRegions(), PostJobActivity.this);
        // Edit mode: shows the delete label, relabels the button, and loads the stored record
        // (action 0) to fill the form.
        if(!TextUtils.isEmpty(jobId)) {
            deleteView = findViewById(R.id.tvIOSActionRightDelete);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setText("删除");
            deleteView.setOnClickListener(this);
            submitButton.setText("修改");
            ModelDispatcher.enqueue(0, GatewayApi.requestJob(jobId), PostJobActivity.this);
        } else {
            // Create mode: loads the user's profile (action 5) to prefill name, gender and
            // birthday, and hides the delete label.
            ModelDispatcher.enqueue(5, GatewayApi.requestUserInfo(), PostJobActivity.this);
            deleteView = findViewById(R.id.tvIOSActionRightDelete);
            deleteView.setVisibility(View.GONE);
            submitButton.setText("提交");
        }
        initJobTypePopup();
        initEducationPopup();
        initRegionPopup();
        initBirthDatePicker();
    }

    /**
     * Builds the birthday dialog once, opening on today's date. Picking a date updates both the
     * stored value and the visible label.
     */
    private void initBirthDatePicker() {
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, so one is added. For example, 5 March 1990
                        // arrives as month 2 and becomes "1990-3-5", with no zero padding.
                        month ++;
                        // the birthday is sent to the server in seconds
                        long date = DateUtils.parseDate("" + String.format("%d-%d-%d", year, month, dayOfMonth))/1000;
                        birthday = "" + date;
                        // The label shows the same unpadded year-month-day text that was parsed
                        // for the stored value.
                        birthdayView.setText("" + String.format("%d-%d-%d", year, month, dayOfMonth));
                    }
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        );
    }

    /**
     * Builds the full-screen job type popup with a vertical list. All three popups inflate the
     * same layout, so each one finds its own recyclerView inside its own inflated view.
     */
    private void initJobTypePopup() {
        View contentView = View.inflate(this, R.layout.popup_choice_list, null);
        jobTypePopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Outside-touchable plus focusable, with a background drawable set, lets a tap outside the
        // content or the back key dismiss the popup.
        jobTypePopup.setOutsideTouchable(true);
        jobTypePopup.setBackgroundDrawable(new BitmapDrawable());
        jobTypePopup.setFocusable(true);
        jobTypePopup.setAnimationStyle(R.style.popup_choice_anim);
        jobTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        jobTypeRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        jobTypeRecycler.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.popup_divider_height);
        dividerBuilder.colorResId(R.color.popup_divider_color);
        jobTypeRecycler.addItemDecoration(dividerBuilder.build());
        // The dismiss_view area inside the layout closes the popup when tapped.
        contentView.findViewById(R.id.dismiss_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("position = " + "dismiss");
                jobTypePopup.dismiss();
            }
        });
        // onModel case 3 later replaces this adapter and listener with a new pair when the job
        // type list arrives.
        jobTypeAdapter = new ModeTextAdapter(jobTypeList,1,this);
        jobTypeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                Logger.debug("position = " + position);
                jobTypeView.setText(jobTypeList.get(position).typeName);
                jobTypeId = jobTypeList.get(position).id;
                jobTypePopup.dismiss();
            }
        });
    }

    /**
     * Builds the region picker in the same way as the job type popup, from its own copy of the
     * shared layout, with the same dismiss behaviour.
     */
    private void initRegionPopup() {
        View contentView = View.inflate(this, R.layout.popup_choice_list, null);
        regionPopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        regionPopup.setOutsideTouchable(true);
        regionPopup.setBackgroundDrawable(new BitmapDrawable());
        regionPopup.setFocusable(true);
        regionPopup.setAnimationStyle(R.style.popup_choice_anim);
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        regionRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        regionRecycler.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.popup_divider_height);
        dividerBuilder.colorResId(R.color.popup_divider_color);
        regionRecycler.addItemDecoration(dividerBuilder.build());
        contentView.findViewById(R.id.dismiss_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("position = " + "dismiss");
                regionPopup.dismiss();
            }
        });
        // onModel case 2 replaces this adapter and listener when regions arrive; that replacement
        // writes regionId and regionView.
        regionAdapter = new ModeTextAdapter(regionList,3,PostJobActivity.this);
        regionAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                Logger.debug("position = " + position);
                educationView.setText(regionList.get(position).regionName);
                educationId = regionList.get(position).id;
                regionPopup.dismiss();
            }
        });
    }

    /**
     * Builds the education picker in the same way as the other two popups, from its own inflated
     * copy of the layout.
     */
    private void initEducationPopup() {
        View contentView = View.inflate(this, R.layout.popup_choice_list, null);
        educationPopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        educationPopup.setOutsideTouchable(true);
        educationPopup.setBackgroundDrawable(new BitmapDrawable());
        educationPopup.setFocusable(true);
        educationPopup.setAnimationStyle(R.style.popup_choice_anim);
        educationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        educationRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        educationRecycler.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.popup_divider_height);
        dividerBuilder.colorResId(R.color.popup_divider_color);
        educationRecycler.addItemDecoration(dividerBuilder.build());
        contentView.findViewById(R.id.dismiss_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("position = " + "dismiss");
                educationPopup.dismiss();
            }
        });
        // onModel case 4 replaces this adapter and listener when the education list arrives.
        educationAdapter = new ModeTextAdapter(educationList, 2, this);
        educationAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.debug("position = " + position);
                educationView.setText(educationList.get(position).educationName);
                educationId = educationList.get(position).id;
                educationPopup.dismiss();
            }
        });
    }

    /**
     * Offers male and female as a single-choice list and preselects an entry from the current sex
     * value.
     */
    private void showGenderDialog() {
        final String[] sChoiceType = new String[] {"男","女"};
        int currentChoice = 0;
        // sex may hold either the code or the label. An empty value, or any other value,
        // preselects the first entry.
        if(!TextUtils.isEmpty(sex)) {
            if(sex.equals("男") || sex.equals("1")) {
                currentChoice = 0;
            } else if(sex.equals("女") || sex.equals("2")) {
                currentChoice = 1;
            }
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        //设置对话框标题
        builder.setTitle("请选择");
        //设置对话框显示的图标
        builder.setIcon(android.R.drawable.ic_dialog_info);
        // A selection applies at once, before any button is pressed: index 0 stores "1" and index
        // 1 stores "2", matching the codes on the sex field.
        builder.setSingleChoiceItems(sChoiceType, currentChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sexView.setText(sChoiceType[which]);
                sex = (which + 1) + "";
            }
        });
        // Both buttons only close the dialog, because the choice was already stored when it was
        // selected.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Posts a new résumé as form fields to the gateway URL. It is reached only after the onClick
     * checks pass. Results are handled on the main looper.
     */
    private void submitJob() {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The routing fields s, m, a, servlet, method and action go with every form in this class.
        // a selects the operation, here get_job_add for a new record.
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "get_job_add");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        builder.addFormDataPart("uid", AppConfig.getUserId());
        // The hidden ids are sent, not the visible labels from the pickers.
        builder.addFormDataPart("region", regionId);
        builder.addFormDataPart("name", nameView.getText().toString());
        // The stored birthday value is sent, not the text shown in birthdayView.
        builder.addFormDataPart("birthday", birthday);
        builder.addFormDataPart("sex", sex);
        builder.addFormDataPart("education", educationId);
        builder.addFormDataPart("jobtitle", jobTitleEdit.getText().toString());
        builder.addFormDataPart("tel", telEdit.getText().toString());
        builder.addFormDataPart("worklife", workLifeEdit.getText().toString());
        builder.addFormDataPart("jobtype", jobTypeId);
        builder.addFormDataPart("salary", salaryEdit.getText().toString());
        builder.addFormDataPart("self_introduction", introductionEdit.getText().toString());
        builder.addFormDataPart("work_experience", experienceEdit.getText().toString());
        builder.addFormDataPart("post_user", AppConfig.getUserName());
        // landip carries the device's local address as reported by DeviceUtils.
        builder.addFormDataPart("landip", DeviceUtils.getLocalIp(this));
        builder.addFormDataPart("uid", AppConfig.getUserId());
        // Debug logging of the submitted values; it does not change the request.
        Logger.debug("uid=" + AppConfig.getUserId());
        Logger.debug("region=" + regionId);
        Logger.debug("name=" + nameView.getText().toString());
        Logger.debug("birthday=" + birthday);
        Logger.debug("sex=" + sex);
        Logger.debug("education=" + educationId);
        Logger.debug("jobtitle=" + jobTitleEdit.getText().toString());
        Logger.debug("tel=" + telEdit.getText().toString());
        Logger.debug("worklife=" + workLifeEdit.getText().toString());
        Logger.debug("jobtype=" + jobTypeId);
        Logger.debug("salary=" + salaryEdit.getText().toString());
        Logger.debug("self_introduction=" + introductionEdit.getText().toString());
        Logger.debug("work_experience=" + experienceEdit.getText().toString());
        Logger.debug("post_user=" + AppConfig.getTrueName());
        Logger.debug("landip=" + DeviceUtils.getLocalIp(PostJobActivity.this));
        final Request.Builder reqBuilder = new Request.Builder();
        // Every form in this class posts to the URL of the default gateway query, and the routing
        // fields in the body choose the operation.
        reqBuilder.url(GatewayApi.requestDefaultQuery().getUrl());
        reqBuilder.post(builder.build());
        Request request = reqBuilder.build();
        // enqueue runs the call off the main thread, so the callbacks must not touch views
        // directly.
        Call call = HttpExecutor.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(PostJobActivity.this, "提交失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body on the OkHttp thread; only the resulting text is
                // handed to the main thread, where views may be changed.
                final String string = response.body().string();
                Logger.debug("string = " + string);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Text that is not JSON and a null parse result both show the generic
                        // failure toast. A reply that isDataEmpty rejects shows the server's
                        // errors.message instead.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(PostJobActivity.this, "提交失败!");
                        } else {
                            GsonBuilder builder = new GsonBuilder();
                            builder.serializeNulls();
                            ApiResponse apiResponse =
                                    builder.create().fromJson(string, ApiResponse.class);
                            Logger.debug("string = " + string);
                            if (apiResponse == null) {
                                ToastUtils.show(PostJobActivity.this, "提交失败!");
                            } else {
                                // Success shows the server's message and closes the screen.
                                if (!isDataEmpty(apiResponse)) {
                                    ToastUtils.show(PostJobActivity.this, apiResponse.message);
                                    PostJobActivity.this.finish();
                                } else {
                                    ToastUtils.show(PostJobActivity.this, apiResponse.errors.message);
                                }
                            }
                        }
                        // Runs after whichever branch was taken, so progress closes on success and
                        // on every failure shown above.
                        dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * Sends a delete for the loaded record, identified by jobId, with the user id as edit_user. It
     * is reached only from the confirmation dialog. The reply is handled as in submitJob, but
     * failures show an "operation failed" toast.
     */
    private void deleteJob() {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "get_job_del");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        // Delete needs only the user and record ids plus landip; no form contents are sent.
        builder.addFormDataPart("edit_user", AppConfig.getUserId());
        builder.addFormDataPart("id", jobId);
        builder.addFormDataPart("landip", DeviceUtils.getLocalIp(this));
        Logger.debug("edit_user="+AppConfig.getUserId());
        Logger.debug("id="+jobId);
        Logger.debug("landip="+DeviceUtils.getLocalIp(this));
        Logger.debug("a="+"recruit_edit");
        final Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(GatewayApi.requestDefaultQuery().getUrl());
        reqBuilder.post(builder.build());
        Request request = reqBuilder.build();
        Call call = HttpExecutor.getClient().newCall(request);
        // A successful delete closes the screen, just as a successful submit does.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(PostJobActivity.this, "操作失败!");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Logger.debug("string = " + string);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(PostJobActivity.this, "操作失败!");
                        } else {
                            GsonBuilder builder = new GsonBuilder();
                            builder.serializeNulls();
                            ApiResponse apiResponse =
                                    builder.create().fromJson(string, ApiResponse.class);
                            Logger.debug("string = " + string);
                            if (apiResponse == null) {
                                ToastUtils.show(PostJobActivity.this, "操作失败!");
                            } else {
                                if (!isDataEmpty(apiResponse)) {
                                    ToastUtils.show(PostJobActivity.this, apiResponse.message);
                                    PostJobActivity.this.finish();
                                } else {
                                    ToastUtils.show(PostJobActivity.this, apiResponse.errors.message);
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
     * Sends the same form as submitJob, with operation get_job_edit and the record's id added, so
     * the server updates the loaded record rather than creating a new one. Reply handling,
     * threading and toasts match submitJob.
     */
    private void editJob() {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "get_job_edit");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");
        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");
        builder.addFormDataPart("uid", AppConfig.getUserId());
        // The record id from the launch intent identifies which record the server updates.
        builder.addFormDataPart("id", jobId);
        builder.addFormDataPart("region", regionId);
        builder.addFormDataPart("name", nameView.getText().toString());
        builder.addFormDataPart("birthday", birthday);
        builder.addFormDataPart("sex", sex);
        builder.addFormDataPart("education", educationId);
        builder.addFormDataPart("jobtitle", jobTitleEdit.getText().toString());
        builder.addFormDataPart("tel", telEdit.getText().toString());
        builder.addFormDataPart("worklife", workLifeEdit.getText().toString());
        builder.addFormDataPart("jobtype", jobTypeId);
        builder.addFormDataPart("salary", salaryEdit.getText().toString());
        builder.addFormDataPart("self_introduction", introductionEdit.getText().toString());
        builder.addFormDataPart("work_experience", experienceEdit.getText().toString());
        builder.addFormDataPart("post_user", AppConfig.getUserName());
        builder.addFormDataPart("landip", DeviceUtils.getLocalIp(this));
        builder.addFormDataPart("uid", AppConfig.getUserId());
        Logger.debug("uid=" + AppConfig.getUserId());
        Logger.debug("region=" + regionId);
        Logger.debug("name=" + nameView.getText().toString());
        Logger.debug("birthday=" + birthday);
        Logger.debug("sex=" + sex);
        Logger.debug("education=" + educationId);
        Logger.debug("jobtitle=" + jobTitleEdit.getText().toString());
        Logger.debug("tel=" + telEdit.getText().toString());
        Logger.debug("worklife=" + workLifeEdit.getText().toString());
        Logger.debug("jobtype=" + jobTypeId);
        Logger.debug("salary=" + salaryEdit.getText().toString());
        Logger.debug("self_introduction=" + introductionEdit.getText().toString());
        Logger.debug("work_experience=" + experienceEdit.getText().toString());
        Logger.debug("post_user=" + AppConfig.getTrueName());
        Logger.debug("landip=" + DeviceUtils.getLocalIp(PostJobActivity.this));
        final Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(GatewayApi.requestDefaultQuery().getUrl());
        reqBuilder.post(builder.build());
        Request request = reqBuilder.build();
        Call call = HttpExecutor.getClient().newCall(request);
        // As in submitJob, both callbacks post to the main looper before touching progress, toasts
        // or finish.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(PostJobActivity.this, "提交失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Logger.debug("string = " + string);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(PostJobActivity.this, "提交失败!");
                        } else {
                            GsonBuilder builder = new GsonBuilder();
                            builder.serializeNulls();
                            ApiResponse apiResponse =
                                    builder.create().fromJson(string, ApiResponse.class);
                            Logger.debug("string = " + string);
                            if (apiResponse == null) {
                                ToastUtils.show(PostJobActivity.this, "提交失败!");
                            } else {
                                if (!isDataEmpty(apiResponse)) {
                                    ToastUtils.show(PostJobActivity.this, apiResponse.message);
                                    PostJobActivity.this.finish();
                                } else {
                                    ToastUtils.show(PostJobActivity.this, apiResponse.errors.message);
                                }
                            }
                        }
                        dismissProgress();
                    }
                });
            }
        });
    }

}
