/*
 * Lets the user pick or shoot one face photo, compresses and uploads it, then submits its returned
 * path with an ID card image URL for identity checking and reports the outcome to the caller. The
 * ID card URL and two identifiers arrive as intent extras in onCreate. Tapping the photo or take
 * button runs pickPhoto, which opens the image selector with request code 19 or first asks for
 * storage and camera permissions. The selector result goes to onActivityResult, which schedules
 * uploadPhoto, and a successful upload fills photoUrl. The login button needs both URLs before
 * submitVerification posts them, and the activity finishes with result code 999 and a status
 * extra.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.donkingliang.imageselector.utils.UriUtils;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.FileResponse2;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;
import com.wellenia.lykj.tsfplatform.net.NetworkUtils;
import com.wellenia.lykj.tsfplatform.photo.PhotoCropper;
import com.wellenia.lykj.tsfplatform.photo.PhotoUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import okhttp3.Response;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Callback;

import top.zibin.luban.Luban;

import java.io.File;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 身份认证：上传本人面部照并与身份证照片一起提交验证
 */

public class UserPhotoActivity extends BaseActivity {

    /**
     * Request code for the storage and camera permission request; onRequestPermissionsResult
     * treats it the same as code 18.
     */
    public static final int REQUEST_FILE = 21;

    private TextView titleView;

    private LSCImageView photoView;

    /**
     * Comes from the "url" extra; the login button refuses to submit while it is null or empty.
     */
    private String idCardUrl;
    /**
     * Set only after a successful upload reply, so it stays empty until then and blocks
     * submission.
     */
    private String photoUrl;
    /**
     * Paths returned by the image selector; only the first entry is used.
     */
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * Last parsed upload reply, written on the main thread inside the upload callback.
     */
    private FileResponse2 uploadResult;

    /**
     * Both identifiers come from intent extras and are sent unchanged, as form fields and into the
     * gateway URL.
     */
    private String tid;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_photo);

        // Extras are read once; an absent extra leaves its field null.
        idCardUrl = getIntent().getStringExtra("url");
        tid = getIntent().getStringExtra("tid");
        deviceId = getIntent().getStringExtra("did");

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("身份认证");

        // The activity itself receives these clicks through onClick.
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.quit_button).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.take_btn).setOnClickListener(this);
        photoView = (LSCImageView) findViewById(R.id.photo_image);
        photoView.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_button:
            case R.id.quit_button: {
                // Status 0 in the result tells the caller that the screen closed without a
                // successful verification.
                Intent intent = new Intent();
                intent.putExtra("status", 0);
                setResult(999, intent);
                finish();
            }
            break;
            case R.id.take_btn:
            case R.id.photo_image: {
                pickPhoto();
            }
            break;
            case R.id.login_button: {
                // The ID card is checked before the face photo, so only one toast shows per tap.
                if (TextUtils.isEmpty(idCardUrl)) {
                    ToastUtils.show(this, "请上传身份证/社保卡正面照！");
                    return;
                }
                if(TextUtils.isEmpty(photoUrl)) {
                    ToastUtils.show(this, "请上传本人面部照！");
                    return;
                }
                submitVerification();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("requestCode = " + requestCode + ",resultCode = " + resultCode);
        if (data != null) {
            switch (requestCode) {
                // 19 is the request code that pickPhoto and the permission callback pass to the
                // image selector.
                case 19:
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("is_camera_image", false);
                    if (selectedPaths.size() > 0) {
                        // Turns the first selected path into a content Uri; a null Uri stops here
                        // with a retry toast and no upload.
                        final Uri uri = UriUtils.getImageContentUri(this, selectedPaths.get(0));
                        if (uri == null) {
                            ToastUtils.show(this, "选择图片失败，请重新选择！");
                            return;
                        }
                        // The progress indicator shows at once, while uploadPhoto runs 1000 ms
                        // later on the main thread.
                        showProgress(R.string.uploadimg_tip);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                uploadPhoto(uri);
                            }
                        }, 1000);

                    } else {
                        ToastUtils.show(this, "选择图片失败，请重新选择！");
                    }
                    break;
                // With RESULT_OK, the Uri returned in the data is handed to PhotoCropper.start.
                case 1001: {
                    if (resultCode == RESULT_OK) {
                        PhotoCropper.start(this, data.getData());
                    }
                }
                break;
                default:
                    break;
            }
        }
        // The superclass gets every result, including those whose data is null and which skip the
        // switch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 18:
            case REQUEST_FILE: {
                // Only the first grant result is checked, which is READ_EXTERNAL_STORAGE in the
                // request built by pickPhoto.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same selector setup as pickPhoto: a single image, camera allowed, no
                    // cropping, with preview.
                    com.donkingliang.imageselector.utils.ImageSelector.ImageSelectorBuilder selectMode = com.donkingliang.imageselector.utils.ImageSelector.builder();
                    selectMode.useCamera(true);
                    selectMode.setCrop(false);
                    selectMode.setCropRatio(1.0F);
                    selectMode.setSingle(true);
                    selectMode.canPreview(true);
                    selectMode.start(this, 19);
                } else {
                    ToastUtils.show(this, "您已禁止该权限，需要重新开启");
                }
            }
            break;
            default:
                break;
        }
    }

    // 提交身份证照片与面部照片进行身份验证
    private void submitVerification() {
        Logger.log("idCardUrl = " + idCardUrl);
        Logger.log("url = " + photoUrl);
        // Multipart form holding fixed routing fields, the app id and secret, both image paths and
        // the two identifiers.
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        mBuilder.addFormDataPart("servlet", "gsystemAbroadApi");
        mBuilder.addFormDataPart("method", "gsystemAbroad");
        mBuilder.addFormDataPart("action", "register");
        String newAppid = "YOUR_APP_ID";
        mBuilder.addFormDataPart("newappid", newAppid);
        mBuilder.addFormDataPart("newappid", newAppid);
        mBuilder.addFormDataPart("newappsecret", AppConfig.getAppSecret());
        mBuilder.addFormDataPart("s", "gsystemApi");
        mBuilder.addFormDataPart("m", "gsystem");
        mBuilder.addFormDataPart("a", "identity_recognition");
        mBuilder.addFormDataPart("servlet", "gsystemAbroadApi");
        mBuilder.addFormDataPart("method", "gsystemAbroad");
        mBuilder.addFormDataPart("action", "gsyatem_api");
        mBuilder.addFormDataPart("idcardpath", idCardUrl);
        mBuilder.addFormDataPart("photopath", photoUrl);
        Logger.log("idCardUrl = " + idCardUrl);
        Logger.log("url = " + photoUrl);

        Logger.log("tid = " + tid);
        Logger.log("did = " + deviceId);
        mBuilder.addFormDataPart("tid", tid);
        mBuilder.addFormDataPart("did", deviceId);

        Request.Builder builder = new Request.Builder();
        // The gateway URL is built from the same four values that go into the form body.
        builder.url(GatewayApi.requestIdentityRecognition(idCardUrl, photoUrl, tid, deviceId).getUrl());
        builder.post(mBuilder.build());
        Request request = builder.build();
        // OkHttp runs these callbacks on a background thread, so each toast and result change is
        // posted to the main looper.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtils.show(UserPhotoActivity.this, "提交失败！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because an OkHttp response body can
                // be consumed only once.
                final String body = response.body().string();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // A reply that is not valid JSON is only logged: no toast, and the
                        // activity stays open.
                        if (!CommonUtils.isValidJson(body)) {
                            Logger.log("divRegister string = " + body);
                        } else {
                            GsonBuilder mgGson = new GsonBuilder();
                            mgGson.serializeNulls();
                            Gson gson = mgGson.create();
                            Logger.log("string = " + body);
                            ApiResponse verifyResult = gson.fromJson(body, ApiResponse.class);
                            // A null parse shows a failure toast; a reply whose data isDataEmpty
                            // does not flag returns status 1 and finishes; otherwise the server
                            // message is shown and the user can retry.
                            if (verifyResult == null) {
                                ToastUtils.show(UserPhotoActivity.this, "验证失败，请重新上传！");
                            } else if (!isDataEmpty(verifyResult)) {
                                Intent intent = new Intent();
                                intent.putExtra("status", 1);
                                setResult(999, intent);
                                finish();
                                ToastUtils.show(UserPhotoActivity.this, verifyResult.message);
                            } else {

                                ToastUtils.show(UserPhotoActivity.this, verifyResult.message);
                            }
                        }
                    }
                });
            }
        });
    }

    private void pickPhoto() {

        // The selector opens directly only when all three permissions are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            com.donkingliang.imageselector.utils.ImageSelector.ImageSelectorBuilder selectMode = com.donkingliang.imageselector.utils.ImageSelector.builder();
            selectMode.useCamera(true);
            selectMode.setCrop(false);
            selectMode.setCropRatio(1.0F);
            selectMode.setSingle(true);
            selectMode.canPreview(true);
            selectMode.start(this, 19);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat
                .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat
                .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE, Manifest
                    .permission.CAMERA}, REQUEST_FILE);
        } else {
            ToastUtils.show(this, "您已禁止该权限，需要重新开启");
        }

    }

    private void uploadPhoto(Uri uri) {

        // Switches the progress message to upload_tip for the upload itself.
        showProgress(R.string.upload_tip);

        // Resolves the content Uri back to a file path so the image can be compressed and sent as
        // a file.
        String filePath = PhotoUtils.getRealFilePathFromUri(getApplicationContext(), uri);

        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        File file = new File(filePath);
        try {
            // A missing file shows a toast and stops the upload.
            if (!file.exists()) {
                ToastUtils.show(this, "存储空间不足！保存失败！");
                dismissProgress();
                return;
            }
            // 上传前先压缩图片
            Luban.Builder builder = Luban.with(this);
            builder.load(file);
            file = builder.get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Uses the current millisecond count as the upload name, so a count of 12345 gives
        // "12345.jpg".
        String filename2 = System.currentTimeMillis() + ".jpg";

        Logger.log("filename2 = " + filename2);

        // The part name "file0" matches the key read back from the reply data as file0.path.
        mBuilder.addFormDataPart("file0", filename2,
                RequestBody.create(NetworkUtils.JPEG_MEDIA_TYPE, file));

        Request.Builder builder = new Request.Builder();
        builder.url(AppApi.uploadImageRequest().getUrl());
        builder.post(mBuilder.build());
        Request request = builder.build();
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("e" + e.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtils.show(UserPhotoActivity.this, "网络错误!");
                        // Failure clears the selector cache and hides the progress indicator, as
                        // the response path does.
                        com.donkingliang.imageselector.utils.ImageSelector.clearCache(UserPhotoActivity.this);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                Logger.log("string = " + body);


                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isValidJson(body)) {

                            // Uses the application context for this toast; a non-JSON reply leaves
                            // photoUrl unchanged.
                            ToastUtils.show(MyApplication.getContext(), "服务器请求失败！");
                        } else {
                            GsonBuilder mGson = new GsonBuilder();
                            mGson.serializeNulls();
                            Gson gson = mGson.create();
                            uploadResult = gson.fromJson(body, FileResponse2.class);
                            // Status 1 marks success; the returned path becomes photoUrl, which
                            // enables submission.
                            if (uploadResult != null && uploadResult.status == 1) {

                                photoUrl = uploadResult.getData().file0.path;
                                // Both sizes read photo_width, so the preview is square.
                                int width = getResources().getDimensionPixelOffset(R.dimen.photo_width);
                                int height = getResources().getDimensionPixelOffset(R.dimen.photo_width);
                                photoView.setVisibility(View.VISIBLE);
                                // An empty returned path shows the empty-image drawable, and
                                // submission stays blocked by the empty photoUrl.
                                if (!TextUtils.isEmpty(photoUrl)) {
                                    photoView.setPlaceholder(R.drawable.image_empty);
                                    photoView.setFilter(LSCImageView.ImageFilter.Normal);
                                    photoView.setSize(height, width);
                                    photoView.setImageURI(Uri.parse(photoUrl));
                                } else {
                                    photoView.setImageResource(R.drawable.image_empty);
                                }
                                ToastUtils.show(UserPhotoActivity.this, "上传成功!");

                            } else {
                                ToastUtils.show(UserPhotoActivity.this, uploadResult.message);

                            }
                        }
                        // Runs after every reply, valid JSON or not, so the cache is cleared and
                        // the progress indicator closes in each case.
                        com.donkingliang.imageselector.utils.ImageSelector.clearCache(UserPhotoActivity.this);
                        dismissProgress();
                    }
                });
            }
        });

    }
}
