package com.wellenia.lykj.tsfplatform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.StandInTest;
import com.wellenia.lykj.tsfplatform.app.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

/**
 * Registration, password recovery, real-name certification (ID-card photo check) and my profile (change
 * password, change phone) against the stand-in server, each screen started as the app starts it.
 */
public class AccountTest extends StandInTest {


    /**
     * A number absent from the reset data, so registration creates its row and the wrong-code test
     * can assert no row appeared.
     */
    private static final String PHONE = "13900000001";

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Scans the users table by username and returns the stored row itself, which the tests use to
     * change fields before opening a screen; null when no row matches, which the wrong-code test
     * relies on.
     */
    private static JsonObject user(String phone) {
        for (int i = 0; i < server.table("users").size(); i++) {
            JsonObject u = server.table("users").get(i).getAsJsonObject();
            if (phone.equals(u.get("username").getAsString())) {
                return u;
            }
        }
        return null;
    }

    /**
     * Waits, up to waitUntil's ten seconds, for the newest toast to read exactly this text; toasts
     * that follow a server answer only appear after the looper runs.
     */
    private static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registeredUserCanLogInAndIsAskedToCertify() {
        LoginActivity login = StartTest.openLogin();
        login.findViewById(R.id.register_button).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        Register2Activity register = open(Register2Activity.class, next);

        type(register, R.id.name_input, "李四");
        type(register, R.id.id_card_input, "150702199202022345");
        type(register, R.id.phone_input, PHONE);
        // Tapping the code button asks the server for an SMS code; the toast confirms the answer
        // arrived.
        register.findViewById(R.id.code_btn).performClick();
        toast("发送成功！");
        // Advancing the main looper by two seconds lets the countdown tick, so the button shows
        // the remaining seconds and ignores taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView codeButton = register.findViewById(R.id.code_btn);
        assertTrue(codeButton.getText().toString().endsWith("秒后重新发送"));
        assertFalse(codeButton.isClickable());
        type(register, R.id.code_input, server.smsCode(PHONE));
        type(register, R.id.password_input, "abc123");
        // Without the agreement ticked the tap is refused before any request, so the toast is
        // already there.
        register.findViewById(R.id.sign_text).performClick();
        assertEquals("请阅读用户注册协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.agreement_box)).setChecked(true);
        register.findViewById(R.id.sign_text).performClick();

        // A successful registration stores the user, saves its uid in AppConfig and opens the
        // profile with type_view 1.
        Intent profile = StartTest.nextStarted(register);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("type_view", 0));
        JsonObject stored = user(PHONE);
        assertNotNull(stored);
        assertEquals(stored.get("uid").getAsString(), AppConfig.getUserId());

        // Logging in with the new, uncertified account opens the certification screen with the
        // phone number as userName.
        StartTest.logIn(login, PHONE, "abc123");
        Intent certify = StartTest.nextStarted(login);
        assertEquals(IdCardActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals(PHONE, certify.getStringExtra("userName"));
    }

    @Test
    public void registrationAgreementIsShown() {
        Register2Activity register = open(Register2Activity.class, intent(Register2Activity.class));
        register.findViewById(R.id.register_protocol_link).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        // form 3 is the value the register screen sends for its agreement page.
        assertEquals(3, next.getIntExtra("form", 0));
        RegisterProtocolActivity protocol = open(RegisterProtocolActivity.class, next);
        assertEquals("服务协议", ((TextView) protocol.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup container = protocol.findViewById(R.id.web_container);
        // The X5 view in the container is unwrapped to its platform WebView so Robolectric's
        // shadow can report what was loaded.
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) container.getChildAt(0)).getView();
        // The agreement text comes from the server, so the test waits until data has been loaded.
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户应提供真实、准确的注册信息"));
        // with no app secret stored yet the screen registered the device first
        assertEquals(1, server.table("devices").size());
    }

    @Test
    public void registrationWithWrongCodeShowsServerMessage() {
        Register2Activity register = open(Register2Activity.class, intent(Register2Activity.class));
        type(register, R.id.name_input, "李四");
        type(register, R.id.id_card_input, "150702199202022345");
        type(register, R.id.phone_input, PHONE);
        type(register, R.id.code_input, "000000");
        type(register, R.id.password_input, "abc123");
        ((CheckBox) register.findViewById(R.id.agreement_box)).setChecked(true);
        // All fields are valid and the box is ticked, so only the server can refuse the code.
        register.findViewById(R.id.sign_text).performClick();
        toast("验证码错误");
        assertNull(user(PHONE));
    }

    @Test
    public void forgottenPasswordIsReset() {
        UnPasswordActivity reset = open(UnPasswordActivity.class, intent(UnPasswordActivity.class));
        type(reset, R.id.et_phone, "13800000000");
        reset.findViewById(R.id.btn_send_code).performClick();
        toast("发送成功！");
        type(reset, R.id.et_code, server.smsCode("13800000000"));
        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_password2, "newpass2");
        // Different passwords are caught by the screen itself, so the toast is read at once.
        reset.findViewById(R.id.btn_register).performClick();
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password2, "newpass1");
        reset.findViewById(R.id.btn_register).performClick();
        Intent done = StartTest.nextStarted(reset);
        assertEquals(UnPassWord2Activity.class.getName(), done.getComponent().getClassName());
        // The reset reaches the server's row, which holds the password as given.
        assertEquals("newpass1", user("13800000000").get("password").getAsString());
    }

    @Test
    public void certificationChecksIdAndOpensProfile() {
        // Clearing certification first makes the later check show that this screen set it.
        user("13800000000").addProperty("certification", 0);
        AppConfig.setUserId("1");
        IdCardActivity certify = open(IdCardActivity.class,
                intent(IdCardActivity.class).putExtra("type_view", 1).putExtra("userName", "13800000000"));
        type(certify, R.id.name, "张三");
        // A 14-digit number is refused locally; the 18-digit one below is accepted.
        type(certify, R.id.card, "15070219900101");
        certify.findViewById(R.id.enter).performClick();
        assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());
        type(certify, R.id.card, "150702199001011234");
        certify.findViewById(R.id.enter).performClick();
        // After certifying, the user's row, the stored ID number in AppConfig and the next screen
        // all reflect the check.
        Intent profile = StartTest.nextStarted(certify);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, user("13800000000").get("certification").getAsInt());
        assertEquals("150702199001011234", AppConfig.getUserIdcard());
    }

    @Test
    public void idCardPhotoAndFaceAreUploadedAndRecognised() throws Exception {
        UserIdCardActivity card = open(UserIdCardActivity.class,
                intent(UserIdCardActivity.class).putExtra("tid", "7").putExtra("did", "3"));
        // Pressing next before any photo is refused with a toast.
        card.findViewById(R.id.btnIdCardNext).performClick();
        assertEquals("请上传身份证/社保卡正面照！", ShadowToast.getTextOfLatestToast());

        pick(card, R.id.btnIdCard, photo("card.png"));
        waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        card.findViewById(R.id.btnIdCardNext).performClick();
        Intent next = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(UserPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith(server.baseUrl()));

        UserPhotoActivity face = open(UserPhotoActivity.class, next);
        // Clearing toasts drops the first upload's message, so the wait below sees the face
        // upload's own.
        ShadowToast.reset();
        pick(face, R.id.take_btn, photo("face.png"));
        waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        face.findViewById(R.id.login_button).performClick();
        waitUntil(face::isFinishing);
        // The face screen answers with result code 999 and status 1, and the server logs the card
        // path and tid it was sent.
        assertEquals(999, shadowOf(face).getResultCode());
        assertEquals(1, shadowOf(face).getResultIntent().getIntExtra("status", 0));
        JsonObject seen = server.table("recognitions").get(0).getAsJsonObject();
        assertEquals(next.getStringExtra("url"), seen.get("idcardpath").getAsString());
        assertEquals("7", seen.get("tid").getAsString());
    }

    /** Taps the screen's photo control and lets the image selector answer with the chosen file. */
    private static void pick(Activity screen, int control, File image) {
        // Granting storage and camera permissions lets the tap go straight to the image selector
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(control).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getPath());
        // The selector's answer is a list of paths under select_result; one path is enough.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // One second of looper time lets the screen act on the result and start its upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Writes a 40 by 30 opaque PNG into the app's cache directory to serve as an upload.
     */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void profileIsShownAndSaved() throws Exception {
        AppConfig.setUserId("1");
        AppConfig.setUserName("13800000000");
        user("13800000000").addProperty("sex", 0);
        UserInfoActivity profile = open(UserInfoActivity.class, intent(UserInfoActivity.class));
        TextView name = profile.findViewById(R.id.nameText);
        waitUntil(() -> "张三".equals(name.getText().toString()));
        waitUntil(() -> "已实名认证".equals(((TextView) profile.findViewById(R.id.realnameStatusText)).getText().toString()));
        assertEquals("150702199001011234", ((TextView) profile.findViewById(R.id.idCardText)).getText().toString());

        profile.findViewById(R.id.addressText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The address dialog's first EditText takes the new address; the positive button puts it
        // on the screen.
        edit(dialog.getWindow().getDecorView()).setText("新城区团结路2号");
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "新城区团结路2号".equals(((TextView) profile.findViewById(R.id.addressText)).getText().toString()));

        pick(profile, R.id.avatarView, photo("avatar.png"));
        waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.birthdayText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 means May and the screen shows 1991-5-6.
        picker.updateDate(1991, 4, 6);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1991-5-6".equals(((TextView) profile.findViewById(R.id.birthdayText)).getText().toString()));

        // a profile without a sex gets one picked (女), or it can't be saved
        profile.findViewById(R.id.sexLayout).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("女", ((TextView) profile.findViewById(R.id.sexText)).getText().toString());

        profile.findViewById(R.id.saveText).performClick();
        waitUntil(profile::isFinishing);
        // Item 1, shown as 女, is stored as "2", and the birthday as epoch seconds at local
        // midnight.
        assertEquals("2", user("13800000000").get("sex").getAsString());
        assertEquals(LocalDate.of(1991, 5, 6).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
                user("13800000000").get("birthday").getAsLong());
        assertEquals("新城区团结路2号", user("13800000000").get("address").getAsString());
        // The avatar URL points at the server's /files/ path and is also kept in AppConfig.
        assertTrue(user("13800000000").get("picture").getAsString().startsWith(server.baseUrl() + "/files/"));
        assertEquals(user("13800000000").get("picture").getAsString(), AppConfig.getUserCityPhotoUrl());
    }

    /**
     * Depth-first search for the first EditText in the view tree; null when there is none.
     */
    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void passwordIsChanged() {
        AppConfig.setUserName("13800000000");
        EditPsdActivity change = open(EditPsdActivity.class, intent(EditPsdActivity.class));
        // A wrong old password is refused by the server, so the toast is awaited; 123456 below is
        // the one the reset row holds.
        type(change, R.id.edit_old, "000000");
        type(change, R.id.edit_new, "abc456");
        type(change, R.id.edit_confirm, "abc456");
        change.findViewById(R.id.btn_commit).performClick();
        toast("原密码错误");
        type(change, R.id.edit_old, "123456");
        change.findViewById(R.id.btn_commit).performClick();
        // The screen closes after a successful change, and the row then holds the new password.
        waitUntil(change::isFinishing);
        assertEquals("abc456", user("13800000000").get("password").getAsString());
    }

    @Test
    public void phoneIsChangedAndUserLogsInAgain() {
        AppConfig.setUserId("1");
        AppConfig.setUserName("13800000000");
        ChangePhoneActivity change = open(ChangePhoneActivity.class, intent(ChangePhoneActivity.class));
        assertEquals("13800000000", ((TextView) change.findViewById(R.id.tv_current_phone)).getText().toString());
        type(change, R.id.edit_phone, "13900000002");
        change.findViewById(R.id.btn_commit).performClick();
        // Committing without a code is refused by the screen before any request.
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        change.findViewById(R.id.send_code).performClick();
        toast("发送成功！");
        type(change, R.id.edit_code, server.smsCode("13900000002"));
        change.findViewById(R.id.btn_commit).performClick();
        // After the change the app opens the login screen, and a row exists under the new number.
        Intent login = StartTest.nextStarted(change);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotNull(user("13900000002"));
    }
}
