package com.wellenia.lykj.tsfplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellenia.lykj.tsfplatform.app.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Base of the Robolectric tests: one stand-in server for the whole run, reached through the app's one setting
 * (the system property tsf.server, read by HttpExecutor.getClient()), reset to its shipped data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static final StandInServer server;

    static {
        try {
            server = StandInServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("tsf.server", server.baseUrl());
    }

    /** A fresh install against fresh server data: nothing stored from an earlier test. */
    @Before
    public void freshInstall() {
        server.reset();
        AppConfig.clearUserInfo();
        AppConfig.load();
    }

    /** Robolectric makes a new Application for each test; Picasso's singleton, set in LSCApplication.onCreate, is static. */
    @After
    public void forgetPicasso() throws Exception {
        java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads), at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one started last, which must be of the expected class. */
    protected static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lays the list out and returns the row at the position, as it is on screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The server's stored row of the table whose key has the value, or null. */
    protected static JsonObject stored(String table, String key, String value) {
        for (int i = 0; i < server.table(table).size(); i++) {
            JsonObject row = server.table(table).get(i).getAsJsonObject();
            if (row.has(key) && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }
}
