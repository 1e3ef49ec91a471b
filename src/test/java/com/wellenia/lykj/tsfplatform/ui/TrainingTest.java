/*
 * Follows the training screens end to end: class lists and their filters, class detail and
 * enrolment, teachers, institutions, pre-registration, the subsidised enrolment form,
 * online-training sign-up, an article page and video playback. It also checks the user's enrolment
 * lists. Screens are opened from MainActivity's training tab or directly from a built intent;
 * started takes the next screen's intent from the clicked one, and open builds that screen. pick
 * drives a filter's popup list, tab switches the shown tab through the static MainActivity field,
 * and list finds a pager page's RecyclerView by fragment class. Results are checked on the views
 * and on server rows read through stored.
 */
package com.wellenia.lykj.tsfplatform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.StandInTest;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.Constants;
import com.wellenia.lykj.tsfplatform.net.HttpExecutor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Training (classes by type and filters, class detail and enrolment, teachers, institutions, study
 * pre-registration, online-training sign-up, startup-guidance article, video) and my enrolments against the
 * stand-in server, user 1 (13800000000, 张三) logged in.
 */
public class TrainingTest extends StandInTest {

    /**
     * Every test runs as user 1, and stored rows are later looked up by uid "1".
     */
    @Before
    public void logIn() {
        AppConfig.setUserId("1");
        AppConfig.setUserName("13800000000");
    }

    /** Taps a filter, then the given row of the list (listId) its popup shows once loaded. */
    private static void pick(Activity a, int field, int listId, int position) {
        // The wait needs the popup showing, its list present and more rows than the wanted
        // position, because the list fills from the server after the popup opens.
        a.findViewById(field).performClick();
        waitUntil(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(listId) != null
                && count(popup().getContentView().findViewById(listId)) > position);
        RecyclerView list = popup().getContentView().findViewById(listId);
        row(list, position).performClick();
    }

    private static Fragment tab(MainActivity main, int tab) {
        // Switches tabs through the static mainActivity field rather than a click. The fragment is
        // then found by its "tab" tag and its view is awaited, since both are created after the
        // switch.
        MainActivity.mainActivity.setView(tab);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab" + tab) != null);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /** The list of the tab page of the given fragment class, once its view exists. */
    private static RecyclerView list(androidx.fragment.app.FragmentActivity host, Class<? extends Fragment> type) {
        // Returns the rv list of the first fragment of the given class that has a view. It gives
        // null until the pager has created that page, so callers wait for a non-null result.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }

    private static String loadedHtml(WebView x5) {
        // Reads the HTML last passed to loadDataWithBaseURL, through the Android WebView that the
        // wrapper's getView returns.
        return shadowOf((android.webkit.WebView) x5.getView()).getLastLoadDataWithBaseURL().data;
    }

    // ---- classes, detail, enrolment; my enrolments

    @Test
    public void classEnrolledFromDetailShowsInMySignUp() throws Exception {
        MainActivity main = open(MainActivity.class);
        Fragment training = tab(main, Constants.BOTTOM_PEIXUN);
        // This tile opens the class list with type "2", for which the server gives five classes.
        training.getView().findViewById(R.id.home_zhongceng).performClick();
        Intent toList = started(main, PeixunActivity.class);
        assertEquals("2", toList.getStringExtra("type"));
        PeixunActivity classes = open(PeixunActivity.class, toList);
        RecyclerView list = classes.findViewById(R.id.recycler_view);
        waitUntil(() -> count(list) == 5);
        String name = text(row(list, 0), R.id.txt_title);

        row(list, 0).performClick();
        Intent toInfo = started(classes, PeixunInfoActivity.class);
        PeixunInfoActivity info = open(PeixunInfoActivity.class, toInfo);
        RecyclerView teachers = info.findViewById(R.id.clz_peixuninfo_rv_xsggg);
        // The title matching the chosen row and the single teacher row load separately, so both
        // are awaited.
        waitUntil(() -> name.equals(text(info, R.id.activity_peixuninfo_title_tv)) && count(teachers) == 1);
        assertEquals("就业技能培训", text(info, R.id.activity_peixuninfo_skill_tv));
        // The status view shows the server's raw value 0.
        assertEquals("0", text(info, R.id.activity_peixuninfo_status_tv));

        // 在线报名 opens the enrolment page in the browser; the page posts the form for this class
        info.findViewById(R.id.activity_peixuninfo_apply_button_tv).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/train/enroll.html"));
        // The page runs outside the app, so the test posts the page's form itself, using the class
        // id from the intent that opened the detail.
        String classId = toInfo.getStringExtra("id");
        // The form goes to the API root with action enroll_add, uid and class_id; an answer
        // containing status 1 means it was accepted.
        Request form = new Request.Builder().url(ApiRequests.getRootRequest().getUrl()).post(new FormBody.Builder()
                .add("a", "enroll_add").add("uid", "1").add("class_id", classId).build()).build();
        try (Response answer = HttpExecutor.getClient().newCall(form).execute()) {
            assertTrue(answer.body().string().contains("\"status\":1"));
        }

        // A new MainActivity reaches the enrolment list through the user tab's user_bm entry.
        MainActivity home = open(MainActivity.class);
        tab(home, Constants.BOTTOM_USER).getView().findViewById(R.id.user_bm).performClick();
        MySignUpActivity mine = open(MySignUpActivity.class, started(home, MySignUpActivity.class));
        assertEquals("我的报名", text(mine, R.id.toolbar_title));
        // newest first: this enrolment, then the two the data file gives the demo account
        waitUntil(() -> list(mine, TrainingListFragment2.class) != null && count(list(mine, TrainingListFragment2.class)) == 3);
        RecyclerView enrolled = list(mine, TrainingListFragment2.class);
        // Row 0 is the new enrolment; row 1 is one of the earlier ones, still under review.
        assertEquals("已报名", text(row(enrolled, 0), R.id.text_status));
        assertEquals("审核中", text(row(enrolled, 1), R.id.text_status));
        row(enrolled, 0).performClick();
        // Opening the newest row leads to the detail of the same class.
        assertEquals(classId, started(mine, PeixunInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void classFiltersNarrowTheListAndLevelNeedsAWorkType() {
        // Opened directly with type "2", the list shows the same five classes as from the tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeixunActivity.class).putExtra("type", "2");
        PeixunActivity classes = open(PeixunActivity.class, intent);
        RecyclerView list = classes.findViewById(R.id.recycler_view);
        waitUntil(() -> count(list) == 5);

        classes.findViewById(R.id.level_filter_view).performClick();
        // Choosing a level before a work type is refused with a toast.
        assertEquals("请先选择工种！", ShadowToast.getTextOfLatestToast());

        // work type: left column 就业技能培训, right column 电工
        classes.findViewById(R.id.type_filter_view).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        RecyclerView works = popup().getContentView().findViewById(R.id.typelistview);
        waitUntil(() -> count(works) > 0);
        // The first work row sets the filter label and narrows the list to two classes.
        row(works, 0).performClick();
        assertEquals("电工", text(classes, R.id.type_filter_view));
        waitUntil(() -> count(list) == 2);

        // the class left has no teachers: its row shows none, not the row's earlier class's
        stored("classes", "id", "905").remove("teacher_ids");
        // Row 2 of the grade list leaves a single class.
        pick(classes, R.id.level_filter_view, R.id.gradelistview, 2);
        assertEquals("中级", text(classes, R.id.level_filter_view));
        waitUntil(() -> count(list) == 1);
        assertEquals("电工（中级）培训班", text(row(list, 0), R.id.txt_title));
        // An empty string is required, so text left in a recycled row view would fail here.
        assertEquals("", text(row(list, 0), R.id.item_status));
    }

    // ---- teachers

    @Test
    public void teacherListOpensTheTeachersDetailWithClasses() {
        MainActivity main = open(MainActivity.class);
        // home_xz opens the teacher list.
        tab(main, Constants.BOTTOM_PEIXUN).getView().findViewById(R.id.home_xz).performClick();
        TeacherActivity teachers = open(TeacherActivity.class, started(main, TeacherActivity.class));
        assertEquals("师资库", text(teachers, R.id.main_title_tv));
        RecyclerView list = teachers.findViewById(R.id.recycler_view);
        waitUntil(() -> count(list) == 5);
        int i = 0;
        // The row is found by name, because the list order is not asserted.
        while (!"李建国".equals(text(row(list, i), R.id.item_title))) {
            i++;
        }
        row(list, i).performClick();
        TeacherInfoActivity info = open(TeacherInfoActivity.class, started(teachers, TeacherInfoActivity.class));
        RecyclerView classes = info.findViewById(R.id.recycler_train);
        // The teacher's name and both of the teacher's classes are awaited, since they load
        // separately.
        waitUntil(() -> "李建国".equals(text(info, R.id.tv_title)) && count(classes) == 2);
        assertEquals("高级讲师", text(info, R.id.tv_title_bottom));
        // The tag layout must hold two tags.
        assertEquals(2, ((com.zhy.view.flowlayout.TagFlowLayout) info.findViewById(R.id.gv_tags)).getChildCount());
        row(classes, 0).performClick();
        started(info, PeixunInfoActivity.class);
    }

    // ---- institutions

    @Test
    public void institutionShowsItsIntroductionTeachersAndClasses() {
        MainActivity main = open(MainActivity.class);
        // The find entry is awaited before it is clicked.
        waitUntil(() -> main.findViewById(R.id.iv_find) != null);
        main.findViewById(R.id.iv_find).performClick();
        FindActivity find = open(FindActivity.class, started(main, FindActivity.class));
        find.findViewById(R.id.ll_com).performClick();
        OrgenListActivity organs = open(OrgenListActivity.class, started(find, OrgenListActivity.class));
        RecyclerView list = organs.findViewById(R.id.recycler_view);
        waitUntil(() -> count(list) == 3);
        int i = 0;
        // The institution is found by name, because the list order is not asserted.
        while (!"呼伦贝尔市职业技能培训学校".equals(text(row(list, i), R.id.txt_title))) {
            i++;
        }
        assertEquals("海拉尔区", text(row(list, i), R.id.txt_region));
        row(list, i).performClick();
        OrgenInfoActivity info = open(OrgenInfoActivity.class, started(organs, OrgenInfoActivity.class));
        assertEquals("呼伦贝尔市职业技能培训学校", text(info, R.id.name_tv));
        // tv_summary is checked for null first, because the introduction page's view is created
        // after the screen opens.
        waitUntil(() -> info.findViewById(R.id.tv_summary) != null
                && "呼伦贝尔市职业技能培训学校".equals(text(info, R.id.tv_summary)));
        assertEquals("海拉尔区学府路8号", text(info, R.id.tv_source));

        // second tab: the institution's teachers; third: its classes
        androidx.viewpager.widget.ViewPager pager = info.findViewById(R.id.viewpager);
        // Page 1 lists the institution's two teachers and page 2 its three classes; each page's
        // list is looked up by fragment class.
        pager.setCurrentItem(1);
        waitUntil(() -> list(info, TeacherListFragment.class) != null && count(list(info, TeacherListFragment.class)) == 2);
        pager.setCurrentItem(2);
        waitUntil(() -> list(info, TrainingListFragment.class) != null && count(list(info, TrainingListFragment.class)) == 3);
    }


    // ---- study (pre-registration) and its list, with cancel

    @Test
    public void preRegistrationIsStoredListedAndCancelled() {
        MainActivity main = open(MainActivity.class);
        tab(main, Constants.BOTTOM_PEIXUN).getView().findViewById(R.id.home_learn).performClick();
        StudyActivity study = open(StudyActivity.class, started(main, StudyActivity.class));

        // With nothing chosen, submit asks for the region first, and the work type cannot be
        // opened before a category.
        study.findViewById(R.id.applyButton).performClick();
        assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast());
        study.findViewById(R.id.workTypeLabel).performClick();
        assertEquals("请先选择类别！", ShadowToast.getTextOfLatestToast());

        // Region, category, work type and level are picked in this order, since each later popup
        // depends on the earlier choice.
        pick(study, R.id.regionLabel, R.id.item_list, 0);
        pick(study, R.id.categoryLabel, R.id.item_list, 0);
        assertEquals("就业培训", text(study, R.id.categoryLabel));
        pick(study, R.id.workTypeLabel, R.id.subTypeList, 1);
        assertEquals("焊工", text(study, R.id.workTypeLabel));
        pick(study, R.id.levelLabel, R.id.item_list, 1);
        study.findViewById(R.id.applyButton).performClick();
        // Success finishes the form; the stored row carries region 150702 and work type 2, taken
        // from the second work row.
        waitUntil(study::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject saved = stored("class_needs", "uid", "1");
        assertEquals("150702", saved.get("region").getAsString());
        assertEquals("2", saved.get("type_work").getAsString());

        // A new StudyActivity reaches the pre-registration list through its record button.
        StudyActivity again = open(StudyActivity.class);
        again.findViewById(R.id.viewRecordingButton).performClick();
        MySignUpActivity mine = open(MySignUpActivity.class, started(again, MySignUpActivity.class));
        androidx.viewpager.widget.ViewPager pager = mine.findViewById(R.id.viewpager);
        // Page 1 of the enrolment screen lists pre-registrations, titled as work type and level
        // joined by a slash.
        pager.setCurrentItem(1);
        waitUntil(() -> list(mine, CourseListFragment.class) != null && count(list(mine, CourseListFragment.class)) == 1);
        RecyclerView reservations = list(mine, CourseListFragment.class);
        assertEquals("焊工/中级", text(row(reservations, 0), R.id.text_title));
        row(reservations, 0).findViewById(R.id.button_cancel).performClick();
        // The cancel is confirmed through the dialog's negative button; after that the row leaves
        // the list and the server row is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> count(reservations) == 0);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        assertNull(stored("class_needs", "uid", "1"));
    }


    @Test
    public void changedWorkTypeOrCategoryIsChosenAgainBeforeSending() {
        StudyActivity study = open(StudyActivity.class);
        pick(study, R.id.regionLabel, R.id.item_list, 0);
        pick(study, R.id.categoryLabel, R.id.item_list, 0);
        pick(study, R.id.workTypeLabel, R.id.subTypeList, 1);
        pick(study, R.id.levelLabel, R.id.item_list, 1);
        // Changing the work type after a level clears the level, so submit asks for it again.
        pick(study, R.id.workTypeLabel, R.id.subTypeList, 0);
        study.findViewById(R.id.applyButton).performClick();
        assertEquals("请选择级别！", ShadowToast.getTextOfLatestToast());

        pick(study, R.id.levelLabel, R.id.item_list, 0);
        // Changing the category in turn clears the work type, and nothing is stored.
        pick(study, R.id.categoryLabel, R.id.item_list, 1);
        study.findViewById(R.id.applyButton).performClick();
        assertEquals("请选择工种！", ShadowToast.getTextOfLatestToast());
        assertNull(stored("class_needs", "uid", "1"));
    }

    @Test
    public void subsidisedEnrolmentNamesItsTrainingTypeWorkAndLevel() {
        // Opened directly for class 900.
        EnterActivity enter = open(EnterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterActivity.class).putExtra("class_id", "900"));
        pick(enter, R.id.subsidy_text, R.id.popup_list, 0);
        // Picking a training type opens a chain of two more popups, one after another.
        pick(enter, R.id.train_type_text, R.id.popup_list, 1);
        for (int step = 0; step < 2; step++) {
            PopupWindow last = popup();
            // Each round waits for a popup other than the previous one, then picks its first row;
            // the label joins the three choices with slashes.
            waitUntil(() -> popup() != last && popup().isShowing() && count(popup().getContentView().findViewById(R.id.popup_list)) > 0);
            row(popup().getContentView().findViewById(R.id.popup_list), 0).performClick();
        }
        assertEquals("就业培训/电工/初级", text(enter, R.id.train_type_text));
    }

    // ---- online training: platform list and sign-up form

    @Test
    public void onlineTrainingSignUpIsStoredAndOpensTheCourse() {
        MainActivity main = open(MainActivity.class);
        // home_studayOnLer opens the online-platform list.
        tab(main, Constants.BOTTOM_PEIXUN).getView().findViewById(R.id.home_studayOnLer).performClick();
        StudayOnlineListActivity platforms = open(StudayOnlineListActivity.class, started(main, StudayOnlineListActivity.class));
        RecyclerView list = platforms.findViewById(R.id.list_rv);
        waitUntil(() -> count(list) > 0);
        assertEquals("职业技能提升线上培训平台", text(row(list, 0), R.id.text_content));
        // not signed up yet (link mode 0 from the server): the link opens the sign-up form
        row(list, 0).findViewById(R.id.button_link).performClick();
        StudyOnlineActivity form = open(StudyOnlineActivity.class, started(platforms, StudyOnlineActivity.class));
        // The form fills name, phone and sex from the user's profile.
        waitUntil(() -> "张三".equals(((EditText) form.findViewById(R.id.name)).getText().toString()));
        assertEquals("13800000000", ((EditText) form.findViewById(R.id.phone)).getText().toString());
        assertEquals("男", text(form, R.id.sex));
        ((EditText) form.findViewById(R.id.idCard)).setText("150702199001011234");
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择您的所在旗县区！", ShadowToast.getTextOfLatestToast());

        // Region, training mode and occupation each come from a popup's recycler list, row 0 every
        // time.
        pick(form, R.id.region, R.id.recycler, 0);
        pick(form, R.id.trainMode, R.id.recycler, 0);
        pick(form, R.id.occupation, R.id.recycler, 0);
        assertEquals("就业技能培训", text(form, R.id.occupation));
        form.findViewById(R.id.submit_btn).performClick();
        waitUntil(form::isFinishing);
        // The stored sign-up holds the name under turename and training type 1; the form then
        // opens the platform page at /study/platform1.html.
        JsonObject saved = stored("train_extensions", "uid", "1");
        assertEquals("张三", saved.get("turename").getAsString());
        assertEquals("1", saved.get("train_type").getAsString());
        assertTrue(shadowOf(form).getNextStartedActivity().getDataString().endsWith("/study/platform1.html"));

        // signed up (link mode 1): the link opens the platform page outside the app and the click is reported
        StudayOnlineListActivity again = open(StudayOnlineListActivity.class);
        RecyclerView links = again.findViewById(R.id.list_rv);
        waitUntil(() -> count(links) > 0);
        row(links, 0).findViewById(R.id.button_link).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(again).getNextStartedActivity().getAction());
        waitUntil(() -> stored("terrace_clicks", "terrace_id", "1") != null);
    }

    // ---- startup-guidance article and video

    @Test
    public void startupGuidanceArticleIsShown() {
        MainActivity main = open(MainActivity.class);
        tab(main, Constants.BOTTOM_PEIXUN).getView().findViewById(R.id.home_newInfo).performClick();
        NewInfo2Activity article = open(NewInfo2Activity.class, started(main, NewInfo2Activity.class));
        android.widget.FrameLayout content = article.findViewById(R.id.layout_content);
        // The content frame's first child is the library's WebView wrapper.
        WebView page = (WebView) content.getChildAt(0);
        // The article is loaded as data with a base URL, so the wait ends once such a load is
        // recorded.
        waitUntil(() -> shadowOf((android.webkit.WebView) page.getView()).getLastLoadDataWithBaseURL() != null);
        assertTrue(loadedHtml(page).contains("参加补贴性职业技能培训的人员须为本市户籍"));
    }

    @Test
    public void videoPlaysAndPauses() {
        String url = server.baseUrl() + "/files/video.mp4";
        // ShadowMediaPlayer plays only data sources registered with media info: here a 65000 ms
        // duration and no preparation delay. 65 s is 1 min 5 s, shown as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMediaActivity.class).putExtra("url", url);
        PlayMediaActivity video = open(PlayMediaActivity.class, intent);
        waitUntil(() -> "01:05".equals(text(video, R.id.totaltime)));
        // Pausing changes the button text to 继续 and leaves a current-time value showing.
        video.findViewById(R.id.video_pause).performClick();
        assertEquals("继续", text(video, R.id.video_pause));
        assertFalse(text(video, R.id.curtime).isEmpty());
    }
}
