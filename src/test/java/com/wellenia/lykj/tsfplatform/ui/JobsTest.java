/*
 * Drives the job-board screens in Robolectric: the vacancy and résumé lists, their detail screens,
 * the post and edit forms, the user's own lists, and the project list with its type filter. Forms
 * are filled through the type and pick helpers, saved, and then checked against the rows the
 * server stored. The seeded table sizes (6 vacancies, 4 résumés) set every expected count. The
 * user's own lists are kept under an ActivityController, because the tests make them reload with a
 * pause and resume after an edit or delete. confirmDelete and pick act on the latest dialog or
 * popup, so each must follow the tap that opened it.
 */
package com.wellenia.lykj.tsfplatform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.StandInTest;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Vacancies and résumés (browse, read, post, edit, delete, my posts) and projects against the
 * stand-in server, user 1 (13800000000, 张三) logged in.
 */
public class JobsTest extends StandInTest {

    /**
     * User 1 owns anything these tests post, so saved rows are checked for uid "1".
     */
    @Before
    public void logIn() {
        AppConfig.setUserId("1");
        AppConfig.setUserName("13800000000");
    }

    /**
     * Unlike open(), this keeps the ActivityController, so a test can later call pause().resume()
     * on the same activity to make it load again.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps a picker field, then the given row of the list its popup shows once the list has loaded. */
    private static void pick(Activity a, int field, int position) {
        // Tapping the field opens the popup that popup() then returns, so no other popup may open
        // between the two steps.
        a.findViewById(field).performClick();
        RecyclerView list = popup().getContentView().findViewById(R.id.recyclerView);
        // The row exists once the count exceeds its position; for example, position 3 needs at
        // least 4 loaded rows.
        waitUntil(() -> count(list) > position);
        row(list, position).performClick();
    }

    private static void confirmDelete() {
        // In these delete dialogs the negative button is the one that confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * Opens the main screen on its user tab and waits until the entry leading to the user's own
     * vacancies exists before returning.
     */
    private static MainActivity mine() {
        MainActivity main = open(MainActivity.class);
        MainActivity.mainActivity.setView(Constants.BOTTOM_USER);
        waitUntil(() -> main.findViewById(R.id.user_tab9) != null);
        return main;
    }

    // ---- vacancies

    @Test
    public void vacancyPostedEditedAndDeletedShowsInTheListsAndMine() {
        MainActivity main = open(MainActivity.class);
        // The wait makes sure the recruit tile exists before it is clicked, since the activity has
        // only just opened.
        waitUntil(() -> main.findViewById(R.id.iv_recruit) != null);
        main.findViewById(R.id.iv_recruit).performClick();
        RecruitActivity recruit = open(RecruitActivity.class, started(main, RecruitActivity.class));
        RecyclerView vacancies = recruit.findViewById(R.id.noticeList);
        // Six vacancies are seeded, and the first row and its detail screen check how company,
        // salary, phone and education are shown.
        waitUntil(() -> count(vacancies) == 6);
        assertEquals("呼伦贝尔草原乳业有限公司", text(row(vacancies, 0), R.id.titleText));
        row(vacancies, 0).performClick();
        RecruitInfoActivity info = open(RecruitInfoActivity.class, started(recruit, RecruitInfoActivity.class));
        waitUntil(() -> text(info, R.id.company_name).equals("呼伦贝尔草原乳业有限公司"));
        assertEquals("4000-6000", text(info, R.id.salary));
        assertEquals("0470-8200011", text(info, R.id.phone_text));
        assertEquals("高中/中专", text(info, R.id.education_text));

        recruit.findViewById(R.id.area_ground).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        RecyclerView areas = popup().getContentView().findViewById(R.id.type_list);
        assertEquals("全部", text(row(areas, 0), R.id.titleText));
        // Row 0 of the area list is the all-areas entry; choosing row 9 relabels the field and
        // narrows the six vacancies to one.
        row(areas, 9).performClick();
        assertEquals("牙克石市", text(recruit, R.id.area_ground));
        waitUntil(() -> count(vacancies) == 1);
        assertEquals("牙克石林业机械厂", text(row(vacancies, 0), R.id.titleText));

        recruit.findViewById(R.id.add).performClick();
        PostRecruitActivity post = open(PostRecruitActivity.class, started(recruit, PostRecruitActivity.class));
        type(post, R.id.post_recruit_companyname, "海拉尔区测试商贸有限公司");
        type(post, R.id.post_recruit_creditcode, "91150700TEST0001");
        type(post, R.id.post_recruit_tel, "04708200099");
        type(post, R.id.post_recruit_quaters, "仓库管理员");
        type(post, R.id.post_recruit_peoplecount, "3");
        type(post, R.id.post_recruit_worklifes, "1年");
        type(post, R.id.post_recruit_salary, "3000-4000");
        type(post, R.id.post_recruit_workplace, "海拉尔区");
        type(post, R.id.post_recruit_responsibility, "负责仓库收发货");
        type(post, R.id.post_recruit_qualifications, "身体健康");
        // Pick positions become stored codes one higher, so job type row 3 is saved as "4" and
        // welfare row 1 as "2", while region row 0 is saved as 150702.
        pick(post, R.id.post_recruit_scale, 0);
        pick(post, R.id.post_recruit_jobtype, 3);
        pick(post, R.id.post_recruit_education, 2);
        pick(post, R.id.post_recruit_region, 0);
        // Welfare is a multi-choice popup, so the row's checkbox is ticked and the popup's own
        // confirm button applies the choice.
        post.findViewById(R.id.post_recruit_welfare).performClick();
        View welfare = popup().getContentView();
        RecyclerView welfareList = welfare.findViewById(R.id.recyclerView);
        waitUntil(() -> count(welfareList) == 6);
        row(welfareList, 1).findViewById(R.id.checkbox).performClick();
        welfare.findViewById(R.id.confirm_button).performClick();
        assertEquals("包吃住", text(post, R.id.post_recruit_welfare));
        assertEquals("技工/普工", text(post, R.id.post_recruit_jobtype));
        post.findViewById(R.id.confirm_button).performClick();
        waitUntil(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = stored("recruits", "name", "海拉尔区测试商贸有限公司");
        assertEquals("1", saved.get("uid").getAsString());
        assertEquals("4", saved.get("jobtype").getAsString());
        assertEquals("2", saved.get("welfare").getAsString());
        assertEquals("150702", saved.get("region").getAsString());

        RecruitActivity again = open(RecruitActivity.class);
        RecyclerView list = again.findViewById(R.id.noticeList);
        // The list now holds the 6 seeded vacancies plus 1 new one, and the new one is in row 0.
        waitUntil(() -> count(list) == 7);
        assertEquals("海拉尔区测试商贸有限公司", text(row(list, 0), R.id.titleText));

        MainActivity home = mine();
        home.findViewById(R.id.user_tab9).performClick();
        ActivityController<MyRecruitListActivity> mineController =
                start(MyRecruitListActivity.class, started(home, MyRecruitListActivity.class));
        MyRecruitListActivity my = mineController.get();
        RecyclerView myList = my.findViewById(R.id.recycler_view);
        waitUntil(() -> count(myList) == 1);
        // In the user's own list the item_date view shows the salary, so 3000-4000 here is the
        // posted salary.
        assertEquals("3000-4000", text(row(myList, 0), R.id.item_date));

        row(myList, 0).performClick();
        PostRecruitActivity edit = open(PostRecruitActivity.class, started(my, PostRecruitActivity.class));
        waitUntil(() -> text(edit, R.id.post_recruit_companyname).equals("海拉尔区测试商贸有限公司"));
        assertEquals("技工/普工", text(edit, R.id.post_recruit_jobtype));
        assertEquals("身体健康", text(edit, R.id.post_recruit_qualifications));
        type(edit, R.id.post_recruit_salary, "4500");
        edit.findViewById(R.id.confirm_button).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("4500", stored("recruits", "name", "海拉尔区测试商贸有限公司").get("salary").getAsString());
        // Pausing and resuming reloads the own list, after which row 0 shows the edited salary
        // 4500.
        mineController.pause().resume();
        waitUntil(() -> text(row(myList, 0), R.id.item_date).equals("4500"));

        row(myList, 0).performClick();
        PostRecruitActivity delete = open(PostRecruitActivity.class, started(my, PostRecruitActivity.class));
        // Deleting is done from the same form, opened again from the own list.
        delete.findViewById(R.id.delete_button).performClick();
        confirmDelete();
        waitUntil(delete::isFinishing);
        assertEquals(null, stored("recruits", "name", "海拉尔区测试商贸有限公司"));
        mineController.pause().resume();
        // Once the list is empty its refresh layout is hidden, and that is how the test detects an
        // empty own list.
        waitUntil(() -> my.findViewById(R.id.refresh_layout).getVisibility() == View.GONE);
    }

    @Test
    public void vacancyWithoutCompanyNameIsNotSent() {
        PostRecruitActivity post = open(PostRecruitActivity.class);
        type(post, R.id.post_recruit_creditcode, "91150700TEST0001");
        // The credit code is filled but the company name is not, so the form stops at the name
        // check and the table keeps its 6 rows.
        post.findViewById(R.id.confirm_button).performClick();
        assertEquals("请填写公司名称！", ShadowToast.getTextOfLatestToast());
        assertEquals(6, server.table("recruits").size());
    }

    @Test
    public void deletingSomeoneElsesVacancyIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostRecruitActivity.class);
        // Row 500 is the seeded vacancy of the first listed company, which is not user 1's, so the
        // server refuses the delete; the form stays open and the row stays stored.
        intent.putExtra("id", "500");
        PostRecruitActivity edit = open(PostRecruitActivity.class, intent);
        waitUntil(() -> text(edit, R.id.post_recruit_companyname).equals("呼伦贝尔草原乳业有限公司"));
        edit.findViewById(R.id.delete_button).performClick();
        confirmDelete();
        waitUntil(() -> "无权删除该信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());
        assertNotNull(stored("recruits", "id", "500"));
    }

    // ---- résumés

    @Test
    public void resumePostedEditedAndDeletedShowsInTheListsAndMine() {
        MainActivity home = mine();
        home.findViewById(R.id.user_tab10).performClick();
        ActivityController<MyJobListActivity> mineController =
                start(MyJobListActivity.class, started(home, MyJobListActivity.class));
        MyJobListActivity my = mineController.get();
        RecyclerView myList = my.findViewById(R.id.recycler_view);
        // The test starts with no résumé for user 1, which shows as the hidden refresh layout.
        waitUntil(() -> my.findViewById(R.id.refresh_layout).getVisibility() == View.GONE);

        my.findViewById(R.id.post).performClick();
        PostJobActivity post = open(PostJobActivity.class, started(my, PostJobActivity.class));
        // The résumé form prefills name and sex, so the test waits for the name to appear before
        // typing.
        waitUntil(() -> text(post, R.id.tvPostJobName).equals("张三"));
        assertEquals("男", text(post, R.id.tvPostJobSex));
        type(post, R.id.etPostJobWorkingYear, "3年");
        type(post, R.id.etPostJobWant, "仓库管理");
        type(post, R.id.etPostJobPayMoney, "4000");
        type(post, R.id.etPostJobTel, "13800000000");
        type(post, R.id.etPostJobIntroduce, "吃苦耐劳");
        type(post, R.id.etPostJobSelfExperience, "做过三年仓管");
        // Job type and education row 3 are both stored as "4", and education row 3 shows as 大专;
        // region row 0 shows as 海拉尔区.
        pick(post, R.id.tvPostJobJobType, 3);
        pick(post, R.id.tvPostJobEducation, 3);
        pick(post, R.id.tvPostJobRegion, 0);
        assertEquals("海拉尔区", text(post, R.id.tvPostJobRegion));
        post.findViewById(R.id.btPostJobPost).performClick();
        waitUntil(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = stored("resumes", "jobtitle", "仓库管理");
        assertEquals("张三", saved.get("name").getAsString());
        // Sex 男 is stored as "1".
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("631123200", saved.get("birthday").getAsString());
        assertEquals("4", saved.get("education").getAsString());

        RecruitActivity recruit = open(RecruitActivity.class);
        recruit.findViewById(R.id.label).performClick();
        RecyclerView seekers = recruit.findViewById(R.id.jobList);
        // Tapping the label shows the job-seeker list, where the 4 seeded résumés plus the new one
        // make 5, with the new one first.
        waitUntil(() -> count(seekers) == 5);
        assertEquals("张三", text(row(seekers, 0), R.id.titleText));
        row(seekers, 0).performClick();
        JobInfoActivity info = open(JobInfoActivity.class, started(recruit, JobInfoActivity.class));
        waitUntil(() -> text(info, R.id.company).equals("张三"));
        assertEquals("仓库管理", text(info, R.id.title));
        assertEquals("13800000000", text(info, R.id.phone));
        assertEquals("4000", text(info, R.id.salary));
        assertEquals("大专", text(info, R.id.eduQualify));

        mineController.pause().resume();
        // After the reload the own list holds one row, and its refresh layout is visible again.
        waitUntil(() -> count(myList) == 1 && my.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
        row(myList, 0).performClick();
        PostJobActivity edit = open(PostJobActivity.class, started(my, PostJobActivity.class));
        waitUntil(() -> text(edit, R.id.etPostJobWant).equals("仓库管理"));
        assertEquals("大专", text(edit, R.id.tvPostJobEducation));
        type(edit, R.id.etPostJobPayMoney, "5000");
        edit.findViewById(R.id.btPostJobPost).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("5000", stored("resumes", "jobtitle", "仓库管理").get("salary").getAsString());
        mineController.pause().resume();
        waitUntil(() -> text(row(myList, 0), R.id.periodText).equals("5000"));

        row(myList, 0).performClick();
        PostJobActivity delete = open(PostJobActivity.class, started(my, PostJobActivity.class));
        // Deleting starts from the form's delete view and is then confirmed in the dialog it
        // opens.
        delete.findViewById(R.id.tvIOSActionRightDelete).performClick();
        confirmDelete();
        waitUntil(delete::isFinishing);
        assertEquals(null, stored("resumes", "jobtitle", "仓库管理"));
        mineController.pause().resume();
        waitUntil(() -> my.findViewById(R.id.refresh_layout).getVisibility() == View.GONE);
    }

    @Test
    public void resumeWithoutWorkingYearsIsNotSent() {
        PostJobActivity post = open(PostJobActivity.class);
        waitUntil(() -> text(post, R.id.tvPostJobName).equals("张三"));
        // With nothing typed, the working-years check stops the submit, so nothing is sent and the
        // table stays at 4 rows.
        post.findViewById(R.id.btPostJobPost).performClick();
        assertEquals("请填写工作年限！", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.table("resumes").size());
    }

    // ---- projects

    @Test
    public void projectsFilteredByTypeThenReadOne() {
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.iv_product) != null);
        main.findViewById(R.id.iv_product).performClick();
        ProductActivity projects = open(ProductActivity.class, started(main, ProductActivity.class));
        RecyclerView list = projects.findViewById(R.id.recycler_view);
        // Six projects are listed before any filter is applied.
        waitUntil(() -> count(list) == 6);

        projects.findViewById(R.id.tv_filter).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        RecyclerView types = popup().getContentView().findViewById(R.id.rv_filters);
        // The type list has 7 rows with the all-types entry first; row 2 is 制造业, which narrows the
        // list to one project.
        waitUntil(() -> count(types) == 7);
        assertEquals("全部", text(row(types, 0), R.id.text_title));
        row(types, 2).performClick();
        assertEquals("制造业", text(projects, R.id.tv_filter));
        waitUntil(() -> count(list) == 1);
        assertEquals("智能装备零部件生产线项目", text(row(list, 0), R.id.title));

        row(list, 0).performClick();
        ProjectInfoActivity info = open(ProjectInfoActivity.class, started(projects, ProjectInfoActivity.class));
        waitUntil(() -> text(info, R.id.tv_name).equals("智能装备零部件生产线项目"));
        // Only the unit at the end of the amount is checked, so the test holds for any number in
        // front of it.
        assertTrue(text(info, R.id.tv_num).endsWith("万元"));
    }
}
