/*
 * Drives the public-service, online-page and look-up screens end to end under Robolectric, with
 * user 1 put into AppConfig before each test. Each test clicks real views, then checks the
 * intents, toasts and server tables that result. A flow is followed one screen at a time: next
 * takes the wanted intent from the clicked activity's queue of started intents, and start builds
 * that screen from the intent. Server answers arrive asynchronously, so every check that depends
 * on them goes through pump. pump runs the main looper until a condition holds or ten seconds
 * pass.
 */
package com.wellenia.lykj.tsfplatform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.StandInTest;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.Constants;
import com.wellenia.lykj.tsfplatform.imagewatcher.ImageWatcherActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Public services (services tab → service types → region → service detail, bookmark, search), online
 * handling (OnlineActivity's JavaScript bridge, sample images) and look-ups (card, archive, certificates),
 * against the stand-in server, as the signed-in user of its data file.
 */
public class ServicesTest extends StandInTest {

    /**
     * ID card number stored for the signed-in user in signIn; the card and archive look-ups later
     * show it back, prefilled.
     */
    private static final String IDCARD = "150702199001011234";

    /**
     * Runs before each test so every screen sees a logged-in user; later checks read these values
     * back, for example uid 1 in the stored bookmark and in the JavaScript bridge.
     */
    @Before
    public void signIn() {
        // what LoginActivity stores after user_login
        AppConfig.setUserId("1");
        AppConfig.setUserIdcard(IDCARD);
        AppConfig.setUserName("13800000000");
        AppConfig.setTrueName("张三");
        AppConfig.setUserInformation("1");
    }

    @Test
    public void servicesTabLeadsToServiceDetailAndBookmark() {
        // setup() runs create, start and resume, so the tab buttons can be clicked right away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_dis).performClick();
        // Even an always-true condition runs one 50 ms looper slice, so the tab switch and its
        // posted work finish before the guide intent is read.
        pump(() -> true);

        // first use: the guide opens; after its last step it is not shown again
        Activity guide = start(next(main, GuideActivity.class));
        // Three taps on next_step walk the guide to its end; it then finishes and records
        // firstGuide as 1.
        for (int i = 0; i < 3; i++) {
            guide.findViewById(R.id.next_step).performClick();
        }
        assertTrue(guide.isFinishing());
        assertEquals(1, AppConfig.getFirstGuide());

        // The tab's fragment is found by the tag "tab" plus its bottom-tab constant; the service
        // list sits in a child fragment inside that fragment's pager frame.
        Fragment district = main.getSupportFragmentManager().findFragmentByTag("tab" + Constants.BOTTOM_DIS);
        Fragment individual = district.getChildFragmentManager().findFragmentById(R.id.pager_frame_dis);
        RecyclerView things = individual.getView().findViewById(R.id.list);
        // More than two rows are awaited, so the first-row and last-row checks read loaded data
        // and not a partly filled adapter.
        pump(() -> things.getAdapter().getItemCount() > 2);
        assertEquals("就业登记", text(row(things, 0), R.id.item_title));
        assertEquals("失业人员档案查询", text(row(things, things.getAdapter().getItemCount() - 1), R.id.item_title));

        row(things, 0).performClick();
        Intent types = next(main, ServiceTypeActivity.class);
        // The category extra must equal the id of the first row of the server's things table.
        // dis_type is read with a default of 0, so a missing extra fails the check against 1.
        assertEquals(server.table("things").get(0).getAsJsonObject().get("id").getAsString(), types.getStringExtra("category"));
        assertEquals(1, types.getIntExtra("dis_type", 0));
        Activity typeList = start(types);
        RecyclerView modules = typeList.findViewById(R.id.recycler_view);
        pump(() -> modules.getAdapter().getItemCount() > 0);
        // This title is kept so it can be matched later against the detail screen's title and the
        // bookmark's table_name.
        String service = text(row(modules, 0), R.id.titleText);

        row(modules, 0).performClick();
        Activity cities = start(next(typeList, CityListActivity.class));
        RecyclerView regions = cities.findViewById(R.id.recycler_view);
        pump(() -> regions.getAdapter().getItemCount() > 0);
        row(regions, 0).performClick();
        Intent detail = next(cities, ServiceInfoActivity.class);
        // The chosen region's id arrives as cityId; the first region row gives 150702.
        assertEquals("150702", detail.getStringExtra("cityId"));

        Activity info = start(detail);
        // The detail loads asynchronously, so the wait ends only once the title equals the service
        // picked earlier.
        pump(() -> service.equals(text(info, R.id.title_view)));
        assertTrue(text(info, R.id.consult_phone).startsWith("0470"));
        // 地图: the fragment asks for location; once allowed, the map opens with the service's position
        info.findViewById(R.id.button_map).performClick();
        // The map click asks for permissions; the answer below grants each one (0 is
        // PackageManager.PERMISSION_GRANTED) using the request's own code and names.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        Intent route = next(info, MapWebViewActivity.class);
        // The service's position reaches the map screen as two comma-separated numbers.
        assertEquals("119.765,49.212", route.getStringExtra("infogps"));
        // a map page that fails to load (unknown host) shows the error page over the WebView
        FrameLayout page = start(route).findViewById(R.id.web_content);
        // The frame's first child is the library's WebView wrapper; its getView gives the Android
        // WebView, whose shadow holds the client the activity installed.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.getChildAt(0)).getView();
        // Calling onReceivedError directly makes a failed host lookup happen without any network.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://uri.amap.com/");
        // The error view's parent must be the frame's last child, so it was added after the
        // WebView and lies over it.
        assertEquals(page.getChildAt(page.getChildCount() - 1), page.findViewById(R.id.del_content).getParent());

        // The nav_more icon acts as the bookmark button; the wait ends once the server's marks
        // table has a row.
        info.findViewById(R.id.img_nav_more).performClick();
        pump(() -> server.table("marks").size() > 0);
        JsonObject mark = server.table("marks").get(0).getAsJsonObject();
        assertEquals("1", mark.get("uid").getAsString());
        assertEquals(service, mark.get("table_name").getAsString());
        // The toast is awaited after the row exists, because the success message follows the
        // server's answer.
        pump(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // opened again, the service shows as bookmarked
        Activity again = start(detail);
        pump(() -> shadowOf(((ImageView) again.findViewById(R.id.img_nav_more)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_mark);

        // materials: a row opens its detail, whose preview opens the PDF; conditions: the 受理条件 text
        ViewPager pager = info.findViewById(R.id.viewpager);
        // Selecting the page lets the pager create that page's fragment; only then can
        // recyclerView be found through the activity.
        pager.setCurrentItem(1);
        RecyclerView files = info.findViewById(R.id.recyclerView);
        pump(() -> files.getAdapter().getItemCount() > 0);
        row(files, 0).performClick();
        // getLatestDialog returns the dialog that the row click just showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_pdf).performClick();
        assertTrue(next(info, PdfActivity.class).getStringExtra("pdf").endsWith(".pdf"));
        pager.setCurrentItem(2);
        // Page 2's text comes from the server, so only a non-empty value is required.
        pump(() -> text(info, R.id.info).length() > 0);
    }

    @Test
    public void insuranceListLeavesOutTheLoanEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_insurance).performClick();
        Activity insurance = start(next(main, InsuranceListActivity.class));
        RecyclerView items = insurance.findViewById(R.id.recycler_view);
        pump(() -> items.getAdapter().getItemCount() > 0);
        // Every loaded row is checked, so a loan entry anywhere in the list fails the test, not
        // just one at the top.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            assertTrue(!text(row(items, i), R.id.titleText).startsWith("创业担保贷款"));
        }
        row(items, 0).performClick();
        Intent cities = next(insurance, CityListActivity.class);
        // Insurance rows skip the type list and go straight to the region choice, carrying
        // category 3 and dis_type 1.
        assertEquals("3", cities.getStringExtra("category"));
        assertEquals(1, cities.getIntExtra("dis_type", 0));
    }

    @Test
    public void searchNeedsKeywordAndListsMatches() {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With an empty keyword the search is refused with a toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("登记");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        pump(() -> results.getAdapter().getItemCount() > 0);
        assertTrue(text(row(results, 0), R.id.titleText).contains("登记"));
        // History is a comma-separated string with the latest keyword first.
        assertEquals("登记", AppConfig.getSearchHistory().split(",")[0]);
    }

    @Test
    public void searchAfterLogOutKeepsEachKeyword() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out first shows that a search still records history without a session.
        settings.findViewById(R.id.logout_btn).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (String keyword : new String[]{"登记", "登"}) {
            ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
            search.findViewById(R.id.tv_search).performClick();
        }
        // After two searches the history is newest first. A trailing comma, if present, is
        // stripped before comparing. 登 is kept as its own entry even though it is a prefix of 登记.
        assertEquals("登,登记", AppConfig.getSearchHistory().replaceAll(",$", ""));
    }

    @Test
    public void onlinePageBridge() {
        // OnlineActivity is named by package and class; fromType 1 and a URL on the test server
        // are its inputs.
        Activity online = start(new Intent().setClassName("com.wellenia.lykj.tsfplatform",
                OnlineActivity.class.getName()).putExtra("fromType", 1).putExtra("URL", server.baseUrl() + "/online/apply.html?id=1"));
        // jsBridge is a private field, read through ReflectionHelpers so the methods exposed to
        // JavaScript can be called as the page would call them.
        Object bridge = ReflectionHelpers.getField(online, "jsBridge");
        OnlineActivity.JsBridge js = (OnlineActivity.JsBridge) bridge;

        assertEquals("1", js.getUserId());
        // setCache and getCache round-trip a value under a key, and delCache then removes it.
        js.setCache("draft", "v1");
        assertEquals("v1", js.getCache("draft"));
        js.delCache("draft");

        // openImgage asks for the sample pictures of the named document; the watcher shows two
        // once they load.
        js.openImgage("1", "居民身份证");
        Activity samples = start(next(online, ImageWatcherActivity.class));
        ViewGroup pictures = samples.findViewById(R.id.messagePicturesLayout);
        pump(() -> pictures.getChildCount() == 2);

        js.readPDF(server.baseUrl() + "/files/m1.pdf");
        assertEquals(server.baseUrl() + "/files/m1.pdf", next(online, PdfActivity.class).getStringExtra("pdf"));

        // identity's second argument becomes the did extra of UserIdCardActivity.
        js.identity("7", "9");
        assertEquals("9", next(online, UserIdCardActivity.class).getStringExtra("did"));
        js.downLoadFile(server.baseUrl() + "/files/m1.pdf");
        assertEquals("下载到DownLoad目录中", ShadowToast.getTextOfLatestToast());

        // OpenKeepFile opens the archive look-up and also finishes the online page.
        js.OpenKeepFile();
        assertNotNull(next(online, KeepFileActivity.class));
        assertTrue(online.isFinishing());
    }

    @Test
    public void onlinePageWithoutUrlCloses() {
        Activity online = start(new Intent().setClassName("com.wellenia.lykj.tsfplatform",
                OnlineActivity.class.getName()).putExtra("fromType", 1));
        // Without a URL extra the activity toasts a failure and finishes at once.
        assertEquals("打开失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(online.isFinishing());
    }

    @Test
    public void registrationCardLookUp() {
        Activity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        find.findViewById(R.id.ll_card).performClick();
        Activity card = start(next(find, CardSearchActivity.class));
        // The card look-up loads on start; its name view shows the registration number and the ID
        // view the user's ID.
        pump(() -> "DJ2025061800123".equals(text(card, R.id.name)));
        assertEquals(IDCARD, text(card, R.id.idcard));
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_result_back).getVisibility());

        // Searching changes the button to the in-progress label, and by then card_queries holds
        // exactly one row.
        card.findViewById(R.id.tv_search).performClick();
        pump(() -> "查询中".equals(text(card, R.id.tv_search)));
        assertEquals(1, server.table("card_queries").size());
    }

    @Test
    public void archiveLookUpNeedsIdAndMatchingName() {
        Activity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        find.findViewById(R.id.ll_staff).performClick();
        Activity keep = start(next(find, KeepFileActivity.class));
        // The ID field is prefilled from the signed-in user.
        assertEquals(IDCARD, text(keep, R.id.check_card));

        ((EditText) keep.findViewById(R.id.check_card)).setText("");
        // An empty ID is refused with a toast before any new screen starts.
        keep.findViewById(R.id.check_commit).performClick();
        assertEquals("请输入申报人或身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) keep.findViewById(R.id.check_card)).setText(IDCARD);
        ((EditText) keep.findViewById(R.id.check_name)).setText("李四");
        // A name that does not match the ID still opens the result screen, which shows its empty
        // view and a not-found toast.
        keep.findViewById(R.id.check_commit).performClick();
        Activity wrong = start(next(keep, KeepFileInfoActivity.class));
        pump(() -> wrong.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("未查询到档案信息", ShadowToast.getTextOfLatestToast());

        ((EditText) keep.findViewById(R.id.check_name)).setText("张三");
        keep.findViewById(R.id.check_commit).performClick();
        Activity archive = start(next(keep, KeepFileInfoActivity.class));
        pump(() -> archive.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("DA20240312001", text(archive, R.id.record_name));
        assertEquals("男", text(archive, R.id.record_birth));
        // The contact number is part of a longer text, so contains is used.
        assertTrue(text(archive, R.id.info).contains("0470-8225678"));
    }

    @Test
    public void certificateSearchOpensDetail() {
        Activity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        find.findViewById(R.id.ll_cer).performClick();
        Activity list = start(next(find, MyCertificateActivity.class));
        // Searching with the default fields lists the user's two certificates.
        list.findViewById(R.id.search).performClick();
        RecyclerView certs = list.findViewById(R.id.recycler_view);
        pump(() -> certs.getAdapter().getItemCount() == 2);
        assertEquals("ZS20250618001", text(row(certs, 0), R.id.valueText));

        row(certs, 0).performClick();
        // The detail shows holder, title, number and gender of the certificate in the chosen row.
        Activity detail = start(next(list, CerrufucareInfoActivity.class));
        pump(() -> "张三".equals(text(detail, R.id.card_name)));
        assertEquals("就业技能证书", text(detail, R.id.tv_title));
        assertEquals("ZS20250618001", text(detail, R.id.card_certNo));
        assertEquals("男", text(detail, R.id.card_gender));
    }

    // ---- helpers

    /** Runs the main looper (and its clock, for layout frames) until the condition holds, at most 10 s. */
    private static void pump(BooleanSupplier condition) {
        // The deadline uses wall-clock time, while idleFor advances Robolectric's clock by 50 ms
        // each round, so delayed posts and layout frames run between checks.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after each idle, so even a condition that is already true
            // runs the looper once.
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails once ten real seconds pass without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A short real sleep gives background threads, such as network calls, time before
                // the next round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one started, which must be of the given class. */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent;
        // Intents for other classes are taken off the queue and dropped until one matches; an
        // empty queue fails with the wanted class's name.
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName() + " started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static Activity start(Intent intent) {
        try {
            // The class is resolved from the intent's component name, so the caller gets the
            // activity type that the code under test asked for.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed to buildActivity, so the activity reads its extras as it would
            // in the app.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            pump(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

}
