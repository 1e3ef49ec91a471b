/*
 * Runs a training-enrollment form: class and person details arrive through onModel and fill the
 * labels and state fields, the user picks yes/no and status values from centered drop-down popups,
 * uploads one photo, and then posts the whole form. A photo goes from choosePhoto (permission
 * check, request code 18) to the image selector (request code 19), then onActivityResult, then a
 * delayed uploadPhoto that compresses and posts the file; resultHandler then stores the returned
 * URL in photoUrl. The request_layout click checks the state fields in a fixed order before
 * submitEnrollment posts the form. Each OkHttp callback posts back to the main looper before it
 * touches views.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.FileResponse2;
import com.wellenia.lykj.tsfplatform.model.LevelListResponse;
import com.wellenia.lykj.tsfplatform.model.PersonDetailResponse;
import com.wellenia.lykj.tsfplatform.model.TrainClassResponse;
import com.wellenia.lykj.tsfplatform.model.TypeNameListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkNameListResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.net.NetworkUtils;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.photo.PhotoUtils;
import com.wellenia.lykj.tsfplatform.tools.DeviceUtils;
import com.wellenia.lykj.tsfplatform.tools.ImageFileUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;
import com.wellenia.lykj.tsfplatform.view.DropDownPopup;

import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views: onCreate registers this instance, and every click
 * is sent to onClick by view id.
 */
public class HrRegisterActivity extends BaseActivity {

    /**
     * Taken from the "class_id" intent extra in onCreate and sent unchanged as the class_id form
     * field; it is null when the extra is absent.
     */
    private String classId = "";
    /**
     * Filled from the person detail's registerId. While it is empty, submitting only shows a
     * dialog that leads to CardSearchActivity.
     */
    private String registerCode = "";
    /**
     * Code sent as train_person_type, filled from the person detail. The view beside it shows the
     * matching display name.
     */
    private String trainPersonType = "";
    /**
     * Must be non-empty for the first submit gate to pass, so an empty person detail blocks
     * submission at that dialog.
     */
    private String currentStatusName = "";
    /**
     * Sent as business_register. The submit check also passes when only businessRegisterView has
     * text.
     */
    private String businessRegister = "";
    /**
     * Posted as train_time only when enteredTrain is 1; in every other case it is logged but never
     * sent.
     */
    private String trainTime = "";

    /**
     * A camera result appends one saved path here, while a selector result replaces the whole
     * list; only the first entry of a selector result is uploaded.
     */
    private List<String> selectedImagePaths = new ArrayList<>();

    private LSCImageView photoView;
    private TextView trainTitleView;
    private TextView trainNameView;
    private TextView trainLevelView;
    private TextView trainTypeView;
    private TextView trainTimeView;
    private TextView certHintView;
    private TextView trainPersonTypeView;

    private TextView currentStatusView;
    private TextView businessRegisterView;

    private TextView nameView;
    private TextView genderView;
    private TextView phoneView;
    private TextView emailView;
    private TextView educationView;
    private TextView householdAddressView;
    private TextView nowAddressView;

    /**
     * Stays empty until resultHandler handles a successful upload; the submit checks refuse to
     * post while it is empty, and it is sent as the photo field.
     */
    private String photoUrl = "";

    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread, so
     * message 1 can update photoView directly. It reads uploadResponse, so that field must be
     * assigned before the message is sent.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // Success needs all three: a parsed response, status 1 and a non-null data
                    // object; anything else takes the toast branch.
                    if (uploadResponse != null && uploadResponse.status == 1 && uploadResponse.getData() != null) {
                        Resources r = getResources();
                        // Width and height read the same dimension, so the photo is shown as a
                        // square 80dp box.
                        int height = r.getDimensionPixelOffset(R.dimen.height_80dp);
                        int width = r.getDimensionPixelOffset(R.dimen.height_80dp);
                        photoUrl = uploadResponse.getData().file.url;
                        // An empty URL in an otherwise successful response shows the empty-photo
                        // drawable instead of loading a URI, and photoUrl stays empty, so
                        // submitting is still refused.
                        if (!TextUtils.isEmpty(photoUrl)) {
                            photoView.setFilter(LSCImageView.ImageFilter.Normal);
                            photoView.setPlaceholder(R.drawable.ic_empty_photo);
                            photoView.setSize(width, height);
                            photoView.setImageURI(Uri.parse(photoUrl));
                        } else {
                            photoView.setFilter(LSCImageView.ImageFilter.Normal);
                            photoView.setImageResource(R.drawable.ic_empty_photo);
                        }
                        ToastUtils.show(HrRegisterActivity.this, "上传成功!");

                    } else {
                        ToastUtils.show(HrRegisterActivity.this, uploadResponse.message);
                    }
                    // The selector cache is cleared after every message-1 result, whether it
                    // succeeded or failed, and then the progress dialog is closed.
                    com.donkingliang.imageselector.utils.ImageSelector.clearCache(HrRegisterActivity.this);
                    dismissProgress();
                    break;
                case 2:
                    ToastUtils.show(HrRegisterActivity.this, uploadResponse.message);
                    break;
            }
            return false;
        }
    });

    /**
     * Written on the main thread by the upload response callback, then read by resultHandler when
     * it handles message 1.
     */
    private FileResponse2 uploadResponse;

    private RecyclerView subsidyRecycler;
    private RecyclerView trainedRecycler;

    private StringListAdapter subsidyAdapter;
    private StringListAdapter trainedAdapter;

    private DatePickerDialog datePickerDialog;
    private DropDownPopup subsidyChoicePopup;

    /**
     * 0 means the subsidy question is unanswered and blocks submit. 1 requires a training type and
     * time and adds type_work and train_time to the form. Any other value sends only
     * entered_train.
     */
    private int enteredTrain = 0;

    private DropDownPopup trainedChoicePopup;

    /**
     * Rebuilt with the two choices 是/否 each time its layout is clicked, so repeated clicks never
     * add duplicate entries.
     */
    private List<String> subsidyOptions = new ArrayList<>();

    private List<String> registeredOptions = new ArrayList<>();
    private List<String> statusOptions = new ArrayList<>();
    /**
     * Loaded lazily: the first source_layout click requests the list as model type 5, and later
     * clicks show the popup from this cached list.
     */
    private List<TypeNameListResponse.TypeName> sourceItems = new ArrayList<>();
    /**
     * Filled by model type 3 and shown through trainItemAdapter in trainItemPopup.
     */
    private List<WorkNameListResponse.WorkName> trainItems =new ArrayList<>();
    /**
     * Filled by model type 4 and shown through skillAdapter in skillPopup.
     */
    private List<LevelListResponse.LevelItem> skillItems =new ArrayList<>();

    private RecyclerView statusRecycler;
    private StringListAdapter statusAdapter;
    private DropDownPopup employStatusPopup;

    private RecyclerView sourceRecycler;
    private OptionListAdapter sourceAdapter;
    private DropDownPopup sourcePopup;


    private RecyclerView trainItemRecycler;
    private DropDownPopup trainItemPopup;
    private LabelAdapter trainItemAdapter;

    private RecyclerView skillRecycler;
    private ItemTextAdapter skillAdapter;
    private DropDownPopup skillPopup;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read; cancelled or failed results skip straight to the super
        // call.
        if (resultCode == RESULT_OK) {// 成功
            switch (requestCode) {
                // Request 1 carries a camera thumbnail Bitmap in the "data" extra. It is saved
                // under the current time in milliseconds as its name, and its path is only stored,
                // not uploaded here.
                case 1:
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    String bitmapName = String.valueOf(System.currentTimeMillis());
                    String uriString = ImageFileUtils.saveBitmap(bitmap, bitmapName);

                    if (!ImageFileUtils.isBlank(uriString)) {
                        selectedImagePaths.add(uriString);
                    }
                    break;
                case 19:
                    // Replaces the list with the selector's chosen paths. The selector runs in
                    // single mode, so at most one path is expected.
                    selectedImagePaths = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("is_camera_image", false);
                    if (selectedImagePaths.size() > 0) {
                        // 取第一张进行上传
                        Uri uri = UriUtils.getImageContentUri(HrRegisterActivity.this, selectedImagePaths.get(0));
                        // A path that cannot be resolved to a content Uri stops here with a toast
                        // and no upload.
                        if (uri == null) {
                            ToastUtils.show(HrRegisterActivity.this, "选择图片失败，请重新选择！");
                            return;
                        }
                        // The progress dialog appears at once, and uploadPhoto starts 1000 ms
                        // later on the main looper. uploadPhoto then shows its own uploading
                        // message.
                        showProgress(R.string.submitting);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadPhoto(uri);
                            }
                        }, 1000);

                    } else {
                        ToastUtils.show(HrRegisterActivity.this, "选择图片失败，请重新选择！");
                    }
                    break;
                default:
                    Logger.d("default");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageView:
            case R.id.cancel_view:
                finish();
                break;

            case R.id.qualification_layout: {
                // Clearing before adding keeps the list at exactly two entries, and setAdapter
                // attaches the adapter again each time before the popup is shown.
                subsidyOptions.clear();
                subsidyOptions.add("是");
                subsidyOptions.add("否");
                subsidyAdapter.notifyDataSetChanged();
                subsidyRecycler.setAdapter(subsidyAdapter);
                subsidyChoicePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            }

            case R.id.business_register_layout: {
                // Same pattern as the subsidy popup, using registeredOptions and
                // trainedChoicePopup.
                registeredOptions.clear();
                registeredOptions.add("是");
                registeredOptions.add("否");
                trainedAdapter.notifyDataSetChanged();
                trainedRecycler.setAdapter(trainedAdapter);
                trainedChoicePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            }


            case R.id.photo_layout:
                choosePhoto();
                break;

            case R.id.source_layout:
                // With no cached items, the click only starts the request. The popup then opens
                // from onModel case 5 once a non-empty list arrives, so the first click shows it
                // late and an empty reply shows nothing.
                if (sourceItems.isEmpty()) {
                    ModelDispatcher.enqueue(5, ApiRequests.getPersonType(), this);
                } else {
                    sourcePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;

            case R.id.employ_status_layout: {
                // The two status choices are rebuilt on every click, in the same way as the yes/no
                // popups.
                statusOptions.clear();
                statusOptions.add("就业");
                statusOptions.add("失业");
                statusAdapter.notifyDataSetChanged();
                statusRecycler.setAdapter(statusAdapter);
                employStatusPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            }

            case R.id.request_layout: {

                // The first gate covers the fields that come from the person detail: register
                // code, education, household address, current address and status. If any is empty,
                // the dialog offers to open CardSearchActivity, and cancelling just closes it.
                if (TextUtils.isEmpty(registerCode)||TextUtils.isEmpty(educationView.getText().toString())||TextUtils.isEmpty(householdAddressView.getText().toString())
                        ||TextUtils.isEmpty(nowAddressView.getText().toString())||TextUtils.isEmpty(currentStatusName)){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HrRegisterActivity.this);
                    alertDialogBuilder.setTitle("提示!");
                    alertDialogBuilder.setMessage("请查询就业失业登记证");
                    alertDialogBuilder.setPositiveButton("去查询", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(HrRegisterActivity.this, CardSearchActivity.class);
                            startActivity(intent);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialogBuilder.show();
                    return;
                }




                // Each of these checks passes when either the stored code or its view has text,
                // and they run in order, so the first missing item is the only one reported.
                if (TextUtils.isEmpty(trainPersonType) && trainPersonTypeView.getText().toString().isEmpty()) {
                    ToastUtils.show(HrRegisterActivity.this, "请选择培训人员！");
                    return;
                }

                if (TextUtils.isEmpty(currentStatusName) && currentStatusView.getText().toString().isEmpty()) {
                    ToastUtils.show(HrRegisterActivity.this, "请选择当前状态！");
                    return;
                }


                if (TextUtils.isEmpty(businessRegister) && businessRegisterView.getText().toString().isEmpty()) {
                    ToastUtils.show(HrRegisterActivity.this, "请选择是否已办理工商注册登记！");
                    return;
                }


                if (TextUtils.isEmpty(photoUrl)) {
                    ToastUtils.show(HrRegisterActivity.this, "请上传照片！");
                    return;
                }


                // For example, enteredTrain 0 stops here; 1 continues to the type and time checks;
                // 2 skips both and submits.
                if (enteredTrain == 0) {
                    ToastUtils.show(HrRegisterActivity.this, "请选择是否参加过政府补贴活动！");
                    return;
                }

                if (enteredTrain == 1) {
                      if (trainTypeView.getText().toString().isEmpty()){
                          ToastUtils.show(HrRegisterActivity.this, "请您输入培训类型/职业/等级");
                          return;
                      }

                    if (trainTimeView.getText().toString().isEmpty()){
                        ToastUtils.show(HrRegisterActivity.this, "请选择培训时间");
                        return;
                    }
                }


                // 开始提交
                submitEnrollment();
                break;
            }

            case R.id.train_time_layout:
                // The check keeps an open date picker from being shown a second time.
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
                break;

            // Both the title-bar button and the sign-up entry open MySignUpActivity without
            // extras.
            case R.id.btnRight:
            case R.id.my_sign_up: {
                Intent goSignIn = new Intent(HrRegisterActivity.this,MySignUpActivity.class);
                startActivity(goSignIn);
                        break;
            }

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_register);

        // Only the title, classId and the two close controls are set up here; every other click
        // goes through onClick.
        TextView title = findViewById(R.id.title_txt);
        title.setText("内蒙古自治区人力资源登记表");

        Intent intent = getIntent();
        classId = intent.getStringExtra("class_id");

        findViewById(R.id.back_imageView).setOnClickListener(this);
        findViewById(R.id.cancel_view).setOnClickListener(this);
    }

    @Override
    public boolean onModel(int type, BaseModel model) {


        // When the base class handles the model, the progress dialog closes and the type switch is
        // skipped entirely.
        if (super.onModel(type, model)) {
            dismissProgress();
            return false;
        }

        switch (type) {

            // Type 5 is the training-person source list. An empty response or list leaves the old
            // cached items and opens no popup, and a full list replaces the cache before the popup
            // opens.
            case 5: {

                TypeNameListResponse typeNameListResponse = (TypeNameListResponse) model;
                if (isDataEmpty(typeNameListResponse)) {

                    break;
                }

                if (typeNameListResponse.types == null || typeNameListResponse.types.isEmpty()) {
                    break;
                }

                sourceItems.clear();
                sourceItems.addAll(typeNameListResponse.types);
                sourceAdapter.notifyDataSetChanged();
                sourceRecycler.setAdapter(sourceAdapter);
                sourcePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                break;
            }

            // Type 3 uses the same replace-then-show pattern for the work-name list in
            // trainItemPopup.
            case 3: {

                WorkNameListResponse typeNameListResponse = (WorkNameListResponse) model;
                if (isDataEmpty(typeNameListResponse)) {

                    break;
                }

                if (typeNameListResponse.types == null || typeNameListResponse.types.isEmpty()) {
                    break;
                }

                trainItems.clear();
                trainItems.addAll(typeNameListResponse.types);
                trainItemAdapter.notifyDataSetChanged();
                trainItemRecycler.setAdapter(trainItemAdapter);
                trainItemPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                break;
            }


            // Type 4 uses the same pattern for the skill-level list, reading the levels field
            // instead of types.
            case 4: {

                LevelListResponse typeNameListResponse = (LevelListResponse) model;
                if (isDataEmpty(typeNameListResponse)) {

                    break;
                }

                if (typeNameListResponse.levels == null || typeNameListResponse.levels.isEmpty()) {
                    break;
                }

                skillItems.clear();
                skillItems.addAll(typeNameListResponse.levels);
                skillAdapter.notifyDataSetChanged();
                skillRecycler.setAdapter(skillAdapter);
                skillPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                break;
            }



            // Type 2 fills the class title, name and level labels. An empty response leaves the
            // labels unchanged.
            case 2: {
                TrainClassResponse tm = (TrainClassResponse) model;
                if (!isDataEmpty(tm)) {
                    // A trainTypeId above 2 shows a fixed title instead of trainTypeName. For example, 3
                    // shows "就业技能培训" and 2 shows trainTypeName.
                    if (tm.detail.trainTypeId > 2) {
                        trainTitleView.setText("就业技能培训");
                    } else {
                        trainTitleView.setText(tm.detail.trainTypeName);
                    }

                    trainNameView.setText(tm.detail.className);
                    trainLevelView.setText(tm.detail.workLevelName);

                }
                // The progress dialog is closed here and again after the switch; the second call
                // has nothing left to close.
                dismissProgress();
                break;
            }


            // Type 1 is the person detail. It fills the contact and address labels and the state
            // fields that the submit checks read.
            case 1: {
                PersonDetailResponse tm = (PersonDetailResponse) model;
                if (!isDataEmpty(tm)) {

                    nameView.setText(tm.detail.name);
                    phoneView.setText(tm.detail.tel);
                    emailView.setText(tm.detail.email);
                    // sex 1 shows 男 and 2 shows 女; any other value leaves the gender label as it
                    // was.
                    if (tm.detail.sex == 1) {
                        genderView.setText("男");
                    } else if (tm.detail.sex == 2) {
                        genderView.setText("女");
                    }


                    educationView.setText(tm.detail.eduRecord);
                    householdAddressView.setText(tm.detail.hkAddress);
                    nowAddressView.setText(tm.detail.nowAddress);

                    trainPersonTypeView.setText(tm.detail.trainPersonTypeName);
                    trainPersonType = tm.detail.trainPersonType;


                    // The view shows nowStatusName, but the field keeps nowStatusId, and that field
                    // is what gets sent as now_status_name.
                    currentStatusView.setText(tm.detail.nowStatusName);
                    currentStatusName = tm.detail.nowStatusId;

                    registerCode = tm.detail.registerId;

                    // A null registerId short-circuits at TextUtils.isEmpty, so equals is never
                    // called on null. Null or empty shows the lookup hint; otherwise the id itself
                    // is shown.
                    if (TextUtils.isEmpty(registerCode) || tm.detail.registerId.equals("")) {
                        certHintView.setText("请点击查询就业失业登记证");
                    } else {
                        certHintView.setText(tm.detail.registerId);
                    }

                }
                break;
            }

            default:
                break;
        }

        // Every type except the one handled by the base class ends here, and false is returned for
        // each of them.
        dismissProgress();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 18: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the same selector setup as choosePhoto: one image, camera entry shown,
                    // no crop, preview allowed, and results come back with code 19.
                    com.donkingliang.imageselector.utils.ImageSelector.ImageSelectorBuilder selector = com.donkingliang.imageselector.utils.ImageSelector.builder();
                    selector.useCamera(true);
                    selector.setCrop(false);
                    selector.setCropRatio(1.0f);
                    selector.setSingle(true);
                    selector.canPreview(true);
                    selector.start(this, 19);
                } else {
                    ToastUtils.show(HrRegisterActivity.this, "您已禁止该权限，需要重新开启");
                }
                break;
            }
        }
    }

    // 提交报名信息
    private void submitEnrollment() {
        // The form carries fixed routing fields, the app credentials, the user and class ids, then
        // the values gathered by the checks in onClick.
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("s", "gsystemApi");
        formBuilder.addFormDataPart("m", "gsystem");
        formBuilder.addFormDataPart("a", "enroll_add");
        formBuilder.addFormDataPart("newappid", "YOUR_APP_ID");
        formBuilder.addFormDataPart("newappsecret", AppConfig.getAppSecret());

        formBuilder.addFormDataPart("servlet", "gsystemAbroadApi");
        formBuilder.addFormDataPart("method", "gsystemAbroad");
        formBuilder.addFormDataPart("action", "gsyatem_api");

        formBuilder.addFormDataPart("uid", AppConfig.getUserId());
        // A null classId is passed straight into addFormDataPart.
        formBuilder.addFormDataPart("class_id", classId);
        formBuilder.addFormDataPart("edu_record", educationView.getText().toString());
        formBuilder.addFormDataPart("photo", photoUrl);
        formBuilder.addFormDataPart("hk_address", householdAddressView.getText().toString());
        formBuilder.addFormDataPart("now_address", nowAddressView.getText().toString());
        formBuilder.addFormDataPart("train_person_type", trainPersonType);
        formBuilder.addFormDataPart("now_status_name", currentStatusName);
        formBuilder.addFormDataPart("business_register", businessRegister);


        // entered_train is sent in both branches. For example, a value of 1 adds type_work from
        // the label and train_time, while 2 sends only "2".
        if (enteredTrain == 1) {
            formBuilder.addFormDataPart("entered_train",enteredTrain+"");
            formBuilder.addFormDataPart("type_work", trainTypeView.getText().toString());
            formBuilder.addFormDataPart("train_time", trainTime);
        }else {
            formBuilder.addFormDataPart("entered_train",enteredTrain+"");
        }

        // The debug log covers each submitted field, plus the display name of the person type next
        // to its code.
        Logger.d("uid = "+AppConfig.getUserId());
        Logger.d("class_id= "+classId);
        Logger.d("edu_record= "+educationView.getText().toString());
        Logger.d("photo= "+photoUrl);
        Logger.d("hk_address= "+householdAddressView.getText().toString());
        Logger.d("now_address= "+nowAddressView.getText().toString());
        Logger.d("train_person_type= "+trainPersonTypeView.getText().toString());
        Logger.d("train_person_type= "+trainPersonType);
        Logger.d("now_status_name= "+currentStatusName);
        Logger.d("business_register= "+businessRegister);
        Logger.d("entered_train= "+enteredTrain);

        Logger.d("type_work= "+trainTypeView.getText().toString());
        Logger.d("train_time= "+trainTime);


        // landip carries the device IP address reported by DeviceUtils.
        formBuilder.addFormDataPart("landip", DeviceUtils.getIpAddress(this));

        Request.Builder reqBuilder = new Request.Builder();
        // The form is posted to the root request URL, while the routing fields in the body choose
        // the server action.
        reqBuilder.url(ApiRequests.getRootRequest().getUrl());
        reqBuilder.post(formBuilder.build());

        Request request = reqBuilder.build();
        // OkHttp runs these callbacks on a background thread, so both callbacks post to the main
        // looper before showing toasts or closing the dialog.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // request errors
                new Handler(
                        Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(HrRegisterActivity.this, "提交失败!");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read to a String on the background thread, because it can only be
                // consumed once; the main-thread runnable then uses that copy.
                final String string = response.body().string();
                Logger.d("string = " + string);

                new Handler(
                        Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that is not valid JSON counts as a failed submit without being
                        // parsed.
                        if (!CommonUtils.isValidJson(string)) {

                            ToastUtils.show(HrRegisterActivity.this, "提交失败!");
                        } else {
                            com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                            gsonBuilder.serializeNulls();
                            com.google.gson.Gson reader = gsonBuilder.create();
                            ApiResponse result = reader.fromJson(string, ApiResponse.class);
                            Logger.d("string = " + string);

                            if (result == null) {

                                ToastUtils.show(HrRegisterActivity.this, "提交失败!");
                            } else {
                                // A non-empty result means success and closes the form. Otherwise
                                // errorType 0 shows the top-level message, and any other value
                                // shows the nested errors message.
                                if (!isDataEmpty(result)) {

                                    ToastUtils.show(HrRegisterActivity.this, "提交成功!");
                                    finish();
                                } else {
                                    if (result.errorType == 0) {

                                        ToastUtils.show(HrRegisterActivity.this, result.message);
                                    } else {

                                        ToastUtils.show(HrRegisterActivity.this, result.errors.message);
                                    }
                                }
                            }
                        }
                        // The progress dialog is closed after every branch, including success,
                        // where finish has already been called.
                        dismissProgress();
                    }
                });

            }
        });
    }


    /**
     * Called from the photo_layout click. In both paths, the picked image comes back through
     * onActivityResult with code 19.
     */
    private void choosePhoto() {
        // The selector opens directly only when all three permissions are granted. Otherwise all
        // three are requested, and once storage is granted the selector opens from
        // onRequestPermissionsResult whatever the camera permission is.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // 已获取权限
            com.donkingliang.imageselector.utils.ImageSelector.ImageSelectorBuilder selector = com.donkingliang.imageselector.utils.ImageSelector.builder();
            selector.useCamera(true);
            selector.setCrop(false);
            selector.setCropRatio(1.0f);
            selector.setSingle(true);
            selector.canPreview(true);
            selector.start(this, 19);
        } else {
            // When Android says a rationale should be shown, the storage permission was refused
            // before; the user then gets only a toast and no new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.show(HrRegisterActivity.this, "您已禁止该权限，需要重新开启");
            } else {
                // 申请权限
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 18);
            }
        }
    }


    // 上传照片
    private void uploadPhoto(Uri uri) {
        // Runs on the main thread, so resolving the file path and compressing the image both
        // finish before the request is queued.
        showProgress(R.string.uploading_photo);


        // Resolves the content Uri to a file path; the File is built from it and checked for
        // existence before compression.
        final String filePath = PhotoUtils.getRealFilePathFromUri(getApplicationContext(), uri);

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        File file = new File(filePath);

        try {

            // A missing file shows a toast and stops the upload.
            if(!file.exists()){
                ToastUtils.show(HrRegisterActivity.this, "存储空间不足！保存失败！");
                dismissProgress();
                return;
            }

            // Luban's get() compresses synchronously and returns the compressed file. If it throws
            // IOException, the trace is printed and the original file is uploaded instead.
            Luban.Builder builder = Luban
                    .with(HrRegisterActivity.this);
            builder.load(file);

            file = builder.get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The single part is named file0 with a timestamp .jpg filename and the JPEG media type
        // from NetworkUtils.
        formBuilder.addFormDataPart("file0", System.currentTimeMillis() + ".jpg",
                RequestBody.create(NetworkUtils.JPEG_MEDIA_TYPE, file));



        Request.Builder reqBuilder = new Request.Builder();
        // The image goes to the upload URL from AppApi, not to the root URL used by the enrollment
        // form.
        reqBuilder.url(AppApi.uploadImageRequest().getUrl());
        reqBuilder.post(formBuilder.build());

        Request request = reqBuilder.build();
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // request errors
                Logger.d("e"+e.toString());
                Logger.d("e"+e.getMessage());
                new Handler(
                        Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(HrRegisterActivity.this, "网络错误!");
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final String string = response.body().string();
                Logger.d("string = " + string);

                new Handler(
                        Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Invalid JSON leaves uploadResponse as it was and sends no message, so
                        // photoUrl keeps its last value.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(MyApplication.getContext(), "服务器请求失败！");
                        } else {
                            com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                            gsonBuilder.serializeNulls();
                            com.google.gson.Gson reader = gsonBuilder.create();
                            uploadResponse = reader.fromJson(string, FileResponse2.class);
                            // Any status other than 1 is treated as a failed upload and shows the
                            // server's message.
                            if (uploadResponse == null || uploadResponse.status != 1) {// 失败
                                ToastUtils.show(HrRegisterActivity.this, uploadResponse.message);
                            } else {
                                // Message 1 is queued on resultHandler and runs after this
                                // runnable finishes. The handler then sets photoUrl, loads the
                                // image and closes the progress dialog.
                                Message m = new Message();
                                m.what = 1;
                                resultHandler.sendMessage(m);
                                ToastUtils.show(HrRegisterActivity.this, "上传成功!");
                            }
                        }
                        // The progress dialog is closed whatever the outcome; on success
                        // resultHandler calls dismissProgress once more.
                        dismissProgress();
                    }
                });

            }
        });
    }

}
