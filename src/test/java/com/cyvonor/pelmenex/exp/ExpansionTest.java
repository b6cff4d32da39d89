/*
 * Tests of the expansion-file path. FGExpHelper.loadExpansionRes checks storage, permission,
 * network and then the main OBB, reporting each step to the listener as an app1_* event. It ends
 * in onload, a warning dialog or the LoaderActivity download screen. setUp clears the ObbHelper
 * singleton, mounts external storage, grants both storage permissions and builds a plain host
 * activity, and each test removes one condition. writeObb places a small zip at the end of a file
 * where Helpers expects the main OBB, so ObbHelper's size check and its unzip into the cache can
 * be tested directly.
 */
package com.cyvonor.pelmenex.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.TextView;

import com.cyvonor.pelmenex.SdkTestEnv;
import com.cyvonor.pelmenex.exp.obb.ObbHelper;
import com.cyvonor.pelmenex.exp.obb.SampleDownloaderService;
import com.cyvonor.pelmenex.exp.obb.XAPKFile;
import com.cyvonor.pelmenex.exp.obb.ZipHelper;
import com.cyvonor.pelmenex.exp.util.FGExpListener;
import com.cyvonor.pelmenex.exp.util.XAPKConstant;
import com.google.android.vending.expansion.downloader.Helpers;
import com.synovia.dropbox.android.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import eldetia.game.Market.GameEngine;
import eldetia.game.base.BaseActivity;
import standin.PlatformServer;

/** J5, J6, J7 and ZipHelper (J33): FGExpHelper and ObbHelper under a plain host activity and as BaseActivity runs them. */
@RunWith(RobolectricTestRunner.class)
public class ExpansionTest {
	/**
	 * A bare activity lets dialogs, finish() and started activities be observed without the game's
	 * own start-up.
	 */
	public static class HostActivity extends Activity {
	}

	/** An app that keeps BaseActivity's default useObb(), ads off. */
	public static class ObbApp extends BaseActivity {
		@Override
		protected void onCreate(Bundle bundle) {
			// Both fields are set before super.onCreate runs BaseActivity's start-up.
			activity = this;
			m_bUseAd = false;
			super.onCreate(bundle);
		}

		@Override
		public String getServiceId() {
			return "16";
		}

		@Override
		public String getAppTarget() {
			return "sn";
		}
	}

	/**
	 * Both permissions are granted or denied together, and the request assertion expects them in
	 * this order.
	 */
	private static final String[] STORAGE = { "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };
	/**
	 * Event names the helper reports, in the order of the steps they mark.
	 */
	private static final String BEGIN = "app1_check_sdcard_begin", EXIST = "app1_sdcard_exist",
			SDCARD_OK = "app1_check_sdcard_success", OBB_BEGIN = "app1_check_obb_begin",
			OBB_OK = "app1_check_obb_success", ONLOAD = "app1_obb_onload";

	private Application app;
	private Activity activity;
	/**
	 * Event names plus "onload" or "fail" from the listener, in the order received.
	 */
	private final List<String> events = new ArrayList<>();
	private String loadedPath;
	private final FGExpListener listener = new FGExpListener() {
		@Override
		public void onload(String dirPath) {
			events.add("onload");
			loadedPath = dirPath;
		}

		@Override
		public void onFail(String result) {
			events.add("fail");
		}

		@Override
		public void onEvent(String eventName) {
			events.add(eventName);
		}
	};

	@Before
	public void setUp() throws Exception {
		// ObbHelper is a process-wide singleton; a fresh one per test, as in a fresh process.
		Field helper = ObbHelper.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
		app = RuntimeEnvironment.getApplication();
		// Mounted storage and granted permissions are the default, so a test that needs a failing
		// check changes only that one.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(STORAGE);
		activity = Robolectric.buildActivity(HostActivity.class).setup().get();
	}

	private void load(int style, int checkObbType) {
		// idle runs whatever the call posted to the main looper, so events and dialogs are in
		// place when load returns.
		FGExpHelper.getInstance().loadExpansionRes(activity, "en-us", style, checkObbType, listener);
		idle();
	}

	private static void idle() {
		// Runs only what is due on the main looper now; work on other threads needs
		// SdkTestEnv.waitFor, as the unzip tests use.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Checks the latest dialog's title and message, then presses its button. */
	private void press(int title, int message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title and message are compared as resolved strings, which tells which numbered warning
		// is showing.
		assertEquals(app.getString(title), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		idle();
	}

	/** The main OBB where Helpers puts it: a zip (a.txt, dir/, dir/b.txt) after zero padding. */
	private File writeObb(long size) throws Exception {
		// The folder and name come from Helpers for the main file at XAPKConstant's version, where
		// the helper looks for it.
		File obb = new File(Helpers.generateSaveFileName(app,
				Helpers.getExpansionAPKFileName(app, true, XAPKConstant.MAIN_FILE_VERSION)));
		obb.getParentFile().mkdirs();
		byte[] zip = zip("a.txt", "A", "dir/", null, "dir/b.txt", "B");
		try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
			// The file ends up exactly size bytes long with the zip in its last bytes; size 1000
			// with a 300-byte zip leaves 700 bytes before it.
			file.setLength(size - zip.length);
			file.seek(size - zip.length);
			file.write(zip);
		}
		return obb;
	}

	/** name, content pairs; a null content makes a directory entry. */
	private static byte[] zip(String... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			// entries holds name and content pairs, so i steps by two.
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				// Without content the entry stays empty; its name ending in / makes it a
				// directory.
				if (entries[i + 1] != null) {
					out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
				}
				out.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	@Test
	public void noStorageGivesWarningThatCloses() {
		// With storage removed, the check stops after its first event.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		load(1, 2);
		press(R.string.text_warning_title_2, R.string.text_warning_content_5, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList(BEGIN), events);
	}

	@Test
	public void missingPermissionIsExplainedRequestedAndOnDenialAskedAgainOrSentToSettings() {
		shadowOf(app).denyPermissions(STORAGE);
		load(2, 2);
		// Style 2 explains before asking: the first dialog's OK leads to a request with code 8001
		// for both permissions.
		press(R.string.text_warning_title_1, R.string.text_warning_content_1, AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(8001, request.requestCode);
		assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

		int[] denied = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED };
		for (String permission : STORAGE) {
			// While a rationale may be shown, a denial brings the explanation dialog back.
			shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
		}
		FGExpHelper.getInstance().onRequestPermissionsResult(activity, listener, 8001, STORAGE, denied);
		press(R.string.text_warning_title_1, R.string.text_warning_content_1, AlertDialog.BUTTON_POSITIVE);

		// denied for good: no rationale any more, so the user is sent to the app's settings
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[1], false);
		FGExpHelper.getInstance().onRequestPermissionsResult(activity, listener, 8001, STORAGE, denied);
		press(R.string.text_warning_title_2, R.string.text_warning_content_2, AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		// The settings screen is opened with request code 102, the code the later onActivityResult
		// call passes back.
		assertEquals(102, settings.requestCode);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals(app.getPackageName(), settings.intent.getData().getSchemeSpecificPart());

		// granted in the settings: loading goes on when the user comes back
		shadowOf(app).grantPermissions(STORAGE);
		// On return with code 102 the permission is checked again even though the result code is
		// cancel.
		FGExpHelper.getInstance().onActivityResult(activity, listener, 102, Activity.RESULT_CANCELED, null);
		idle();
		// Each round adds its auth events, and the last one succeeds. No OBB was written, so the
		// download screen is started.
		assertEquals(Arrays.asList(BEGIN, EXIST, "app1_auth_sdcard_warming_first", "app1_auth_sdcard_warming_ok",
				"app1_auth_sdcard_begin", "app1_auth_sdcard_warming_first", "app1_auth_sdcard_warming_ok",
				"app1_auth_sdcard_begin", "app1_auth_sdcard_warming_second", "app1_auth_sdcard_warming_reset",
				"app1_auth_sdcard_begin", "app1_auth_sdcard_success", SDCARD_OK, OBB_BEGIN, OBB_OK,
				"app1_download_obb_begin"), events);
	}

	@Test
	public void noNetworkGivesWarningWhoseButtonRetries() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network means no connection; the original is kept so it can be restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		load(1, 2);
		// The network check comes after storage and before the OBB step.
		assertEquals(Arrays.asList(BEGIN, EXIST, SDCARD_OK, "app1_network_error"), events);

		shadowOf(cm).setActiveNetworkInfo(network);
		// Written before the retry, so the retried load finds the OBB and reports its path.
		File obb = writeObb(XAPKConstant.MAIN_FILE_SIZE);
		press(R.string.text_warning_title_3, R.string.text_warning_content_4, AlertDialog.BUTTON_POSITIVE);
		assertEquals(obb.getAbsolutePath(), loadedPath);
	}

	@Test
	public void appWithObbStartsTheGameWhenTheLoaderReportsTheFile() throws Exception {
		// The full app needs SdkTestEnv's environment and a running server; GameEngine.last is
		// cleared so the start can be detected.
		PlatformServer.start(SdkTestEnv.setUp());
		GameEngine.last = null;
		ActivityController<ObbApp> app = Robolectric.buildActivity(ObbApp.class).setup();
		// Waits, with the looper running, until the app has started the loader screen.
		SdkTestEnv.waitFor("the loader", () -> shadowOf(app.get()).peekNextStartedActivityForResult() != null);
		assertNotNull(RunningApp.firebaseLogged(OBB_OK));
		assertNull(GameEngine.last);
		// Before the loader answers there is no engine; after it returns result code 101, the
		// engine is started and download success is logged.
		shadowOf(app.get()).receiveResult(shadowOf(app.get()).getNextStartedActivityForResult().intent, 101, null);
		assertEquals("started", GameEngine.last.state);
		assertNotNull(RunningApp.firebaseLogged("app1_download_obb_success"));
		app.destroy();
	}

	@Test
	public void presentMainFileGivesOnloadAfterEachStep() throws Exception {
		File obb = writeObb(XAPKConstant.MAIN_FILE_SIZE);
		load(2, 2);
		// With the file in place every step succeeds, with no dialog and no loader screen.
		assertEquals(Arrays.asList(BEGIN, EXIST, SDCARD_OK, OBB_BEGIN, OBB_OK, ONLOAD, "onload"), events);
		assertEquals(obb.getAbsolutePath(), loadedPath);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void missingMainFileOpensLoaderWhoseDownloadEndsUnlicensed() {
		load(2, 2);
		assertEquals(Arrays.asList(BEGIN, EXIST, SDCARD_OK, OBB_BEGIN, OBB_OK, "app1_download_obb_begin"), events);
		ShadowActivity.IntentForResult loader = shadowOf(activity).getNextStartedActivityForResult();
		// The loader screen is started with request code 100.
		assertEquals(100, loader.requestCode);
		assertEquals(LoaderActivity.class.getName(), loader.intent.getComponent().getClassName());

		// Android's part: the download service, reachable by binding once it runs
		ServiceController<SampleDownloaderService> service = Robolectric.buildService(SampleDownloaderService.class)
				.create();
		// Binding to the download service returns this service's binder, which lets the loader
		// screen connect to it in the test.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SampleDownloaderService.class),
				service.get().onBind(null));
		Activity screen = Robolectric.buildActivity(LoaderActivity.class, loader.intent).setup().get();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SampleDownloaderService.class.getName(), started.getComponent().getClassName());
		// Starting the command with the loader's intent runs the download, which ends in the
		// unlicensed state while the screen stays open.
		service.withIntent(started).startCommand(0, 1);
		idle();

		assertEquals(app.getString(R.string.state_failed_unlicensed),
				((TextView) screen.findViewById(R.id.statusText)).getText().toString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void licenceCheckedLookupIsRefusedAndItsWarningCloses() throws Exception {
		writeObb(XAPKConstant.MAIN_FILE_SIZE);
		// checkObbType 1 refuses the lookup even with a valid file present, and the button of
		// warning 3 finishes the activity.
		load(1, 1);
		press(R.string.text_warning_title_2, R.string.text_warning_content_3, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList(BEGIN, EXIST, SDCARD_OK, OBB_BEGIN), events);
	}

	@Test
	public void presentFileIsUnzippedIntoCacheOnce() throws Exception {
		writeObb(XAPKConstant.MAIN_FILE_SIZE);
		final List<String> messages = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what + (msg.obj == null ? "" : ":" + msg.obj));
			}
		};
		XAPKFile[] main = { new XAPKFile(true, XAPKConstant.MAIN_FILE_VERSION, XAPKConstant.MAIN_FILE_SIZE) };
		// The unzip runs off the main thread and reports through the handler, so the test waits
		// for message 7.
		ObbHelper.getInstance().validateXAPKZipFiles(activity, handler, main, XAPKConstant.CACHEPATH);
		SdkTestEnv.waitFor("the unzip", () -> messages.contains("7"));
		// The expected order is 5, then 6 twice with 333 and 1000 in obj, then 7.
		assertEquals(Arrays.asList("5", "6:333", "6:1000", "7"), messages);
		File dir = new File(app.getCacheDir(), "LayaCache/appCache");
		assertEquals("A", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("B", new String(Files.readAllBytes(new File(dir, "dir/b.txt").toPath()), StandardCharsets.UTF_8));

		messages.clear();
		// Run again over the same cache, only 7 arrives, so the files are not unzipped a second
		// time.
		ObbHelper.getInstance().validateXAPKZipFiles(activity, handler, main, XAPKConstant.CACHEPATH);
		idle();
		assertEquals(Arrays.asList("7"), messages);
	}

	@Test
	public void obbThatCannotBeUnzippedIsReportedAsFailed() throws Exception {
		File obb = writeObb(XAPKConstant.MAIN_FILE_SIZE);
		final List<String> messages = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what + "");
			}
		};
		XAPKFile[] main = { new XAPKFile(true, XAPKConstant.MAIN_FILE_VERSION, XAPKConstant.MAIN_FILE_SIZE) };
		// A zip whose single entry's path leads out of the target folder.
		byte[] outside = zip("../evil.txt", "X");
		// first no zip at all (its end record gone), then a zip whose entry points outside the folder
		for (byte[] tail : Arrays.asList(new byte[22], outside)) {
			try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
				file.seek(obb.length() - tail.length);
				file.write(tail);
			}
			messages.clear();
			ObbHelper.getInstance().validateXAPKZipFiles(activity, handler, main, XAPKConstant.CACHEPATH);
			SdkTestEnv.waitFor("the unzip", () -> messages.size() == 2);
			assertEquals(Arrays.asList("5", "8"), messages);
		}
	}

	@Test
	public void zipEntryOutsideTheFolderIsRefused() throws Exception {
		File zip = new File(app.getCacheDir(), "evil.zip");
		Files.write(zip.toPath(), zip("../evil.txt", "X"));
		File out = new File(app.getCacheDir(), "out");
		// upZipFile returns false and writes nothing into the folder above out.
		assertFalse(ZipHelper.upZipFile(zip.getPath(), out.getPath() + "/", new Handler(Looper.getMainLooper())));
		assertFalse(new File(app.getCacheDir(), "evil.txt").exists());
	}

	@Test
	public void mainFileCountsOnlyWithTheExactSize() throws Exception {
		File obb = writeObb(XAPKConstant.MAIN_FILE_SIZE);
		int version = XAPKConstant.MAIN_FILE_VERSION;
		// OBBFILEPATH is cleared so the test can see that the failing check leaves it unset.
		XAPKConstant.OBBFILEPATH = null;
		assertFalse(ObbHelper.getInstance().checkObbResource(activity,
				new XAPKFile[] { new XAPKFile(true, version, XAPKConstant.MAIN_FILE_SIZE + 1) }));
		assertNull(XAPKConstant.OBBFILEPATH);
		assertTrue(ObbHelper.getInstance().checkObbResource(activity,
				new XAPKFile[] { new XAPKFile(true, version, XAPKConstant.MAIN_FILE_SIZE) }));
		assertEquals(obb.getAbsolutePath(), XAPKConstant.OBBFILEPATH);
	}
}
