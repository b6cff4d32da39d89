/*
 * Exercises several helper classes under Robolectric. ClassRreflector reads the fields and setters
 * of the nested Bean and invokes its methods by name. HttpMockResponse returns prepared responses
 * by tag, DipUtil converts units at hdpi density and ResUtil looks up strings by name. SDcardUtil
 * reports storage sizes and finds an obb file, and LogUtil writes only while XAPKConstant.isDebug
 * is set. The Application returned by SdkTestEnv.setUp is kept for the resource lookups.
 */
package com.cyvonor.pelmenex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.cybevik.ads.network.HttpMockResponse;
import com.cybevik.ads.volley.NetworkResponse;
import com.cyvonor.pelmenex.SdkTestEnv;
import com.cyvonor.pelmenex.exp.util.DipUtil;
import com.cyvonor.pelmenex.exp.util.LogUtil;
import com.cyvonor.pelmenex.exp.util.ResUtil;
import com.cyvonor.pelmenex.exp.util.SDcardUtil;
import com.cyvonor.pelmenex.exp.util.Screen;
import com.cyvonor.pelmenex.exp.util.XAPKConstant;
import com.cyvonor.pelmenex.reflect.ClassRreflector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** J31 ClassRreflector, J32 HttpMockResponse, J33 DipUtil, ResUtil, SDcardUtil, LogUtil. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Application app;

    /**
     * Gives the reflection checks a fixed shape: two fields, setters for both, one getter and one
     * static method, so the counts and entries asserted below are known.
     */
    public static class Bean {
        private int level;
        private String name;

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A static two-argument method lets invokeStaticMethod be checked with mixed argument
         * types; "a" plus 1 gives "a1".
         */
        public static String join(String a, Object b) {
            return a + b;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = SdkTestEnv.setUp();
    }

    @Test
    public void classReflectorFindsAndCallsMembers() throws Exception {
        String bean = Bean.class.getName();
        assertEquals(2, ClassRreflector.getClassFiledNames(bean).size());
        // An entry pairs the type name with the field name, in that order.
        assertArrayEquals(new String[]{"int", "level"}, ClassRreflector.getClassFiledNames(bean).get(0));
        // An unknown class name yields null, not an empty list.
        assertNull(ClassRreflector.getClassFiledNames("no.such.Bean"));
        // With true, the map goes from field name to the setter's name and parameter type, as the
        // two checks below show.
        Map<String, String[]> setters = ClassRreflector.getMethodInfo(true, bean);
        assertArrayEquals(new String[]{"setLevel", "int"}, setters.get("level"));
        assertArrayEquals(new String[]{"setName", "java.lang.String"}, setters.get("name"));

        Bean target = new Bean();
        // A call by name with a parameter type and a value sets the field. The same call with null
        // type and value on the getter returns the getter's result, here 7.
        ClassRreflector.reflectSetMethodIvoke(target, bean, "setLevel", "int", 7);
        assertEquals(7, target.getLevel());
        assertEquals(7, ClassRreflector.reflectSetMethodIvoke(target, bean, "getLevel", null, null));
        assertEquals("a1", ClassRreflector.invokeStaticMethod(bean, "join", new Object[]{"a", 1}));
    }

    @Test
    public void mockResponsesAreLookedUpByTag() throws Exception {
        // Tag 1001 gives a status 200 response whose JSON body describes an interstitial with a
        // waterfall. Tag 100 carries a debugmode flag, and 1007 has no entry, so get returns null.
        NetworkResponse response = HttpMockResponse.invoke().get("1001");
        assertEquals(200, response.statusCode);
        JSONObject json = new JSONObject(new String(response.data));
        assertEquals("interstitial", json.getString("adType"));
        assertEquals("audience-network", json.getJSONArray("waterfall").getJSONObject(0).getString("name"));
        assertTrue(new JSONObject(new String(HttpMockResponse.invoke().get("100").data)).getBoolean("debugmode"));
        assertNull(HttpMockResponse.invoke().get("1007"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dipConversionsUseTheScreenDensity() throws Exception {
        // Screen caches its instance in a static field. Clearing it through reflection makes the
        // next conversion read the hdpi density set by Config rather than a density left by an
        // earlier test.
        Field instance = Screen.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // At hdpi the density is 1.5. 3 dp times 1.5 is 4.5, expected as 5, and 5 px divided by
        // 1.5 is about 3.33, expected as 3. For sp, 2 times 1.5 is 3, and 3 divided by 1.5 is 2.
        assertEquals(5, DipUtil.dipToPixels(3));
        assertEquals(3, DipUtil.pixelsToDip(5));
        assertEquals(3, DipUtil.spToPixels(2));
        assertEquals(2, DipUtil.pixelsToSp(3));
    }

    @Test
    public void resourcesAreFoundByName() {
        assertEquals("http://127.0.0.1:18321/", ResUtil.getString(app, "platform_url"));
        // A missing name gives an empty string from getString and 0 from getStringID.
        assertEquals("", ResUtil.getString(app, "no_such_string"));
        assertEquals(0, ResUtil.getStringID(app, "no_such_string"));
        // For a name that exists, the id found by name resolves through the app to the same text
        // that getString returns.
        assertEquals(app.getString(ResUtil.getStringID(app, "app_name")), ResUtil.getString(app, "app_name"));
    }

    @Test
    public void sdCardSpaceAndObbFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Registers the external root with 100 total blocks, 20 free and 10 available. The
        // expected sizes use 4096-byte blocks, so the free size follows the available count, not
        // the free one: 10 times 4096.
        ShadowStatFs.registerStats(root, 100, 20, 10);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Read-only media does not count as present; a plain mounted state does.
        assertFalse(SDcardUtil.isExsitSDcard());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(SDcardUtil.isExsitSDcard());
        assertEquals(10L * 4096, SDcardUtil.getSDFreeSize());
        assertEquals(100L * 4096, SDcardUtil.getSDAllSize());

        // The file follows the main.<version>.<package>.obb layout under Android/obb/<package>,
        // with 10 bytes written so the size check has a known value.
        File obb = new File(root, "Android/obb/a.b/main.7.a.b.obb");
        obb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(obb)) {
            out.write(new byte[10]);
        }
        // The check passes only when package, version and exact size all match; asking for 11
        // bytes or version 8 fails.
        assertTrue(SDcardUtil.checkObbExist("a.b", "7", 10));
        assertFalse(SDcardUtil.checkObbExist("a.b", "7", 11));
        assertFalse(SDcardUtil.checkObbExist("a.b", "8", 10));
    }

    @Test
    public void logUtilWritesOnlyInDebug() {
        XAPKConstant.isDebug = true;
        LogUtil.d("obb", "shown");
        // A null message is logged as an empty string, at info level, under the class's simple
        // name as tag.
        LogUtil.i(HelpersTest.class, null);
        XAPKConstant.isDebug = false;
        // With debug off the error call writes nothing, so the obb tag ends with just the one
        // entry.
        LogUtil.e("obb", "hidden");
        // Restored because isDebug is static and would otherwise stay off for the tests that
        // follow.
        XAPKConstant.isDebug = true;

        assertEquals(1, ShadowLog.getLogsForTag("obb").size());
        assertEquals("shown", ShadowLog.getLogsForTag("obb").get(0).msg);
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("HelpersTest").get(0).type);
        assertEquals("", ShadowLog.getLogsForTag("HelpersTest").get(0).msg);
    }
}
