package com.cyvonor.pelmenex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.storage.Storage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.AndroidKeyStoreProvider;

/** Shared set-up of the SDK tests: the application context, the key store, a fresh Storage. */
public class SdkTestEnv {

    public static Application setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Constant.applicationContext = app;
        Constant.isDebug = true;
        AndroidKeyStoreProvider.install();
        // Storage is a singleton over the preferences of the application it first saw.
        Field instance = Storage.class.getDeclaredField("mutntStorageinstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return app;
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The events ReportDataEvents keeps in Storage for the next upload. */
    public static List<Map<String, Object>> storedEvents() {
        String json = Storage.getInstances().getString("reportDatas");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    public static Map<String, Object> storedEvent(String name) {
        for (Map<String, Object> event : storedEvents()) {
            if (name.equals(event.get("event"))) {
                return event;
            }
        }
        return null;
    }
}
