/*
 * Lets the user pick a single image of an identity card, compresses and uploads it, previews the
 * returned picture, and then hands its URL on to UserPhotoActivity. Control runs from a click,
 * through a storage and camera permission check, to the image selector (request 19), then back
 * into onActivityResult, which schedules uploadIdCard. The upload finishes on an OkHttp background
 * thread and posts to the main looper, where it stores cardUrl. The next button refuses to
 * continue until cardUrl is set. Result code 999 with an int "status" extra carries the outcome
 * back to the caller, whether from the back buttons or relayed from UserPhotoActivity.
 */
package com.wellenia.lykj.tsfplatform.ui;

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

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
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
 * Holds state only for one upload at a time: each successful upload overwrites cardUrl and
 * idCardResponse.
 */
public class UserIdCardActivity extends BaseActivity {

    private LSCImageView cardImageView;
    private TextView titleView;
    public static final int REQUEST_FILE = 21;

    /**
     * Replaced by the selector's "select_result" list on each pick; only its first entry is ever
     * uploaded.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * tid and did arrive as intent extras and are passed unchanged to UserPhotoActivity.
     */
    private String tid;
    private String did;
    /**
     * Stays null until an upload succeeds, so the next button stays blocked until then.
     */
    private String cardUrl;
    private FileResponse2 idCardResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_idcard);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("身份认证");
        findViewById(R.id.title_bar_left_menu).setOnClickListener(this);
        findViewById(R.id.ivReturn).setOnClickListener(this);
        // Both extras may be absent, in which case null is forwarded.
        tid = getIntent().getStringExtra("tid");
        did = getIntent().getStringExtra("did");

        findViewById(R.id.btnIdCardNext).setOnClickListener(this);
        findViewById(R.id.btnIdCard).setOnClickListener(this);
        cardImageView = (LSCImageView) findViewById(R.id.ivIdCard);
        cardImageView.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles three request codes: 999 relays the next screen's outcome, 19 receives the
     * selector's pick, and 1001 sends a returned image to PhotoCropper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("requestCode = " + requestCode + ",resultCode = " + resultCode);
        // A status of 1 from UserPhotoActivity means the flow completed, so the same intent is
        // passed up with code 999 and this screen closes. Any other status leaves the user here to
        // retry.
        if (requestCode == 999 && data != null && data.getIntExtra("status", 0) == 1) {
            setResult(999, data);
            finish();
        }
        if (data != null) {
            switch (requestCode) {
                case 19:
                    selectedImages = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("is_camera_image", false);
                    // Single selection is configured, so at most the first path matters; an empty
                    // list shows the "choose again" toast.
                    if (selectedImages.size() > 0) {
                        // The file path is turned into a content Uri for uploadIdCard. A null
                        // result means the path could not be resolved, and nothing is uploaded.
                        final Uri imageUri = UriUtils.getImageContentUri(this, selectedImages.get(0));
                        if (imageUri == null) {
                            ToastUtils.show(this, "选择图片失败，请重新选择！");
                            return;
                        } else {
                            showProgress(R.string.uploading);
                            // The upload starts one second later on the main thread while the
                            // "uploading" progress is shown; uploadIdCard then switches the
                            // progress text to "loading".
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    uploadIdCard(imageUri);
                                }
                            }, 1000);
                        }
                    } else {
                        ToastUtils.show(this, "选择图片失败，请重新选择！");
                    }
                    break;
                case 1001:
                    if (resultCode == RESULT_OK) {
                        Uri selectedImage = data.getData();
                        PhotoCropper.crop(this, selectedImage);
                    }
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request 18 is the code used by applyWindowFlags when it asks for permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 18:
                // Only grantResults[0], the storage permission, is checked; the selector works
                // without the camera.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same selector setup as in applyWindowFlags: single image, camera allowed,
                    // preview on, no cropping, result delivered as request 19.
                    ImageSelector.ImageSelectorBuilder cfg = ImageSelector.builder();
                    cfg.useCamera(true);
                    cfg.setCrop(false);
                    cfg.setCropRatio(1.0f);
                    cfg.setSingle(true);
                    cfg.canPreview(true);
                    cfg.start(this, 19);
                } else {
                    // Permission Denied
                    ToastUtils.show(this, "您已禁止该权限，需要重新开启");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both back controls finish with status 0 under code 999, so the caller can tell a cancel
     * apart from the status 1 that a finished flow returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivReturn:
                Intent intent = new Intent();
                intent.putExtra("status", 0);
                setResult(999, intent);
                finish();
                break;
            case R.id.title_bar_left_menu:
                Intent intentkk = new Intent();
                intentkk.putExtra("status", 0);
                setResult(999, intentkk);
                finish();

                break;
            // The image itself and its button both start the pick-and-upload flow.
            case R.id.ivIdCard:
            case R.id.btnIdCard:
                applyWindowFlags();
                break;
            case R.id.btnIdCardNext:
                // cardUrl is non-empty only after a successful upload, so this enforces the
                // upload-before-next order.
                if (TextUtils.isEmpty(cardUrl)) {
                    ToastUtils.show(this, "请上传身份证/社保卡正面照！");
                } else {
                    Logger.log("url =" + cardUrl);
                    Intent idcardIntent = new Intent(this, UserPhotoActivity.class);
                    idcardIntent.putExtra("url", cardUrl);
                    idcardIntent.putExtra("tid", tid);
                    idcardIntent.putExtra("did", did);
                    // Started for result 999 so that onActivityResult can relay a completed status
                    // upward.
                    startActivityForResult(idcardIntent, 999);
                }
                break;
            default:
                break;
        }
    }

    // Checks storage and camera permissions, then opens the image selector or asks for the permission
    private void applyWindowFlags() {
        // The selector opens directly only when all three permissions are already granted.
        // Otherwise the app asks for them as request 18 when no rationale is pending, and shows
        // the "re-enable the permission" toast when one is.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {

            ImageSelector.ImageSelectorBuilder cfg = ImageSelector.builder();
            cfg.useCamera(true);
            cfg.setCrop(false);
            cfg.setCropRatio(1.0f);
            cfg.setSingle(true);
            cfg.canPreview(true);
            cfg.start(this, 19);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {

            //申请存储和相机权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                    18);//自定义的code
        } else {
            // Permission Denied
            ToastUtils.show(this, "您已禁止该权限，需要重新开启");
        }
    }

    /**
     * Compresses the picked image, posts it as multipart form field "file0" to the upload URL from
     * AppApi, and on the main thread either previews the returned URL or shows the server's
     * message. Every completion path clears the selector cache and dismisses the progress.
     */
    private void uploadIdCard(final Uri imageUri) {
        showProgress(R.string.loading);
        // The content Uri is mapped back to a filesystem path because both File and Luban need a
        // real file.
        String path = PhotoUtils.getRealFilePathFromUri(getApplicationContext(), imageUri);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        File file = new File(path);
        try {
            // A missing file ends the upload early with the "storage full, save failed" toast and
            // dismisses the progress.
            if (!file.exists()) {
                ToastUtils.show(this, "存储空间不足！保存失败！");
                dismissProgress();
                return;
            }
            Luban.Builder filef = Luban.with(this);
            filef.load(file);
            // Luban returns a compressed copy. If it throws IOException, file still points at the
            // original, which is uploaded uncompressed.
            file = filef.get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The server sees a timestamp name, e.g. 1700000000000 + ".jpg" gives "1700000000000.jpg",
        // not the original file name.
        String fileName = System.currentTimeMillis() + ".jpg";
        Logger.log("filename = " + fileName);
        builder.addFormDataPart("file0", fileName, RequestBody.create(NetworkUtils.JPEG_MEDIA_TYPE, file));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(AppApi.uploadImageRequest().getUrl());
        requestBuilder.post(builder.build());
        Request request = requestBuilder.build();
        // enqueue runs the call off the main thread, so both callbacks post back to the main
        // looper before touching views or the progress dialog.
        HttpExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("e" + e.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(UserIdCardActivity.this, "网络错误!");
                        ImageSelector.clearCache(UserIdCardActivity.this);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, and only the resulting string
                // crosses to the main thread.
                final String string = response.body().string();
                Logger.log("string = " + string);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Non-JSON replies show the "server request failed" toast and skip
                        // parsing, but still fall through to the cleanup below.
                        if (!CommonUtils.isValidJson(string)) {
                            ToastUtils.show(MyApplication.getContext(), "服务器请求失败！");
                        } else {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            Gson gson = gsonBuilder.create();
                            idCardResponse = gson.fromJson(string, FileResponse2.class);
                            // result == 1 is the success marker. On any other value the server's
                            // message is shown, and cardUrl keeps its previous value.
                            if (idCardResponse != null && idCardResponse.result == 1) {
                                cardUrl = idCardResponse.getData().file.url;
                                // Both sides use height_100, so the preview is a square of that
                                // size.
                                int height = getResources().getDimensionPixelOffset(R.dimen.height_100);
                                int width = getResources().getDimensionPixelOffset(R.dimen.height_100);
                                cardImageView.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(cardUrl)) {
                                    LSCImageView imageView = cardImageView;
                                    imageView.setPlaceholder(R.drawable.default_image);
                                    imageView.setFilter(LSCImageView.ImageFilter.Normal);
                                    imageView.setSize(width, height);
                                    imageView.setImageURI(Uri.parse(cardUrl));
                                } else {
                                    // A success response with an empty URL shows the placeholder,
                                    // and cardUrl is left empty, so the next button still blocks.
                                    cardImageView.setImageResource(R.drawable.default_image);
                                }
                                ToastUtils.show(UserIdCardActivity.this, "上传成功!");
                            } else
                                ToastUtils.show(UserIdCardActivity.this, idCardResponse.message);
                        }
                        // Runs after both the success and the error branch, so the progress never
                        // stays up after a response.
                        ImageSelector.clearCache(UserIdCardActivity.this);
                        dismissProgress();
                    }
                });
            }
        });
    }
}
