/*
 * Sends analytics events to Firebase Analytics through one lazily created shared instance. Each
 * logging method first calls initFirebaseAnalytics, which gets the Firebase instance from
 * Constant.applicationContext, stores it in mFirebaseAnalytics and switches collection on. So no
 * separate setup call is needed, but that context must already be set. The method then packs its
 * arguments into a Bundle under fixed keys and logs one event with a fixed name. Some events also
 * carry the SDK version from Constant or the user's open id from UTokenStorage, and logEven is the
 * generic path for caller-named events with any parameters.
 */
package com.cyvonor.pelmenex.events;

import android.os.Bundle;

import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.storage.UTokenStorage;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.Map;

/***   谷歌事件类
 *
 */

public class FirebaseAnalyticsEvents {
    private static Object object = new Object();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-constructed object.
     */
    private static volatile FirebaseAnalyticsEvents mFirebaseAnalyticsEvents;

    /**
     * Overwritten by initFirebaseAnalytics on every logging call, so it holds the instance fetched
     * for the most recent event; it stays null until the first such call.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Private so that instances come only from getInstance.
     */
    private FirebaseAnalyticsEvents() {

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static FirebaseAnalyticsEvents getInstance() {
        if (mFirebaseAnalyticsEvents == null) {
            synchronized (FirebaseAnalyticsEvents.class) {
                if (mFirebaseAnalyticsEvents == null) {
                    mFirebaseAnalyticsEvents = new FirebaseAnalyticsEvents();
                }
            }
        }
        return mFirebaseAnalyticsEvents;
    }


    //上报打开app事件
    public void logEventAppLaunch() {
        initFirebaseAnalytics();
        // Custom event name rather than a Firebase constant, logged with no parameters.
        mFirebaseAnalytics.logEvent("app_launch", null);
    }

    //上报激活app事件
    public void logEventActivatedApp() {
        // Assigning the return value has the same effect as the plain call used elsewhere, because
        // initFirebaseAnalytics already stores it in the field.
        mFirebaseAnalytics = initFirebaseAnalytics();
        // Uses Firebase's predefined APP_OPEN event, which is separate from the custom app_launch
        // event above.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }

    /**
     * Runs at the start of every logging method rather than once, so collection is switched on
     * again each time. If collection was turned off elsewhere, the next event logged here turns it
     * back on.
     */
    private FirebaseAnalytics initFirebaseAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Constant.applicationContext);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        return mFirebaseAnalytics;
    }

    //注册谷歌事件
    public void eventCompletedRegistration(String registrationMethod) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // The caller's string is recorded under Firebase's standard sign-up method parameter and
        // paired with the standard SIGN_UP event.
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, registrationMethod);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        }
    }

    //开始从缓存登录
    public void eventLoginFromCacheStart(String logMethod) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // The login method is also stored under the sign-up method key, so login and registration
        // reports share one parameter name. sdk_version is added so these events can be split by
        // SDK release. The next three methods build the same two-key bundle and differ only in
        // event name.
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, logMethod);
        bundle.putString("sdk_version", Constant.SDK_VERSION);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("login_from_cache_start", bundle);
        }
    }

    //开始登录
    public void logEvenPlatformLoginStart(String logMethod) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, logMethod);
        bundle.putString("sdk_version", Constant.SDK_VERSION);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("login_on_platform_start", bundle);
        }
    }

    //登录成功
    public void logEvenPlatformLoginSuccess(String logMethod) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, logMethod);
        bundle.putString("sdk_version", Constant.SDK_VERSION);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("login_on_platform_success", bundle);
        }
    }

    //注册成功
    public void logEvenPlatformRegisterSuccess(String logMethod) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, logMethod);
        bundle.putString("sdk_version", Constant.SDK_VERSION);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("register_on_platform_success", bundle);
        }
    }

    //platform 信息成功
    public void logEvenPlatformInfoSuccess(String logMethod) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, logMethod);
        bundle.putString("sdk_version", Constant.SDK_VERSION);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("platform_info_success", bundle);
        }
    }

    //google生成一个订单
    public void logEventCheckOutInitial(String order, String payMethod,String productId) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // Order, product and payment method go under custom keys, and the payment method is
        // reported as content_type. uid is read from UTokenStorage at call time, so it reflects
        // whichever user is signed in at that moment.
        bundle.putString("order", order);
        bundle.putString("uid", UTokenStorage.getOpenId());
        bundle.putString("content_id", productId);
        bundle.putString("content_type", payMethod);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("initiated_check_out", bundle);
        }
    }

    //购买成功
    public void logEventPurchased(String currencyName,String payMethod,String productId,double money,String order) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // Uses Firebase's standard currency and price parameters. The price is stored as a double,
        // so 4.99 stays numeric instead of becoming text.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, payMethod);
        bundle.putString("content_id", productId);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, money);
        bundle.putString("order", order);
        bundle.putString("uid", UTokenStorage.getOpenId());
        bundle.putString("sdk_version", Constant.SDK_VERSION);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("purchase", bundle);
        }
    }

    //  event reportdata
    public void logEven(String eventName,Map<String, Object> map){
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // A null map logs the event with no parameters; otherwise every entry becomes a string
        // parameter.
        if (map!=null){
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Each value is turned into text by concatenation, so 3 becomes "3" and a null
                // value becomes "null". Keys must be Strings, or the cast throws
                // ClassCastException.
                bundle.putString((String)entry.getKey(),entry.getValue()+"");
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }else {
            mFirebaseAnalytics.logEvent(eventName, null);
        }
    }

    //教程完成
    public void logEventTutorialComplete() {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("achievement_id", "");
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, bundle);
        }
    }

    //达到当前level
    public void logEventLevelAchieved(int curentLevel) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // The level is stored as an int under Firebase's LEVEL parameter and paired with the
        // predefined LEVEL_UP event.
        bundle.putInt(FirebaseAnalytics.Param.LEVEL, curentLevel);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
        }
    }

    //解锁成就
    public void logEventAchievementUnlocked(String currentAchievement) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // Custom parameter key sent with Firebase's predefined UNLOCK_ACHIEVEMENT event.
        bundle.putString("achievement_unlocked", currentAchievement);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, bundle);
        }
    }

    //分享事件
    public void logEventShared(String currentShare) {
        initFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // Custom parameter key sent with Firebase's predefined SHARE event.
        bundle.putString("shared", currentShare);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
        }
    }

    //创建角色昵称
    public void logEventCreateNickNameSuc() {
        initFirebaseAnalytics();
        if (mFirebaseAnalytics != null) {
            // create_nickname_success is also logged by logEventCreateNickNameRamdom, so reports
            // cannot tell these two calls apart.
            mFirebaseAnalytics.logEvent("create_nickname_success", null);
        }
    }

    //跳过按钮
    public void logEventSkipSecene() {
        initFirebaseAnalytics();
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("skip_button_clicked", null);
        }
    }

    //开始游戏按键被点击
    public void logEventLetsgoClicked() {
        initFirebaseAnalytics();
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("letsgo_button_clicked", null);
        }
    }

    //创建角色昵称
    public void logEventCreateNickNameRamdom() {
        initFirebaseAnalytics();
        if (mFirebaseAnalytics != null) {
            // Same event name as logEventCreateNickNameSuc.
            mFirebaseAnalytics.logEvent("create_nickname_success", null);
        }
    }

    //开始一段对话
    public void logEventFirstDialog(){
        // From here to the end of the file, each method logs one fixed custom event name with no
        // parameters, so the name is the only thing that tells them apart in reports.
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("first_dialog", null);
        }
    }

    //服务顾客
    public void logEventServeCustomer(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("serve_customer", null);
        }
    }

    //玩家确认选择
    public void logEventConfirmChoice(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("confirm_choice", null);
        }
    }

    //玩家点击去商城
    public void logEventapToMall(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("tap_to_mall", null);
        }
    }

    //玩家点击继续游戏
    public void logEvenTapToContinue(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("tap_to_continue", null);
        }
    }

    //玩家点击支付
    public void logEvenTapToPay(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("tap_to_pay", null);
        }
    }

    //玩家点击回到精品店并开始服务顾客
    public void logEvenBackToBoutiqueAndServeCustomer(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("boutique_serve_customer", null);
        }
    }

    //达成所指章节
    public void logEvenChapterAchieved(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("chapter_achieved", null);
        }
    }

    //回到精品店
    public void logEvenBacktoboutique(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("back_to_boutique", null);
        }
    }

    //去有广购买
    public void logEvenNoADPurchased(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("no_ad_purchased", null);
        }
    }

    //开始播放广告
    public void logEvenStartAD(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("start_ad", null);
        }
    }

    //广告播放完整
    public void logEvenCutUpAD(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            // The name is spelled cut_Up_ad with a capital U. Firebase event names are
            // case-sensitive, so queries must match this exact spelling.
            mFirebaseAnalytics.logEvent("cut_Up_ad", null);
        }
    }

    //点击广告
    public void logEvenTapAD(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("tap_ad", null);
        }
    }

    //观看广告奖励
    public void logEvenRewardFromAD(){
        initFirebaseAnalytics();
        if (mFirebaseAnalytics!=null){
            mFirebaseAnalytics.logEvent("reward_from_ad", null);
        }
    }
}
