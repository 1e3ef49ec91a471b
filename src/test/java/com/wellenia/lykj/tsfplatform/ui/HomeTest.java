/*
 * Drives the home, message, news, policy, work-order, bookmark, question, settings, share,
 * WeChat-callback and update screens in Robolectric. It checks both what these screens show and
 * what they write to the server's tables. Each test opens an activity, acts on its views and waits
 * for the asynchronous loads to land. It then follows the intent the activity started into the
 * next screen. Tests that change data seed or edit a server table first and read it back
 * afterwards, so their row counts depend on the tables they start from. The logIn step runs before
 * every test and fixes the user and city that the screens ask data for.
 */
package com.wellenia.lykj.tsfplatform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.youth.banner.Banner;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.StandInTest;
import com.wellenia.lykj.tsfplatform.wxapi.WXEntryActivity;
import com.wellenia.lykj.tsfplatform.wxapi.WXPayEntryActivity;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.Constants;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;
import okhttp3.Response;

/**
 * App update, home, messages, news, policies, work orders, bookmarks, questions, and settings, about, log out
 * and share against the stand-in server, user 1 logged in.
 */
public class HomeTest extends StandInTest {

    /**
     * Runs before each test, and tests that need another user or no city overwrite these values
     * after it, as homeWithoutMessagesSaysSo and the weather fallback test do.
     */
    @Before
    public void logIn() {
        AppConfig.setUserId("1");
        AppConfig.setAppCityCode("150700");
    }

    // ---- home dashboard

    @Test
    public void homeShowsMessagesNewsPoliciesWeatherAndOpensTiles() {
        MainActivity main = open(MainActivity.class);
        RecyclerView news = main.findViewById(R.id.rv_news);
        RecyclerView policies = main.findViewById(R.id.rv_policy);
        // News and policies load separately from the weather, so the wait covers all three before
        // any text is checked, and the weather label is expected to read 晴 once its request
        // returns.
        waitUntil(() -> count(news) > 0 && count(policies) > 0 && text(main, R.id.tv_weather).equals("晴"));
        assertEquals("呼伦贝尔市", text(main, R.id.tv_tem_address));
        assertEquals("您提交的失业保险金申领材料已受理，请留意后续审核结果。", text(main, R.id.tv_message));

        main.findViewById(R.id.tv_news_more).performClick();
        started(main, NewsListActivity.class);
        main.findViewById(R.id.iv_ask).performClick();
        // The ask button passes an empty module id, which QaActivity must receive as an empty
        // string; a missing extra would come back as null from getStringExtra and fail the
        // assertion.
        assertEquals("", started(main, QaActivity.class).getStringExtra("mouduleid"));
        row(policies, 0).performClick();
        assertNotNull(started(main, PolicyInfoActivity.class).getStringExtra("id"));
        // The banner ad does not start an activity; it switches MainActivity to its training tab,
        // which shows up as a fragment added under the tag "tab" followed by
        // Constants.BOTTOM_PEIXUN.
        main.findViewById(R.id.iv_banner_ad).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab" + Constants.BOTTOM_PEIXUN) != null);
    }

    @Test
    public void homeWithoutMessagesSaysSo() {
        // User 999 has no rows in the messages table, so the message line falls back to its
        // empty-list text.
        AppConfig.setUserId("999");
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> text(main, R.id.tv_message).equals("暂无最新消息！"));
    }

    @Test
    public void homeWeatherFallsBackToTheDefaultCityWhenLocationFails() {
        // With an empty city code the weather shows the default city, and the assertion after the
        // wait checks that this city is not written back into AppConfig.
        AppConfig.setAppCityCode("");
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> text(main, R.id.tv_tem_address).equals("呼伦贝尔市"));
        assertEquals("", AppConfig.getAppCityCode());
    }

    // ---- messages

    @Test
    public void messagesListOpenAndDelete() {
        MyMsgActivity list = open(MyMsgActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The messages table starts with three rows for user 1, and every later count in this test
        // is relative to that.
        waitUntil(() -> count(rows) == 3);

        row(rows, 0).performClick();
        // started() yields the intent that MsgInfoActivity was launched with, and the detail
        // screen is opened from that intent so its extras reach the activity.
        MsgInfoActivity info = open(MsgInfoActivity.class, started(list, MsgInfoActivity.class));
        waitUntil(() -> text(info, R.id.activity_title).equals("您的失业保险金申领已受理"));

        // A long click on the third row asks for confirmation, and the positive button deletes;
        // the wait checks that both the server table and the list drop from 3 to 2 rows.
        row(rows, 2).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.table("messages").size() == 2 && count(rows) == 2);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAMessageThatIsGoneFails() {
        MyMsgActivity list = open(MyMsgActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> count(rows) == 3);
        // Removing the first row on the server after the list has loaded leaves the list showing a
        // message the server no longer has, so the delete request for row 0 must fail.
        server.table("messages").remove(0);
        row(rows, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- news

    @Test
    public void newsByTypeThenReadOne() {
        NewsListActivity list = open(NewsListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // Four news types are expected, one tab each, with 工作动态 first.
        waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("工作动态", tabs.getTabAt(0).getText().toString());
        // Each tab's rows live in a fragment's view, so the list is found through the first
        // fragment and not through the activity.
        RecyclerView rows = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        waitUntil(() -> count(rows) > 0);

        row(rows, 0).performClick();
        NewsInfoActivity info = open(NewsInfoActivity.class, started(list, NewsInfoActivity.class));
        RecyclerView related = info.findViewById(R.id.newsInfoRecyclerView);
        // The detail screen loads its title and its related-news list asynchronously, so the wait
        // covers both together.
        waitUntil(() -> text(info, R.id.newsInfoTitleView).length() > 0 && count(related) > 0);
        assertFalse(text(info, R.id.newsInfoFromView).isEmpty());
    }

    @Test
    public void bannerTopicOpensItsNews() {
        MainActivity main = open(MainActivity.class);
        Banner banner = main.findViewById(R.id.banner);
        waitUntil(() -> banner.getAdapter() != null);
        // Banner pages sit in the RecyclerView that ViewPager2 holds as its first child.
        // Robolectric does not lay views out on its own, so the pager is measured and laid out at
        // 1080 by 400 pixels to create the first page view before it can be clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        pages.getChildAt(0).performClick();
        CfxdActivity topic = open(CfxdActivity.class, started(main, CfxdActivity.class));
        // The first banner topic is expected to be 就业创业政策宣传月, and its news entry leads to a list
        // whose rows open NewsInfoActivity.
        assertEquals("就业创业政策宣传月", text(topic, R.id.tv_center));
        topic.findViewById(R.id.layout_new).performClick();
        CfxdNewsActivity news = open(CfxdNewsActivity.class, started(topic, CfxdNewsActivity.class));
        RecyclerView rows = news.findViewById(R.id.recycler_view);
        waitUntil(() -> count(rows) > 0);
        row(rows, 0).performClick();
        started(news, NewsInfoActivity.class);
    }

    // ---- policies

    @Test
    public void policiesByTypeThenReadOneWithRecommendations() {
        PolicyListActivity list = open(PolicyListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // As with news, four policy types give four tabs, and the list for the first type is read
        // from the first fragment.
        waitUntil(() -> tabs.getTabCount() == 4);
        RecyclerView rows = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        waitUntil(() -> count(rows) > 0);

        row(rows, 0).performClick();
        PolicyInfoActivity info = open(PolicyInfoActivity.class, started(list, PolicyInfoActivity.class));
        RecyclerView related = info.findViewById(R.id.rv_policyrecommend);
        waitUntil(() -> text(info, R.id.title).length() > 0 && count(related) > 0);
        // The recommendation list shows under a fixed heading, which is checked once its rows have
        // loaded.
        assertEquals("相关政策推荐", text(info, R.id.tv_relatedtitle));
    }

    // ---- work orders and bookmarks

    @Test
    public void workOrderCancelledMovesToDone() {
        MyWorkActivity work = open(MyWorkActivity.class);
        RecyclerView rows = work.findViewById(R.id.recycler_view);
        // User 1 has two open work orders, and in this screen the negative dialog button is the
        // one that confirms a cancel.
        waitUntil(() -> count(rows) == 2);
        row(rows, 0).findViewById(R.id.txt_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> count(rows) == 1);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        // Cancelling marks the flow as finished on the server, stored as the string "1", and takes
        // it off the open list, which goes from 2 rows to 1.
        JsonObject cancelled = server.table("flows").get(0).getAsJsonObject();
        assertEquals("1", cancelled.get("finished").getAsString());
    }

    @Test
    public void twoWorkOrdersCancelledTogetherBothGo() {
        MyWorkActivity work = open(MyWorkActivity.class);
        RecyclerView rows = work.findViewById(R.id.recycler_view);
        waitUntil(() -> count(rows) == 2);
        // Both cancels are sent before any wait, so the second is made while the first may still
        // be in flight; the list must still reach 0, so both requests have to take effect.
        for (int i = 0; i < 2; i++) {
            row(rows, i).findViewById(R.id.txt_btn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        waitUntil(() -> count(rows) == 0);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkOpensServiceAndCanBeRemoved() {
        // The bookmark is seeded before the screen opens, so the first load sees exactly one row;
        // its region 150702 is what the service intent must carry as cityId.
        JsonObject mark = new JsonObject();
        mark.addProperty("uid", "1");
        mark.addProperty("table_id", "2-150702-1");
        mark.addProperty("table_name", "失业登记");
        mark.addProperty("module_type", "2");
        mark.addProperty("region", "150702");
        mark.addProperty("distinguish", 1);
        mark.addProperty("post_time", "1700000000");
        server.table("marks").add(mark);

        MyCollentActivity marks = open(MyCollentActivity.class);
        RecyclerView rows = marks.findViewById(R.id.recycler_view);
        waitUntil(() -> count(rows) == 1);
        row(rows, 0).performClick();
        Intent service = started(marks, ServiceInfoActivity.class);
        assertEquals("150702", service.getStringExtra("cityId"));

        // Cancelling from the row removes the bookmark in both places: the list empties and the
        // marks table drops back to 0.
        row(rows, 0).findViewById(R.id.item_cancel).performClick();
        waitUntil(() -> count(rows) == 0 && server.table("marks").size() == 0);
    }

    // ---- questions and answers

    @Test
    public void askAQuestionThenSeeItInMyQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QaActivity.class);
        intent.putExtra("mouduleid", "");
        QaActivity qa = open(QaActivity.class, intent);
        RecyclerView rows = qa.findViewById(R.id.recycler_view);
        // Four questions are seeded, and their answers start collapsed (GONE) until the title is
        // tapped.
        waitUntil(() -> count(rows) == 4);
        View answer = row(rows, 0).findViewById(R.id.contentText);
        assertEquals(View.GONE, answer.getVisibility());
        row(rows, 0).findViewById(R.id.titleText).performClick();
        // The answer view is looked up again after the tap, and tapping the title is what turns it
        // VISIBLE.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.contentText).getVisibility());

        qa.findViewById(R.id.ask).performClick();
        QaSendActivity send = open(QaSendActivity.class, started(qa, QaSendActivity.class));
        ((EditText) send.findViewById(R.id.et_content)).setText("灵活就业人员怎么缴纳社保？");
        send.findViewById(R.id.tv_btn_submit).performClick();
        // Submitting is asynchronous, and the send screen starts QaDoneActivity once the server
        // answers, so the test waits for a started activity before following it.
        waitUntil(() -> shadowOf(send).peekNextStartedActivity() != null);
        open(QaDoneActivity.class, started(send, QaDoneActivity.class));

        MyQaListActivity mine = open(MyQaListActivity.class);
        RecyclerView myRows = mine.findViewById(R.id.recycler_view);
        // My questions then hold two rows, and the question just sent is expected in row 0.
        waitUntil(() -> count(myRows) == 2);
        assertEquals("灵活就业人员怎么缴纳社保？", ((TextView) row(myRows, 0).findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void emptyQuestionIsNotSent() {
        QaSendActivity send = open(QaSendActivity.class);
        // Submitting with an empty text field is stopped on the client with a toast.
        send.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("请填写咨询内容", ShadowToast.getTextOfLatestToast());
        // A wait whose condition is already true is still passed through, so the table is counted
        // after the same step other tests use for requests; it must still hold its 4 seeded rows.
        waitUntil(() -> true);
        assertEquals(4, server.table("questions").size());
        assertFalse(send.isFinishing());
    }

    // ---- settings, about, log out, share; app update

    @Test
    public void settingsAboutFeedbackAndLogOut() {
        SettingActivity settings = open(SettingActivity.class);
        assertTrue(text(settings, R.id.cache_btn).startsWith("清除缓存（"));
        settings.findViewById(R.id.about).performClick();
        AboutActivity about = open(AboutActivity.class, started(settings, AboutActivity.class));
        waitUntil(() -> text(about, R.id.about_content).contains("公共就业和社会服务平台"));

        settings.findViewById(R.id.qa).performClick();
        UserQaActivity feedback = open(UserQaActivity.class, started(settings, UserQaActivity.class));
        // The feedback screen's quit button finishes that screen.
        feedback.findViewById(R.id.quit_button).performClick();
        assertTrue(feedback.isFinishing());

        settings.findViewById(R.id.cache_btn).performClick();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());

        // Logging out opens LoginActivity and also finishes the settings screen.
        settings.findViewById(R.id.logout_btn).performClick();
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    /**
     * Switches the main screen to the user tab through its static mainActivity reference and waits
     * for the share entry to exist. It then taps the entry and returns the content view of the
     * latest popup, which holds the QQ and WeChat buttons.
     */
    private static View shareSheet(MainActivity main) {
        MainActivity.mainActivity.setView(Constants.BOTTOM_USER);
        waitUntil(() -> main.findViewById(R.id.user_share) != null);
        main.findViewById(R.id.user_share).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void shareTheAppToQqAndWeChat() {
        MainActivity main = open(MainActivity.class);
        // Registering a package under the QQ name makes the app see QQ as installed; without it,
        // the QQ button shows the install hint instead (see shareToQqWithoutQqSaysSo).
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        shareSheet(main).findViewById(R.id.btn_qqf).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://download.example/apk/download.html"));
        // Feeding RESULT_OK back to the activity as the result of the share intent is what
        // produces the success toast.
        shadowOf(main).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shareSheet(main).findViewById(R.id.btn_wecharf).performClick();
        // Tapping WeChat is expected to close the share popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void shareToQqWithoutQqSaysSo() {
        MainActivity main = open(MainActivity.class);
        shareSheet(main).findViewById(R.id.btn_qqf).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds an intent shaped like a WeChat SDK response. The response fields go in through
     * toBundle, then come the message extras and a checksum computed over the same content string,
     * SDK version and package name that are put in the extras above. Changing any of those three
     * extras means computing the checksum again with the new values.
     */
    private static Intent fromWeChat(Class<?> to, BaseResp resp, int command) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), to).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", "weixin://sendresp?appid=YOUR_WECHAT_APP_ID");
        intent.putExtra("_mmessage_sdkVersion", 0x27000D60);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(
                "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", 0x27000D60, "com.tencent.mm"));
        // The command type tells the entry activity which kind of response the bundle holds: a
        // share or a payment.
        intent.putExtra("_wxapi_command_type", command);
        return intent;
    }

    @Test
    public void weChatCallbacksReportShareAndPayResults() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A share the user cancelled shows the cancel toast, and the entry activity finishes at
        // once.
        WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, shared, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // an answer handed to a running entry is told once, and not again when it resumes
        ActivityController<WXEntryActivity> running = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup();
        // A response left at the default error code 0 counts as a share success when it is
        // delivered through onNewIntent to an activity that is already set up.
        running.newIntent(fromWeChat(WXEntryActivity.class, new SendMessageToWX.Resp(), ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        int told = ShadowToast.shownToastCount();
        // Pausing and resuming must not show the result again, so the toast count taken before is
        // compared with the count afterwards.
        running.pause().resume();
        assertEquals(told, ShadowToast.shownToastCount());

        PayResp paid = new PayResp();
        // Error code 0 is the success code for payment as well.
        paid.errCode = 0;
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, paid, ConstantsAPI.COMMAND_PAY_BY_WX));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloads() throws Exception {
        // Raising the server's version row to 9.9 makes the update dialog appear, while
        // sameVersionSaysUpToDate leaves the row as seeded.
        server.table("version").get(0).getAsJsonObject().addProperty("version", "9.9");
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.update).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the dialog hands exactly one request to DownloadManager, and its URI is then
        // fetched directly with the app's own HTTP client.
        waitUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        // the server's update file is there, as an APK
        Uri apk = shadowOf(shadowOf(downloads).getRequest(0)).getUri();
        try (Response answer = HttpExecutor.getClient().newCall(new Request.Builder().url(apk.toString()).build()).execute()) {
            assertEquals("application/vnd.android.package-archive", answer.header("Content-Type"));
        }

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L);
        // The completion broadcast is delivered straight to a new receiver instead of being sent
        // through the system, and the receiver is expected to show its done toast.
        new mBroadcastReceiver().onReceive(settings, done);
        assertEquals("下载完成!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionSaysUpToDate() {
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.update).performClick();
        // With the seeded version row unchanged, the check ends in a toast instead of a dialog.
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
