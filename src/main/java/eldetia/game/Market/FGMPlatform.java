/*
 * Connects the game's script layer to a platform SDK client on Android. Each static FGM_ or Ad_
 * method is called from the script side and passes the request to the shared MSDKClient, to the ad
 * helpers or to FGAppEvent. Results go back through ExportJavaFunction.CallBackToJS with this
 * class and a callback name, usually carrying the SDK's JSON as a string. The SDK client, the
 * activity and the latest login or bind data live in static fields, so the activity must be
 * assigned and a constructor run before any method that uses them. The two FGM purchase methods
 * share a static flag, so neither starts a new pay request while one is still outstanding.
 */
package eldetia.game.Market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.cyvonor.pelmenex.MSDKClient;
import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.events.FGAppEvent;
import com.cyvonor.pelmenex.events.ReportDataEvents;
import com.cyvonor.pelmenex.intf.OnFGSDKCallbackListenner;
import com.cyvonor.pelmenex.intf.OnFGSDKSwitchAccountCallbackListener;
import com.cyvonor.pelmenex.intf.net.HttpListener;
import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.mode.ResponseParser;
import com.cyvonor.pelmenex.mode.result.BondResult;
import com.cyvonor.pelmenex.mode.result.LoginResult;
import com.cyvonor.pelmenex.mode.result.Result;
import com.cyvonor.pelmenex.net.HttpRequest;
import com.cyvonor.pelmenex.storage.UTokenStorage;
import com.cyvonor.pelmenex.utils.JsonUtil;
import com.cyvonor.pelmenex.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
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
import com.pelmenex.clothesforever.base.webview.NewWebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import eldetia.game.base.BaseActivity;
import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state: both constructors write into static fields, so the most recently
 * constructed instance decides which client every static method uses.
 */
public class FGMPlatform {
    private static final String TAG = "laya initgame Android";

    /**
     * Must be assigned by the hosting code before any method that shows loading, shows a toast,
     * uploads platform info or reads app details; nothing in this class assigns it.
     */
    public static BaseActivity activity;
    /**
     * Set to true just before a purchase request is sent and cleared only inside the pay callback,
     * so until the SDK answers, both purchase entry points return early.
     */
    public static boolean m_bIsPaying = false; //是否正在支付
    /**
     * Holds the JSON of the latest successful guest login, bind or switch; a failed attempt leaves
     * the previous account's data in place, and FGM_Login and testLogin return whatever is stored
     * here.
     */
    private static JSONObject resultData;//数据
    private static MSDKClient sdkClient;//sdk 客户端
    /**
     * Shared by FGM_GetSingleServer, FGM_GetGameInfo and FGM_GetCurrentIP and reset to 0 after any
     * successful forward, so retries made by one of them count against the others while both are
     * failing.
     */
    private static int m_iTryNum = 0;//重试次数
    /**
     * Assigning through this still writes the static field, so a new instance replaces the client
     * used by all static methods.
     */
    public FGMPlatform(MSDKClient sdkClient){
        this.sdkClient = sdkClient;
    }
    /**
     * Also seeds resultData and uploads it at once, which requires activity to be set already;
     * this is the usual way resultData gets a value before FGM_Login is called.
     */
    public FGMPlatform(MSDKClient sdkClient,JSONObject resultData){
        this.sdkClient = sdkClient;
        this.resultData = resultData;
        activity.logUploadPlatformInfo(resultData);
    }

    /**
     * 返回登录数据
     */
    public static void FGM_Login() {
        Log.d(TAG , "调用登录平台接口：FGM_Login");
        Log.d(TAG , "平台：FGM_Login*********************************resultData："+resultData);

        // Starts no new login: it re-uploads and returns the stored resultData, which must already
        // hold data from the two-argument constructor or from a successful login, bind or switch.
        activity.logUploadPlatformInfo(resultData);
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_Login", resultData.toString());
    }

    /**
     * 获取设备ID
     */
    public static void FGM_GetUDID() {
        Log.d(TAG , "FGM_GetUDID************************************>>>>>>>>>>>>> " + " Constant.DEVICE_ID ="+Constant.DEVICE_ID);
        // Returns the SDK's Constant.DEVICE_ID as it stands; no device lookup happens here.
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetUDID", Constant.DEVICE_ID.toString());
    }

    /**
     * 登录接口(辅助测试)
     */
    public static void  testLogin(String param){
        Log.d(TAG , "testLogin************************************>>>>>>>>>>>>> " + "plugin LP_Login param = "+param);
        // Logs param and otherwise answers exactly as FGM_Login does, but under the callback name
        // testLogin.
        activity.logUploadPlatformInfo(resultData);
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "testLogin", resultData.toString());
    }

    /**
     * 游客登录
     */
    public static void FGM_GuestLogin() {
        // Loading is shown through runOnUiThread because the call may arrive off the UI thread;
        // the SDK callback closes it whether the login succeeds or fails.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.showLoading();
            }
        });
        // Provider ids used throughout this class are 2 for Facebook, 3 for the PelmeNex account,
        // 4 for guest and 5 for Google, matching the cases in FGM_SwitchUser.
        sdkClient.loginGuest(4, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG, "initGame->游客登录成功");
                Log.d(TAG, "initGame->游客登录成功："+data);
                // The parsed LoginResult is used only for its success flag and message; the raw
                // data object is what gets stored and sent back.
                LoginResult temp = ResponseParser.json2Oject(new LoginResult(), data);
                if (temp.isSuc()) {
                    resultData = data;
                    activity.logUploadPlatformInfo(resultData);
                    ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GuestLogin", data.toString());
                } else {
                    // On failure the script side receives no FGM_GuestLogin callback, only a toast
                    // with the SDK's message.
                    Log.d(TAG, "切换失败 switchPelmeNex login success" + data.toString());
                    ShowToast(temp.getMsg());
                }
                // Called directly on the SDK callback thread, whereas showLoading above is posted
                // to the UI thread.
                BaseActivity.closeLoading();
            }
        });
    }

    /**
     * Shows a long toast. It does nothing if activity is null or finishing, and it swaps a null or
     * empty message for a generic network text, which is how the purchase methods ask for the
     * default message.
     */
    public static void ShowToast(String msg){
        if(activity != null)
        {
            if(activity != null && activity.isFinishing()) {
                return;
            }
            else {
                if (TextUtils.isEmpty(msg)) msg = "network anomaly!";
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 切换用户
     */
    public static void FGM_SwitchUser(String providersId) {
        Log.d("LP_SwitchUser" , "切换登录方式：" + providersId);
        // Ids not listed fall through with no callback. For "3" a screenshot is taken before
        // switching, and that path shows no loading indicator.
        switch (providersId) {
            case "2":
                switchFacebook();
                break;
            case "3":
                Log.d("FGM_BindingAccount"," 获取屏幕"+providersId);
                activity.screenshot();
                switchPelmeNex();
                break;
            case "4":
                Log.d(TAG, "initGame->切换游客登录");
                FGM_GuestLogin();
                break;
            case "5":
                switchGoogle();
                break;
        }
    }

    public static void FGM_BindingAccount(String providersId) {
        Log.d("FGM_BindingAccount", "FGM_BindingAccount"+providersId);
        switch (providersId) {
            case "2":
                facebookBind();
                break;
            case "3":
                pelmenexBind();
                break;
            // Guest ("4") is accepted but does nothing, so like any unlisted id it produces no
            // FGM_BindingAccount callback.
            case "4":
                break;
            case "5":
                googleBind();
                break;
        }
    }

    /**
     * 支付
     */
    public static void FGM_Purchase(String productId) {
        // A second request made while the first awaits its result is dropped, and the caller
        // receives no callback for it.
        if(m_bIsPaying){
            Log.d(TAG , "已经调用支付接口等待返回结果："+"productId="+productId);
            return;
        }
        m_bIsPaying = true;
        JSONObject objPay = new JSONObject();
        Log.d(TAG , "调用支付接口："+"productId="+productId);
        // A JSONException only shows the default toast; the request is still sent with whichever
        // fields were put before the failure.
        try {
            objPay.put("serverId", Constant.GAMESERVICEID);
            // The role is the open id from token storage, and the server id comes from
            // Constant.GAMESERVICEID, so both must be filled in before a purchase.
            objPay.put("roleId", UTokenStorage.getOpenId());
            objPay.put("productId", productId);
            objPay.put("itemType","inapp");
        } catch (JSONException e) {
            e.printStackTrace();
            ShowToast(null);
        }
        Log.d(TAG , "调用支付接口："+"objPay="+objPay);

        // The flag is cleared first so the script can start another purchase as soon as it gets
        // the FGM_Purchase result, which is passed through unparsed whether the payment succeeded
        // or not.
        sdkClient.pay(objPay, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                m_bIsPaying = false;
                Log.d(TAG , "收到平台支付接口返回 "+"data:"+data);
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_Purchase", data.toString());
            }
        });
    }

    /**
     * Expects JSON such as {"productId":"gem_100","isCard":1} and sends its result under the
     * callback name FGM_PurchaseByJson.
     */
    public static void FGM_PurchaseByJson(String productJson) {
        if(m_bIsPaying){
            Log.d(TAG , "已经调用支付接口等待返回结果："+"productId="+productJson);
            return;
        }
        String productId = "";
        int isCard = 0;
        // If parsing fails, the raw text is reported as a diagnosis event and the purchase still
        // goes ahead. When productId parses but isCard is missing, productId is kept and isCard
        // stays 0; when productId itself is missing, an empty product id is sent.
        try {
            JSONObject temp = new JSONObject(productJson);
            productId = temp.getString("productId");
            isCard = temp.getInt("isCard");
        }catch (Exception e) {
            ReportDataEvents.getInstances().diagnosisEvent(productJson);
            MsgLoger.e(TAG,"the logEvent key rever data exception");
        }
        m_bIsPaying = true;
        JSONObject objPay = new JSONObject();
        Log.d(TAG , "调用支付接口："+"productId="+productId);
        try {
            objPay.put("serverId", Constant.GAMESERVICEID);
            objPay.put("roleId", UTokenStorage.getOpenId());
            objPay.put("productId", productId);
            // isCard 0 asks for a one-time "inapp" item; any other value, such as 1 or 2, asks for
            // a "subs" subscription.
            if(isCard == 0)
                objPay.put("itemType","inapp");
            else
                objPay.put("itemType","subs");
        } catch (JSONException e) {
            e.printStackTrace();
            ShowToast(null);
        }
        Log.d(TAG , "调用支付接口："+"objPay="+objPay);

        sdkClient.pay(objPay, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                m_bIsPaying = false;
                Log.d(TAG , "收到平台支付接口返回 "+"data:"+data);
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_PurchaseByJson", data.toString());
            }
        });
    }

    /**
     * google绑定
     */
    public static void googleBind() {
        // Unlike facebookBind, a successful Google bind updates resultData but does not upload it
        // through logUploadPlatformInfo.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.showLoading();
            }
        });
        sdkClient.bind(5, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                BondResult temp = ResponseParser.json2Oject(new BondResult(), data);
                if (temp.isSuc()) {
                    resultData = data;
                    Log.d(TAG , "绑定成功google play bind data"+data);
                } else {
                    Log.d(TAG , "绑定失败google play bind " + data);
                    ShowToast(temp.getMsg());
                }
                // The callback is sent on both success and failure with the raw SDK data, so the
                // script side has to check the result itself.
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_BindingAccount", data.toString());
                BaseActivity.closeLoading();
            }
        });
    }

    /**
     * facebook绑定
     */
    public static void facebookBind() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.showLoading();
            }
        });
        // Provider 2 with the same success and failure handling as googleBind, plus an upload of
        // the new resultData on success.
        sdkClient.bind(2, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG, "绑定Facebook  ==" + data.toString());
                BondResult temp = ResponseParser.json2Oject(new BondResult(), data);
                if (temp.isSuc()) {
                    resultData = data;
                    activity.logUploadPlatformInfo(resultData);
                    Log.d(TAG , "绑定成功facebookBind data"+data);
                } else {
                    Log.d(TAG , "绑定失败facebookBind data" + data);
                    ShowToast(temp.getMsg());
                }
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_BindingAccount", data.toString());
                BaseActivity.closeLoading();
            }
        });
    }

    /**
     * mutantbox绑定
     */
    public static void pelmenexBind() {
        // No loading indicator is shown for this provider, so there is no closeLoading to balance,
        // unlike the Google and Facebook binds.
        sdkClient.bind(3, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "pelmenexBind data" + data);
                BondResult temp = ResponseParser.json2Oject(new BondResult(), data);
                if (temp.isSuc()) {
                    resultData = data;
                    activity.logUploadPlatformInfo(resultData);
                    Log.d(TAG , "绑定成功 pelmenexBind data"+data);
                } else {
                    Log.d(TAG , "绑定成功 pelmenexBind data" + data);
                    ShowToast(temp.getMsg());
                }
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_BindingAccount", data.toString());
            }
        });
    }

    /**
     * facebook登录
     */
    public void facebookLogin(View view) {
        //facebook登录
        sdkClient.loginCustom(2, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "facebookLogin = " + data);
                // The result goes only to refreshView; the script side is not told about logins
                // started from these View handlers.
                refreshView(data);
            }
        });
    }

    /**
     * googel login
     *
     */
    public void googleLogin(View view) {
        // Same flow as facebookLogin, with provider 5.
        sdkClient.loginCustom(5, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "google play login data" + data);
                refreshView(data);
            }
        });
    }


    public void pelmenexLogin(View view) {
        sdkClient.loginCustom(3, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "pelmenexLogin data" + data);
                refreshView(data);
            }
        });
    }



    public void googleLogout(View view) {
        // The logout handlers differ only in provider id (5, 2, 3, 4); each logs the SDK data and
        // passes it to refreshView without notifying the script side.
        sdkClient.logout(5, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "logout data" + data);
                refreshView(data);
            }
        });
    }

    /**
     * facebook 注销
     */
    public void facebookLogout(View view) {
        sdkClient.logout(2, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "logout data" + data);
                refreshView(data);
            }
        });
    }

    public void pelmenexLogout(View view) {
        sdkClient.logout(3, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "MB logout data" + data);
                refreshView(data);
            }
        });
    }

    public void guestLogout(View view) {
        sdkClient.logout(4, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "guest logout data" + data);
                refreshView(data);
            }
        });
    }



    private void refreshView(JSONObject data) {
        LoginResult result = ResponseParser.json2Oject(new LoginResult(), data);
        if (result.isSuc() && result.getProvider() != 2 && result.getProvider() != 5 && result.getProvider() != 3) {
            result.getProvider();
        }

    }
    public void buyCoins(View view) {
        pay();
    }

    /**
     * Sends a fixed server id and product id, ignores the m_bIsPaying guard and only logs the
     * result.
     */
    private void pay() {
        JSONObject objPay = new JSONObject();
        try {
            objPay.put("serverId", "1");
            objPay.put("roleId", UTokenStorage.getOpenId());
            objPay.put("productId", "com.pelmenex.survivorlegacy.android.30waters");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sdkClient.pay(objPay, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "pay data" + data);
            }
        });
    }


    /**
     * 切换 Google
     */
    public static void switchGoogle() {
        // Switching uses a listener with separate success and failure callbacks. FGM_SwitchUser is
        // sent only from onReLoginSuccess, after the parsed result has been checked, so an
        // outright relogin failure just closes loading without telling the script.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.showLoading();
            }
        });
        sdkClient.switchAccount(5, new OnFGSDKSwitchAccountCallbackListener() {
            @Override
            public void onReLoginSuccess(JSONObject data) {
                // Parsed as a BondResult even though this is a switch; only the success flag and
                // message are read.
                BondResult temp = ResponseParser.json2Oject(new BondResult(), data);
                if (temp.isSuc()) {
                    resultData = data;
                    activity.logUploadPlatformInfo(resultData);
                    Log.d(TAG, "切换成功 switchGoogle login success" + data.toString());
                } else {
                    Log.d(TAG, "切换失败 switchGoogle login success" + data.toString());
                    ShowToast(temp.getMsg());
                }
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_SwitchUser", data.toString());
                BaseActivity.closeLoading();
            }

            @Override
            public void onReLoginSFaild() {
                Log.d(TAG, "switch Google login faild");
                BaseActivity.closeLoading();
            }
        });
    }

    /**
     * 切换 facebook
     */
    public static void switchFacebook() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.showLoading();
            }
        });
        // Provider 2, handled the same way as switchGoogle, including the upload of resultData on
        // success.
        sdkClient.switchAccount(2, new OnFGSDKSwitchAccountCallbackListener() {
            @Override
            public void onReLoginSuccess(JSONObject data) {
                BondResult temp = ResponseParser.json2Oject(new BondResult(), data);
                if (temp.isSuc()) {
                    Log.d(TAG, "切换成功 switchFacebook login success" + data.toString());
                    resultData = data;
                    activity.logUploadPlatformInfo(resultData);
                } else {
                    Log.d(TAG, "切换失败 switchFacebook login success" + data.toString());
                    ShowToast(temp.getMsg());
                }
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_SwitchUser", data.toString());
                BaseActivity.closeLoading();
            }

            @Override
            public void onReLoginSFaild() {
                Log.d(TAG, "switch FB login faild");
                BaseActivity.closeLoading();
            }
        });
    }

    /**
     * 切换 MB
     *
     */
    public static void switchPelmeNex() {
        // Provider 3 switch with no loading indicator; its failure branch only logs, so the script
        // gets no FGM_SwitchUser callback in that case.
        sdkClient.switchAccount(3, new OnFGSDKSwitchAccountCallbackListener() {
            @Override
            public void onReLoginSuccess(JSONObject data) {
                BondResult temp = ResponseParser.json2Oject(new BondResult(), data);
                if (temp.isSuc()) {
                    resultData = data;
                    activity.logUploadPlatformInfo(resultData);
                    Log.d(TAG, "切换成功 switchPelmeNex login success" + data.toString());
                } else {
                    Log.d(TAG, "切换失败 switchPelmeNex login success" + data.toString());
                    ShowToast(temp.getMsg());
                }
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_SwitchUser", data.toString());
            }

            @Override
            public void onReLoginSFaild() {
                Log.d(TAG, "switch MB login faild");
            }
        });
    }

    public static void FGM_LevelUp(int level) {
        // Has the same effect as FGM_Event_LevelUp; both pass the level straight to FGAppEvent.
        FGAppEvent.eventAchievedLevel(level);
    }

    public static void FGM_CreatName() {
        // Logs the same event as FGM_Event_CompletedRegist.
        FGAppEvent.eventCreateNickNameSuc();
    }

    public static void FGM_CustumEvent(String eventName) {
        Log.d(TAG , "调用自定义事件  ："+eventName);
        // The event name from the script is logged as is, with no validation or parameters.
        FGAppEvent.logEvent(eventName);
    }

    public static void Ad_SetBannerAd(boolean isShow, int x ,int y) {

        Log.d(TAG , "调用设置横幅广告："+" isShow="+isShow+"  ,x="+x+"  ,y="+y);

        if(false == activity.m_bUseAd)
            return;
    }

    /**
     * rankNums is a comma-separated priority list of network codes 1 to 5, and the first listed
     * network whose interstitial is ready gets shown. For example, "3,1" tries GameAPInterstitial
     * and then GameFBInterstitial. split does not trim, so in "3, 1" the " 1" matches no code.
     */
    public static void Ad_SetInterstitialAd(String rankNums) {
        Log.d(TAG , "调用插页广告："+" Show");
        Log.d(TAG , "Ad_SetInterstitialAd rankNums: " + rankNums);

        // With ads disabled the method returns with no fallback and no callback.
        if(false == activity.m_bUseAd)
            return;

        if(null != rankNums){
            String[] splitArr = rankNums.split(",");
            if(null != splitArr){
                for(int i=0;i<splitArr.length;i++){
                    String strNum = splitArr[i];
                    // A ready check failing simply moves on to the next code in the list; unknown
                    // codes are skipped the same way.
                    if(strNum.equals("1")){//FB
                        if(GameFBInterstitial.init().isReady()) {
                            GameFBInterstitial.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("2")){//Admob
                        if(GameAdInterstitial.init().isReady()) {
                            GameAdInterstitial.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("3")){//Applovin
                        if(GameAPInterstitial.init().isReady()) {
                            GameAPInterstitial.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("4")){//Ironsource
                        if(GameISInterstitial.init().isReady()) {
                            GameISInterstitial.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("5")){//Vungle
                        if(GameVGInterstitial.init().isReady()) {
                            GameVGInterstitial.init().show();
                            return;
                        }
                    }
                }
            }
        }

        //如果以上都失败 则
        GameAdInterstitial.init().show();
    }

    /**
     * Uses the same selection rule as Ad_SetInterstitialAd but with the rewarded-video helpers.
     * When nothing listed is ready, or rankNums is null, GameAdRewardedVideo is shown without a
     * readiness check.
     */
    public static void Ad_SetRewardedVideoAd(String rankNums) {
        Log.d(TAG , "调用奖励广告："+" Show");
        Log.d(TAG , "Ad_SetRewardedVideoAd rankNums: " + rankNums);

        if(false == activity.m_bUseAd)
            return;

        if(null != rankNums){
            String[] splitArr = rankNums.split(",");
            if(null != splitArr){
                for(int i=0;i<splitArr.length;i++){
                    String strNum = splitArr[i];
                    if(strNum.equals("1")){//FB
                        if (GameFBRewardedVideo.init().isReady()) {
                            GameFBRewardedVideo.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("2")){//Admob
                        if (GameAdRewardedVideo.init().isReady()) {
                            GameAdRewardedVideo.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("3")){//Applovin
                        if (GameAPRewardedVideo.init().isReady()) {
                            GameAPRewardedVideo.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("4")){//Ironsource
                        if (GameISRewardedVideo.init().isReady()) {
                            GameISRewardedVideo.init().show();
                            return;
                        }
                    }
                    else if(strNum.equals("5")){//Vungle
                        if (GameVGRewardedVideo.init().isReady()) {
                            GameVGRewardedVideo.init().show();
                            return;
                        }
                    }
                }
            }
        }

        //如果以上都失败 则
        GameAdRewardedVideo.init().show();
    }
    //插屏广告回调
    public static void Ad_sendInterstitial(int type)
    {
        // Reports the interstitial outcome under Ad_SetInterstitialAd, the same name the script
        // used to request the ad, passing the int type unchanged.
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "Ad_SetInterstitialAd", type);
    }
    //奖励广告回调
    public static void Ad_sendRewarded(int type)
    {
        Log.d(TAG, " ======================= Ad_sendRewarded");
        // Reports the rewarded-video outcome under Ad_SetRewardedVideoAd, the name used to request
        // it, passing type unchanged.
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "Ad_SetRewardedVideoAd", type);
    }

    public static void Ad_SetNativeExpressAd(boolean isShow,int x,int y) {
        Log.d(TAG , "调用奖励广告："+" Show");
        if(false == activity.m_bUseAd)
            return;
    }

    public static void Ad_SetApplovinAd()
    {
        Log.d(TAG , "调用奖励广告："+" Show");
        if(false == activity.m_bUseAd)
            return;
    }
    /**
     * 打开客服
     */
    public static void FGM_OpenSupport() {
        Log.d(TAG , "调用客服："+" Show");
        // The FAQ close result is only logged; nothing is sent back to the script.
        sdkClient.openFaq(new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "客服关闭回调:" + data);
            }
        });
    }


    /**
     * 获取app版本号
     */
    public static void FGM_GetAppVersion() {
        Log.d(TAG , "版本号： app版本号:" + activity.getAppVersionCode());
        // Returns the numeric version code; FGM_GetAppVersionName below returns the readable name
        // instead.
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetAppVersion", activity.getAppVersionCode());
    }

    public static void FGM_GetAppVersionName() {
        Log.d(TAG , "版本号：  app版本号:" + activity.getAppVersionName());
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetAppVersionName", activity.getAppVersionName());
    }

    /**
     * 获取SDK版本
     */
    public static void FGM_GetSDKVersion() {
        Log.d(TAG , "版本号： sdk版本号:" + Constant.SDK_VERSION);
        // Returns the SDK version constant, not the app's version.
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetSDKVersion", Constant.SDK_VERSION);
    }

    /**
     * 网络测试
     */
    public static void FGM_NetTest(String param) {
        // Expects {"url":...,"type":n}. Type 1 reports only the url as a diagnosis event; any
        // other type also sends the JSON form of a map whose nettest entry is "3". If parsing
        // fails, the raw param is reported instead.
        Log.d(TAG , "FGM_NetTest网络测速： FGM_NetTest url:" + param);
        try {
            JSONObject json = new JSONObject(param);
            final String url = json.getString("url");
            final int type = json.getInt("type");
            Log.d(TAG , "网络测速： FGM_NetTest url:" + url + "  type:" + type + "   parms:");
            // url and type are final so the Runnable can capture them, and the report itself is
            // made on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG , "网络测速： FGM_NetTest2");
                    if(type == 1)
                    {
                        ReportDataEvents.getInstances().diagnosisEvent(url);
                    }
                    else
                    {
                        Map<String, Object> param_map = new HashMap<String, Object>();
                        param_map.put("nettest", "3");
                        String convertNetTest = JsonUtil.objetcToJson(param_map);
                        ReportDataEvents.getInstances().diagnosisEvent(url,convertNetTest);
                    }
                }
            });
        }catch (Exception e){
            ReportDataEvents.getInstances().diagnosisEvent(param);
            MsgLoger.e(TAG,"the logEvent key rever data exception");
        }

    }

    /**
     * 获取设备信息
     */
    public static void FGM_GetDeviceInfo() {
        Log.d(TAG , "版本号：设备型号"+  Utils.getDeviceNodel());
        // Returns the model string from Utils.getDeviceNodel, both for the log and for the
        // callback.
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetDeviceInfo", Utils.getDeviceNodel());
    }

    //获取秘钥

    public static void FGM_GetFCMToken() {
        // The token is passed to the script without a null check.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG , "推送秘钥 ： " + token);
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetFCMToken", token);
    }

    public static void facebookInvite() {
        // Builds an app invite from the configured app link and a fixed preview image and hands it
        // to the SDK; no result comes back to the script.
        final String appLinkUrl, previewImageUrl;

        appLinkUrl = Constant.FACEBOOK_APP_LINK;
        previewImageUrl = "https://scontent-nrt1-1.xx.fbcdn.net/v/t1.0-9/14925568_281835185544724_3398317048205400372_n.jpg?oh=2f18b02c2fb383792647e8b32747d848&oe=58CA0C9A";

        AppInviteContent content = new AppInviteContent.Builder()
                .setApplinkUrl(appLinkUrl)
                .setPreviewImageUrl(previewImageUrl)
                .build();

        sdkClient.facebookInvite(content);
    }

    public static void FGM_FacebookShare(String shareTitle, String shareMessage, String shareLink) {
        // Shares a bitmap of the activity's current screen. Only a failed result is shown, as a
        // short toast, and nothing is sent back to the script side.
        Bitmap bitmap = activity.getScreenBitmap();
        sdkClient.facebookShareImage(bitmap, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.e(TAG, "facebookShareImage:" + data.toString());
                Result result = (Result) JsonUtil.jsonToObject(data.toString(), Result.class);
                if (!result.isSuc()) {
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void FGM_FacebookShareVideo(String videoPath) {
        // The local path becomes a file Uri for the share content; the file is not checked for
        // existence here.
        File videoFile = new File(videoPath);
        ShareVideo video = new ShareVideo.Builder()
                .setLocalUrl(Uri.fromFile(videoFile))
                .build();
        ShareVideoContent content = new ShareVideoContent.Builder()
                .setVideo(video)
                .build();
        sdkClient.facebookShare(content, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                MsgLoger.e(TAG, "facebook share video result:" + data.toString());
                Result result = (Result) JsonUtil.jsonToObject(data.toString(), Result.class);
                if (!result.isSuc()) {
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public static void instagramShareImage() {
        sdkClient.instagramShareImage();
    }

    public static void instagramShareVideo() {
        sdkClient.instagramShareVideo();
    }

    //调用FAQ发布评论页面
    public static void FGM_OpenComment() {
        // The version passed to the FAQ question page is looked up from this app's package name.
        String version = Utils.getAppVersion(activity.getPackageName());
        sdkClient.openFaqToCreateQs(version);
    }

    //获取开服信息
    public static void FGM_ServerAd(String signalGameOpenServiceInfo) {
        // The service info returned is only logged; the script gets no callback.
        sdkClient.getSingalGameOpenServiceInfo(signalGameOpenServiceInfo, new OnFGSDKCallbackListenner() {

            @Override
            public void onResult(JSONObject data) {
                MsgLoger.d(TAG,  "" + data);
            }
        });
    }

    //打开外链
    public static void FGM_OpenURL(String param) {
        Log.d(TAG , "FGM_OpenURL调用打开连接： " + param);
        // The script gets FGM_OpenURL with the SDK's data unchanged once the SDK calls back.
        sdkClient.opeGameUrl(param, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG , "FGM_OpenURL关闭连接回调:" + data);
                ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_OpenURL", data.toString());
            }
        });
    }

    public static void FGM_OpenURL2(String param) {
        Log.d(TAG, "FGM_OpenURL2关闭连接回调:" + param);

        // Opens the in-app web view directly, using param as both the page url and the title; no
        // callback is sent.
        Intent intent = new Intent(activity, NewWebViewActivity.class);
        intent.putExtra("url", param);
        intent.putExtra("title", param);
        activity.startActivity(intent);
    }

    public static void openurlPost(String url, String jsondata)
    {
        // Posts jsondata to url and only logs the response or the error url; the caller gets
        // nothing back.
        HttpRequest.getInstances().postJsonRequest(url, jsondata, new HttpListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG , "onResponse "+ jsonObject);
            }

            @Override
            public void onErrorResponse(String url) {
                Log.d(TAG , "onErrorResponse "+ url);
            }
        });
    }


    public static void FGM_GetLanguage() {
        // Returns the device default locale's language code, for example "en" or "zh".
        String language = Locale.getDefault().getLanguage();//通过手机系统获取默认的语言
        Log.d(TAG , "当前系统的语言="+language);
        ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetLanguage", language);
    }

    public static void FGM_OpenAppStore() {
        // Does nothing when Google Play is not available, and no callback is sent in either case.
        if (Utils.isGooglePlayGameAwailable()) {
            Utils.toGooglePlayAppDetail(activity);
        }
    }

    public static void FGM_GetSingleServer() {
        // Retries re-issue the whole SDK request, but only when forwarding throws, for example if
        // data is null; an error response that forwards cleanly counts as success. Starting at 0,
        // four failures raise m_iTryNum to 4 and the fifth shows the toast, so there are five
        // attempts in all.
        String gameServerID = activity.getServiceId();
        sdkClient.getSingalGameOpenServiceInfo(gameServerID, new OnFGSDKCallbackListenner() {

            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG, "" + data);
                try {
                    ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetSingleServer", data.toString());
                    m_iTryNum = 0;
                }
                catch (Exception e) {
                    if(m_iTryNum < 4){
                        m_iTryNum++;
                        FGM_GetSingleServer();
                    }
                    else{
                        Log.d(TAG, "initgame 拿单服务器数据失败");
                        Toast.makeText(activity, "network anomaly!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static void FGM_GetGameInfo() {
        // Same retry rule as FGM_GetSingleServer, applied to the game service list.
        sdkClient.getGameServiceList(new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.d(TAG, "" + data);
                try {
                    ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetGameInfo", data.toString());
                    m_iTryNum = 0;
                }
                catch (Exception e) {
                    if(m_iTryNum < 4){
                        m_iTryNum++;
                        FGM_GetGameInfo();
                    }
                    else{
                        Log.d(TAG, "initgame FGM_GetGameInfo 拿Gameinfo数据失败");
                        Toast.makeText(activity, "network anomaly!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //获取当前IP
    public static void FGM_GetCurrentIP() {
        sdkClient.getCurrentIP(new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(final JSONObject data) {
                // The forward, any retry and the toast all run on the UI thread here, unlike the
                // two methods above.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG , "" + String.valueOf(data));
                        try {
                            ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_GetCurrentIP", data.toString());
                            m_iTryNum = 0;
                        } catch (Exception e) {
                            if(m_iTryNum < 4){
                                m_iTryNum++;
                                FGM_GetCurrentIP();
                            }
                            else{
                                Log.d(TAG, "initgame FGM_GetGameInfo 拿CurrentIP数据失败");
                                Toast.makeText(activity, "network anomaly!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    //调用sdk打开好友邀请接口
    public static void FGM_GameRequest(String strData) {
        // title and data default to empty and message to a fixed invitation text. Values read
        // before a parse failure are kept; for example, a missing recipients key leaves title,
        // message and data parsed but sends an empty recipient list.
        String title = "";
        String message = "Can You come back to play with me.";
        String data = "";
        ArrayList<String> recipients = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strData);
            title = json.getString("title");
            message = json.getString("message");
            String tempdata = json.getString("data");
            data = tempdata == null ? "" : tempdata;
            // comma-separated ids
            for (String id : TextUtils.split(json.getString("recipients"), ",")) recipients.add(id);
        }
        catch (Exception e) {
            ReportDataEvents.getInstances().diagnosisEvent(strData);
            MsgLoger.e(TAG,"the logEvent key rever data exception");
        }

        Log.e(TAG, "邀请好友：" + data);
        sdkClient.gameRequest(title, message, data, recipients, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                Log.e(TAG, "" + data);
                // Only a failure is surfaced, as a short toast; the script receives no callback
                // from this request.
                Result result = ResponseParser.json2Oject(new Result(), data);
                if (!result.isSuc()) {
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //根据url分享到facebook
    public static void FGM_ShareByUrl(String strData) {
        // title is optional: if it is absent or JSON null, it stays empty. A missing url throws
        // before the SDK is called, so no FGM_ShareByUrl callback reaches the script.
        String title = "";
        String content = "";

        try {
            JSONObject json = new JSONObject(strData);
            if(!json.isNull("title"))
            {
                title = json.getString("title");
            }
            content = json.getString("url");
            sdkClient.facebookShareLink(title,content,new OnFGSDKCallbackListenner() {
                @Override
                public void onResult(JSONObject data) {
                    Log.e(TAG, "FGM_ShareByUrl:" + data.toString());
                    Result result = (Result) JsonUtil.jsonToObject(data.toString(), Result.class);
                    // Only the boolean success flag is sent back, not the SDK data.
                    ExportJavaFunction.CallBackToJS(FGMPlatform.class, "FGM_ShareByUrl", result.isSuc());
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            MsgLoger.e(TAG,"the logEvent key rever data exception");
        }
    }

    //设置语言
    public static void FGM_SetLanguage(String lang) {
        // Ignored until a constructor has set the client, which lets the script call this early
        // without a crash.
        if(sdkClient != null)
        {
            sdkClient.switchLang(lang);
        }
    }

    public static void FGM_SetGameVersion(String version) {
        // Skips the call when either the client or the version is null.
        if(sdkClient != null && version != null)
        {
            sdkClient.setGameVersion(version);
        }
    }

    public static void FGM_Event_CompletedRegist() {
        FGAppEvent.eventCreateNickNameSuc();
    }

    public static void FGM_Event_CompletedTutorial() {
        FGAppEvent.eventCompletedTutorial();
    }

    public static void FGM_Event_LevelUp(int level) {
        FGAppEvent.eventAchievedLevel(level);
    }

    public static void FGM_OpenAppScore(String url) {
        // Delegates to FGM_OpenAppStore, so the same Google Play availability check applies.
        FGM_OpenAppStore();
    }

    public static void FGM_Share() {
    }

    public static void FGM_RegisterCommCallBack() {
    }

    public static void FGM_Reload() {
        Log.e(TAG, "FGM_Reload ======================== 111");
        Log.e(TAG, "FGM_Reload ======================== 2222");
    }

    public static void shareFb()
    {
    }

    public static void Share_Fackbook()
    {
    }

    public static void FGM_GetIsRelease() {
    }
}
