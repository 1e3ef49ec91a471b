/*
 * Checks the app's start and its main screen against the test server. The start covers the
 * launcher log-in screen with device registration, version check, saved and manual log-in and
 * input checks. The main-screen tests cover MainActivity's tab switching, recreation and the user
 * tab's entries. openLogin waits until registration has stored an app secret and a device row, and
 * settle gives the version-check answer a short window to land, so log-in tests begin from a
 * settled screen. Started screens are read from Robolectric's started-intent queue, through
 * nextStarted or directly.
 */
package com.wellenia.lykj.tsfplatform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.StandInTest;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (device registration, version check, log-in) and the main screen's four tabs against the
 * stand-in server, as the app starts them: LoginActivity is the launcher, MainActivity follows a log-in.
 */
public class StartTest extends StandInTest {


    /** The launcher screen after the device registration and the version check have come back. */
    static LoginActivity openLogin() {
        // setup() creates and resumes the launcher, which starts the device registration and the
        // version check by itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both the stored app secret and the server's devices row must appear, so the wait covers
        // the answer being handled and not just sent.
        waitUntil(() -> !AppConfig.getAppSecret().isEmpty() && server.table("devices").size() > 0);
        settle();
        return login;
    }

    /** Lets answers already on their way (here the version check) arrive. */
    static void settle() {
        // A fixed 300 ms of real time, spent inside waitUntil so the looper keeps running while it
        // passes.
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    static void logIn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    static Intent nextStarted(Activity from) {
        // peek leaves the intent in the queue, so the wait only ends once one exists; get then
        // removes and returns it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void logInOpensMainScreen() {
        LoginActivity login = openLogin();
        // These credentials match user 1 on the server; success stores the user id and log-in name
        // and finishes the launcher.
        logIn(login, "13800000000", "123456");
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1", AppConfig.getUserId());
        assertEquals("13800000000", AppConfig.getUserNameLogin());
    }

    @Test
    public void savedAccountLogsInByItself() {
        // With a saved name and password, the launcher fills the phone field and logs in with no
        // click.
        AppConfig.setUserNameLogin("13800000000");
        AppConfig.setPassWord("123456");
        LoginActivity login = openLogin();
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.phone_edit)).getText().toString());
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionIsOfferedAtStart() {
        // Setting the server's version row to 9.9 makes the start offer an update.
        server.table("version").get(0).getAsJsonObject().addProperty("version", "9.9");
        AppConfig.setUserNameLogin("13800000000");
        AppConfig.setPassWord("123456");
        LoginActivity login = openLogin();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is read from the AppCompat alert layout's alertTitle view.
        assertEquals("软件更新", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // with an update on offer the saved account is not logged in
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = openLogin();
        logIn(login, "13800000000", "654321");
        // The toast carries the message the server returns for a wrong password.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void invalidPhoneOrEmptyPasswordIsNotSent() {
        LoginActivity login = openLogin();
        // Both inputs are refused before any request, each with its own toast, so these checks
        // need no wait.
        logIn(login, "12345", "123456");
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000000", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        // One looper pass ensures nothing queued after the refusals starts a screen.
        waitUntil(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void recreatedMainScreenKeepsItsTab() {
        AppConfig.setUserId("1");
        // The controller is kept so that recreate can destroy and rebuild the activity, as on a
        // configuration change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_user).performClick();
        MainActivity main = controller.recreate().get();
        assertTrue(shown(main, Constants.BOTTOM_USER) instanceof UserFragment);
        // After recreation the user tab is still shown, the home fragment still exists but is
        // hidden, and the tab button stays selected.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + Constants.BOTTOM_MAIN).isHidden());
        assertTrue(main.findViewById(R.id.tab_user).isSelected());
    }

    @Test
    public void mainScreenShowsEachTab() {
        AppConfig.setUserId("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity puts itself in a static field, which other screens use to switch tabs.
        assertEquals(main, MainActivity.mainActivity);
        assertTrue(shown(main, Constants.BOTTOM_MAIN) instanceof HomeFragment);

        main.findViewById(R.id.tab_dis).performClick();
        assertTrue(shown(main, Constants.BOTTOM_DIS) instanceof DistrictFragment);

        main.findViewById(R.id.tab_user).performClick();
        Fragment user = shown(main, Constants.BOTTOM_USER);
        assertTrue(user instanceof UserFragment);
        TextView name = user.getView().findViewById(R.id.user_name);
        // The user's name and message badge come from the server, so both are awaited.
        waitUntil(() -> "张三".equals(name.getText().toString()));
        TextView badge = user.getView().findViewById(R.id.uesr_msg_num);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // entries and opens are parallel arrays: a click on entries[i] must start opens[i].
        int[] entries = {R.id.user_edit, R.id.user_msg_ll, R.id.user_bm, R.id.user_tab1, R.id.user_tab6,
                R.id.user_tab8, R.id.user_tab9, R.id.user_tab10, R.id.user_qa};
        Class<?>[] opens = {UserInfoActivity.class, MyMsgActivity.class, MySignUpActivity.class, MyWorkActivity.class,
                MyCollentActivity.class, SettingActivity.class, MyRecruitListActivity.class, MyJobListActivity.class,
                MyQaListActivity.class};
        // Drops intents that other tabs started while loading, so the next intent read belongs to
        // the click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the other tabs opened
        }
        for (int i = 0; i < entries.length; i++) {
            user.getView().findViewById(entries[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the home screen's training tile switches tabs through the static host
        MainActivity.mainActivity.setView(Constants.BOTTOM_PEIXUN);
        Fragment training = shown(main, Constants.BOTTOM_PEIXUN);
        assertTrue(training instanceof HomeFragment2);
        assertFalse(user.isVisible());
        // The tile starts PeixunActivity with type "1".
        training.getView().findViewById(R.id.home_zhuanchang).performClick();
        Intent peixun = shadowOf(main).getNextStartedActivity();
        assertEquals(PeixunActivity.class.getName(), peixun.getComponent().getClassName());
        assertEquals("1", peixun.getStringExtra("type"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the other tabs opened
        }
        // The submit view opens the server's enrolment page outside the app through an ACTION_VIEW
        // intent.
        training.getView().findViewById(R.id.submitTextView).performClick();
        Intent enrol = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, enrol.getAction());
        assertEquals(server.baseUrl() + "/train/enroll.html", enrol.getDataString());

        main.findViewById(R.id.tab_main).performClick();
        assertTrue(shown(main, Constants.BOTTOM_MAIN).isVisible());
        assertTrue(main.findViewById(R.id.tab_main).isSelected());
    }

    private static Fragment shown(MainActivity main, int tab) {
        // An always-true wait lets pending fragment transactions run before the lookup.
        waitUntil(() -> true);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        assertNotNull(fragment);
        // The fragment must not only exist under its tag but also be visible.
        assertTrue(fragment.isVisible());
        return fragment;
    }
}
