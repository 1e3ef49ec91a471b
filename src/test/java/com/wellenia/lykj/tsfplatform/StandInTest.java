package com.wellenia.lykj.tsfplatform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Before
    public void resetServer() {
        server.reset();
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
}
