/*
 * Full-screen splash dialog that cannot be cancelled, showing a loading percent and cycling tip
 * strings every three seconds on the main looper. The constructor binds the root, text block, tip
 * and percent views from the splash layout. setTips restarts the cycle from the first tip, and
 * dismissSplash removes the pending tip post before dismissing.
 */
package com.pelmenex.clothesforever.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * The splash: full screen art with the loading percent and tips, shown in turn, under it. The game
 * drives it through JSBridge.
 */
public class MyLoadingDialog extends Dialog {
    /**
     * Milliseconds between tips: with three tips, the first one comes round again after 9000 ms.
     */
    private static final long TIP_PERIOD = 3000;
    private final View root;
    private final View textInfo;
    private final TextView tvTip;
    private final TextView tvPercent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] tips;
    private int tipIndex;
    private final Runnable nextTip = new Runnable() {
        @Override
        public void run() {
            // A null or empty list ends the cycle, because no further post is made.
            if (tips == null || tips.length == 0) return;
            // tipIndex keeps growing and the modulo wraps it; with 3 tips, index 4 shows tips[1].
            tvTip.setText(tips[tipIndex++ % tips.length]);
            handler.postDelayed(this, TIP_PERIOD);
        }
    };

    public MyLoadingDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_splash);
        // Back cannot close the splash; only dismissSplash or dismiss ends it.
        setCancelable(false);
        root = findViewById(R.id.splash_root);
        textInfo = findViewById(R.id.splash_text_info);
        tvTip = (TextView) findViewById(R.id.splash_tip);
        tvPercent = (TextView) findViewById(R.id.splash_percent);
    }

    public void showSplash() {
        if (!isShowing()) show();
    }

    public void dismissSplash() {
        handler.removeCallbacks(nextTip);
        if (isShowing()) dismiss();
    }

    public void setFontColor(int color) {
        tvTip.setTextColor(color);
        tvPercent.setTextColor(color);
    }

    public void setTips(String[] tips) {
        this.tips = tips;
        tipIndex = 0;
        // Removing the pending post first keeps a single chain running; without it each setTips
        // call would start another chain of posts.
        handler.removeCallbacks(nextTip);
        nextTip.run();
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        tvPercent.setText(percent + "%");
    }

    public void showTextInfo(boolean flag) {
        textInfo.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
