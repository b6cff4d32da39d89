/*
 * Runs the startup check for an app's main OBB expansion file. It confirms external storage
 * exists, obtains storage read/write permission, checks the network, then looks for the OBB either
 * locally or through ObbHelper's listener check, and starts LoaderActivity for a result when the
 * file is missing. The activity, check type and dialog style sit in static fields that
 * loadExpansionRes sets, so it must run first, and the host activity must forward
 * onActivityResult, onRequestPermissionsResult and onDestroy here. Each step is reported through
 * onResult as a named event on the UI thread, and APP_OBB_ONLOAD also hands the OBB path to the
 * listener.
 */
package com.cyvonor.pelmenex.exp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.cyvonor.pelmenex.exp.obb.ObbHelper;
import com.cyvonor.pelmenex.exp.obb.XAPKFile;
import com.cyvonor.pelmenex.exp.util.FGExpListener;
import com.cyvonor.pelmenex.exp.util.LogUtil;
import com.cyvonor.pelmenex.exp.util.ResUtil;
import com.cyvonor.pelmenex.exp.util.SDcardUtil;
import com.cyvonor.pelmenex.exp.util.Util;
import com.cyvonor.pelmenex.exp.util.XAPKConstant;
import com.cyvonor.pelmenex.exp.view.BSAlertDialog;
import com.cyvonor.pelmenex.exp.view.CFAlertDialog;

public class FGExpHelper {
	private static final String TAG = FGExpHelper.class.getName();

	/**
	 * volatile is needed for the double-checked locking in getInstance, so a thread cannot see the
	 * reference before the constructor has finished.
	 */
	private static volatile FGExpHelper fgExpHelper;
	/**
	 * Holds the last activity passed in, shared by every dialog, permission call and event. Most
	 * methods return early when it is null or finishing.
	 */
	private static Activity activity;
	/**
	 * Replaced on every forwarded callback, so events go to the listener passed most recently.
	 */
	private FGExpListener fgExpListener;
	/**
	 * A value of 2 selects the synchronous local check. Any other value selects ObbHelper's
	 * listener-based check.
	 */
	private static int checkObbType;
	/**
	 * Read by createDialog to choose the dialog builder.
	 */
	private static int alertStyleRes;

	private FGExpHelper() {
	}

	private static String[] PERMISSIONS_STORAGE = { "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	public static final int APP_OBB_ONLOAD = 0;// obb加载完成
	public static final int APP_CHECK_SDCARD_BEGIN = 1;// 开始检测sdcard
	public static final int APP_SDCARD_EXIST = 2;// 检测的sdcard存在
	public static final int APP_AUTH_SDCARD_WARMING_FIRST = 3;// 获取sdcard权限第一次警告
	public static final int APP_AUTH_SDCARD_WARMING_OK = 4;// 获取sdcard权限警告确定
	public static final int APP_AUTH_SDCARD_WARMING_SECOND = 5;// 获取sdcard权限第二次警告
	public static final int APP_AUTH_SDCARD_WARMING_RESET = 6;// 获取sdcard权限重置
	public static final int APP_AUTH_SDCARD_WARMING_CANCEL = 7;// 获取sdcard权限拒绝
	public static final int APP_AUTH_SDCARD_BEGIN = 8;// 获取sdcard的权限
	public static final int APP_AUTH_SDCARD_SUCCESS = 9;// 获取sdcard的权限成功
	public static final int APP_CHECK_SDCARD_SUCCESS = 10;// 检测sdcard存在
	public static final int APP_SDCARD_MEMORY_ENOUGH = 11;// sdcard内存足够
	public static final int APP_CHECK_OBB_BEGIN = 12;// 开始检测obb包
	public static final int APP_CHECK_OBB_SUCCESS = 13;// 结束检测obb包
	public static final int APP_DOWNLOAD_OBB_BEGIN = 14;// 开始下载obb包
	public static final int APP_DOWNLOAD_OBB_SUCCESS = 15;// 完成下载obb包
	public static final int APP_NETWORK_ERROR = 16;// 网络错误

	/**
	 * The outer null check avoids taking the lock once the instance exists. The inner check stops
	 * two threads that both passed the first check from each creating an instance.
	 */
	public static FGExpHelper getInstance() {
		if (fgExpHelper == null) {
			synchronized (FGExpHelper.class) {
				if (fgExpHelper == null) {
					fgExpHelper = new FGExpHelper();
				}
			}
		}
		return fgExpHelper;
	}

	/**
	 * 加载扩展资源
	 *
	 * @param lang
	 *            语言
	 * @param alertStyleRes
	 *            AlertDialog样式，0：系统默认,1：藏蓝APP使用的,2：蓝色APP使用的
	 * @param checkObbType
	 *            2：自己检测，其他：google服务检查
	 * @param fgExpListener
	 *            返回埋点数据接口
	 */
	public void loadExpansionRes(Activity activity, String lang, int alertStyleRes, int checkObbType,
			FGExpListener fgExpListener) {

		// These fields must be set before the first onResult, because onResult drops events while
		// the listener or activity is null.
		XAPKConstant.lang = lang;
		FGExpHelper.activity = activity;
		this.fgExpListener = fgExpListener;
		FGExpHelper.checkObbType = checkObbType;
		FGExpHelper.alertStyleRes = alertStyleRes;

		Util.changeLanguage(activity, lang);

		// The key is read from the string resource "base64EncodedPublicKey" and stored before any
		// OBB check runs.
		XAPKConstant.BASE64_PUBLIC_KEY = ResUtil.getString(activity, "base64EncodedPublicKey");

		onResult(APP_CHECK_SDCARD_BEGIN);
		// 判断sdcard是否存在
		if (SDcardUtil.isExsitSDcard()) {
			onResult(APP_SDCARD_EXIST);
			// 判断sdcard读写权限是否已授予
			if (!isPermissionGranted(PERMISSIONS_STORAGE)) {
				// The OK button of this dialog calls authorityPermission. The grant result then
				// comes back through onRequestPermissionsResult.
				showRequestPermissionWarming();
			} else {
				// 获取sdcard权限成功执行的操作
				loadExpansionRes();
			}
		} else {
			// With no storage the flow stops: the only button of the non-cancelable dialog
			// finishes the host activity.
			showNoSdcardWarming();
		}
	}

	/**
	 * 加载obb扩展资源
	 *
	 */
	private void loadExpansionRes() {
		// Runs only after storage and permission are confirmed. It is reached from the public
		// method, from both forwarded callbacks, and from the retry button of the network dialog.
		onResult(APP_CHECK_SDCARD_SUCCESS);

		// 判断网络是否可用
		if (!Util.isNetOk(activity)) {
			onResult(APP_NETWORK_ERROR);
			// The button of this dialog calls this method again, so the user can keep retrying
			// until the network is available.
			showNoNetworkWarning();
			return;
		}

		// Example: checkObbType 2 goes to the local check, while 0, 1 or any other value goes to
		// the ObbHelper listener check.
		if (checkObbType == 2) {
			checkObbResFromLocal();
		} else {
			checkObbResFromGoogle();
		}
	}

	private void checkObbResFromLocal() {
		onResult(APP_CHECK_OBB_BEGIN);

		// A single entry describes only the main file (true flag), using the version and size held
		// in XAPKConstant.
		XAPKFile[] xAPKS = new XAPKFile[1];
		xAPKS[0] = new XAPKFile(true, XAPKConstant.MAIN_FILE_VERSION, XAPKConstant.MAIN_FILE_SIZE);

		// The result is returned directly, so the CHECK_OBB events and the next step all happen in
		// order on the calling thread.
		boolean isObbExist = ObbHelper.getInstance().checkObbResource(activity, xAPKS);
		LogUtil.d(TAG, "obb文件是否存在 Local：" + isObbExist);

		onResult(APP_CHECK_OBB_SUCCESS);

		if (isObbExist) {
			onResult(APP_OBB_ONLOAD);
		} else {
			toLoadPage();
		}
	}

	private void checkObbResFromGoogle() {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		onResult(APP_CHECK_OBB_BEGIN);
		// The result arrives in a callback. allow moves its follow-up onto the UI thread with
		// runOnUiThread before starting LoaderActivity or reporting APP_OBB_ONLOAD.
		ObbHelper.getInstance().checkObbResource(activity, new ObbHelper.OnObbResCheckListener() {
			@Override
			public void allow(final boolean isObbExist) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onResult(APP_CHECK_OBB_SUCCESS);
						if (!isObbExist) {
							toLoadPage();
						} else {
							onResult(APP_OBB_ONLOAD);
						}
					}
				});
			}

			@Override
			public void dontAllow(int reason) {
				LogUtil.e(TAG, "The Google store is not available or has no system Google account");
				showObbWarming();
			}

			@Override
			public void applicationError(int errorCode) {
				LogUtil.e(TAG, "applicationError");
			}
		});
	}

	private void toLoadPage() {
		onResult(APP_DOWNLOAD_OBB_BEGIN);
		// On success LoaderActivity answers with EXPANSION_RESULTCODE, which onActivityResult
		// turns into DOWNLOAD_OBB_SUCCESS and then OBB_ONLOAD. FLAG_ACTIVITY_CLEAR_TOP removes any
		// activities above an existing LoaderActivity in the task.
		Intent intent = new Intent(activity, LoaderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, XAPKConstant.EXPANSION_REQUESTCODE);
	}

	/**
	 * 显示没有sdcard警告
	 */
	private void showNoSdcardWarming() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		createDialog().setTitle(activity.getResources().getString(R.string.text_warning_title_2))
				.setMessage(activity.getResources().getString(R.string.text_warning_content_5))
				.setPositiveButton(activity.getResources().getString(R.string.text_warning_button_1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								activity.finish();
							}
						})
				.setCancelable(false).show();
	}

	/**
	 * 显示空间不足警告
	 */
	private void showSpaceNotEnoughWarming() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		createDialog().setTitle(activity.getResources().getString(R.string.text_warning_title_2))
				.setMessage(activity.getResources().getString(R.string.text_warning_content_6))
				.setPositiveButton(activity.getResources().getString(R.string.text_warning_button_1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								activity.finish();
							}
						})
				.setCancelable(false).show();
	}

	/**
	 * 显示获取sdcard权限警告
	 */
	private void showRequestPermissionWarming() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// First prompt. The event is raised before the dialog is shown.
		onResult(APP_AUTH_SDCARD_WARMING_FIRST);
		String contentStr = activity.getResources().getString(R.string.text_warning_content_1);
		createDialog().setTitle(activity.getResources().getString(R.string.text_warning_title_1)).setMessage(contentStr)
				.setPositiveButton(activity.getResources().getString(R.string.text_warning_button_1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								onResult(APP_AUTH_SDCARD_WARMING_OK);
								authorityPermission(PERMISSIONS_STORAGE);
							}
						})
				.setCancelable(false).show();
	}

	/**
	 * 显示重新获取sdcard权限警告
	 */
	private void showResetingWarming() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Shown when the system will no longer show its own permission prompt. The user can either
		// open the app settings or quit.
		onResult(APP_AUTH_SDCARD_WARMING_SECOND);
		String contentStr = activity.getResources().getString(R.string.text_warning_content_2);
		createDialog().setTitle(activity.getResources().getString(R.string.text_warning_title_2)).setMessage(contentStr)
				.setPositiveButton(activity.getResources().getString(R.string.text_warning_button_3),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								onResult(APP_AUTH_SDCARD_WARMING_RESET);
								onResult(APP_AUTH_SDCARD_BEGIN);
								Intent intent = new Intent();

								// On SDK 9 and above this opens the app details settings screen
								// with a package URI. Older releases use the InstalledAppDetails
								// component with the package name passed as an extra. The two
								// conditions together cover every SDK level.
								if (Build.VERSION.SDK_INT >= 9) {
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
								} else if (Build.VERSION.SDK_INT <= 8) {
									intent.setAction(Intent.ACTION_VIEW);
									intent.setClassName("com.android.settings",
											"com.android.settings.InstalledAppDetails");
									intent.putExtra("com.android.settings.ApplicationPkgName",
											activity.getPackageName());
								}
								// When the user returns from settings, onActivityResult matches
								// EXPANSION_SETTING and checks the permission again.
								activity.startActivityForResult(intent, XAPKConstant.EXPANSION_SETTING);
							}
						})
				.setNegativeButton(activity.getResources().getString(R.string.text_warning_button_2),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Declining finishes the host activity, which ends the flow.
								onResult(APP_AUTH_SDCARD_WARMING_CANCEL);
								activity.finish();
							}
						})
				.setCancelable(false).show();
	}

	/**
	 * 显示请求obb权限警告
	 */
	private void showObbWarming() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		createDialog().setTitle(activity.getResources().getString(R.string.text_warning_title_2))
				.setMessage(activity.getResources().getString(R.string.text_warning_content_3))
				.setPositiveButton(activity.getResources().getString(R.string.text_warning_button_1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								activity.finish();
							}
						})
				.setCancelable(false).show();
	}

	/**
	 * 显示网络不可用警告
	 */
	private void showNoNetworkWarning() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		createDialog().setTitle(activity.getResources().getString(R.string.text_warning_title_3))
				.setMessage(activity.getResources().getString(R.string.text_warning_content_4))
				.setPositiveButton(activity.getResources().getString(R.string.text_warning_button_1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// Retrying runs the network check again, so this dialog can appear
								// again and again while the network stays down.
								loadExpansionRes();
							}
						})
				.setCancelable(false).show();
	}

	private AlertDialog.Builder createDialog() {
		// Example: a value equal to ALERT_STYTLE_CF uses the CFAlertDialog builder. Unknown values
		// fall back to the platform builder, just like the default style.
		switch (alertStyleRes) {
		case XAPKConstant.ALERT_STYTLE_DEFAULT:
			return new AlertDialog.Builder(activity);
		case XAPKConstant.ALERT_STYTLE_CF:
			return new CFAlertDialog(activity).createBuilder();
		case XAPKConstant.ALERT_STYTLE_BS:
			return new BSAlertDialog(activity).createBuilder();
		default:
			return new AlertDialog.Builder(activity);
		}
	}

	/**
	 * 判断权限是否都已授予，activity不可用时返回true
	 *
	 * @param grantedList
	 */
	public boolean isPermissionGranted(String[] grantedList) {
		// When the activity is unavailable the permissions count as granted. A null or empty list
		// also returns true, and the loop stops at the first permission that is not granted.
		if (activity == null || activity.isFinishing()) {
			return true;
		}

		for (int i = 0; grantedList != null && i < grantedList.length; i++) {
			int result = ActivityCompat.checkSelfPermission(activity, grantedList[i]);
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取读写sdcard的权限
	 *
	 * @param grantedList
	 */
	public void authorityPermission(String[] grantedList) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The request code must match the one checked in onRequestPermissionsResult, or the answer
		// is ignored.
		onResult(APP_AUTH_SDCARD_BEGIN);
		ActivityCompat.requestPermissions(activity, grantedList, XAPKConstant.SDCARD_REQUESTCODE);
	}

	/**
	 * 在需要重写的activity中重写onActivityResult
	 *
	 * @param activity
	 * @param fgExpListener
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Activity activity, FGExpListener fgExpListener, int requestCode,
			int resultCode, Intent data) {

		// The activity is a static field, so this call replaces the activity that all later
		// dialogs and events use.
		this.fgExpListener = fgExpListener;
		this.activity = activity;
		// Both codes must match. Any other result code under EXPANSION_REQUESTCODE does nothing.
		if (requestCode == XAPKConstant.EXPANSION_REQUESTCODE && resultCode == XAPKConstant.EXPANSION_RESULTCODE) {
			onResult(APP_DOWNLOAD_OBB_SUCCESS);
			onResult(APP_OBB_ONLOAD);
		} else if (requestCode == XAPKConstant.EXPANSION_SETTING) {// 从权限设置页面返回来的
			// If permission is still denied after returning from settings, the flow goes back to
			// the first prompt.
			if (!isPermissionGranted(PERMISSIONS_STORAGE)) {
				showRequestPermissionWarming();
			} else {
				onResult(APP_AUTH_SDCARD_SUCCESS);
				// 获取sdcard权限成功执行的操作
				loadExpansionRes();
			}
		}
	}

	/**
	 * 在需要重写的activity中重写onRequestPermissionsResult方法
	 *
	 * @param activity
	 * @param fgExpListener
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public void onRequestPermissionsResult(Activity activity, FGExpListener fgExpListener, int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		this.fgExpListener = fgExpListener;
		// The activity and listener are stored before the guard, so even an ignored callback
		// replaces the shared references.
		this.activity = activity;

		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (requestCode == XAPKConstant.SDCARD_REQUESTCODE) {
			// 权限申请成功
			if (isPermissionGranted(PERMISSIONS_STORAGE)) {
				onResult(APP_AUTH_SDCARD_SUCCESS);
				// 获取sdcard权限成功执行的操作
				loadExpansionRes();
			} else {
				// Becomes true if any storage permission has its rationale flag false. After a
				// denial this means the system prompt will not appear again, so the user is sent
				// to settings. Example: READ with rationale false and WRITE with true leads to
				// showResetingWarming.
				boolean isforbidden = false;
				for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
					boolean showReason = ActivityCompat.shouldShowRequestPermissionRationale(activity,
							PERMISSIONS_STORAGE[i]);
					if (!showReason) {
						isforbidden = true;
					}
				}
				if (isforbidden) {
					showResetingWarming();
				} else {
					showRequestPermissionWarming();
				}
			}
		}
	}

	/**
	 * dispose 的activity的onDestroy里调用
	 */
	public void onDestroy() {
		// Releases ObbHelper's service binding. The host should call this from its own onDestroy.
		ObbHelper.getInstance().unbindService();
	}

	/**
	 * 调用接口给外部传递结果
	 *
	 * @param type
	 */
	private void onResult(final int type) {
		// Events raised before loadExpansionRes stores the listener and activity are lost without
		// notice.
		if (fgExpListener == null) {
			return;
		}
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// runOnUiThread runs the task at once when already on the UI thread and queues it
		// otherwise, so the listener is always called on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (type) {
				case APP_OBB_ONLOAD:
					// The event name is sent first, then onload receives the OBB path from
					// XAPKConstant.
					fgExpListener.onEvent("app1_obb_onload");
					fgExpListener.onload(XAPKConstant.OBBFILEPATH);
					break;
				case APP_CHECK_SDCARD_BEGIN:
					fgExpListener.onEvent("app1_check_sdcard_begin");
					break;
				case APP_SDCARD_EXIST:
					fgExpListener.onEvent("app1_sdcard_exist");
					break;
				case APP_AUTH_SDCARD_WARMING_FIRST:
					fgExpListener.onEvent("app1_auth_sdcard_warming_first");
					break;
				case APP_AUTH_SDCARD_WARMING_OK:
					fgExpListener.onEvent("app1_auth_sdcard_warming_ok");
					break;
				case APP_AUTH_SDCARD_WARMING_SECOND:
					fgExpListener.onEvent("app1_auth_sdcard_warming_second");
					break;
				case APP_AUTH_SDCARD_WARMING_RESET:
					fgExpListener.onEvent("app1_auth_sdcard_warming_reset");
					break;
				case APP_AUTH_SDCARD_WARMING_CANCEL:
					fgExpListener.onEvent("app1_auth_sdcard_warming_cancel");
					break;
				case APP_AUTH_SDCARD_BEGIN:
					fgExpListener.onEvent("app1_auth_sdcard_begin");
					break;
				case APP_AUTH_SDCARD_SUCCESS:
					fgExpListener.onEvent("app1_auth_sdcard_success");
					break;
				case APP_CHECK_SDCARD_SUCCESS:
					fgExpListener.onEvent("app1_check_sdcard_success");
					break;
				case APP_SDCARD_MEMORY_ENOUGH:
					fgExpListener.onEvent("app1_sdcard_memory_enough");
					break;
				case APP_CHECK_OBB_BEGIN:
					fgExpListener.onEvent("app1_check_obb_begin");
					break;
				case APP_CHECK_OBB_SUCCESS:
					fgExpListener.onEvent("app1_check_obb_success");
					break;
				case APP_DOWNLOAD_OBB_BEGIN:
					fgExpListener.onEvent("app1_download_obb_begin");
					break;
				case APP_DOWNLOAD_OBB_SUCCESS:
					fgExpListener.onEvent("app1_download_obb_success");
					break;
				case APP_NETWORK_ERROR:
					fgExpListener.onEvent("app1_network_error");
					break;
				default:
					break;
				}
			}
		});
	}
}
