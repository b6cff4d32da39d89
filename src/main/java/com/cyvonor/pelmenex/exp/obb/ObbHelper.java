/*
 * Checks whether the app's main expansion (.obb) file is on the device. When it is missing, the
 * Play downloader service is started; when it is present, the file is unzipped into the cache
 * directory. The single shared instance keeps the activity, file list, Handler and save path from
 * the last call, and every later callback reads them. So validateXAPKZipFiles must run before
 * onStart, the downloader callbacks or unzipping. Progress reaches the caller only as Handler
 * messages whose what field is one of the OBB constants below. A license check can first fill
 * XAPKConstant with the file version, size, URL and path.
 */
package com.cyvonor.pelmenex.exp.obb;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.APKExpansionPolicy;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.cyvonor.pelmenex.exp.util.LogUtil;
import com.cyvonor.pelmenex.exp.util.SharedPrefUtil;
import com.cyvonor.pelmenex.exp.util.XAPKConstant;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;

public class ObbHelper implements IDownloaderClient {
	private static final String TAG = ObbHelper.class.getName();
	
	/**
	 * These are values for Message.what. OBBLOADING is sent once with no obj when a download
	 * starts, and later with a DownloadProgressInfo obj, so a Handler must allow a null obj.
	 */
	public static final int OBBLOADFAIL = 1;		//obb文件下载失败
	public static final int OBBLOADING = 2;			//obb下载中
	public static final int OBBLOADSTATE = 3;		//obb文件下载状态变化消息
	public static final int OBBLOADSUCCESS = 4;		//obb文件下载成功
	public static final int OBBUNZIPBEGIN = 5;		//开始解压obb
	public static final int OBBUNZIPING = 6;		//obb解压中
	public static final int OBBUNZIPSUCCESS =7;		//obb解压成功
	public static final int OBBUNZIPFAIL = 8;		//obb解压失败
	
	/**
	 * volatile, so the double-checked lock in getInstance never hands out a half-built instance.
	 */
	private static volatile ObbHelper helper;
	private Activity activity;
	
	/**
	 * Only index 0 is read by expansionFilesDelivered, and an empty array counts as delivered.
	 */
	public XAPKFile[] xAPKS;
	
	private IStub mDownloaderClientStub;
	private IDownloaderService mRemoteService;
	
	private Handler handler;
	private String savePath;
	
	private boolean isUnziping = false;
	
	/**
	 * Holds the last downloader state forwarded to the Handler. It starts at 0, so the first
	 * reported state other than 0 produces an OBBLOADSTATE message.
	 */
	private int mState;
	
	/**
	 * Set by expansionFilesDelivered from a main XAPKFile and read by upzipApkExFile to open the
	 * main file, so the existence check has to run first.
	 */
	private int main_obb_ver;
	private int patchVersion;
	/**
	 * Holds the last progress from the service; onDownloadStateChanged needs it to build the
	 * completion message.
	 */
	private DownloadProgressInfo progress;
	
	private LicenseChecker checker;
	private static final float SMOOTHING_FACTOR = 0.005f;
	
	private ObbHelper(){}
	
	public static ObbHelper getInstance() {
		if (helper == null) {
			synchronized (ObbHelper.class) {
				if (helper == null) {
					helper = new ObbHelper();
				}
			}
		}
		return helper;
	}
	
	/**
	 * Sets XAPKConstant.OBBFILEPATH, built from XAPKConstant.MAIN_FILE_VERSION rather than from
	 * xAPKS, only when the first given file is present. Otherwise it returns false and leaves the
	 * path as it was.
	 */
	public boolean checkObbResource(Activity activity,XAPKFile[] xAPKS){
		this.activity = activity;
		boolean isObbFileExist = ObbHelper.getInstance().isObbFileExist(activity,xAPKS);
		LogUtil.d(TAG, "obb文件是否存在 1 ："+isObbFileExist);
		if(!isObbFileExist){
			return false;
		}else{
			String fileName = Helpers.getExpansionAPKFileName(activity, true,
					XAPKConstant.MAIN_FILE_VERSION);
			File destinationFile = new File(Helpers.generateSaveFileName(activity,
					fileName));
			XAPKConstant.OBBFILEPATH = destinationFile.getAbsolutePath();
		}
		return true;
	}
	
	public interface OnObbResCheckListener {
		void allow(boolean state);
		void dontAllow(int flag);
		void applicationError(int errorCode);
	}
	/**
	 * 检测秘钥并下载obb资源
	 * @param activity
	 * @param listener
	 */
	public void checkObbResource(final Activity activity,final OnObbResCheckListener listener){
		this.activity = activity;
		// Try to use more data here. ANDROID_ID is a single point of attack.
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	    // The policy keeps license responses on the device, keyed with SALT, the package name and
	    // ANDROID_ID. resetPolicy drops any stored response so the check asks the server again.
	    final APKExpansionPolicy policy = new APKExpansionPolicy(activity,new AESObfuscator(XAPKConstant.SALT, activity.getPackageName(), androidId));
	    policy.resetPolicy();
	    checker = new LicenseChecker(activity,
		    policy,
		    XAPKConstant.BASE64_PUBLIC_KEY);
	    checker.checkAccess(new LicenseCheckerCallback(){

			@Override
			public void allow(int arg) {
				LogUtil.d(TAG,"License obtaining allow");
				// Each URL the license server returns overwrites the XAPKConstant fields, so with
				// several files the last index's values remain. With none, the values already in
				// XAPKConstant are used below.
				for (int index = 0; index < policy.getExpansionURLCount(); index++) {
					String fileName = policy.getExpansionFileName(index);
					String urlStr = policy.getExpansionURL(index);
				    long fileSize = policy.getExpansionFileSize(index);
					File destinationFile = new File(Helpers.generateSaveFileName(activity,fileName));
						XAPKConstant.MAIN_FILE_VERSION = getVerFromName(fileName);
					    XAPKConstant.MAIN_FILE_SIZE = fileSize;
					    XAPKConstant.MAIN_FILE_URL = urlStr;
					    XAPKConstant.OBBFILEPATH = destinationFile.getAbsolutePath();
					    //TODO 暂时只考虑一个版本
					    LogUtil.d(TAG, "obb file name:"+fileName);
					    LogUtil.d(TAG, "obb file ver:"+XAPKConstant.MAIN_FILE_VERSION);
					    LogUtil.d(TAG, "obb file size:"+XAPKConstant.MAIN_FILE_SIZE);
					    LogUtil.d(TAG, "obb file url:"+XAPKConstant.MAIN_FILE_URL);
					    LogUtil.d(TAG, "obb file path:"+XAPKConstant.OBBFILEPATH);
				  }
				// The version is narrowed to int; the size is MAIN_FILE_SIZE exactly as the server
				// gave it.
				XAPKFile xAPKFile = new XAPKFile(
						true, // true because we're checking for a main file
						(int)XAPKConstant.MAIN_FILE_VERSION,
						XAPKConstant.MAIN_FILE_SIZE
						);
				XAPKFile[] xAPKS = {xAPKFile};
				// isObbFileExist also stores this array and the activity on the shared instance.
				boolean isObbFileExist = ObbHelper.getInstance().isObbFileExist(activity,xAPKS);
				LogUtil.d(TAG, "obb文件是否存在 2 ："+isObbFileExist);
				if(!isObbFileExist){
					listener.allow(false);
				}else
					listener.allow(true);
				
			}

			@Override
			public void dontAllow(int arg) {
				LogUtil.e(TAG, "License obtaining dontAllow:"+arg);
				listener.dontAllow(arg);
			}

			@Override
			public void applicationError(int arg) {
				LogUtil.e(TAG, "License obtaining applicationError");
				listener.applicationError(arg);
			}
	    	
	    });
	}
	
	/**
	 * Takes the second dot-separated part of a file name as the version: main.12.pkg.obb gives 12.
	 * Null, empty, dotless or non-numeric input gives 0.
	 */
	public int getVerFromName(String fileName){
		try {
			if(!TextUtils.isEmpty(fileName))
				return Integer.parseInt(fileName.split("\\.")[1]);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}
		return 0;
	}
	
	/**
	 * 是否obb文件已经存在
	 * @param activity
	 * @param xAPKS  包含obb的文件信息，没有补丁包可以只设置只设置index为0的数据
	 * @return 返回true表示flash上面已经存在obb文件，不需要下载
	 */
	private boolean isObbFileExist(Activity activity,XAPKFile[] xAPKS){
		// Storing the list here is a side effect that a later expansionFilesDelivered call relies
		// on.
		this.xAPKS = xAPKS;
		this.activity = activity;
		boolean result = true;
		if (!expansionFilesDelivered()) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 验证obb文件，检版本查obb是否已存在，如果不存在，开启后台服务下载obb文件
	 * 如果已经存在，检查是否解压，未解压，则尝试解压
	 * @param activity 
	 * @param xAPKS  包含obb的文件信息，没有补丁包可以只设置只设置index为0的数据
	 * @param handler 解压显示进度的Handler
	 * @param savePath 保存路径
	 */
	public void validateXAPKZipFiles(Activity activity,Handler handler,XAPKFile[] xAPKS,String savePath) {
		this.activity = activity;
		this.handler = handler;
		this.savePath = savePath;
		isUnziping=false;
		this.xAPKS = xAPKS;
		// The stub must exist before onStart connects it; it routes service callbacks to this
		// instance's IDownloaderClient methods.
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this,SampleDownloaderService.class);
		if (!expansionFilesDelivered()) {
			// Clearing the flag while the file is missing makes the newly downloaded file get
			// unzipped, instead of trusting an earlier result.
			new SharedPrefUtil(activity, "pelmenex").setSharedBoolean("UnZip", false);
			try {
				Intent launchIntent = activity.getIntent();
				// Copies the launch action and categories so that tapping the download
				// notification reopens this activity and clears any activities above it.
				Intent intentToLaunchThisActivityFromNotification = new Intent(
						activity, activity.getClass());
				intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

				if (launchIntent.getCategories() != null) {
					for (String category : launchIntent.getCategories()) {
						intentToLaunchThisActivityFromNotification
								.addCategory(category);
					}
				}

				// Build PendingIntent used to open this activity from
				// Notification
				PendingIntent pendingIntent = PendingIntent.getActivity(activity,
						0, intentToLaunchThisActivityFromNotification,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// Request to start the download
				int startResult = DownloaderClientMarshaller
						.startDownloadServiceIfRequired(activity, pendingIntent,
								SampleDownloaderService.class);
				
				// NO_DOWNLOAD_REQUIRED means the service found nothing to fetch. Any other result
				// leads to progress updates, announced here with an empty obj.
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
					//开始下载
					Message msg = new Message();
					msg.what = ObbHelper.OBBLOADING;
					handler.sendMessage(msg);
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.e(TAG, "Cannot find own package! MAYDAY!");
				e.printStackTrace();
			}
		} else {
			// The flag is set only after a full unzip, so an interrupted or failed unzip is tried
			// again on the next call.
			boolean isUnziped =  new SharedPrefUtil(activity, "pelmenex").getSharedBoolean("UnZip", false);
			if(isUnziped){
				LogUtil.d(TAG, "Obb文件已解压");
				Message msg = new Message();
				msg.what = ObbHelper.OBBUNZIPSUCCESS;
				handler.sendMessage(msg);
			}else{
				LogUtil.d(TAG,"Obb文件已存在，未解压，开始解压...");
				//已经存在没有解压(为了防止解压失败后不在尝试解压),检查apk的存在不然怎么玩儿
				upzipApkExFile();
			}
			
		}
	}
	
	/**
	 * Looks only at the first entry. It records that entry's version as main or patch, then asks
	 * Helpers whether the standard expansion file name exists with exactly mFileSize bytes; a size
	 * mismatch counts as absent. An empty array returns true.
	 */
	boolean expansionFilesDelivered() {
		if(xAPKS.length>0){
			XAPKFile xf = xAPKS[0];
			if(xf.mIsMain)
				main_obb_ver=xf.mFileVersion;
			else
				patchVersion = xf.mFileVersion;
			String fileName = Helpers.getExpansionAPKFileName(activity, xf.mIsMain, xf.mFileVersion);
			if (!Helpers.doesFileExist(activity, fileName, xf.mFileSize, false))	
				return false;
		}
		return true;
	}

	@Override
	public void onServiceConnected(Messenger m) {
		// Registers this client's messenger with the service so it starts sending state and
		// progress callbacks.
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		// The state message goes out first, so a Handler sees the completed state before
		// OBBLOADSUCCESS. Unzipping is not started from here.
		setState(newState);
		switch (newState) {
		case IDownloaderClient.STATE_COMPLETED:
			// Without an earlier progress report there is no total size to report, so completion
			// is not announced.
			if(progress==null)
				return;
			clearNotification();
			//下载成功
			Message msg = new Message();
			msg.what = ObbHelper.OBBLOADSUCCESS;
			// Reports the overall total as both total and done, with zero time left and zero
			// speed, so a progress display can show it as full.
			DownloadProgressInfo pi = new DownloadProgressInfo(
					progress.mOverallTotal, progress.mOverallTotal, 0,
					0.0f);
			msg.obj = pi;
			handler.sendMessage(msg);
			return;
		default:
			return;
		}
	}
	
	private void clearNotification(){
		NotificationManager mNotificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not only the downloader's.
		mNotificationManager.cancelAll();
	}

	/**
	 * Runs on a new thread. The handler receives OBBUNZIPBEGIN, then OBBUNZIPING progress from
	 * ZipHelper, then OBBUNZIPSUCCESS. When the file can't be opened or unzipped it gets
	 * OBBUNZIPFAIL instead, and the UnZip flag stays false.
	 */
	private void upzipApkExFile() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = ObbHelper.OBBUNZIPBEGIN;
					handler.sendMessage(msg);
					isUnziping=true;
					ZipResourceFile apkExpansion = APKExpansionSupport
							.getAPKExpansionZipFile(activity,main_obb_ver, 0);
					ZipResourceFile.ZipEntryRO[] zipEntryROs = apkExpansion.getAllEntries();
					LogUtil.i(TAG,"obb路径:"+zipEntryROs[0].mZipFileName);
					// savePath is appended as is, so it should begin with a separator to land
					// inside the cache directory.
					String unZipPath = activity.getApplication().getApplicationContext().getCacheDir().getAbsolutePath() + savePath;
				   	LogUtil.d(TAG, "解压路径："+unZipPath);
					new File(unZipPath).mkdirs();
					// A false result becomes an exception so that it takes the same failure path
					// as other errors.
					if(!ZipHelper.upZipFile(zipEntryROs[0].mZipFileName, unZipPath,handler))
						throw new java.io.IOException("obb unzip failed");
					new SharedPrefUtil(activity, "pelmenex").setSharedBoolean("UnZip", true);
					Message msg2 = new Message();
					msg2.what = ObbHelper.OBBUNZIPSUCCESS;
					handler.sendMessage(msg2);
					isUnziping=false;
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = ObbHelper.OBBUNZIPFAIL;
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}
	
	private void setState(int newState) {
		// Repeated reports of the same state are dropped. The text comes from the downloader
		// library's string resource for that state.
		if (mState != newState) {
			mState = newState;
			LoadMsg loadMsg = new LoadMsg();
			loadMsg.setState(mState);
			loadMsg.setMsg(this.activity.getResources().getString(
					Helpers.getDownloaderStringResourceIDFromState(newState)));
			Message msg = new Message();
			msg.obj = loadMsg;
			msg.what = ObbHelper.OBBLOADSTATE;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		// Kept so onDownloadStateChanged can build the completion message.
		this.progress = progress;
		Message msg = new Message();
		msg.obj = progress;
		msg.what = ObbHelper.OBBLOADING;
		handler.sendMessage(msg);
	}

	public void onStart() {
		// Does nothing until validateXAPKZipFiles has created the stub.
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.connect(activity);
		}
	}

	public void onPause() {
		// the remote service is only set once the stub has connected
		if (null != mDownloaderClientStub && null != mRemoteService) {
			mRemoteService.requestPauseDownload();
		}
	}

	public void onStop() {
		try {
			if (null != mDownloaderClientStub) {
				mDownloaderClientStub.disconnect(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void unbindService(){
		// Releases the license checker's connection to the licensing service, if a check was
		// started.
		if(checker!=null){
			checker.onDestroy();
		}
		
	}
}
