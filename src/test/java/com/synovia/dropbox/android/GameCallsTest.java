/*
 * Robolectric tests that call the game-facing FGMPlatform methods and check where their results
 * end up: the values JS receives through ExportJavaFunction, Firebase analytics log lines, events
 * posted to the local PlatformServer, toasts, and the activities that get started. Before each
 * test the app is launched through RunningApp and the server's base URL is stored. Some results
 * arrive on other threads, so those tests poll with SdkTestEnv.waitFor, while screens opened for a
 * result are finished with answerScreen. After each test the ReportDataEvents upload timer is
 * stopped.
 */
package com.synovia.dropbox.android;

import static com.synovia.dropbox.android.RunningApp.answer;
import static com.synovia.dropbox.android.RunningApp.answerScreen;
import static com.synovia.dropbox.android.RunningApp.firebaseLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvonor.pelmenex.SdkTestEnv;
import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.events.ReportDataEvents;
import com.cyvonor.pelmenex.utils.TrackReportUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pelmenex.clothesforever.base.webview.NewWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.browser.ExportJavaFunction;
import standin.PlatformServer;

/** The game's other calls (J13-J23) as they reach the SDK, the server stand-in and JS. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private MainActivity activity;
    /**
     * The tests append paths such as "nettest" directly to this base URL, which ends with a slash.
     */
    private String server;

    @Before
    public void launch() throws Exception {
        activity = RunningApp.launch().get();
        // Called again after launch to obtain the base URL for this test.
        server = PlatformServer.start(activity);
    }

    /** The event upload timer each launch starts would go on into the next tests. */
    @After
    public void stopUploads() {
        ReportDataEvents.getInstances().onDestory();
    }

    @Test
    public void deviceAndVersionGetters() {
        FGMPlatform.FGM_GetUDID();
        FGMPlatform.FGM_GetDeviceInfo();
        FGMPlatform.FGM_GetLanguage();
        FGMPlatform.FGM_GetAppVersion();
        FGMPlatform.FGM_GetAppVersionName();
        FGMPlatform.FGM_GetSDKVersion();
        FGMPlatform.FGM_GetFCMToken();
        // Each getter answers JS synchronously; last returns the most recent value sent under that
        // name.
        assertEquals(Constant.DEVICE_ID, ExportJavaFunction.last("FGM_GetUDID"));
        assertEquals(android.os.Build.MODEL, ExportJavaFunction.last("FGM_GetDeviceInfo"));
        assertEquals("en", ExportJavaFunction.last("FGM_GetLanguage"));
        // The app's version code and version name must match these exact values.
        assertEquals(1000013, ExportJavaFunction.last("FGM_GetAppVersion"));
        assertEquals("1.0.0.0.0.13", ExportJavaFunction.last("FGM_GetAppVersionName"));
        assertEquals(Constant.SDK_VERSION, ExportJavaFunction.last("FGM_GetSDKVersion"));
        assertNotNull(ExportJavaFunction.last("FGM_GetFCMToken"));
    }

    @Test
    public void netTestSavesADiagnosisAndBadInputRaw() throws Exception {
        // Type 2 makes a diagnosis that is uploaded as an ops_track event whose download url is
        // the requested URL.
        FGMPlatform.FGM_NetTest("{\"url\":\"" + server + "nettest\",\"type\":2}");
        // Input that is not JSON is still diagnosed, with the raw text as the download url.
        FGMPlatform.FGM_NetTest("not json");
        // a host name with nothing after it is pinged by that name
        String byName = server.replace("127.0.0.1", "localhost").replaceAll("/$", "");
        FGMPlatform.FGM_NetTest("{\"url\":\"" + byName + "\",\"type\":2}");
        // Diagnoses are produced in the background, so the test polls the platform events until
        // all three are there.
        SdkTestEnv.waitFor("three diagnoses", () -> diagnosis(server + "nettest") != null && diagnosis("not json") != null
                && diagnosis(byName) != null);
        assertEquals(200.0, ((Map<?, ?>) diagnosis(server + "nettest").get("download")).get("status"));
        assertEquals("127.0.0.1", diagnosis(server + "nettest").get("ip"));
        // The dns host is the URL without its scheme, i.e. "localhost:<port>".
        assertEquals(byName.substring("http://".length()), ((Map<?, ?>) diagnosis(byName).get("dns")).get("host"));

        // an IP service that answers 404 gives an empty ip; a second run reports its own download
        TrackReportUtil report = new TrackReportUtil();
        // ipUrl is private, so reflection points it at a page the server answers with 404.
        Field ipUrl = TrackReportUtil.class.getDeclaredField("ipUrl");
        ipUrl.setAccessible(true);
        ipUrl.set(report, server + "no-such-page");
        // The listener may be called from another thread, so the list is synchronized.
        List<String> reports = Collections.synchronizedList(new ArrayList<String>());
        // Records each report as "ip url"; an empty ip leaves a leading space.
        TrackReportUtil.OnTrackReportListener listener = map -> reports.add(map.get("ip") + " " + ((Map<?, ?>) map.get("download")).get("url"));
        report.gatherInfo(server + "nettest", "{}", listener);
        SdkTestEnv.waitFor("the first report", () -> reports.size() == 1);
        // The second run uses the two-argument gatherInfo and must report its own download URL,
        // not the first run's.
        report.gatherInfo(server + "files/logo.png", listener);
        SdkTestEnv.waitFor("the second report", () -> reports.size() == 2);
        assertEquals(Arrays.asList(" " + server + "nettest", " " + server + "files/logo.png"), reports);
    }

    /**
     * Returns the properties of the first ops_track event whose download url equals url, or null
     * when there is none; events without a download map are skipped.
     */
    private static Map<?, ?> diagnosis(String url) {
        for (Map<String, Object> event : RunningApp.platformEvents()) {
            Map<?, ?> properties = (Map<?, ?>) event.get("properties");
            Map<?, ?> download = (Map<?, ?>) properties.get("download");
            if ("ops_track".equals(event.get("event_type")) && download != null && url.equals(download.get("url"))) {
                return properties;
            }
        }
        return null;
    }

    @Test
    public void gameEventsAndLaunchEventsReachAnalyticsAndThePlatform() throws Exception {
        // the device's advertising id, which Google's client gives off the main thread
        String adId = Executors.newSingleThreadExecutor().submit(() -> AdvertisingIdClient.getAdvertisingIdInfo(activity).getId()).get();
        // The test expects the advertising id to equal the SDK's Constant.AD_ID.
        SdkTestEnv.waitFor("the advertising id", () -> adId.equals(Constant.AD_ID));
        // The nested data values reach Firebase as strings: count 2 is logged as "2".
        FGMPlatform.FGM_CustumEvent("{\"eventKey\":\"open_shop\",\"isAd\":true,\"isPf\":true,\"data\":{\"item\":\"hat\",\"count\":2}}");
        FGMPlatform.FGM_Event_CompletedRegist();
        FGMPlatform.FGM_Event_CompletedTutorial();
        FGMPlatform.FGM_Event_LevelUp(3);
        FGMPlatform.FGM_LevelUp(4);
        FGMPlatform.FGM_CreatName();
        assertEquals("{\"count\":\"2\",\"item\":\"hat\"}", firebaseLogged("open_shop"));
        // The test expects both the registration event and the name-creation event to log
        // create_nickname_success, each with an empty bundle; firebaseLogged joins them with a
        // newline.
        assertEquals("{}\n{}", firebaseLogged("create_nickname_success"));
        assertNotNull(firebaseLogged("tutorial_complete"));
        // Event_LevelUp(3) and LevelUp(4) both log level_up, in call order.
        assertEquals("{\"level\":3}\n{\"level\":4}", firebaseLogged("level_up"));
        // These events are logged during launch, before any game call.
        for (String launch : new String[]{"app1_game_launch", "app1_init_sdk_begin", "app1_init_sdk_success"}) {
            assertNotNull(launch, firebaseLogged(launch));
        }
        // Platform events are uploaded asynchronously, so the test polls until both names appear
        // among the events.
        SdkTestEnv.waitFor("the platform events", () -> RunningApp.platformEvents().stream().map(e -> e.get("event"))
                .collect(Collectors.toList()).containsAll(Arrays.asList("open_shop", "app1_init_sdk_success")));
        // The custom event sent to the platform must carry the device's advertising id.
        assertTrue(RunningApp.platformEvents().stream().anyMatch(e -> "open_shop".equals(e.get("event")) && adId.equals(e.get("advertising_id"))));
    }

    @Test
    public void serverCallsAnswerFromThePlatform() throws Exception {
        FGMPlatform.FGM_ServerAd("2");
        // The server's reply is only visible in the app log, so the test polls the log for it.
        SdkTestEnv.waitFor("the server's news", () -> logged("S2 Milan"));
        FGMPlatform.FGM_GetSingleServer();
        FGMPlatform.FGM_GetGameInfo();
        FGMPlatform.FGM_GetCurrentIP();
        // answer waits for each reply and parses it as JSON.
        assertEquals("1", answer("FGM_GetSingleServer").getJSONObject("server").getString("serverId"));
        assertEquals(3, answer("FGM_GetGameInfo").getJSONArray("servers").length());
        assertEquals("127.0.0.1", answer("FGM_GetCurrentIP").getString("ip"));
    }

    @Test
    public void facebookSharesInvitesAndRequests() throws Exception {
        FGMPlatform.FGM_FacebookShare("t", "m", "https://game.example/");
        // The share screen is opened for a result; cancelling it makes the app show a "share
        // cancelled" toast.
        answerScreen(activity, false);
        assertEquals("share cancelled", ShadowToast.getTextOfLatestToast());
        FGMPlatform.FGM_FacebookShareVideo("/missing/video.mp4");
        answerScreen(activity, false);
        // A video path that does not exist still opens a screen, and cancelling it shows a second
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
        FGMPlatform.FGM_ShareByUrl("{\"url\":\"https://game.example/\"}");
        answerScreen(activity, true);
        // Only an OK result makes the app answer JS with true.
        assertEquals(true, ExportJavaFunction.last("FGM_ShareByUrl"));
        FGMPlatform.facebookInvite();
        // The invite screen is started directly rather than for a result, so it is read with
        // getNextStartedActivity.
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().contains("AppInvite"));
        FGMPlatform.FGM_GameRequest("{\"title\":\"Come\",\"message\":\"Play\",\"data\":\"d\",\"recipients\":\"11,12\"}");
        assertTrue(answerScreen(activity, true).getAction().contains("GameRequest"));
        // The comma-separated recipients "11,12" are logged as the JSON array ["11","12"].
        assertTrue(ShadowLog.getLogsForTag("laya initgame Android").stream()
                .anyMatch(log -> log.msg.contains("\"recipients\":[\"11\",\"12\"]")));
    }

    @Test
    public void instagramSharesTheScreenshotAndTheNewestVideo() throws Exception {
        // The screenshot must exist first, because the image share sends that file as its stream.
        activity.screenshot();
        FGMPlatform.instagramShareImage();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        FGMPlatform.instagramShareVideo();
        // With no video on external storage, the video share only shows a toast.
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
        File movies = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        new File(movies, "boss_fight.mp4").createNewFile();
        // The older timestamp on boss_fight makes victory_lap the newest file, and that is the one
        // shared.
        new File(movies, "boss_fight.mp4").setLastModified(1000000L);
        new File(movies, "victory_lap.mp4").createNewFile();
        FGMPlatform.instagramShareVideo();
        Uri video = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(video.toString(), video.getPath().endsWith("/external/Movies/victory_lap.mp4"));
    }

    @Test
    public void supportCommentAndPagesOpen() throws Exception {
        FGMPlatform.FGM_OpenSupport();
        // The support page is opened for a result with a server URL whose query carries the app's
        // details, which the served FAQ page echoes.
        String faq = answerScreen(activity, true).getDataString();
        assertTrue(faq.startsWith(server + "faq?"));
        assertTrue(fetch(faq).contains("Game " + Constant.APPID + ", version "));
        FGMPlatform.FGM_OpenComment();
        String question = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(question.startsWith(server + "faq/question?"));
        assertTrue(fetch(question).contains("<h1>Ask a question</h1>"));

        FGMPlatform.FGM_OpenURL("https://game.example/news");
        // OpenURL does not answer JS when it opens the page; the answer "page closed" comes only
        // after the screen returns.
        assertNull(ExportJavaFunction.last("FGM_OpenURL"));
        assertEquals("https://game.example/news", answerScreen(activity, true).getDataString());
        assertEquals("page closed", answer("FGM_OpenURL").getString("msg"));

        FGMPlatform.FGM_OpenURL2("https://game.example/terms");
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The intent from OpenURL2 is fed into NewWebViewActivity, which must use the URL both as
        // its title and as the WebView's first load.
        NewWebViewActivity web = Robolectric.buildActivity(NewWebViewActivity.class, page).setup().get();
        assertEquals("https://game.example/terms", web.getTitle().toString());
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://game.example/terms", shadowOf(view).getLastLoadedUrl());

        FGMPlatform.openurlPost(server + "nettest", "{\"a\":1}");
        // The POST's response is visible only in the app log, so the test polls for it.
        SdkTestEnv.waitFor("the post answered", () -> logged("onResponse {"));
    }

    private static String fetch(String url) throws Exception {
        try (Scanner page = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole stream one token, so next() returns the full page.
            return page.useDelimiter("\\A").next();
        }
    }

    /**
     * Searches the app's log tag for any message that contains text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("laya initgame Android")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void appStoreOpensOnlyWithGooglePlay() {
        FGMPlatform.FGM_OpenAppStore();
        // Without the Google Play package installed, no store activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(play);
        FGMPlatform.FGM_OpenAppScore("");
        // Once the Play package is installed, an empty argument opens the app's own package page.
        assertEquals("market://details?id=com.synovia.dropbox.android", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void languageAndGameVersionGoToTheSdk() {
        FGMPlatform.FGM_SetLanguage("fr");
        FGMPlatform.FGM_SetGameVersion("2.1");
        // The test expects a null version to leave the earlier "2.1" in place.
        FGMPlatform.FGM_SetGameVersion(null);
        assertEquals("fr", Constant.GAME_LANG);
        assertEquals("2.1", Constant.GAME_VERSION);
    }
}
