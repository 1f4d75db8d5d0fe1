package com.melvodor.lobi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Runs each test as the host app would: the server stand-in on 127.0.0.1, the SDK pointed at it
 * through lobi.api.url, and LobiCore set up on the application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LobiTestCase {
    protected StubServer server;
    protected Application app;

    @Before
    public void setUpSdk() {
        server = StubServer.start(0);
        System.setProperty("lobi.api.url", server.url());
        app = RuntimeEnvironment.getApplication();
        LobiCore.setup(app);
    }

    @After
    public void tearDownSdk() throws Exception {
        server.stop();
        // LocalBroadcastManager is a process-wide singleton: forget the last test's receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets background requests answer for a while (for things that must not happen). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** An APICallback that keeps its answer. */
    public static class Result implements LobiCoreAPI.APICallback {
        public Integer code;
        public JSONObject json;

        @Override
        public void onResult(int resultCode, JSONObject result) {
            json = result;
            code = resultCode;
        }

        public Result await() throws Exception {
            LobiTestCase.await(() -> code != null);
            return this;
        }
    }

    protected static UserValue signup(String name) throws Exception {
        Result r = new Result();
        LobiCoreAPI.signupWithBaseName(name, r);
        return new UserValue(r.await().json.getJSONObject("user"));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Creates, starts and resumes the Activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
