/*
 * Tests of the SDK's event paths. ReportDataEvents keeps events in Storage and uploads them to the
 * local PlatformServer on init. FGAppEvent routes game events by their isAd and isPf flags to
 * Firebase, the platform report or both, and unreadable or unnamed events lead to a network
 * diagnosis stored as a maintain event. setUp resets Storage and the ReportDataEvents singleton
 * and empties the server's received list, so each test starts with nothing stored or posted.
 */
package com.cyvonor.pelmenex.events;

import static com.cyvonor.pelmenex.SdkTestEnv.storedEvent;
import static com.cyvonor.pelmenex.SdkTestEnv.storedEvents;
import static com.cyvonor.pelmenex.SdkTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvonor.pelmenex.SdkTestEnv;
import com.cyvonor.pelmenex.storage.Storage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlatformServer;

/** Game events: routing (J15), upload to the platform server (J16), Firebase events (J30), network diagnosis (J14). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Base URL of the platform server, used to build a download address in the diagnosis test.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = SdkTestEnv.setUp();
        // onDestory runs before the test as well as after, so ReportDataEvents begins each test
        // torn down whatever the previous one left.
        ReportDataEvents.getInstances().onDestory();
        server = PlatformServer.start(app);
        PlatformServer.reportedEvents().clear();
    }

    @After
    public void tearDown() {
        ReportDataEvents.getInstances().onDestory();
    }

    private static List<String> firebaseEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Strips the "logEvent " prefix, leaving the name, a space and the parameter JSON,
            // e.g. level_up {"level":7}.
            events.add(item.msg.substring("logEvent ".length()));
        }
        return events;
    }

    @Test
    public void storedEventsArePostedAndClearedWhenTheServerAccepts() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("level", "3");
        // This only stores the event; the upload starts on init below.
        ReportDataEvents.getInstances().ReportDataEvents("level_up", "game", data);
        waitFor("the event stored", () -> storedEvent("level_up") != null);

        ReportDataEvents.getInstances().init();
        // The rejection test shows tims stays null when the server refuses, so tims appearing
        // marks an accepted upload.
        waitFor("the upload answered", () -> Storage.getInstances().getString("tims") != null);

        JsonObject posted = null;
        for (JsonObject event : PlatformServer.reportedEvents()) {
            if ("level_up".equals(event.get("event").getAsString())) posted = event;
        }
        assertEquals("game", posted.get("event_type").getAsString());
        assertEquals("3", posted.getAsJsonObject("properties").get("level").getAsString());
        // The server's answer supplies the reporting period saved under tims, and accepted events
        // are removed from Storage.
        assertEquals(PlatformServer.REPORT_PERIOD, Storage.getInstances().getString("tims"));
        assertNull(storedEvent("level_up"));
    }

    @Test
    public void eventsStayStoredWhenTheServerRejectsTheBatch() throws Exception {
        // An event without a name is not a well-formed report.
        ReportDataEvents.getInstances().ReportDataEvents(null, "game", new HashMap<String, Object>());
        // unnamedStored is needed because storedEvent calls equals on the name it is given and
        // cannot look for a null one.
        waitFor("the event stored", EventsTest::unnamedStored);

        ReportDataEvents.getInstances().init();
        // A refusal shows only in the log under ReportDataEvents' tag, as a message starting with
        // reportError:.
        waitFor("the upload refused", () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReportDataEvents.class.getCanonicalName())) {
                if (item.msg.startsWith("reportError:")) return true;
            }
            return false;
        });

        assertTrue(unnamedStored());
        assertTrue(PlatformServer.reportedEvents().isEmpty());
        // No tims is written, and the refused event stays stored for a later upload.
        assertNull(Storage.getInstances().getString("tims"));
    }

    private static boolean unnamedStored() {
        for (Map<String, Object> event : storedEvents()) {
            if (event.get("event") == null) return true;
        }
        return false;
    }

    @Test
    public void gameEventsGoToFirebaseAndOrThePlatformReport() throws Exception {
        // isAd true and isPf false sends this event to Firebase only. The next event is the
        // reverse, and its data is a JSON string instead of an object, yet it is still stored as a
        // properties map.
        FGAppEvent.logEvent("{\"eventKey\":\"open_shop\",\"isAd\":true,\"isPf\":false,\"data\":{\"item\":\"hat\"}}");
        FGAppEvent.logEvent("{\"eventKey\":\"login_callback_info\",\"isAd\":false,\"isPf\":true,"
                + "\"data\":\"{\\\"openId\\\":\\\"u1\\\"}\"}");
        // eventAchievedLevel reaches Firebase as level_up with the level as its parameter.
        FGAppEvent.eventAchievedLevel(7);
        waitFor("the platform event stored", () -> storedEvent("login_callback_info") != null);

        assertEquals("[open_shop {\"item\":\"hat\"}, level_up {\"level\":7}]", firebaseEvents().toString());
        Map<String, Object> stored = storedEvent("login_callback_info");
        assertEquals("u1", ((Map<?, ?>) stored.get("properties")).get("openId"));
        // open_shop had isPf false, so it never reaches the platform store.
        assertNull(storedEvent("open_shop"));
    }

    @Test
    public void unreadableOrUnnamedGameEventIsReportedAsDiagnosis() throws Exception {
        // Both the empty eventKey and the half-written JSON get a diagnosis whose download URL is
        // the raw event string, which is how each maintain event is told apart.
        FGAppEvent.logEvent("{\"eventKey\":\"\",\"isPf\":true}");
        waitFor("the unnamed event's diagnosis", () -> diagnosedDownload("{\"eventKey\":\"\",\"isPf\":true}") != null);
        FGAppEvent.logEvent("{\"eventKey\":");
        waitFor("the diagnosis stored", () -> diagnosedDownload("{\"eventKey\":") != null);
        // The event with the empty name is itself not stored.
        assertNull(storedEvent(""));

        Map<String, Object> stored = storedEvent("maintain");
        assertEquals("ops_track", stored.get("event_type"));
        Map<?, ?> properties = (Map<?, ?>) stored.get("properties");
        // A diagnosis records ip, download, dns and ping results under properties.
        assertTrue(properties.keySet().containsAll(java.util.Arrays.asList("ip", "download", "dns", "ping")));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FGAppEvent.class.getName())) {
            logged |= item.msg.equals("the logEvent key rever data exception");
        }
        assertTrue(logged);
        // Neither bad event reaches Firebase.
        assertTrue(firebaseEvents().isEmpty());
    }

    /**
     * Returns the download map of the first maintain event whose download url equals url, or null
     * if there is none.
     */
    private static Map<?, ?> diagnosedDownload(String url) {
        for (Map<String, Object> event : storedEvents()) {
            Map<?, ?> download = (Map<?, ?>) ((Map<?, ?>) event.get("properties")).get("download");
            if ("maintain".equals(event.get("event")) && download != null && url.equals(download.get("url"))) {
                return download;
            }
        }
        return null;
    }

    @Test
    public void networkDiagnosisTimesADownloadOnTheServer() throws Exception {
        // The diagnosis downloads a file from the server and stores the HTTP status and the
        // elapsed time with the URL.
        ReportDataEvents.getInstances().diagnosisEvent(server + "files/logo.png");
        waitFor("the diagnosis", () -> diagnosedDownload(server + "files/logo.png") != null);
        assertEquals("200", diagnosedDownload(server + "files/logo.png").get("status"));
        assertNotNull(diagnosedDownload(server + "files/logo.png").get("timeDiff"));
    }

    @Test
    public void everyFirebaseEventMethodLogsItsEvent() {
        FirebaseAnalyticsEvents events = FirebaseAnalyticsEvents.getInstance();
        events.logEventAppLaunch();
        events.logEventActivatedApp();
        events.eventCompletedRegistration("guest");
        events.eventLoginFromCacheStart("google");
        events.logEvenPlatformLoginStart("facebook");
        events.logEvenPlatformLoginSuccess("facebook");
        events.logEvenPlatformRegisterSuccess("account");
        events.logEvenPlatformInfoSuccess("account");
        events.logEventCheckOutInitial("o1", "google", "gems");
        events.logEventPurchased("USD", "google", "gems", 4.99, "o1");
        // A null parameter bundle still logs the event, which appears as custom_event below.
        events.logEven("custom_event", null);
        events.logEventTutorialComplete();
        events.logEventLevelAchieved(5);
        events.logEventAchievementUnlocked("first_win");
        events.logEventShared("photo");
        events.logEventCreateNickNameSuc();
        events.logEventSkipSecene();
        events.logEventLetsgoClicked();
        events.logEventCreateNickNameRamdom();
        events.logEventFirstDialog();
        events.logEventServeCustomer();
        events.logEventConfirmChoice();
        events.logEventapToMall();
        events.logEvenTapToContinue();
        events.logEvenTapToPay();
        events.logEvenBackToBoutiqueAndServeCustomer();
        events.logEvenChapterAchieved();
        events.logEvenBacktoboutique();
        events.logEvenNoADPurchased();
        events.logEvenStartAD();
        events.logEvenCutUpAD();
        events.logEvenTapAD();
        events.logEvenRewardFromAD();

        List<String> names = new ArrayList<>();
        for (String event : firebaseEvents()) {
            names.add(event.substring(0, event.indexOf(' ')));
        }
        // Each method logs one Firebase event, in call order; two different methods both log
        // create_nickname_success.
        assertEquals("[app_launch, app_open, sign_up, login_from_cache_start, login_on_platform_start, "
                + "login_on_platform_success, register_on_platform_success, platform_info_success, "
                + "initiated_check_out, purchase, custom_event, tutorial_complete, level_up, unlock_achievement, "
                + "share, create_nickname_success, skip_button_clicked, letsgo_button_clicked, "
                + "create_nickname_success, first_dialog, serve_customer, confirm_choice, tap_to_mall, "
                + "tap_to_continue, tap_to_pay, boutique_serve_customer, chapter_achieved, back_to_boutique, "
                + "no_ad_purchased, start_ad, cut_Up_ad, tap_ad, reward_from_ad]", names.toString());
        List<String> logged = firebaseEvents();
        // Index 9 is logEventPurchased by call order; its parameters also include sdk_version,
        // which the call did not pass.
        assertEquals("purchase {\"content_id\":\"gems\",\"content_type\":\"google\",\"currency\":\"USD\","
                + "\"order\":\"o1\",\"price\":4.99,\"sdk_version\":\"1.0.0\"}", logged.get(9));
        // Index 12 is logEventLevelAchieved, with the level as its only parameter.
        assertEquals("level_up {\"level\":5}", logged.get(12));
    }
}
