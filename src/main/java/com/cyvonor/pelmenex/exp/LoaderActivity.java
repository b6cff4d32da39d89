/*
 * Screen shown while ObbHelper validates or downloads the main OBB. onCreate binds the views and
 * passes a Handler to ObbHelper. Handler messages update progress and status, and a success
 * message sets EXPANSION_RESULTCODE and finishes, which FGExpHelper.onActivityResult handles.
 * onStart and onStop are forwarded to ObbHelper.
 */
package com.cyvonor.pelmenex.exp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvonor.pelmenex.exp.obb.LoadMsg;
import com.cyvonor.pelmenex.exp.obb.ObbHelper;
import com.cyvonor.pelmenex.exp.obb.XAPKFile;
import com.cyvonor.pelmenex.exp.util.XAPKConstant;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;

public class LoaderActivity extends Activity {
	@SuppressWarnings("unused")
	private static final String TAG = LoaderActivity.class.getName();

	private ProgressBar mPB;

	private TextView mStatusText;
	private TextView mProgressFraction;
	private TextView mProgressPercent;
	private TextView mAverageSpeed;
	private TextView mTimeRemaining;

	private View mDashboard;
	private View mCellMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		downloadObb();
	}

	private void initViews() {
		setContentView(R.layout.activity_download);

		mPB = (ProgressBar) findViewById(R.id.progressBar);
		mStatusText = (TextView) findViewById(R.id.statusText);
		mProgressFraction = (TextView) findViewById(R.id.progressAsFraction);
		mProgressPercent = (TextView) findViewById(R.id.progressAsPercentage);
		mAverageSpeed = (TextView) findViewById(R.id.progressAverageSpeed);
		mTimeRemaining = (TextView) findViewById(R.id.progressTimeRemaining);
		mDashboard = findViewById(R.id.downloaderDashboard);
		mCellMessage = findViewById(R.id.approveCellular);
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, so
	 * handleMessage runs there. Because this is a field initializer, the handler already exists
	 * when onCreate calls downloadObb.
	 */
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ObbHelper.OBBLOADING:// 下载进度
				if (msg.obj != null) {
					DownloadProgressInfo downloadProgressInfo = (DownloadProgressInfo) msg.obj;
					reflushUi(downloadProgressInfo);
				}
				break;
			// Success refreshes the progress one last time, then ends the screen with the success
			// result code.
			case ObbHelper.OBBLOADSUCCESS:// 下载成功
				DownloadProgressInfo downloadProgressInfo = (DownloadProgressInfo) msg.obj;
				reflushUi(downloadProgressInfo);
				mStatusText.setText("obb下载成功");
				toGamePage();
				break;
			case ObbHelper.OBBLOADSTATE:// 状态消息
				LoadMsg loadMsg = (LoadMsg) msg.obj;
				mStatusText.setText(loadMsg.getMsg());
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// ObbHelper's onStart and onStop are paired with this activity's visible lifetime.
		ObbHelper.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStop() {
		ObbHelper.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void reflushUi(DownloadProgressInfo downloadProgressInfo) {
		mAverageSpeed.setText(getString(R.string.kilobytes_per_second,
				Helpers.getSpeedString(downloadProgressInfo.mCurrentSpeed)));
		mTimeRemaining.setText(getString(R.string.time_remaining,
				Helpers.getTimeRemaining(downloadProgressInfo.mTimeRemaining)));

		// Shifting right by 8 divides by 256 so byte counts fit into an int. Example:
		// 3,000,000,000 bytes becomes a max of 11,718,750. Max and progress are scaled the same
		// way, so the bar's ratio is unchanged.
		mPB.setMax((int) (downloadProgressInfo.mOverallTotal >> 8));
		mPB.setProgress((int) (downloadProgressInfo.mOverallProgress >> 8));
		// The percentage uses the unshifted longs. Example: 750 of 3000 bytes gives 750*100/3000 =
		// 25%.
		mProgressPercent.setText(Long.toString(downloadProgressInfo.mOverallProgress * 100 / downloadProgressInfo.mOverallTotal) + "%");
		mProgressFraction.setText(Helpers.getDownloadProgressString(downloadProgressInfo.mOverallProgress,
				downloadProgressInfo.mOverallTotal));
	}

	private void downloadObb() {
		XAPKFile[] xAPKS = new XAPKFile[1];
		xAPKS[0] = new XAPKFile(true, XAPKConstant.MAIN_FILE_VERSION, XAPKConstant.MAIN_FILE_SIZE);

		// The main file is described the same way as in FGExpHelper's local check.
		ObbHelper.getInstance().validateXAPKZipFiles(this, hander, xAPKS, "/LayaCache/appCache/");
	}

	private void toGamePage() {
		// FGExpHelper.onActivityResult matches this code to report the download as finished.
		setResult(XAPKConstant.EXPANSION_RESULTCODE);
		finish();
	}

	/***
	 * 下载期间屏蔽返回键
	 */
	@Override
	public void onBackPressed() {
		// Back presses are ignored, so this screen only closes through toGamePage.
		return;
	}
}
