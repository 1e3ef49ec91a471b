/*
 * Shows and edits the signed-in user's profile. onCreate enqueues three gateway requests through
 * ModelDispatcher (ids 0 profile, 3 nation list, 4 real-name check), and onModel routes each
 * result by id into the views and into the shared fields avatarUrl, nationCode, sex and birthday.
 * Rows open dialogs, a date picker or a nation popup that write back to those same views and
 * fields. The avatar is chosen with ImageSelector after a permission check, compressed with Luban,
 * uploaded with OkHttp and redrawn through MessageHandler. Saving validates the fields, posts them
 * as a multipart form, and on success finishes or opens LoginActivity.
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
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.TextOptionAdapter;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.net.NetworkUtils;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.FileResponse2;
import com.wellenia.lykj.tsfplatform.model.NationListResponse;
import com.wellenia.lykj.tsfplatform.model.PersonalInfoResponse;
import com.wellenia.lykj.tsfplatform.photo.PhotoUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.DateUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import top.zibin.luban.Luban;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for every row and text view, and as the ModelDispatcher receiver for
 * the three startup requests. All view updates happen on the main thread: network callbacks post
 * back to the main looper before touching views or toasting.
 */
public class UserInfoActivity extends BaseActivity {

    private TextView the_titleView;
    private TextView saveButton;
    private LSCImageView avatarView;
    private TextView nameText;
    private TextView sexText;
    private TextView birthdayText;
    private TextView addressText;
    private TextView postcodeText;
    private TextView idCardText;
    private TextView realNameStatusText;
    private TextView nationText;
    private TextView phoneText;
    private TextView emailText;
    private TextView changePasswordButton;
    /**
     * Paths returned by the image selector in onActivityResult. Only the first entry is uploaded,
     * since the selector is started in single mode.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Last parsed avatar upload response. It is written in uploadAvatar's main-thread callback,
     * then read by MessageHandler when it handles message 1, so it must be set before that message
     * is sent.
     */
    private FileResponse2 uploadResult;
    /**
     * Avatar address sent as the "picture" form field on save. It starts empty, is replaced by the
     * profile's picture and then by any later successful upload.
     */
    private String avatarUrl = "";
    /**
     * Nation id sent as "nation" on save. It comes from the profile's nationId or from a row
     * tapped in the nation popup; the visible nationText holds the matching name.
     */
    private String nationCode = "";
    /**
     * Gender code as a string. Save accepts only "1" or "2". The profile handler fills it with
     * detail.sex + "", so any other value from the server blocks saving until the user picks from
     * showSexDialog.
     */
    private String sex;
    /**
     * Birthday sent on save. The date picker stores seconds since the epoch as a string; the
     * profile handler stores the raw server value. It stays null when the profile has no birthday,
     * and save rejects that until a date is picked.
     */
    private String birthday;
    private PopupWindow nationPopup;
    private DatePickerDialog datePickerDialog;
    /**
     * Backing list shared with nationAdapter. The nation list handler clears and refills it in
     * place, so the adapter and the click listeners read the new rows by position.
     */
    private ArrayList<NationListResponse.NationItem> nationList = new ArrayList<>();
    private RecyclerView nationRecyclerView;
    private TextOptionAdapter nationAdapter;

    // 1 hides the password entry and returns to login after saving
    int the_view_type = 0;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the activity, which is the
     * main thread. Only what == 1 is sent in this class, by uploadAvatar after a status-1
     * response. Returning false lets the default handling run after the callback.
     */
    private Handler MessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Status and data are checked again here because the field may have been
                    // replaced by a later response before this message is handled.
                    if (uploadResult != null && uploadResult.status == 1 && uploadResult.getData() != null) {
                        Resources resources = getResources();
                        // The uploaded avatar is drawn at px_80, while the profile handler uses
                        // px_70 for the same view.
                        int the_height1 = resources.getDimensionPixelOffset(R.dimen.px_80);
                        int the_witdh1 = resources.getDimensionPixelOffset(R.dimen.px_80);
                        avatarUrl = uploadResult.getData().file.url;
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
                            avatarView.setPlaceholder(R.drawable.img_default_avatar_man);
                            avatarView.setSize(the_witdh1, the_height1);
                            avatarView.setImageURI(Uri.parse(avatarUrl));
                        } else {
                            avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
                            avatarView.setImageResource(R.drawable.img_default_avatar_man);
                        }

                        ToastUtils.show(UserInfoActivity.this, "上传成功!");
                    } else {
                        ToastUtils.show(UserInfoActivity.this, uploadResult.message);
                    }

                    // The selector's cache is cleared on both branches, so the picked image's
                    // cached files are not kept after an upload attempt.
                    ImageSelector.clearCache(UserInfoActivity.this);
                    dismissProgress();
                    break;
                case 2:
                    ToastUtils.show(UserInfoActivity.this, uploadResult.message);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 19 matches the one passed to selector.start in both permission paths. Other
        // results fall through to super.
        if (resultCode == RESULT_OK) {
            if (intent != null && requestCode == 19) {
                selectedImages = intent.getStringArrayListExtra("select_result");
                intent.getBooleanExtra("is_camera_image", false);
                // An empty list, or a path that cannot be turned into a content Uri, shows the
                // same retry toast and starts no upload.
                if (selectedImages.size() > 0) {
                    final Uri selectedUri = UriUtils.getImageContentUri(UserInfoActivity.this, selectedImages.get(0));
                    if (selectedUri == null) {
                        ToastUtils.show(this, "选择图片失败，请重新选择！");
                        return;
                    }
                    // The progress dialog is shown now and the upload starts 1000 ms later on the
                    // main looper; uploadAvatar then shows its own progress message.
                    showProgress(R.string.loading_image_upload);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadAvatar(selectedUri);
                        }
                    }, 1000);
                } else {
                    ToastUtils.show(this, "选择图片失败，请重新选择！");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        // Each row layout and its inner text view share a case, so a tap on either opens the same
        // editor.
        switch (v.getId()) {
            case R.id.backText:
            case R.id.backImage:
                finish();
                break;
            case R.id.nationLayout:
            case R.id.nationText:
                // The popup is centered over the whole window. Its list stays empty until the
                // nation list result (id 3) has filled nationList and attached an adapter.
                nationPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.emailLayout:
            case R.id.emailText:
                showEmailDialog();
                break;
            case R.id.addressLayout:
            case R.id.addressText:
                showAddressDialog();
                break;
            case R.id.postcodeLayout:
            case R.id.postcodeText:
                showPostcodeDialog();
                break;
            case R.id.birthdayLayout:
            case R.id.birthdayText:
                // datePickerDialog is built once in initDatePicker during onCreate and reused. A
                // picked date overwrites both birthday and birthdayText.
                datePickerDialog.show();
                break;
            case R.id.sexLayout:
            case R.id.sexText:
                showSexDialog();
                break;
            case R.id.phoneText:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.changePasswordButton:
                startActivity(new Intent(this, EditPsdActivity.class));
                break;
            case R.id.confirmButton:
            case R.id.saveText:
                // Name, ID number and email are read from the views, while sex, birthday,
                // nationCode and avatarUrl come from fields. Each check below shows a toast and
                // returns before any progress dialog or request.
                String name = nameText.getText().toString();
                String idcard = idCardText.getText().toString();
                String email = emailText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(this, "请填写姓名！");
                    return;
                }
                // Only the codes written by showSexDialog pass. For example, a profile sex of 0
                // becomes "0" and is rejected.
                if (!"1".equals(sex) && !"2".equals(sex)) {
                    ToastUtils.show(this, "请选择性别！");
                    return;
                }
                if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.show(this, "请填写身份证号！");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.show(this, "请选择出生日期！");
                    return;
                }

                // Runs after the empty checks, so an empty ID number gets the fill-in message
                // rather than the format message.
                if(!CommonUtils.isValidIdCard(idcard)){
                    ToastUtils.show(this,"请填写正确的身份证号！");
                    return;
                }


                // Only the visible nation name is checked; nationCode may still be empty, and it
                // is then sent as an empty string.
                if (TextUtils.isEmpty(nationText.getText().toString())) {
                    ToastUtils.show(this, "请填写民族！");
                    return;
                }

                if (TextUtils.isEmpty(addressText.getText().toString())) {
                    ToastUtils.show(this, "请填写地址！");
                    return;
                }

                // Email and postcode are not required. The progress shown here is dismissed by
                // submitUserInfo's callbacks.
                showProgress(R.string.loading_submit);
                submitUserInfo(name, idcard, email);
                break;
            case R.id.avatarView:
                checkPermissionAndPickImage();
                break;
        }

        // The validation returns above skip this call; every other path, including unknown ids,
        // reaches it.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // type_view defaults to 0. A value of 1 hides the password button here, and after a
        // successful save it opens LoginActivity before finishing.
        the_view_type = getIntent().getIntExtra("type_view", 0);
        the_titleView = (TextView) findViewById(R.id.titleText);
        the_titleView.setText("个人信息");
        findViewById(R.id.backText).setOnClickListener(this);
        findViewById(R.id.backImage).setOnClickListener(this);
        findViewById(R.id.confirmButton).setOnClickListener(this);
        changePasswordButton = (TextView) findViewById(R.id.changePasswordButton);
        changePasswordButton.setOnClickListener(this);


        if (the_view_type == 1) {
            changePasswordButton.setVisibility(View.GONE);
        } else {
            changePasswordButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.avatarLayout).setOnClickListener(this);
        findViewById(R.id.nameLayout).setOnClickListener(this);
        findViewById(R.id.sexLayout).setOnClickListener(this);
        findViewById(R.id.birthdayLayout).setOnClickListener(this);
        findViewById(R.id.nationLayout).setOnClickListener(this);
        findViewById(R.id.emailLayout).setOnClickListener(this);
        findViewById(R.id.idCardLayout).setOnClickListener(this);
        findViewById(R.id.phoneLayout).setOnClickListener(this);
        findViewById(R.id.addressLayout).setOnClickListener(this);
        findViewById(R.id.postcodeLayout).setOnClickListener(this);
        nationText = (TextView) findViewById(R.id.nationText);
        nationText.setOnClickListener(this);


        emailText = (TextView) findViewById(R.id.emailText);
        emailText.setOnClickListener(this);

        saveButton = (TextView) findViewById(R.id.saveText);
        saveButton.setOnClickListener(this);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);

        avatarView = (LSCImageView) findViewById(R.id.avatarView);
        avatarView.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.nameText);
        birthdayText = (TextView) findViewById(R.id.birthdayText);
        sexText = (TextView) findViewById(R.id.sexText);

        addressText = (TextView) findViewById(R.id.addressText);
        postcodeText = (TextView) findViewById(R.id.postcodeText);

        addressText.setOnClickListener(this);
        postcodeText.setOnClickListener(this);

        idCardText = (TextView) findViewById(R.id.idCardText);
        realNameStatusText = (TextView) findViewById(R.id.realnameStatusText);
        phoneText = (TextView) findViewById(R.id.phoneText);

        sexText.setOnClickListener(this);
        nameText.setOnClickListener(this);

        birthdayText.setOnClickListener(this);
        idCardText.setOnClickListener(this);
        phoneText.setOnClickListener(this);

        // Shows the stored user name as a placeholder; the profile handler replaces it with
        // mobilePhone when that is non-null.
        phoneText.setText(AppConfig.getUserName());
        // This progress dialog is dismissed in onModel, which calls dismissProgress for every
        // result id.
        showProgress(R.string.loading_submit);
        // request ids: 0 user info, 3 nation list, 4 real-name check
        ModelDispatcher.enqueue(0, GatewayApi.requestUserInfo(), this);
        ModelDispatcher.enqueue(3, GatewayApi.requestNationList(), this);
        ModelDispatcher.enqueue(4, GatewayApi.requestCertificationCheck(), this);

        // The nation list handler uses nationRecyclerView, which initNationPopup assigns, so that
        // handler depends on the popup being built before the nation list is delivered.
        initDatePicker();
        initNationPopup();
    }

    @Override
    public boolean onModel(int id, BaseModel baseModel) {
        // When the base class reports it handled the model, progress is dismissed and none of the
        // id cases run.
        if (super.onModel(id, baseModel)) {

            dismissProgress();
            return false;
        }
        switch (id) {
            case 4:
                ApiResponse apiResponse = (ApiResponse) baseModel;
                // A null response or any status other than 1 shows the not-certified label.
                if (apiResponse != null && apiResponse.status == 1) {
                    realNameStatusText.setText("已实名认证");
                } else {
                    realNameStatusText.setText("未进行实名认证");
                }
                break;
            case 3:
                NationListResponse nationListResponse = (NationListResponse) baseModel;
                // An empty or missing nation list keeps the previous list and adapter. Otherwise a
                // new adapter is attached, replacing the one made in initNationPopup, and its
                // listener stores the id and name, then closes the popup.
                if (!isDataEmpty(nationListResponse) && nationListResponse.nations != null && !nationListResponse.nations.isEmpty()) {
                    nationList.clear();
                    nationList.addAll(nationListResponse.nations);

                    nationAdapter = new TextOptionAdapter(nationList, this);
                    nationRecyclerView.setAdapter(nationAdapter);
                    nationAdapter.notifyDataSetChanged();
                    nationAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            nationCode = nationList.get(position).id;
                            nationText.setText(nationList.get(position).nationName);
                            nationPopup.dismiss();
                        }
                    });
                }

                break;
            case 0:
                PersonalInfoResponse personalInfoResponse = (PersonalInfoResponse) baseModel;
                // On success, each null text field is replaced with an empty string and its view
                // keeps the layout's text, while non-null values are shown.
                if (!isDataEmpty(personalInfoResponse) && personalInfoResponse.detail != null && personalInfoResponse.status == 1) {

                    if(personalInfoResponse.detail.trueName==null){
                        personalInfoResponse.detail.trueName="";
                    }else {
                        nameText.setText(personalInfoResponse.detail.trueName);
                    }

                    if(personalInfoResponse.detail.idCard==null){
                        personalInfoResponse.detail.idCard="";
                    }else {
                        idCardText.setText(personalInfoResponse.detail.idCard);
                    }

                    if(personalInfoResponse.detail.mobilePhone==null){
                        personalInfoResponse.detail.mobilePhone="";
                    }else {
                        phoneText.setText(personalInfoResponse.detail.mobilePhone);
                    }

                    // A null birthday shows "0" and leaves the birthday field unset, so save asks
                    // for a date. A present value is kept raw in birthday and shown through
                    // DateUtils.formatDate with style 1.
                    if(personalInfoResponse.detail.birthday==null){
                        birthdayText.setText("0");
                    }else {
                        birthday = personalInfoResponse.detail.birthday;
                        birthdayText.setText(DateUtils.formatDate(personalInfoResponse.detail.birthday, 1) + "");
                    }


                    // Both the label and the placeholder or fallback avatar come from the
                    // profile's sex through CommonUtils. The same value is stored as the string
                    // code save checks.
                    sexText.setText(CommonUtils.getGenderName(personalInfoResponse.detail.sex));
                    sex = personalInfoResponse.detail.sex + "";
                    int the_height = getResources().getDimensionPixelOffset(R.dimen.px_70);
                    int the_witdh = getResources().getDimensionPixelOffset(R.dimen.px_70);
                    avatarUrl = personalInfoResponse.detail.picture;
                    // With a picture address, the view loads it cropped to a circle at px_70 with
                    // the gender icon as placeholder; without one, only the gender icon is shown.
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
                        avatarView.setPlaceholder(CommonUtils.getGenderIconRes(personalInfoResponse.detail.sex));
                        avatarView.setSize(the_witdh, the_height);
                        avatarView.setImageURI(Uri.parse(avatarUrl));
                    } else {
                        avatarView.setFilter(LSCImageView.ImageFilter.CropCircle);
                        avatarView.setImageResource(CommonUtils.getGenderIconRes(personalInfoResponse.detail.sex));
                    }


                    // nationCode and the visible nation name are taken together from the profile,
                    // so a save without opening the popup sends the stored nation id.
                    nationCode = personalInfoResponse.detail.nationId;
                    nationText.setText(personalInfoResponse.detail.nation);// 民族


                    emailText.setText(personalInfoResponse.detail.email);// 电子邮箱

                    addressText.setText(personalInfoResponse.detail.address); // 住址
                    postcodeText.setText(personalInfoResponse.detail.postcode);// 邮编

                } else {
                    ToastUtils.show(this, "加载失败！");
                }
                dismissProgress();
                break;
        }
        // Runs for every id, including those that already dismissed progress above.
        dismissProgress();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 18 is the one used by checkPermissionAndPickImage; other codes are ignored.
        switch (requestCode) {
            case 18:
                // Only the first grant result, storage, is checked; the selector works without the
                // camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same selector setup as the granted path in checkPermissionAndPickImage:
                    // single image, camera allowed, no crop, preview on, result code 19.
                    ImageSelector.ImageSelectorBuilder selector = ImageSelector.builder();
                    selector.useCamera(true);
                    selector.setCrop(false);
                    selector.setCropRatio(1f);
                    selector.setSingle(true);
                    selector.canPreview(true);
                    selector.start(UserInfoActivity.this, 19);
                } else {
                    ToastUtils.show(this, "您已禁止该权限，需要重新开启");

                }
                break;
        }
    }

    // Builds the birthday picker, shown from the birthday row.
    private void initDatePicker() {
        // The picker opens on today's date each time, not on the stored birthday.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so one is added. For example, year 1990, month
                // 4 and day 9 give "1990-5-9". DateUtils.parseToMillis turns that into
                // milliseconds, which are divided by 1000 and stored as a seconds string in
                // birthday.
                long time = DateUtils.parseToMillis(String.format("%d-%d-%d", year, month + 1, day) + "");
                time = time / 1000;
                birthday = time + "";
                birthdayText.setText(String.format("%d-%d-%d", year, month + 1, day) + "");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Builds the full-screen nation chooser once. Its list adapter is attached later by the nation
     * list handler in onModel.
     */
    private void initNationPopup() {
        View view = View.inflate(this, R.layout.pop_nation_item, null);
        nationPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On Android, an outside-touchable popup with a background drawable closes on a touch
        // outside its content; focusable lets it take key events such as Back.
        nationPopup.setOutsideTouchable(true);
        nationPopup.setBackgroundDrawable(new BitmapDrawable());
        nationPopup.setFocusable(true);
        nationPopup.setAnimationStyle(R.style.AnimBottom);
        nationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                nationPopup.dismiss();
            }
        });
        TextView titleText = view.findViewById(R.id.title);
        titleText.setText("请选择民族");
        nationRecyclerView = view.findViewById(R.id.recycler_view);
        LSCLinearLayoutManager manager = new LSCLinearLayoutManager(this);

        manager.setOrientation(LSCLinearLayoutManager.VERTICAL);
        nationRecyclerView.setLayoutManager(manager);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.sizeResId(R.dimen.px_1);
        dividerBuilder.colorResId(R.color.divide_line_color);
        nationRecyclerView.addItemDecoration(dividerBuilder.build());
        // The layout's dismiss view closes the popup without changing the nation.
        view.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("position = " + "dismiss");
                nationPopup.dismiss();
            }
        });
        // This adapter and listener are not attached to nationRecyclerView here. onModel replaces
        // nationAdapter with a new instance when the list arrives and attaches that one.
        nationAdapter = new TextOptionAdapter(nationList, this);
        nationAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.log("position = " + position);
                nationText.setText(nationList.get(position).nationName);
                nationCode = nationList.get(position).id;
                nationPopup.dismiss();
            }
        });

    }

    /**
     * Lets the user pick 男 or 女. Row 0 is stored as "1" and row 1 as "2", the codes the save check
     * accepts.
     */
    private void showSexDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("请选择性别");
        builder.setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index, so row 0 becomes "1" and row 1 becomes "2"; the label is
                // built from the same number.
                sex = which + 1 + "";
                sexText.setText(CommonUtils.getGenderName(which + 1));
            }
        });
        builder.show();
    }

    /**
     * Edits the email in a one-field dialog prefilled with the current text. OK with empty input
     * shows a toast and keeps the old value; Cancel changes nothing.
     */
    private void showEmailDialog() {
        final EditText input = new EditText(this);
        input.setText(emailText.getText().toString());
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("请输入");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(input);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (TextUtils.isEmpty(input.getText().toString())) {
                    ToastUtils.show(UserInfoActivity.this, "请填写姓名");
                } else {
                    emailText.setText(input.getText().toString());
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Edits the address the same way. Empty input is refused with a toast, so a non-empty address
     * loaded from the profile cannot be cleared.
     */
    private void showAddressDialog() {
        final EditText input = new EditText(this);
        input.setText(addressText.getText().toString());
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("请输入");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(input);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (TextUtils.isEmpty(input.getText().toString())) {
                    ToastUtils.show(UserInfoActivity.this, "请填写地址");
                } else {
                    addressText.setText(input.getText().toString());
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Edits the postcode. Unlike the email and address dialogs, any input is accepted on OK,
     * including an empty string.
     */
    private void showPostcodeDialog() {
        final EditText input = new EditText(this);
        input.setText(postcodeText.getText().toString());
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("请输入");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(input);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                postcodeText.setText(input.getText().toString());
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Opens the selector only when storage read, storage write and camera permissions are all
     * granted.
     */
    private void checkPermissionAndPickImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ImageSelector.ImageSelectorBuilder selector = ImageSelector.builder();
            selector.useCamera(true);
            selector.setCrop(false);
            selector.setCropRatio(1f);
            selector.setSingle(true);
            selector.canPreview(true);
            selector.start(UserInfoActivity.this, 19);
        } else {
            // If a rationale is due for storage read, the user has denied it before: only a toast
            // is shown and no request is made. Otherwise all three permissions are requested with
            // code 18, which onRequestPermissionsResult handles.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.show(this, "您已禁止该权限，需要重新开启");
            } else {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions, 18);
            }
        }
    }

    /**
     * Posts the edited profile as a multipart form to the gateway's default query URL. The first
     * fields route the request and carry the app credentials from AppConfig; uid identifies the
     * user. The rest come from the arguments, the views and the fields checked in onClick.
     */
    private void submitUserInfo(String name, String idcard, String email) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("s", "gsystemApi");
        builder.addFormDataPart("m", "gsystem");
        builder.addFormDataPart("a", "user_info_edit");
        builder.addFormDataPart("newappid", "YOUR_APP_ID");

        builder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        builder.addFormDataPart("servlet", "gsystemAbroadApi");
        builder.addFormDataPart("method", "gsystemAbroad");
        builder.addFormDataPart("action", "gsyatem_api");


        builder.addFormDataPart("uid", AppConfig.getUserId());


        builder.addFormDataPart("truename", name);
        builder.addFormDataPart("email", email);

        builder.addFormDataPart("address", addressText.getText().toString());

        builder.addFormDataPart("postcodes", postcodeText.getText().toString());
        // TextUtils.isEmpty treats null as empty, so a null avatarUrl or nationCode is sent as an
        // empty string instead of passing null to addFormDataPart.
        if (TextUtils.isEmpty(avatarUrl)) {
            builder.addFormDataPart("picture", "");
        } else {
            builder.addFormDataPart("picture", avatarUrl);
        }
        if (TextUtils.isEmpty(nationCode)) {
            builder.addFormDataPart("nation", "");
        } else {
            builder.addFormDataPart("nation", nationCode);
        }

        builder.addFormDataPart("idcard", idcard);
        builder.addFormDataPart("sex", sex + "");
        builder.addFormDataPart("birthday", birthday);
        // The mobile number sent is AppConfig's user name, not the text shown in phoneText.
        builder.addFormDataPart("mobilephone", AppConfig.getUserName());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(GatewayApi.requestDefaultQuery().getUrl());
        requestBuilder.post(builder.build());
        final Request request = requestBuilder.build();
        // OkHttp runs these callbacks on a background thread, so each one posts to the main looper
        // before touching views, toasts or finish.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(UserInfoActivity.this, "保存失败!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once on the background thread and captured for the main-thread
                // runnable.
                final String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that is not valid JSON shows the save-failed toast and still
                        // reaches dismissProgress below.
                        if (!CommonUtils.isValidJson(body)) {
                            ToastUtils.show(UserInfoActivity.this, "保存失败!");
                        } else {
                            GsonBuilder gson = new GsonBuilder();
                            gson.serializeNulls();
                            Gson parser = gson.create();
                            // This local ApiResponse shadows the uploadResult field, so the avatar
                            // upload result stored in the field is not changed by saving.
                            ApiResponse uploadResult = parser.fromJson(body, ApiResponse.class);
                            Logger.log("string = " + body);

                            if (uploadResult != null) {
                                // Success is decided by isDataEmpty rather than by status. On
                                // success the server message is shown, and the name, avatar
                                // address and ID number are cached in AppConfig before leaving.
                                if (!isDataEmpty(uploadResult)) {
                                    ToastUtils.show(UserInfoActivity.this, uploadResult.message);
                                    AppConfig.setTrueName(nameText.getText().toString());
                                    AppConfig.setUserCityPhotoUrl(avatarUrl);
                                    AppConfig.setUserIdcard(idCardText.getText().toString());
                                    Intent intent;
                                    // type_view 1 opens LoginActivity and then finishes; any other
                                    // type only finishes, back to the caller.
                                    if (the_view_type == 1) {
                                        intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                } else {
                                    ToastUtils.show(UserInfoActivity.this, uploadResult.errors.message);
                                }
                            } else {
                                ToastUtils.show(UserInfoActivity.this, "保存失败!");

                            }
                        }
                        dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * Turns the picked Uri into a file path, compresses the file, and posts it as part "file0"
     * named with the current millisecond time plus ".jpg" to the upload URL. The parsed response
     * goes into the uploadResult field and, on status 1, to MessageHandler.
     */
    private void uploadAvatar(Uri file) {
        showProgress(R.string.loading_image_uploading);
        String targetFilePath = PhotoUtils.getRealFilePathFromUri(getApplicationContext(), file);

        MultipartBody.Builder filedBuilder = new MultipartBody.Builder();
        filedBuilder.setType(MultipartBody.FORM);
        File f = new File(targetFilePath);
        try {
            // A missing file shows a toast and stops the upload.
            if (!f.exists()) {
                ToastUtils.show(this, "存储空间不足！保存失败！");
                dismissProgress();
                return;
            }
            Logger.log("压缩开始" + f.getPath());

            // If Luban throws an IOException, f stays the uncompressed file and the upload
            // continues with it.
            Luban.Builder compressor = Luban.with(this);
            compressor.load(f);
            f = compressor.get();
            Logger.log("压缩结束" + f.getPath());
        } catch (IOException e) {
            Logger.log("e = " + e.toString());
            e.printStackTrace();
        }
        filedBuilder.addFormDataPart("file0",
                System.currentTimeMillis() + ".jpg",
                RequestBody.create(NetworkUtils.JPEG_MEDIA_TYPE, f));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(AppApi.uploadImageRequest().getUrl());
        requestBuilder.post(filedBuilder.build());
        final Request request = requestBuilder.build();
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Logger.log("e" + e.toString());
                Logger.log("e" + e.getMessage());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(UserInfoActivity.this, "网络错误!");
                        ImageSelector.clearCache(UserInfoActivity.this);
                        dismissProgress();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                Logger.log("string = " + body);

                // The field is assigned on the main thread, before message 1 is queued, so
                // MessageHandler sees this response when it runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isValidJson(body)) {
                            ToastUtils.show(MyApplication.getContext(), "服务器请求失败！");
                        } else {
                            GsonBuilder gson = new GsonBuilder();
                            gson.serializeNulls();
                            Gson parser = gson.create();
                            uploadResult = parser.fromJson(body, FileResponse2.class);

                            if (uploadResult != null && uploadResult.status == 1) {
                                // The avatar view is redrawn later, when MessageHandler processes
                                // this message on the main looper.
                                Message message = new Message();
                                message.what = 1;
                                MessageHandler.sendMessage(message);
                                ToastUtils.show(UserInfoActivity.this, "上传成功!");
                            } else {
                                ToastUtils.show(UserInfoActivity.this, uploadResult.message);
                            }
                        }
                        // Runs after every branch; MessageHandler's later dismissProgress then has
                        // no dialog to close.
                        dismissProgress();
                    }
                });
            }
        });
    }


}
