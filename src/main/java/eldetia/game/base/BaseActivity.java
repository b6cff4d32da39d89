/*
 * Boots a web-based game inside an Android activity: it shows a splash, starts an SDK client,
 * optionally loads expansion resources, then builds the game engine view, a loading overlay and
 * the ad networks. Control runs onCreate → initlation → init (on the UI thread, after the SDK init
 * callback) → startGame, either directly or from the expansion listener's onload → initForgameSDK
 * → initGame → initAd. Subclasses supply the service id and app target, and the target picks the
 * game URL. The isLoad flag, set at the end of initAd, gates engine lifecycle calls, while
 * lifecycle, result, intent and permission events go to the SDK client whenever it exists. Static
 * members hold the splash and the overlay, so other code can reach them without an instance.
 */
package eldetia.game.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.cyvonor.pelmenex.MSDKClient;
import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.events.FGAppEvent;
import com.cyvonor.pelmenex.exp.FGExpHelper;
import com.cyvonor.pelmenex.exp.util.FGExpListener;
import com.cyvonor.pelmenex.exp.util.XAPKConstant;
import com.cyvonor.pelmenex.intf.OnFGSDKCallbackListenner;
import com.cyvonor.pelmenex.intf.OnFGSDKInitListener;
import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.mode.ResponseParser;
import com.cyvonor.pelmenex.mode.result.LoginResult;
import com.cyvonor.pelmenex.utils.JsonUtil;
import com.cyvonor.pelmenex.utils.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.vending.expansion.downloader.BuildConstant;
import com.google.firebase.FirebaseApp;
import com.ironsource.mediationsdk.IronSource;
import com.pelmenex.clothesforever.base.JSBridge;
import com.pelmenex.clothesforever.base.MyLoadingDialog;
import com.pelmenex.clothesforever.base.R;
import com.pelmenex.clothesforever.base.RuntimeProxy;
import com.pelmenex.clothesforever.base.ad.GameAPInterstitial;
import com.pelmenex.clothesforever.base.ad.GameAPRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameAdInterstitial;
import com.pelmenex.clothesforever.base.ad.GameAdRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameFBInterstitial;
import com.pelmenex.clothesforever.base.ad.GameFBRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameISInterstitial;
import com.pelmenex.clothesforever.base.ad.GameISRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameVGInterstitial;
import com.pelmenex.clothesforever.base.ad.GameVGRewardedVideo;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.FGMPlatform;
import eldetia.game.Market.GameEngine;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {
    public static final String TAG = "laya initgame";
    private static final int PERMISSIONS_CODE = 1;
    /**
     * Static, so code outside this activity can reach the splash that onCreate creates and shows.
     */
    public static MyLoadingDialog mSplashDialog;
    /**
     * Static overlay inflated in addProgressLayout. It is null until initGame runs and can be
     * reset in onDestroy, which is why showLoading and closeLoading check it first.
     */
    private static View progressLayout;
    //admob
    public String ADMOB_APP_ID ;
    public Activity activity;
// vungle id
    public String VG_APP_ID ;

    /**
     * One wrapper per ad network and format, each created once in initAd and given this activity
     * as its platform.
     */
    private GameAdRewardedVideo adRewardedVideo;
    private GameAdInterstitial adInterstitial;
    private GameFBRewardedVideo fbRewardedVideo;
    private GameFBInterstitial fbInterstitial;
    private GameAPRewardedVideo apRewardedVideo;
    private GameAPInterstitial apInterstitial;
    private GameISRewardedVideo isRewardedVideo;
    private GameISInterstitial isInterstitial;
    private GameVGRewardedVideo vgRewardedVideo;
    private GameVGInterstitial vgInterstitial;




    public abstract String getServiceId();
    public abstract String getAppTarget();
    /**
     * Defaults that subclasses may override; getAppVersionCode becomes the expansion file version
     * in init, and getSDKInit is copied into BuildConstant.SDK_INT in onCreate.
     */
    public String getAppVersionName(){
        return "";
    }
    public int getAppVersionCode(){
        return 0;
    }
    public int getSDKInit(){
        return 0;
    }
    /**
     * initForgameSDK sets a plain instance at once; a successful SDK callback later replaces it
     * with one built from the login response.
     */
    private FGMPlatform fgmPlatform;
    public MSDKClient mSdkClient;
    public RelativeLayout container;
    /*************game engine****************/
    private IPlugin mPlugin = null;
    /**
     * The engine plugin and its runtime proxy are created together in initGame; mPlugin stays null
     * before then, so its lifecycle calls are guarded by isLoad.
     */
    private IPluginRuntimeProxy mProxy = null;
    /*************game engine****************/
    //game layerout
    public AbsoluteLayout gameView;
    /*************game url****************/
    protected String m_strAppTarget;
    /**
     * Game URL chosen by initUrl from the app target; it stays empty when the target matches no
     * branch.
     */
    protected String m_strClientURL;
    /**
     * Extra query text appended after the target in the system argument string; only the local
     * target sets it.
     */
    protected String m_otherParm;
    /**
     * Set at the end of initAd, after the engine exists; until then onPause, onResume and
     * onDestroy skip the engine calls.
     */
    boolean isLoad = false;
    /**
     * True for two seconds after the first back press; a second press inside that window ends the
     * process.
     */
    boolean isExit=false;

    /**
     * Both fixed at false here; the sandbox flag is passed to the MSDKClient constructor.
     */
    private boolean m_bDebug = false;
    private boolean m_bIsSandBox = false;
    /**
     * When false, initAd skips every ad SDK and wrapper but still sets isLoad.
     */
    public boolean m_bUseAd =true;
    /**
     * When true, init loads expansion resources before the game starts; when false, the game
     * starts at once.
     */
    private boolean m_bUseObb =true;;
    public Boolean isSandBox() {
        return  m_bIsSandBox;
    }

    public Boolean isDebug() {
        return  m_bDebug;
    }
    public Boolean useObb() {
        return  m_bUseObb;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before content is set; setContentView only happens
        // later in initGame, so these calls are still allowed here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Static hook that gives the JavaScript bridge this activity.
        JSBridge.mMainActivity = this;
        mSplashDialog=new MyLoadingDialog(this);
        mSplashDialog.showSplash();
        // Set before initlation, so code that reads BuildConstant.SDK_INT during SDK setup gets
        // the subclass value.
        BuildConstant.SDK_INT=getSDKInit();
        initlation();
        Constant.isDebug=true;

    }

    /**
     * Returns the public activity field, not this; initlation passes this value to Firebase,
     * FGMPlatform and MSDKClient.
     */
    public Activity getActivity(){
        return this.activity;
    }
    /**
     * Creates the SDK client and starts its asynchronous init; the result only reaches init
     * through the callback below.
     */
    public void initlation() {
        FirebaseApp.initializeApp(getActivity());
        FGMPlatform.activity= (BaseActivity) getActivity();
        mSdkClient = new MSDKClient(getActivity(), isSandBox(), 4);
        mSdkClient.onCreate();
        mSdkClient.initFGSDK("en-us", new OnFGSDKInitListener() {
            @Override
            public void onResult(final boolean success) {
                //is sdk init success
                MsgLoger.d(TAG, "sdk init finish:" + success);
                Log.e(TAG, "activity:" +getActivity().getLocalClassName());
                Log.e(TAG, "activity:" +Constant.GAMESERVICEID);
                // init leads to setContentView, which must run on the UI thread; runOnUiThread
                // runs it at once if already there. init runs whether success is true or false.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                });
            }
        });
    }
    /*
        下载的是obb包 ，需要处理好obb下载包进度界面的显示
    */
    private FGExpListener fgExpListener = new FGExpListener() {
        // The same listener goes to loadExpansionRes and to the result and permission forwarders,
        // so whichever path finishes the load calls startGame; a failure only shows a toast, and
        // the game does not start.
        @Override
        public void onload(String dirPath) {
            startGame();
        }

        @Override
        public void onFail(String result) {
            Toast.makeText(BaseActivity.this, result, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEvent(String eventName) {
            EventUtils.logEvent(eventName);
        }
    };


    /**
     * 初始化
     */

    public void init() {
        EventUtils.logEvent("app1_game_launch");
        if(!useObb()){
            startGame();
        }else {
            // The expansion file version comes from getAppVersionCode, which is 0 unless a
            // subclass overrides it, and it is set before the load begins.
            XAPKConstant.MAIN_FILE_VERSION = (getAppVersionCode());
            FGExpHelper.getInstance().loadExpansionRes(this, Utils.getLanguage(), XAPKConstant.ALERT_STYTLE_CF, 2, fgExpListener);
        }
    }
    /**
     * Reached directly from init or from the expansion listener's onload.
     */
    public void startGame() {
        EventUtils.logEvent("app1_init_sdk_begin");
        initForgameSDK();


    }
    public void initForgameSDK() {
        Log.d(TAG, "初始化sdk "  );
        // This callback is asynchronous, and initGame below does not wait for it.
        mSdkClient.initialSDKOnGameFinishDraw(new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject jsonObject) {
                Log.d(TAG, "初始化sdk成功： " +  jsonObject);
                LoginResult loginResult = ResponseParser.json2Oject(new LoginResult(), jsonObject);

                // Only a successful result replaces fgmPlatform; on failure the plain instance
                // from below stays in place.
                if(loginResult.isSuc()){
                    EventUtils.logEvent("app1_init_sdk_success");
                    fgmPlatform = new FGMPlatform(mSdkClient, jsonObject);
                }
            }
        });
        // Assigned right away so a platform object exists before the callback returns.
        fgmPlatform = new FGMPlatform(mSdkClient);
        initGame();
    }



    /**
     * Order matters: the URL option precedes game_plugin_init, the view exists before it is added
     * to container, and initAd sets isLoad only after mPlugin is built.
     */
    private void initGame() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        Log.d(TAG, "onStart");


        m_strAppTarget = getAppTarget();
        String targets = "1";
        m_strClientURL = "";
        m_otherParm = "";
        // targets is fixed to "1", so the URL always comes from initUrl using the app target.
        if (targets.equals("1")) {
            initUrl();
        } else if (targets.equals("2")) {
            m_strClientURL = "https://cdn.gamestudio.example/16/sn/h5/index.html";
        }

        String sysarg = "country=1&target=" + m_strAppTarget + m_otherParm;
        final String args = Base64.encodeToString(sysarg.getBytes(), Base64.DEFAULT);


        Log.d(TAG, "----------- httpurl = " + m_strClientURL);
        Log.d("initgame->", "url："+ m_strClientURL);
        // Set before game_plugin_init, so the URL is in place when the engine initializes.
        mPlugin.game_plugin_set_option("gameUrl", m_strClientURL);

        mPlugin.game_plugin_init(10);

        // The cast requires the engine's view to be an AbsoluteLayout; any other view type throws
        // ClassCastException here.
        gameView = (AbsoluteLayout) mPlugin.game_plugin_get_view();

        container = new RelativeLayout(this);
        // The game view is added first and the overlay second, so the overlay is drawn on top of
        // it.
        container.addView(gameView);
        addProgressLayout();
        setContentView(container);
        initAd();

    }
    /**
     * Protected so subclasses can map their own targets; an unmatched target leaves m_strClientURL
     * and m_otherParm as the empty strings set in initGame.
     */
    protected void initUrl() {
        if (m_strAppTarget.equals("sn")) {
            m_strClientURL = "https://cdn.gamestudio.example/20/01/sn/index.js";
        } else if(m_strAppTarget.equals("s0")){
            m_strClientURL = "http://10.8.0.188:9800/index.html";
        } else if(m_strAppTarget.equals("qa")){
            m_strClientURL = "https://cdn.gamestudio.example/16/s0_1/h5/indexapp.html";
            m_strClientURL = "http://10.8.0.37:9800/index.html";
        } else if(m_strAppTarget.equals("local")){
            m_strClientURL = "http://10.8.0.37:9800/index.html";
            m_otherParm = "&ip=http://10.8.0.147:8084/server_h5&tk=dev0000&release=0&guid=0&ccc=21";
        }
    }


    private void addProgressLayout() {
        // Inflated with a null parent, so the layout params are supplied explicitly when it is
        // added to container.
        progressLayout = LayoutInflater.from(this).inflate(R.layout.dialog_loading,null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(progressLayout, params);
        // swallow touches so they don't reach the game view while loading
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts hidden until showLoading is called.
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Static, so callers without an instance can toggle the overlay; before initGame builds it,
     * both methods do nothing.
     */
    public static void showLoading(){
        if (null != progressLayout){
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void closeLoading(){
        if (null != progressLayout ){
            progressLayout.setVisibility(View.GONE);
        }
    }
    public void initAd() {

        // The SDK init calls run on every call, but each wrapper is created only while its field
        // is still null, so a repeated call keeps existing wrappers. The AdMob and Vungle ids come
        // from the public fields ADMOB_APP_ID and VG_APP_ID.
        if (m_bUseAd) {
            //admob
            MobileAds.initialize(this, ADMOB_APP_ID);
            //---------------- applovin---------------------------
            AppLovinSdk.initializeSdk(this);
            // --------------------FB-----------------------------
            AudienceNetworkAds.initialize(this);
            // --------------------VG-----------------------------
            Vungle.init(VG_APP_ID, getApplicationContext(), new InitCallback() {
                // These Vungle callbacks only log; nothing here waits on them.
                @Override
                public void onSuccess() {
                    Log.d(TAG, "VGE_InitCallback - onSuccess");
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.d(TAG, "VGE_InitCallback - onError: " + throwable.getLocalizedMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Log.d(TAG, "VGE_InitCallback - onAutoCacheAdAvailable\n\tPlacement Reference ID = " + placementId);
                }
            });

            // --------------------admob-----------------------------
            if (null == adRewardedVideo) {
                // platform gives each wrapper a back-reference to this activity.
                adRewardedVideo = GameAdRewardedVideo.init();
                adRewardedVideo.platform = this;
            }
            if (null == adInterstitial) {
                adInterstitial = GameAdInterstitial.init();
                adInterstitial.platform = this;
            }
            // --------------------FB-----------------------------
            if (null == fbRewardedVideo) {
                fbRewardedVideo = GameFBRewardedVideo.init();
                fbRewardedVideo.platform = this;
            }
            if (null == fbInterstitial) {
                fbInterstitial = GameFBInterstitial.init();
                fbInterstitial.platform = this;
            }

            // --------------------API-----------------------------
            if (null == apRewardedVideo) {
                apRewardedVideo = GameAPRewardedVideo.init();
                apRewardedVideo.platform = this;
            }
            if (null == apInterstitial) {
                apInterstitial = GameAPInterstitial.init();
                apInterstitial.platform = this;
            }
                // --------------------IS-----------------------------
            if (null == isRewardedVideo) {
                isRewardedVideo = GameISRewardedVideo.init();
                isRewardedVideo.platform = this;
            }
            if (null == isInterstitial) {
                isInterstitial = GameISInterstitial.init();
                isInterstitial.platform = this;
            }
                // --------------------VG-----------------------------
            if (null == vgRewardedVideo) {
                vgRewardedVideo = GameVGRewardedVideo.init();
                vgRewardedVideo.platform = this;
            }
            if (null == vgInterstitial) {
                vgInterstitial = GameVGInterstitial.init();
                vgInterstitial.platform = this;
            }
        }
        // Set even when ads are off, because it marks that the engine exists.
        isLoad = true;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // The null check means lifecycle forwarding does nothing if the SDK client was never
        // created.
        if (mSdkClient != null) {
            mSdkClient.onStart();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mSdkClient != null) {
            mSdkClient.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expansion results go to the helper with the same listener, so a completed download can
        // still start the game.
        FGExpHelper.getInstance().onActivityResult(this, fgExpListener, requestCode, resultCode, data);
        if (mSdkClient != null) {
            mSdkClient.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mSdkClient != null) {
            mSdkClient.onNewIntent(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // mPlugin exists only once isLoad is true, so the engine is paused only after initGame has
        // run.
        if(isLoad){
            mPlugin.game_plugin_onPause();
        }
        if (mSdkClient != null) {
            mSdkClient.onPause();
        }
        // IronSource is told of pause and resume even when ads are off.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad){
            mPlugin.game_plugin_onResume();
        }

        IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The engine is torn down before super.onDestroy and the expansion helper after it.
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }
        if (mSdkClient != null) {
            mSdkClient.onDestroy();
        }
        super.onDestroy();
        FGExpHelper.getInstance().onDestroy();
        // the static overlay would otherwise keep this activity
        if (progressLayout != null && progressLayout.getContext() == this) {
            progressLayout = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: the first press arms exit, and a second press within two
        // seconds kills the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnSecondBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void exitOnSecondBackPress(){
        if(!isExit){
            isExit = true;
            // The toast tells the user to press again to exit.
            Toast.makeText(BaseActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The Timer clears the flag after 2000 ms on its own thread, so a second press at 2.5
            // seconds shows the toast again instead of exiting.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }else{
            // Kills the whole process rather than finishing the activity, so onPause, onStop and
            // onDestroy do not run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the expansion helper with the same listener, so a granted
        // storage permission can continue the load.
        FGExpHelper.getInstance().onRequestPermissionsResult(this, fgExpListener, requestCode, permissions, grantResults);
        if (mSdkClient != null) {
            mSdkClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Static. It parses the login response into a LoginResult and logs it as a
     * "login_callback_info" event marked as a platform event and not an ad event.
     */
    public static void logUploadPlatformInfo(JSONObject resp){
        try {
            LoginResult loginResult = ResponseParser.json2Oject(new LoginResult(),resp);
            JSONObject res = new JSONObject();
            res.put("eventKey", "login_callback_info");
            res.put("isAd",false);
            res.put("isPf",true);
            res.put("data", JsonUtil.objetcToJson((loginResult)));
            MsgLoger.d(TAG,res.toString());
            // The event is sent as JSON text; any parse or put failure is printed and swallowed.
            FGAppEvent.logEvent(""+res);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Captures the decor view's drawing cache and writes it as a PNG to the root of external
     * storage; if the bitmap is null, nothing is written.
     */
    public void screenshot() {

        View dView = getWindow().getDecorView();

        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bitmap = dView.getDrawingCache();
        Log.d("截图","截图："+bitmap);

        if (bitmap != null) {

            try {

                Log.d("截图","截图：height:"+bitmap.getHeight()+"  width:"+ bitmap.getWidth()+"  ");

                String sdCardPath = Environment.getExternalStorageDirectory().getPath();
                Log.d("截图","截图sdCardPath："+sdCardPath);

                // A fixed file name, so each call overwrites the previous screenshot.
                String filePath = sdCardPath + File.separator + "screenshot.png";
                Log.d("截图","截图filePath："+filePath);

                File file = new File(filePath);
                Log.d("截图","file："+file);
                FileOutputStream os = new FileOutputStream(file);
                Log.d("截图","os："+os);
                // The quality value of 100 has no effect because PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();

            } catch (Exception e) {
            }

        }

    }


    /**
     * Returns the decor view's drawing-cache bitmap, which the view owns and may reuse when the
     * cache is rebuilt; the cache stays enabled after the call.
     */
    public Bitmap getScreenBitmap(){
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        return   dView.getDrawingCache();
    }


}
