/*
 * Runs the sign-up form for one training class. On creation it reads the class id from the
 * launching intent, queues the class-info request (id 2) and the person-details request (id 1),
 * and builds the selection popups and the date picker. ModelDispatcher replies arrive in onModel,
 * keyed by those integer ids, and either fill text views or load and open a list popup; picking a
 * category queues id 3, and picking a work type queues id 4. Picks are stored in shared code
 * fields and text views, which the commit branch of onClick checks in a fixed order before
 * submitEnroll posts a multipart form through OkHttp. A photo goes from checkPhotoPermission to
 * the image selector (request 19), then onActivityResult, a delayed uploadPhoto and uploadHandler,
 * which sets the photoUrl that commit requires.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.ItemTextAdapter;
import com.wellenia.lykj.tsfplatform.adapter.LabelAdapter;
import com.wellenia.lykj.tsfplatform.adapter.OptionListAdapter;
import com.wellenia.lykj.tsfplatform.adapter.StringListAdapter;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.net.NetworkUtils;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.FileResponse2;
import com.wellenia.lykj.tsfplatform.model.LevelListResponse;
import com.wellenia.lykj.tsfplatform.model.PersonDetailResponse;
import com.wellenia.lykj.tsfplatform.model.TrainClassResponse;
import com.wellenia.lykj.tsfplatform.model.TypeNameListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkNameListResponse;
import com.wellenia.lykj.tsfplatform.photo.PhotoUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;

import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Passes itself to setOnClickListener and to ModelDispatcher.enqueue, so it receives both the view
 * clicks and the model replies. The form state lives in the fields below and is shared by the
 * popups, the network callbacks and the commit check.
 */
public class EnterActivity extends BaseActivity {

    /**
     * Comes from the "class_id" intent extra. It is the argument of the class-info request and
     * goes out as the class_id form part, so a launch without that extra gives null here.
     */
    private String classId = "";
    /**
     * Filled from the person-details reply (registerId). While it is empty, commit opens the
     * dialog that sends the user to CardSearchActivity and checks nothing else.
     */
    private String employmentRecord = "";
    /**
     * Id of the trainee category, taken from the person-details reply or from a pick in the
     * trainer popup. Commit needs both this id and the trainer text to be non-empty.
     */
    private String trainPersonType = "";
    /**
     * Either nowStatusId from the server or "1"/"2" from the status popup (index + 1). Commit
     * treats "0" the same as empty and asks for a status.
     */
    private String currentStatusCode = "";
    /**
     * Empty until the business popup is used, then "1" for the first option or "2" for the second.
     * It is sent as business_register.
     */
    private String businessRegisterCode = "";
    /**
     * The chosen training date as a decimal string of the parsed time divided by 1000. It is sent
     * only when subsidyIndex is 1.
     */
    private String trainTimestamp = "";
    /**
     * Replaced with the "select_result" list from the image selector. Only its first entry is
     * uploaded.
     */
    private List<String> selectResult = new ArrayList<>();
    /**
     * Set only when an upload reply has status 1 and data. Commit refuses to go on while it is
     * empty, so a photo must be uploaded first.
     */
    private String photoUrl = "";
    /**
     * Written on the main thread in the upload callback before message 1 is queued, and read later
     * by uploadHandler on the same thread.
     */
    private FileResponse2 uploadResult;

    /**
     * Built during field initialisation on the thread that creates the activity. Messages sent to
     * it are handled after the current main-thread work ends, so the photo is shown only after the
     * upload callback has finished.
     */
    private Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Checks status 1 and non-null data before dereferencing image.url; any other
                    // reply shows the server message.
                    if (uploadResult != null && uploadResult.status == 1 && uploadResult.getData() != null) {
                        Resources resources = getResources();
                        // Width and height come from the same logo_size dimension, so the photo is
                        // shown in a square.
                        int photoHeight = resources.getDimensionPixelOffset(R.dimen.logo_size);
                        int photoWidth = resources.getDimensionPixelOffset(R.dimen.logo_size);


                        photoUrl = uploadResult.getData().image.url;
                        // An empty URL in a successful reply shows the placeholder drawable in
                        // place of a network image.
                        if (!TextUtils.isEmpty(photoUrl)) {
                            photoView.setFilter(LSCImageView.ImageFilter.Normal);
                            photoView.setPlaceholder(R.drawable.photo_placeholder);
                            photoView.setSize(photoWidth, photoHeight);
                            photoView.setImageURI(Uri.parse(photoUrl));
                        } else {
                            photoView.setFilter(LSCImageView.ImageFilter.Normal);
                            photoView.setImageResource(R.drawable.photo_placeholder);
                        }
                        ToastUtils.show(EnterActivity.this, "上传成功!");
                    } else {
                        ToastUtils.show(EnterActivity.this, uploadResult.message);
                    }
                    // Clears the selector's cache after either branch, so the cache is cleared
                    // whether or not the reply succeeded.
                    ImageSelector.clearCache(EnterActivity.this);
                    dismissProgress();
                }
                break;
                case 2: {
                    ToastUtils.show(EnterActivity.this, uploadResult.message);
                }
                break;
            }
            return false;
        }
    });

    /**
     * Id of the chosen work type. Its only use here is as the argument of the level request (id
     * 4).
     */
    private String workTypeCode = "";
    /**
     * 0 means no answer yet, 1 is the first option "是" and 2 is the second option "否" (index + 1).
     * Commit blocks 0 and needs the training type and date for 1; the value is sent as
     * entered_train.
     */
    private int subsidyIndex = 0;
    /**
     * This list and the option lists below are cleared and refilled in place, then the adapter
     * built on them is notified and reattached before its popup opens.
     */
    private List<String> subsidyOptions = new ArrayList<>();
    private List<String> businessOptions = new ArrayList<>();
    private List<String> statusOptions = new ArrayList<>();
    private List<TypeNameListResponse.TypeName> trainerOptions = new ArrayList<>();
    private List<WorkNameListResponse.WorkName> workTypeOptions = new ArrayList<>();
    private List<LevelListResponse.LevelItem> levelOptions = new ArrayList<>();
    private List<String> categoryOptions = new ArrayList<>();
    /**
     * "1" or "2", set from the category pick as index + 1 and passed to the work-type request.
     */
    private String categoryIndex = "";
    /**
     * categoryName, workTypeName and levelName are joined with "/" into the training-type text
     * once a level is picked.
     */
    private String categoryName = "";
    private String workTypeName = "";
    private String levelName = "";
    private String levelCode;


    private ItemTextAdapter levelAdapter;
    private DropDownPopup categoryPopup;
    private StringListAdapter categoryAdapter;
    private TextView businessRegisterText;
    private DropDownPopup businessPopup;
    private StringListAdapter businessAdapter;
    private TextView subsidyText;
    private DropDownPopup subsidyPopup;
    private StringListAdapter subsidyAdapter;
    private TextView trainTimeText;
    private TextView nameText;
    private TextView genderText;
    private TextView trainingTitleText;
    private TextView trainingLevelText;
    private TextView trainingDetailText;
    private TextView idCardText;
    private TextView otherInfoText;
    private TextView eduRecordText;
    private TextView hkAddressText;
    private TextView currentAddressText;
    private TextView trainerText;
    private TextView statusHintText;
    private TextView currentStatusText;
    private TextView recordText;
    private TextView trainTypeText;
    private Button queryButton;
    private LSCImageView photoView;

    /**
     * subsidySection and trainTypeSection are shown only after the first subsidy option is picked
     * and are hidden after the second.
     */
    private LinearLayout subsidySection;
    private LinearLayout trainTypeSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_sign_up);
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText("我要报名");

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing; classId is used as returned.
        classId = intent.getStringExtra("class_id");

        // Both back controls finish the activity. add_enterprise and the header button set up
        // below both open MySignUpActivity.
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.back_txt_button).setOnClickListener(this);
        findViewById(R.id.add_enterprise).setOnClickListener(this);

        // Reuses the header's secondary text button as the "报名记录" entry, which is hidden until
        // this point.
        recordText = findViewById(R.id.txt_2_button);
        recordText.setOnClickListener(this);
        recordText.setVisibility(View.VISIBLE);
        recordText.setText("报名记录");

        currentAddressText = findViewById(R.id.current_address);
        trainerText = findViewById(R.id.trainer_type);
        hkAddressText = findViewById(R.id.hk_address);
        trainingLevelText = findViewById(R.id.training_level);
        nameText = findViewById(R.id.name);
        genderText = findViewById(R.id.gender);
        trainingTitleText = findViewById(R.id.training_title);
        idCardText = findViewById(R.id.id_card);
        trainTypeText = findViewById(R.id.train_type_text);
        otherInfoText = findViewById(R.id.other_text);
        eduRecordText = findViewById(R.id.edu_record);
        currentStatusText = findViewById(R.id.current_status);
        businessRegisterText = findViewById(R.id.business_register_text);
        subsidyText = findViewById(R.id.subsidy_text);
        trainTimeText = findViewById(R.id.date_text);
        trainingDetailText = findViewById(R.id.training_detail);
        statusHintText = findViewById(R.id.status_hint);
        queryButton = findViewById(R.id.query_button);
        photoView = findViewById(R.id.photo_view);

        subsidySection = findViewById(R.id.subsidy_section);
        trainTypeSection = findViewById(R.id.train_type_section);

        // Each tappable field goes to the same onClick, which switches on the view id.
        currentStatusText.setOnClickListener(this);
        trainerText.setOnClickListener(this);
        trainTypeText.setOnClickListener(this);
        businessRegisterText.setOnClickListener(this);
        subsidyText.setOnClickListener(this);
        trainTimeText.setOnClickListener(this);
        photoView.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        findViewById(R.id.commit_button).setOnClickListener(this);

        // Loads the stored configuration before any request is queued; submitEnroll later reads
        // the user id and app secret from AppConfig.
        AppConfig.load();
        // The ids 2 and 1 pick the case in onModel. The two replies are handled in whatever order
        // they arrive, and each case writes a separate set of views.
        ModelDispatcher.enqueue(2, ApiRequests.getClassInfo(classId), this);
        ModelDispatcher.enqueue(1, ApiRequests.createEnrollInfo(), this);

        // Popups and the date picker are built here, so onClick and onModel can use their
        // adapters, lists and dialogs without null checks.
        initSubsidyPopup();
        initBusinessPopup();
        initCategoryPopup();
        initTrainerPopup();
        initWorkTypePopup();
        initStatusPopup();
        initLevelPopup();
        initDatePicker();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 18 matches the request made in checkPhotoPermission. Only the first result is
            // checked.
            case 18:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the same selector settings as checkPhotoPermission: one image, camera
                    // allowed, no crop, preview on. Request code 19 is the case handled in
                    // onActivityResult.
                    ImageSelector.ImageSelectorBuilder rxSelector = ImageSelector.builder();
                    rxSelector.useCamera(true);
                    rxSelector.setCrop(false);
                    rxSelector.setCropRatio(1.0f);
                    rxSelector.setSingle(true);
                    rxSelector.canPreview(true);
                    rxSelector.start(EnterActivity.this, 19);
                } else {
                    // A denial only shows a toast; the permission request is not repeated.
                    ToastUtils.show(this, "您已禁止该权限，需要重新开启");
                }
                break;
            default:
        }
    }

    @Override
    public boolean onModel(int modelId, BaseModel model) {
        // When BaseActivity.onModel reports that it handled the model, only the progress indicator
        // is dismissed and none of the cases below run.
        if (super.onModel(modelId, model)) {
            dismissProgress();
            return false;
        }

        switch (modelId) {
            // personal details
            case 1: {
                // The cast matches the request queued with id 1 in onCreate. The fields are read
                // only when isDataEmpty reports that the reply has data.
                PersonDetailResponse response = (PersonDetailResponse) model;
                if (!isDataEmpty(response)) {
                    PersonDetailResponse.PersonDetail detail = response.detail;
                    nameText.setText(detail.name);
                    idCardText.setText(detail.idCard);
                    otherInfoText.setText(detail.tel);
                    // Sex 1 shows "男" and 2 shows "女". Any other value leaves the gender text
                    // unchanged.
                    if (detail.sex == 1) {
                        genderText.setText("男");
                    } else if (detail.sex == 2) {
                        genderText.setText("女");
                    }
                    eduRecordText.setText(detail.eduRecord);
                    hkAddressText.setText(detail.hkAddress);
                    currentAddressText.setText(detail.nowAddress);
                    trainerText.setText(detail.trainPersonTypeName);
                    // Taking the category id from the server lets commit pass without the trainer
                    // popup being opened, as long as the matching name text is also present.
                    trainPersonType = detail.trainPersonType;
                    currentStatusText.setText(detail.nowStatusName);
                    // A server status of "0" is kept here but rejected at commit, so the user then
                    // has to pick a status from the popup.
                    currentStatusCode = detail.nowStatusId;
                    employmentRecord = detail.registerId;
                    // A non-empty registration id is shown in the hint; otherwise the hint prompts
                    // the user to query the registration card.
                    if (!TextUtils.isEmpty(employmentRecord) && !detail.registerId.equals("")) {
                        statusHintText.setText(detail.registerId);
                    } else {
                        statusHintText.setText("请点击查询就业失业登记证");
                    }
                }
            }
            break;
            // training class details
            case 2: {
                TrainClassResponse response = (TrainClassResponse) model;
                if (!isDataEmpty(response)) {
                    TrainClassResponse.TrainClass detail = response.detail;
                    // A type id above 2 shows the fixed title "就业技能培训". For example, 3 shows that
                    // title, while 1 or 2 shows the server's trainTypeName.
                    if (detail.trainTypeId > 2) {
                        trainingTitleText.setText("就业技能培训");
                    } else {
                        trainingTitleText.setText(detail.trainTypeName);
                    }

                    trainingLevelText.setText(response.detail.workTypeName);
                    trainingDetailText.setText(response.detail.workLevelName);
                }
                dismissProgress();
            }
            break;
            // work types
            case 3: {
                WorkNameListResponse response = (WorkNameListResponse) model;
                if (!isDataEmpty(response)) {
                    List<WorkNameListResponse.WorkName> types = response.types;
                    if (types != null && !types.isEmpty()) {
                        workTypeOptions.clear();
                        workTypeOptions.addAll(response.types);
                        workTypeAdapter.notifyDataSetChanged();
                        workTypeList.setAdapter(workTypeAdapter);
                        workTypePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }

            }
            break;
            // levels
            case 4: {
                LevelListResponse response = (LevelListResponse) model;
                if (!isDataEmpty(response)) {
                    List<LevelListResponse.LevelItem> levels = response.levels;
                    if (levels != null && !levels.isEmpty()) {
                        levelOptions.clear();
                        levelOptions.addAll(response.levels);
                        levelAdapter.notifyDataSetChanged();
                        levelList.setAdapter(levelAdapter);
                        levelPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
            break;
            // trainee categories
            case 5: {
                TypeNameListResponse response = (TypeNameListResponse) model;
                if (!isDataEmpty(response)) {
                    List<TypeNameListResponse.TypeName> types = response.types;
                    if (types != null && !types.isEmpty()) {
                        trainerOptions.clear();
                        trainerOptions.addAll(response.types);
                        trainerAdapter.notifyDataSetChanged();
                        trainerList.setAdapter(trainerAdapter);
                        trainerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }

            }
            break;
        }
        // Runs after every case, including unknown ids, so the progress indicator is always
        // cleared when a model arrives.
        dismissProgress();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
            case R.id.back_txt_button:
                finish();
                break;
            case R.id.photo_view:
                // Permission handling decides whether the selector opens now or after the system
                // prompt.
                checkPhotoPermission();
                break;
            case R.id.query_button:
                Intent query = new Intent(EnterActivity.this, CardSearchActivity.class);
                startActivity(query);
                break;
            case R.id.trainer_type:
                // The trainee-category list is fetched lazily on the first tap; the reply (id 5)
                // opens the popup itself.
                if (trainerOptions.isEmpty()) {
                    ModelDispatcher.enqueue(5, ApiRequests.getPersonType(), this);
                } else {
                    trainerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.subsidy_text: {
                // The two fixed options are rebuilt on every tap, so index 0 is always "是" and
                // index 1 is "否". The item listener turns them into subsidyIndex 1 and 2.
                subsidyOptions.clear();
                subsidyOptions.add("是");
                subsidyOptions.add("否");

                subsidyAdapter.notifyDataSetChanged();
                subsidyList.setAdapter(subsidyAdapter);
                subsidyPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            break;
            case R.id.train_type_text: {
                // Order fixes the code sent with the work type request: "创业培训" becomes "1",
                // "就业培训" becomes "2", as the training screens number them.
                categoryOptions.clear();
                categoryOptions.add("创业培训");
                categoryOptions.add("就业培训");

                categoryAdapter.notifyDataSetChanged();
                categoryList.setAdapter(categoryAdapter);
                categoryPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            break;
            case R.id.date_text:
                // The guard avoids calling show on a dialog that is already visible. The dialog is
                // created once in initDatePicker and reused.
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
                break;
            case R.id.commit_button: {
                // First gate: a missing registration record, education, household address, current
                // address or status code opens a dialog offering CardSearchActivity, and returns
                // before any other check.
                if (TextUtils.isEmpty(employmentRecord) || TextUtils.isEmpty(eduRecordText.getText().toString())
                        || TextUtils.isEmpty(hkAddressText.getText().toString()) || TextUtils.isEmpty(currentAddressText.getText().toString())
                        || TextUtils.isEmpty(currentStatusCode)) {
                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(EnterActivity.this);
                    dialog.setTitle("提示!");
                    dialog.setMessage("请查询就业失业登记证");
                    dialog.setPositiveButton("去查询", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent query = new Intent(EnterActivity.this, CardSearchActivity.class);
                            startActivity(query);
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    dialog.show();
                    return;
                }

                // The checks below run in order and only the first one that fails is reported. The
                // photo comes first, then the trainer, status, business registration and subsidy
                // answers.
                if (TextUtils.isEmpty(photoUrl)) {
                    ToastUtils.show(EnterActivity.this, "请上传照片！");
                    return;
                }

                if (TextUtils.isEmpty(trainPersonType) || TextUtils.isEmpty(trainerText.getText().toString())) {
                    ToastUtils.show(EnterActivity.this, "请选择培训人员！");
                    return;
                }

                // A status code of "0", as it can come from the server, counts as not chosen.
                if (TextUtils.isEmpty(currentStatusCode) || TextUtils.isEmpty(currentStatusText.getText().toString()) ||
                        currentStatusCode.equals("0")) {
                    ToastUtils.show(EnterActivity.this, "请选择当前状态！");
                    return;
                }

                if (TextUtils.isEmpty(businessRegisterCode) || TextUtils.isEmpty(businessRegisterText.getText().toString())) {

                    ToastUtils.show(EnterActivity.this, "请选择是否已办理工商注册登记！");
                    return;
                }

                // With subsidyIndex 2 no further fields are needed. With 1, the "category/work
                // type/level" text and the date must both be set.
                if (subsidyIndex == 0) {
                    ToastUtils.show(EnterActivity.this, "请选择是否参加过政府补贴活动！");
                    return;
                } else if (subsidyIndex == 1) {
                    if (TextUtils.isEmpty(trainTypeText.getText().toString())) {
                        ToastUtils.show(EnterActivity.this, "请您输入培训类型/职业/等级");
                        return;
                    }

                    if (TextUtils.isEmpty(trainTimeText.getText().toString())) {
                        ToastUtils.show(EnterActivity.this, "请选择培训时间");
                        return;
                    }
                }
                // All checks have passed. The form is posted and the activity finishes only if the
                // reply has data.
                submitEnroll();

            }
            break;
            case R.id.add_enterprise: {
                Intent record = new Intent(EnterActivity.this, MySignUpActivity.class);
                startActivity(record);
            }
            break;
            case R.id.business_register_text: {
                businessOptions.clear();
                // Rebuilt on every tap, like the subsidy options, so the positions map to business
                // codes "1" and "2".
                businessOptions.add("是");
                businessOptions.add("否");

                businessAdapter.notifyDataSetChanged();
                businessList.setAdapter(businessAdapter);
                businessPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            break;
            case R.id.current_status: {
                statusOptions.clear();
                // Index 0 ("就业") becomes status code "1" and index 1 ("失业") becomes "2" in the
                // status popup listener.
                statusOptions.add("就业");
                statusOptions.add("失业");

                statusAdapter.notifyDataSetChanged();
                statusList.setAdapter(statusAdapter);
                statusPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            break;
            case R.id.txt_2_button:
                Intent signRecord = new Intent(EnterActivity.this, MySignUpActivity.class);
                startActivity(signRecord);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selection or a null intent is ignored, but super.onActivityResult is still
        // called below.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 19:
                    selectResult = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("is_camera_image", false);

                    if (selectResult.size() > 0) {
                        // Turns the first selected file path into a content Uri. A null Uri means
                        // the image could not be resolved, so nothing is uploaded.
                        Uri u = UriUtils.getImageContentUri(EnterActivity.this, selectResult.get(0));

                        if (u == null) {
                            ToastUtils.show(EnterActivity.this, "选择图片失败，请重新选择！");
                            return;
                        }

                        // The processing indicator appears at once, and the upload starts 1000 ms
                        // later on the main looper. uploadPhoto then switches the indicator to the
                        // uploading text.
                        showProgress(R.string.loading_processing);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadPhoto(u);
                            }
                        }, 1000);
                        // The break leaves the switch, so super.onActivityResult still runs for
                        // this request code.
                        break;
                    } else {
                        ToastUtils.show(EnterActivity.this, "选择图片失败，请重新选择！");
                        break;
                    }


                default:
                    Logger.log("default");
                    break;
            }
        }
        // Called for every request code and result, so the base class sees results this activity
        // does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private OptionListAdapter trainerAdapter;
    private DropDownPopup trainerPopup;
    private RecyclerView trainerList;

    /**
     * Builds the trainee-category popup, a full-screen, focusable, outside-dismissable list with a
     * title, a vertical list, dividers and a cancel button. The other init*Popup methods build the
     * same structure with a different title, adapter and item action.
     */
    private void initTrainerPopup() {
        View contentView = View.inflate(this, R.layout.popup_list_layout, null);
        trainerPopup = new DropDownPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        trainerPopup.setOutsideTouchable(true);
        trainerPopup.setBackgroundDrawable(new BitmapDrawable());
        trainerPopup.setFocusable(true);
        trainerPopup.setAnimationStyle(R.style.dropDownPopupWindow);
        trainerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                trainerPopup.dismiss();
            }
        });

        TextView title = contentView.findViewById(R.id.title);
        title.setText("请选择培训人员类别");
        trainerList = contentView.findViewById(R.id.popup_list);
        LSCLinearLayoutManager orders = new LSCLinearLayoutManager(this);
        orders.setOrientation(LinearLayoutManager.VERTICAL);
        trainerList.setLayoutManager(orders);
        trainerList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.common_divider_height)
                .colorResId(R.color.divider_color)
                .build());

        View close = contentView.findViewById(R.id.bottom_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainerPopup.dismiss();
            }
        });

        // The adapter is built on trainerOptions, which onModel case 5 refills before notifying
        // it.
        trainerAdapter = new OptionListAdapter(trainerOptions);

        trainerAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The index is a position in trainerOptions. The category id and its display name
                // are stored together, and commit checks both.
                trainPersonType = trainerOptions.get(index).id;
                trainerText.setText(trainerOptions.get(index).typeName);

                trainerPopup.dismiss();
            }
        });

    }

    private void checkPhotoPermission() {
        // The selector opens directly only when storage read, storage write and camera are all
        // granted; if any one is missing, the other branch runs.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            ImageSelector.ImageSelectorBuilder rxSelector = ImageSelector.builder();
            rxSelector.useCamera(true);
            rxSelector.setCrop(false);
            rxSelector.setCropRatio(1.0f);
            rxSelector.setSingle(true);
            rxSelector.canPreview(true);
            rxSelector.start(EnterActivity.this, 19);
        } else {
            // When the platform says a rationale should be shown for storage read, which happens
            // after an earlier denial, only a toast appears and no new request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.show(this, "您已禁止该权限，需要重新开启");
            } else {
                //进行权限请求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 18);
            }
        }
    }


    private void submitEnroll() {
        // Builds a multipart form. The first eight parts are fixed routing and credential fields;
        // the rest carry the form state checked by onClick.
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        body.addFormDataPart("s", "gsystemApi");
        body.addFormDataPart("m", "gsystem");
        body.addFormDataPart("a", "enroll_add");
        body.addFormDataPart("newappid", "YOUR_APP_ID");
        body.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        body.addFormDataPart("servlet", "gsystemAbroadApi");
        body.addFormDataPart("method", "gsystemAbroad");
        body.addFormDataPart("action", "gsyatem_api");
        // The user id comes from AppConfig, which onCreate loads before any request is queued.
        body.addFormDataPart("uid", AppConfig.getUserId());
        body.addFormDataPart("class_id", classId);
        body.addFormDataPart("edu_record", eduRecordText.getText().toString());
        body.addFormDataPart("photo", photoUrl);
        body.addFormDataPart("hk_address", hkAddressText.getText().toString());
        body.addFormDataPart("now_address", currentAddressText.getText().toString());
        body.addFormDataPart("train_person_type", trainPersonType);
        // The now_status_name part carries the status code ("1", "2" or the server id), not the
        // display name.
        body.addFormDataPart("now_status_name", currentStatusCode);
        body.addFormDataPart("business_register", businessRegisterCode);


        // entered_train is always sent. For example, subsidyIndex 2 sends only entered_train "2",
        // while 1 also sends the "category/work type/level" text as type_work and the stored date
        // as train_time.
        if (subsidyIndex == 1) {
            body.addFormDataPart("entered_train", subsidyIndex + "");
            body.addFormDataPart("type_work", trainTypeText.getText().toString());
            body.addFormDataPart("train_time", trainTimestamp);
        } else {
            body.addFormDataPart("entered_train", subsidyIndex + "");
        }
        // The device's local IP address goes out as landip.
        body.addFormDataPart("landip", DeviceUtils.getLocalIp(this));

        Request.Builder builder = new Request.Builder();
        builder.url(ApiRequests.addEnroll().getUrl());
        builder.post(body.build());
        Request request = builder.build();
        // The call is enqueued asynchronously and its callbacks run on an OkHttp background
        // thread, so every UI change is posted to the main looper.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(EnterActivity.this, "提交失败!");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                // The body is read into a string on the background thread. An OkHttp body can be
                // consumed only once, so the posted runnable uses this copy.
                final String string = response.body().string();
                Logger.log("string = " + string);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isJson = CommonUtils.isValidJson(string);
                        // Replies that are not valid JSON are reported as a failed submission.
                        if (!isJson) {
                            ToastUtils.show(EnterActivity.this, "提交失败!");
                        } else {
                            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                            builder.serializeNulls();
                            com.google.gson.Gson gson = builder.create();

                            // Gson returns null for empty input, which the next branch reports as
                            // a failure.
                            ApiResponse result = gson.fromJson(string, ApiResponse.class);
                            if (result == null) {
                                ToastUtils.show(EnterActivity.this, "提交失败!");
                            } else if (!isDataEmpty(result)) {
                                ToastUtils.show(EnterActivity.this, "提交成功!");
                                finish();
                            } else if (result.status == 0) {
                                ToastUtils.show(EnterActivity.this, result.message);
                            } else {
                                ToastUtils.show(EnterActivity.this, result.errors.message);
                            }
                        }
                        // Clears the progress indicator on every parsed or unparsed reply path.
                        dismissProgress();
                    }
                });
            }
        });
    }

    private DatePickerDialog datePickerDialog;

    private void initDatePicker() {
        // The dialog starts on the current year, month and day.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, hence month + 1. The date is built without zero
                // padding, so day 5 of the first month becomes year-1-5 before parsing.
                long time = DateUtils.parseMillis(String.format("%d-%d-%d", year, month + 1, day));
                // Integer division by 1000 drops any remainder; for example, a parsed value of
                // 1500 is stored as "1".
                time /= 1000;
                trainTimestamp = String.valueOf(time);
                // The displayed text uses the same unpadded format, and commit checks this text,
                // not trainTimestamp.
                trainTimeText.setText(String.format("%d-%d-%d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private RecyclerView subsidyList;

    /**
     * Builds the subsidy popup. Its item action decides whether the training-type and date
     * sections are needed.
     */
    private void initSubsidyPopup() {
        View contentView = View.inflate(this, R.layout.popup_list_layout, null);
        subsidyPopup = new DropDownPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        subsidyPopup.setOutsideTouchable(true);
        subsidyPopup.setBackgroundDrawable(new BitmapDrawable());
        subsidyPopup.setFocusable(true);
        subsidyPopup.setAnimationStyle(R.style.dropDownPopupWindow);
        subsidyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                subsidyPopup.dismiss();
            }
        });

        TextView title = contentView.findViewById(R.id.title);
        title.setText("是否参加过政府补贴活动");
        subsidyList = contentView.findViewById(R.id.popup_list);
        LSCLinearLayoutManager orders = new LSCLinearLayoutManager(this);
        orders.setOrientation(LinearLayoutManager.VERTICAL);
        subsidyList.setLayoutManager(orders);
        subsidyList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.common_divider_height)
                .colorResId(R.color.divider_color)
                .build());

        View close = contentView.findViewById(R.id.bottom_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subsidyPopup.dismiss();
            }
        });

        subsidyAdapter = new StringListAdapter(subsidyOptions);

        subsidyAdapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Position 0 ("是") gives 1 and position 1 ("否") gives 2, so 0 stays reserved for
                // "not yet answered".
                subsidyIndex = index + 1;
                subsidyText.setText(subsidyOptions.get(index));
                // Hiding the sections does not clear trainTypeText or trainTimestamp. submitEnroll
                // sends them only when subsidyIndex is 1.
                if (index == 0) {
                    trainTypeSection.setVisibility(View.VISIBLE);
                    subsidySection.setVisibility(View.VISIBLE);
                } else {
                    trainTypeSection.setVisibility(View.GONE);
                    subsidySection.setVisibility(View.GONE);
                }

                subsidyPopup.dismiss();
            }
        });

    }

    private RecyclerView businessList;

    /**
     * Builds the business-registration popup. Its item action stores a "1"/"2" code and the shown
     * text.
     */
    private void initBusinessPopup() {
        View contentView = View.inflate(this, R.layout.popup_list_layout, null);
        businessPopup = new DropDownPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        businessPopup.setOutsideTouchable(true);
        businessPopup.setBackgroundDrawable(new BitmapDrawable());
        businessPopup.setFocusable(true);
        businessPopup.setAnimationStyle(R.style.dropDownPopupWindow);
        businessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                businessPopup.dismiss();
            }
        });

        TextView title = contentView.findViewById(R.id.title);
        title.setText("是否已办理工商注册登记");
        businessList = contentView.findViewById(R.id.popup_list);
        LSCLinearLayoutManager orders = new LSCLinearLayoutManager(this);
        orders.setOrientation(LinearLayoutManager.VERTICAL);
        businessList.setLayoutManager(orders);
        businessList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.common_divider_height)
                .colorResId(R.color.divider_color)
                .build());

        View close = contentView.findViewById(R.id.bottom_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessPopup.dismiss();
            }
        });

        businessAdapter = new StringListAdapter(businessOptions);

        businessAdapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Evaluated left to right as integer addition and then string concatenation, so
                // index 1 gives "2", not "11".
                businessRegisterCode = index + 1 + "";

                businessRegisterText.setText(businessOptions.get(index));

                businessPopup.dismiss();
            }
        });

    }

    private RecyclerView categoryList;

    /**
     * Builds the category popup. A pick here starts the chain: category, then the work-type
     * request (id 3), then the work-type popup.
     */
    private void initCategoryPopup() {
        View contentView = View.inflate(this, R.layout.popup_list_layout, null);
        categoryPopup = new DropDownPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setFocusable(true);
        categoryPopup.setAnimationStyle(R.style.dropDownPopupWindow);
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                categoryPopup.dismiss();
            }
        });

        TextView title = contentView.findViewById(R.id.title);
        title.setText("请选择类别");
        categoryList = contentView.findViewById(R.id.popup_list);
        LSCLinearLayoutManager orders = new LSCLinearLayoutManager(this);
        orders.setOrientation(LinearLayoutManager.VERTICAL);
        categoryList.setLayoutManager(orders);
        categoryList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.common_divider_height)
                .colorResId(R.color.divider_color)
                .build());

        View close = contentView.findViewById(R.id.bottom_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.dismiss();
            }
        });

        categoryAdapter = new StringListAdapter(categoryOptions);

        categoryAdapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Position 0 gives "1" and position 1 gives "2", the code sent with the work-type
                // request.
                categoryIndex = "" + (index + 1);
                categoryName = categoryOptions.get(index);

                if (TextUtils.isEmpty(categoryIndex)) {
                    ToastUtils.show(EnterActivity.this, "请先选择类型！");
                    return;
                }

                // The reply is handled in onModel case 3, which opens the work-type popup; this
                // popup is dismissed right after the request is queued.
                ModelDispatcher.enqueue(3, ApiRequests.getTypeWork(categoryIndex), EnterActivity.this);

                categoryPopup.dismiss();
            }
        });
    }

    private RecyclerView workTypeList;
    private LabelAdapter workTypeAdapter;
    private DropDownPopup workTypePopup;

    /**
     * Builds the work-type popup. Its options come from onModel case 3, and a pick queues the
     * level request.
     */
    private void initWorkTypePopup() {
        View contentView = View.inflate(this, R.layout.popup_list_layout, null);
        workTypePopup = new DropDownPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        workTypePopup.setOutsideTouchable(true);
        workTypePopup.setBackgroundDrawable(new BitmapDrawable());
        workTypePopup.setFocusable(true);
        workTypePopup.setAnimationStyle(R.style.dropDownPopupWindow);
        workTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                workTypePopup.dismiss();
            }
        });

        TextView title = contentView.findViewById(R.id.title);
        title.setText("请选择工种");
        workTypeList = contentView.findViewById(R.id.popup_list);
        LSCLinearLayoutManager orders = new LSCLinearLayoutManager(this);
        orders.setOrientation(LinearLayoutManager.VERTICAL);
        workTypeList.setLayoutManager(orders);
        workTypeList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.common_divider_height)
                .colorResId(R.color.divider_color)
                .build());

        View close = contentView.findViewById(R.id.bottom_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTypePopup.dismiss();
            }
        });

        workTypeAdapter = new LabelAdapter(workTypeOptions);

        workTypeAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Both the id and the name come from the same list position; the name is kept for
                // the combined training-type text.
                workTypeCode = workTypeOptions.get(index).id;
                workTypeName = workTypeOptions.get(index).typeWorkName;

                workTypePopup.dismiss();


                // An empty server id stops the chain with a toast, so no level request is queued.
                if (TextUtils.isEmpty(workTypeCode)) {
                    ToastUtils.show(EnterActivity.this, "请先选择工种！");
                    return;
                }

                // The reply is handled in onModel case 4, which loads levelOptions and opens the
                // level popup.
                ModelDispatcher.enqueue(4, ApiRequests.getTypeLevel(workTypeCode), EnterActivity.this);
            }
        });

    }

    private RecyclerView levelList;
    private DropDownPopup levelPopup;

    /**
     * Builds the last popup in the chain. A level pick completes the training-type text that
     * commit checks.
     */
    private void initLevelPopup() {
        View contentView = View.inflate(this, R.layout.popup_list_layout, null);
        levelPopup = new DropDownPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        levelPopup.setOutsideTouchable(true);
        levelPopup.setBackgroundDrawable(new BitmapDrawable());
        levelPopup.setFocusable(true);
        levelPopup.setAnimationStyle(R.style.dropDownPopupWindow);
        levelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                levelPopup.dismiss();
            }
        });

        TextView title = contentView.findViewById(R.id.title);
        title.setText("请选择级别");
        levelList = contentView.findViewById(R.id.popup_list);
        LSCLinearLayoutManager orders = new LSCLinearLayoutManager(this);
        orders.setOrientation(LinearLayoutManager.VERTICAL);
        levelList.setLayoutManager(orders);
        levelList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.common_divider_height)
                .colorResId(R.color.divider_color)
                .build());

        View close = contentView.findViewById(R.id.bottom_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelPopup.dismiss();
            }
        });

        levelAdapter = new ItemTextAdapter(levelOptions);

        levelAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                levelCode = levelOptions.get(index).id;
                levelName = levelOptions.get(index).levelName;

                // For example, a category of "创业培训", a work type W and a level L give "创业培训/W/L".
                // This text goes out as type_work when subsidyIndex is 1.
                trainTypeText.setText(categoryName + "/" + workTypeName + "/" + levelName);

                levelPopup.dismiss();
            }
        });

    }

    private RecyclerView statusList;
    private StringListAdapter statusAdapter;
    private DropDownPopup statusPopup;

    /**
     * Builds the current-status popup, whose two fixed options are refilled by onClick on each
     * tap.
     */
    private void initStatusPopup() {
        View contentView = View.inflate(this, R.layout.popup_list_layout, null);
        statusPopup = new DropDownPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        statusPopup.setOutsideTouchable(true);
        statusPopup.setBackgroundDrawable(new BitmapDrawable());
        statusPopup.setFocusable(true);
        statusPopup.setAnimationStyle(R.style.dropDownPopupWindow);
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                statusPopup.dismiss();
            }
        });

        TextView title = contentView.findViewById(R.id.title);
        title.setText("请选择当前状态");
        statusList = contentView.findViewById(R.id.popup_list);
        LSCLinearLayoutManager orders = new LSCLinearLayoutManager(this);
        orders.setOrientation(LinearLayoutManager.VERTICAL);
        statusList.setLayoutManager(orders);
        statusList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.common_divider_height)
                .colorResId(R.color.divider_color)
                .build());

        View close = contentView.findViewById(R.id.bottom_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
            }
        });

        statusAdapter = new StringListAdapter(statusOptions);

        statusAdapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Produces only "1" or "2", never "0", so a pick here always passes the status
                // check in commit.
                currentStatusCode = index + 1 + "";

                currentStatusText.setText(statusOptions.get(index));

                statusPopup.dismiss();
            }
        });

    }

    /**
     * Runs on the main thread, from the delayed runnable in onActivityResult. The file is resolved
     * from the Uri, compressed with Luban, and posted as the multipart part "file0".
     */
    private void uploadPhoto(Uri uri) {
        showProgress(R.string.loading_uploading);

        // Turns the content Uri into a file-system path; the existence check below covers a path
        // with no file behind it.
        final String url = PhotoUtils.getRealFilePathFromUri(getApplicationContext(), uri);
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        File multiFile = new File(url);

        try {
            // A missing file shows the storage-space toast and ends the upload with the indicator
            // dismissed.
            if (!multiFile.exists()) {
                ToastUtils.show(EnterActivity.this, "存储空间不足！保存失败！");
                dismissProgress();
                return;
            }
            // Luban.get compresses synchronously and returns the new file. On an IOException,
            // multiFile still points at the original file.
            top.zibin.luban.Luban.Builder builder = top.zibin.luban.Luban.with(this);
            builder.load(multiFile);
            multiFile = builder.get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // uploads the compressed file, or the original one if compression failed
        body.addFormDataPart("file0", (System.currentTimeMillis()) + ".jpg", RequestBody.create(NetworkUtils.JPEG_MEDIA_TYPE, multiFile));

        Request.Builder builder = new Request.Builder();
        // The upload URL comes from AppApi, while the form submission uses ApiRequests.
        builder.url(AppApi.uploadImageRequest().getUrl());
        builder.post(body.build());
        Request request = builder.build();
        // As in submitEnroll, the callbacks run on an OkHttp background thread, and UI work is
        // posted to the main looper.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                Logger.log("e" + e.toString());
                Logger.log("e" + e.getMessage());
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(EnterActivity.this, "网络错误!");
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                // The body is read once on the background thread, and the string is handed to the
                // posted runnable.
                final String string = response.body().string();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        Logger.log("string = " + string);

                        boolean isJson = CommonUtils.isValidJson(string);
                        // A reply that is not JSON shows a toast through the application context
                        // and leaves uploadResult unchanged.
                        if (!isJson) {

                            ToastUtils.show(MyApplication.getContext(), "服务器请求失败！");

                        } else {
                            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                            builder.serializeNulls();
                            com.google.gson.Gson gson = builder.create();
                            // The parsed reply is stored before message 1 is sent, because
                            // uploadHandler reads it from this field and not from the message.
                            uploadResult = gson.fromJson(string, FileResponse2.class);

                            if (uploadResult != null && uploadResult.status == 1) {
                                Message message = new Message();
                                message.what = 1;
                                // sendMessage only queues the message. The photo view is updated
                                // after this runnable, including its dismissProgress call, has
                                // finished.
                                uploadHandler.sendMessage(message);

                                ToastUtils.show(EnterActivity.this, "上传成功!");
                            } else {
                                ToastUtils.show(EnterActivity.this, uploadResult.message);
                            }
                        }
                        // Dismisses the upload indicator whatever the reply; uploadHandler
                        // dismisses it again when it handles message 1.
                        dismissProgress();
                    }
                });
            }
        });
    }
}
