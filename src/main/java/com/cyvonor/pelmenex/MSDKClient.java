/*
 * Connects a game activity to a platform account server, to provider sign-ins, to Play billing, to
 * Facebook and Instagram sharing and to browser pages. Each account action first goes through
 * signIn, which builds a login body for one provider. Guest does this at once, e-mail through a
 * dialog, and Facebook and Google later through callbackManager or onActivityResult. login, bind
 * or switchAccount then posts that body to the platform and keeps a successful account in
 * UTokenStorage. onCreate must run first, because later requests read the Constant values it
 * fills. Waiting work is held in fields (the Google sign-in callback, the page listener, the
 * purchase order and listener), and each is cleared when its answer arrives.
 */
package com.cyvonor.pelmenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.events.FirebaseAnalyticsEvents;
import com.cyvonor.pelmenex.events.ReportDataEvents;
import com.cyvonor.pelmenex.exp.util.ResUtil;
import com.cyvonor.pelmenex.intf.OnFGSDKCallbackListenner;
import com.cyvonor.pelmenex.intf.OnFGSDKInitListener;
import com.cyvonor.pelmenex.intf.OnFGSDKSwitchAccountCallbackListener;
import com.cyvonor.pelmenex.intf.net.HttpListener;
import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.mode.ResponseParser;
import com.cyvonor.pelmenex.mode.facebook.UserInfo;
import com.cyvonor.pelmenex.mode.result.BondResult;
import com.cyvonor.pelmenex.mode.result.LoginResult;
import com.cyvonor.pelmenex.mode.result.Result;
import com.cyvonor.pelmenex.net.HttpRequest;
import com.cyvonor.pelmenex.storage.Storage;
import com.cyvonor.pelmenex.storage.UTokenStorage;
import com.cyvonor.pelmenex.storage.facebook.FacebookSlot;
import com.cyvonor.pelmenex.task.GetUsernameTask;
import com.cyvonor.pelmenex.utils.JsonUtil;
import com.cyvonor.pelmenex.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform SDK the game's activity drives. Accounts live on the platform server (string
 * resource platform_url): a guest account per device (provider 4), an account per Facebook (2) or
 * Google (5) identity, an own account by e-mail and password (3). The signed-in account is kept in
 * UTokenStorage for the next start. Every answer is JSON that Result, LoginResult or BondResult
 * reads; the activity must hand its onActivityResult here, as sign-ins, shares and pages answer
 * through it.
 */
public class MSDKClient {
    private static final String TAG = MSDKClient.class.getName();
    /**
     * The code that failure() puts into results built here; successful results built here use
     * Result.SUCCESS instead.
     */
    private static final int FAILURE = 0;
    /**
     * Request codes that let onActivityResult tell Google's sign-in answer from a closed page's;
     * Facebook's own request codes are offered to callbackManager before these are checked.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    private static final int RC_PAGE = 9002;
    /** What a Google sign-in with the e-mail grants, and the token GetUsernameTask asks for. */
    private static final String GOOGLE_SCOPE = "oauth2:profile email";
    /**
     * The share intent is bound to this package, so no chooser is shown and a missing app raises
     * ActivityNotFoundException.
     */
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    /**
     * Storage keys: the per-install device id that the guest login sends, and whether the
     * activation event has already been logged.
     */
    private static final String DEVICE_ID_KEY = "fg_device_id";
    private static final String ACTIVATED_KEY = "fg_activated";

    private final Activity activity;
    private final boolean isSandBox;
    private final int defaultLoginType;
    /**
     * One manager shared by the Facebook login, share and game-request callbacks; it only hears
     * the results that onActivityResult passes to it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Set when the Google sign-in activity starts and taken back by onGoogleSignIn; null means no
     * Google sign-in is waiting, and a second Google sign-in started before the answer replaces
     * the first callback.
     */
    private SignInCallback googleSignIn;
    /**
     * The listener of the page last opened by openPage; it is answered once and cleared when
     * RC_PAGE returns.
     */
    private OnFGSDKCallbackListenner pageListener;
    /**
     * Built on the first pay call and reused for every later purchase.
     */
    private BillingClient billingClient;
    /**
     * The order and listener of the purchase in progress; while payListener is non-null, pay
     * refuses new purchases, until onPurchase clears it.
     */
    private JSONObject payOrder;
    private OnFGSDKCallbackListenner payListener;

    /** The end of a sign-in with a provider: the login body for the platform server, or why not. */
    private interface SignInCallback {
        /**
         * Gets the map that signIn built; it always holds provider, plus deviceId for guest,
         * identity and token for Facebook and Google, or email and password for e-mail.
         */
        void onSignedIn(Map<String, Object> login);

        /**
         * Gets a readable reason, which callers turn into a code-0 result or, in switchAccount,
         * into a re-login failure.
         */
        void onFailed(String msg);
    }

    /**
     * @param isSandBox purchases are reported to the platform as sandbox (test) purchases
     * @param defaultLoginType the provider of the first start's auto-login (4 guest)
     */
    public MSDKClient(Activity activity, boolean isSandBox, int defaultLoginType) {
        // Every dialog, intent, billing flow and sign-in client below is built on this activity.
        this.activity = activity;
        this.isSandBox = isSandBox;
        this.defaultLoginType = defaultLoginType;
    }

    /** Fills Constant: context, device and Android ids, app and game server ids, version, network. */
    public void onCreate() {
        Constant.applicationContext = activity.getApplicationContext();
        Constant.ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Storage storage = Storage.getInstances();
        // The device id is made on the first start and kept; the guest account belongs to it.
        if (storage.getString(DEVICE_ID_KEY) == null) {
            storage.putString(DEVICE_ID_KEY, UUID.randomUUID().toString());
        }
        // Read back from storage, so later starts reuse the id made on the first start.
        Constant.DEVICE_ID = storage.getString(DEVICE_ID_KEY);
        // The advertising id every event report carries; Google's client must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Written from the background thread, so reports sent right after start can
                    // still find AD_ID null.
                    Constant.AD_ID = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                } catch (Exception e) {
                    // A failure leaves AD_ID unset; the rest of startup neither waits for nor
                    // depends on it.
                    MsgLoger.e(TAG, "no advertising id", e);
                }
            }
        }).start();
        // Both ids are looked up by resource name through ResUtil.
        Constant.APPID = ResUtil.getInteger(activity, "fg_app_id");
        Constant.GAMESERVICEID = ResUtil.getString(activity, "game_server_id");
        Constant.GAME_VERSION = Utils.getAppVersion(activity.getPackageName());
        // The network type is read once here and not refreshed; a missing ConnectivityManager
        // counts as no network.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            Constant.NetworkType = "none";
        } else {
            // Any connected type other than Wi-Fi is reported as mobile.
            Constant.NetworkType = network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
    }

    /** Sets the language, starts the event-report timer and logs the launch; then the listener. */
    public void initFGSDK(String lang, final OnFGSDKInitListener listener) {
        // Set on the calling thread before the UI-thread work, so it is in place as soon as this
        // returns.
        Constant.GAME_LANG = lang;
        // The events and the listener run on the UI thread, and the listener is always told true.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReportDataEvents.getInstances().init();
                FirebaseAnalyticsEvents events = FirebaseAnalyticsEvents.getInstance();
                events.logEventAppLaunch();
                // The launch event fires on every call, while the activation event fires only on
                // the first call that finds the flag unset in Storage.
                if (!Storage.getInstances().getBoolean(ACTIVATED_KEY)) {
                    Storage.getInstances().putBoolean(ACTIVATED_KEY, true);
                    events.logEventActivatedApp();
                }
                listener.onResult(true);
            }
        });
    }

    /** Auto-login: the kept account if there is one, else a login with the default provider. */
    public void initialSDKOnGameFinishDraw(final OnFGSDKCallbackListenner listener) {
        final FirebaseAnalyticsEvents events = FirebaseAnalyticsEvents.getInstance();
        // A kept openId means an earlier login; the answer is built from storage without
        // contacting the server, so the kept token is not checked here.
        if (UTokenStorage.getOpenId() != null) {
            events.eventLoginFromCacheStart(method(UTokenStorage.getProvider()));
            events.logEvenPlatformInfoSuccess(method(UTokenStorage.getProvider()));
            listener.onResult(toJson(new LoginResult(Result.SUCCESS, "", UTokenStorage.getProvider(),
                    UTokenStorage.getOpenId(), UTokenStorage.getToken(), UTokenStorage.getUserName())));
            return;
        }
        // With no kept account, this logs in with the constructor's provider; for 4 that needs no
        // user action, while the other providers open their sign-in.
        loginCustom(defaultLoginType, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                // The platform-info event is logged only on success, but the listener gets the
                // server's answer either way.
                if (ResponseParser.json2Oject(new LoginResult(), data).isSuc()) {
                    events.logEvenPlatformInfoSuccess(method(defaultLoginType));
                }
                listener.onResult(data);
            }
        });
    }

    /**
     * Simply forwards to loginCustom, so any provider is accepted here, not only guest.
     */
    public void loginGuest(int provider, OnFGSDKCallbackListenner listener) {
        loginCustom(provider, listener);
    }

    /** Signs in with the provider and logs in to its platform account; a cancel is a failure. */
    public void loginCustom(final int provider, final OnFGSDKCallbackListenner listener) {
        signIn(provider, new SignInCallback() {
            @Override
            public void onSignedIn(Map<String, Object> login) {
                // login posts the body, keeps the account on success and passes the server's
                // answer on.
                login(provider, login, listener);
            }

            @Override
            public void onFailed(String msg) {
                listener.onResult(failure(msg));
            }
        });
    }

    /** Like loginCustom, but a cancelled or failed sign-in is onReLoginSFaild. */
    public void switchAccount(final int provider, final OnFGSDKSwitchAccountCallbackListener listener) {
        signIn(provider, new SignInCallback() {
            @Override
            public void onSignedIn(Map<String, Object> login) {
                // onReLoginSuccess gets every answer the platform call produces, including a
                // failure body, so the caller must check its code.
                login(provider, login, new OnFGSDKCallbackListenner() {
                    @Override
                    public void onResult(JSONObject data) {
                        listener.onReLoginSuccess(data);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                MsgLoger.d(TAG, "switch to " + provider + " failed: " + msg);
                listener.onReLoginSFaild();
            }
        });
    }

    /** Signs in with the provider and binds that identity to the signed-in account. */
    public void bind(int provider, final OnFGSDKCallbackListenner listener) {
        signIn(provider, new SignInCallback() {
            @Override
            public void onSignedIn(Map<String, Object> login) {
                // The provider's login body is given the current account's openId and token, so
                // the server can tell which account the new identity joins.
                login.put("openId", UTokenStorage.getOpenId());
                login.put("token", UTokenStorage.getToken());
                post("account/bind", login, new OnFGSDKCallbackListenner() {
                    @Override
                    public void onResult(JSONObject data) {
                        BondResult account = ResponseParser.json2Oject(new BondResult(), data);
                        if (account.isSuc()) {
                            // A successful bind replaces the kept account with the one the server
                            // returns.
                            UTokenStorage.save(account);
                        }
                        listener.onResult(data);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                listener.onResult(failure(msg));
            }
        });
    }

    /** Signs out of the provider and forgets the kept account. */
    public void logout(int provider, OnFGSDKCallbackListenner listener) {
        // Facebook (2) and Google (5) are also signed out of their SDKs; guest and e-mail accounts
        // only lose the kept account.
        if (provider == 2) {
            LoginManager.getInstance().logOut();
            new FacebookSlot().clear();
        } else if (provider == 5) {
            GoogleSignIn.getClient(activity, googleOptions()).signOut();
        }
        // Cleared for every provider, so the next initialSDKOnGameFinishDraw logs in again with
        // the default provider.
        UTokenStorage.clear();
        // Always a success, carrying null openId, token and user name.
        listener.onResult(toJson(new LoginResult(Result.SUCCESS, "logged out", provider, null, null, null)));
    }

    /**
     * Posts a login body to account/login; on success it keeps the account and logs the login
     * event, and when the answer has isNew true it also logs the two registration events.
     */
    private void login(int provider, Map<String, Object> login, final OnFGSDKCallbackListenner listener) {
        // Computed once here, so the start and success events name the same provider.
        final String method = method(provider);
        FirebaseAnalyticsEvents.getInstance().logEvenPlatformLoginStart(method);
        post("account/login", login, new OnFGSDKCallbackListenner() {
            @Override
            public void onResult(JSONObject data) {
                LoginResult account = ResponseParser.json2Oject(new LoginResult(), data);
                if (account.isSuc()) {
                    UTokenStorage.save(account);
                    FirebaseAnalyticsEvents events = FirebaseAnalyticsEvents.getInstance();
                    events.logEvenPlatformLoginSuccess(method);
                    if (data.optBoolean("isNew")) {
                        events.logEvenPlatformRegisterSuccess(method);
                        events.eventCompletedRegistration(method);
                    }
                }
                listener.onResult(data);
            }
        });
    }

    /**
     * Turns a provider number into a login body; guest answers at once, while Facebook, e-mail and
     * Google answer later from a callback, a dialog or onActivityResult.
     */
    private void signIn(int provider, final SignInCallback callback) {
        switch (provider) {
            case 4:
                callback.onSignedIn(map("provider", 4, "deviceId", Constant.DEVICE_ID));
                break;
            case 2:
                // Registered before the login screen starts, so the answer that onActivityResult
                // routes through callbackManager reaches this callback.
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
                    @Override
                    public void onSuccess(com.facebook.login.LoginResult result) {
                        // Keeps the profile name and access token in FacebookSlot, which logout
                        // clears.
                        new FacebookSlot().setUserInfo(new UserInfo(Profile.getCurrentProfile().getName(), result.getAccessToken()));
                        // The Facebook user id and access token become the body's identity and
                        // token.
                        callback.onSignedIn(map("provider", 2, "identity", result.getAccessToken().getUserId(),
                                "token", result.getAccessToken().getToken()));
                    }

                    @Override
                    public void onCancel() {
                        callback.onFailed("Facebook sign-in cancelled");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        callback.onFailed(error.getMessage());
                    }
                });
                // Only public_profile is requested.
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
                break;
            case 3:
                askEmailAndPassword(callback);
                break;
            case 5:
                // Kept for onGoogleSignIn, because the account chooser answers through
                // onActivityResult with RC_GOOGLE_SIGN_IN.
                googleSignIn = callback;
                activity.startActivityForResult(GoogleSignIn.getClient(activity, googleOptions()).getSignInIntent(), RC_GOOGLE_SIGN_IN);
                break;
            // An unknown provider fails at once through the same callback.
            default:
                callback.onFailed("unknown provider " + provider);
        }
    }

    /**
     * A two-field dialog; OK sends the e-mail trimmed and the password exactly as typed, and
     * neither field is checked for emptiness here.
     */
    private void askEmailAndPassword(final SignInCallback callback) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(activity);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(activity);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(email);
        form.addView(password);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(form)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSignedIn(map("provider", 3, "email", email.getText().toString().trim(),
                                "password", password.getText().toString()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFailed("sign-in cancelled");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A back press or a tap outside the dialog ends the same way as the Cancel
                        // button.
                        callback.onFailed("sign-in cancelled");
                    }
                })
                .show();
    }

    private static GoogleSignInOptions googleOptions() {
        // signIn and logout both build the Google client with these same options, so sign-out
        // applies to the client used for sign-in.
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
    }

    /** The Google account chosen: a fresh token for it (GetUsernameTask), then its login body. */
    private void onGoogleSignIn(Intent data) {
        // The callback is taken and cleared before anything else, so a repeated result with the
        // same code finds googleSignIn null and is ignored.
        final SignInCallback callback = googleSignIn;
        googleSignIn = null;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // Any unsuccessful task, whether a cancel or an error, is reported as cancelled.
        if (!task.isSuccessful()) {
            callback.onFailed("Google sign-in cancelled");
            return;
        }
        // The token for the login body is fetched with GOOGLE_SCOPE by GetUsernameTask, not taken
        // from the account object.
        GetUsernameTask tokenTask = new GetUsernameTask(activity, task.getResult(), GOOGLE_SCOPE);
        tokenTask.setOnTokenResultListener(new GetUsernameTask.TokenResultListener() {
            @Override
            public void onTokenResult(GoogleSignInAccount acct, String token) {
                // "auth permision": the consent screen is open instead of a token.
                if (token == null || "auth permision".equals(token)) {
                    callback.onFailed("Google authorization failed");
                } else {
                    callback.onSignedIn(map("provider", 5, "identity", acct.getId(), "token", token));
                }
            }
        });
        tokenTask.execute();
    }

    /**
     * Buys order's productId of order's itemType ("inapp", the default, or "subs") for serverId and
     * roleId; a paid purchase is reported to the platform, whose answer the listener gets. While a
     * purchase waits for billing, another fails at once.
     */
    public void pay(final JSONObject order, OnFGSDKCallbackListenner listener) {
        // One purchase at a time: payListener stays set from here until onPurchase runs.
        if (payListener != null) {
            listener.onResult(failure("a purchase is pending"));
            return;
        }
        // Keys are checked in this order and the first empty one is named, e.g.
        // {"serverId":"s1","roleId":""} fails with "roleId is empty".
        for (String key : new String[]{"serverId", "roleId", "productId"}) {
            if (TextUtils.isEmpty(order.optString(key))) {
                listener.onResult(failure(key + " is empty"));
                return;
            }
        }
        String productId = order.optString("productId");
        FirebaseAnalyticsEvents.getInstance().logEventCheckOutInitial(order.toString(), "google", productId);
        // Kept so that onPurchase, called later by billing, can match the result to this order and
        // listener.
        payOrder = order;
        payListener = listener;
        if (billingClient == null) {
            // The purchases listener is attached once, when the client is built, and sends every
            // update to onPurchase.
            billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                    onPurchase(responseCode, purchases);
                }
            }).build();
        }
        // itemType falls back to inapp when it is absent.
        int responseCode = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSku(productId).setType(order.optString("itemType", BillingClient.SkuType.INAPP)).build());
        // A launch that fails at once is finished here through onPurchase, which clears the
        // pending state and reports the response code.
        if (responseCode != BillingClient.BillingResponse.OK) {
            onPurchase(responseCode, null);
        }
    }

    private void onPurchase(int responseCode, List<Purchase> purchases) {
        // Listener and order are taken and payListener cleared first, so a later update finds no
        // listener and is dropped.
        final OnFGSDKCallbackListenner listener = payListener;
        final JSONObject order = payOrder;
        payListener = null;
        if (listener == null) {
            return;
        }
        // A non-OK code, or OK with no purchases, fails with the code in the text, e.g. a code of
        // 1 gives "not paid (billing response 1)".
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null || purchases.isEmpty()) {
            listener.onResult(failure("not paid (billing response " + responseCode + ")"));
            return;
        }
        // Only the first purchase of the update is reported.
        final Purchase purchase = purchases.get(0);
        // The report joins the kept openId, the order's server, role and itemType, the purchase's
        // sku, order id and token, and the constructor's sandbox flag.
        post("pay/report", map("openId", UTokenStorage.getOpenId(), "serverId", order.optString("serverId"),
                "roleId", order.optString("roleId"), "productId", purchase.getSku(), "itemType", order.optString("itemType", BillingClient.SkuType.INAPP),
                "orderId", purchase.getOrderId(), "purchaseToken", purchase.getPurchaseToken(), "sandbox", isSandBox),
                new OnFGSDKCallbackListenner() {
                    @Override
                    public void onResult(JSONObject data) {
                        if (ResponseParser.json2Oject(new Result(), data).isSuc()) {
                            // Currency and price come from the platform's answer, not from
                            // billing.
                            FirebaseAnalyticsEvents.getInstance().logEventPurchased(data.optString("currency"), "google",
                                    purchase.getSku(), data.optDouble("price"), purchase.getOrderId());
                        }
                        listener.onResult(data);
                    }
                });
    }

    /** The platform's game servers: {"code":1,"servers":[...]}. */
    public void getGameServiceList(OnFGSDKCallbackListenner listener) {
        post("server/list", map("gameId", Constant.APPID), listener);
    }

    /** One game server: {"code":1,"server":{...}}. */
    public void getSingalGameOpenServiceInfo(String serverId, OnFGSDKCallbackListenner listener) {
        post("server/info", map("serverId", serverId), listener);
    }

    /** This device's address as the platform sees it: {"code":1,"ip":...}. */
    public void getCurrentIP(OnFGSDKCallbackListenner listener) {
        post("ip", map(), listener);
    }

    public void facebookInvite(AppInviteContent content) {
        // Shows Facebook's invite dialog; no result is reported back.
        AppInviteDialog.show(activity, content);
    }

    public void facebookShareImage(Bitmap bitmap, OnFGSDKCallbackListenner listener) {
        // Wraps the bitmap as a share of a single photo.
        share(new SharePhotoContent.Builder().addPhoto(new SharePhoto.Builder().setBitmap(bitmap).build()).build(), listener);
    }

    public void facebookShare(ShareVideoContent content, OnFGSDKCallbackListenner listener) {
        share(content, listener);
    }

    public void facebookShareLink(String title, String url, OnFGSDKCallbackListenner listener) {
        // The title goes out as the link's quote.
        share(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(title).build(), listener);
    }

    /** Shares through Facebook's share dialog: {"code":1,"postId"} or a failure. */
    private void share(ShareContent content, final OnFGSDKCallbackListenner listener) {
        // A new dialog for each share; its callback sits on the shared callbackManager, so the
        // result comes only through onActivityResult.
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                FirebaseAnalyticsEvents.getInstance().logEventShared("facebook");
                // Built straight from a map rather than a Result, so postId can sit beside code
                // and msg.
                listener.onResult(new JSONObject(map("code", Result.SUCCESS, "msg", "", "postId", result.getPostId())));
            }

            @Override
            public void onCancel() {
                listener.onResult(failure("share cancelled"));
            }

            @Override
            public void onError(FacebookException error) {
                listener.onResult(failure(error.getMessage()));
            }
        });
        dialog.show(content);
    }

    /** A Facebook game request to friends: {"code":1,"requestId","recipients"} or a failure. */
    public void gameRequest(String title, String message, String data, List<String> recipients,
                            final OnFGSDKCallbackListenner listener) {
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // recipients holds the ids Facebook returns, as a JSON array.
                listener.onResult(new JSONObject(map("code", Result.SUCCESS, "msg", "", "requestId", result.getRequestId(),
                        "recipients", new JSONArray(result.getRequestRecipients()))));
            }

            @Override
            public void onCancel() {
                listener.onResult(failure("request cancelled"));
            }

            @Override
            public void onError(FacebookException error) {
                listener.onResult(failure(error.getMessage()));
            }
        });
        dialog.show(new GameRequestContent.Builder().setTitle(title).setMessage(message).setData(data)
                .setRecipients(recipients).build());
    }

    /** Shares the screenshot BaseActivity writes (screenshot.png on external storage) to Instagram. */
    public void instagramShareImage() {
        shareToInstagram("image/*", new File(Environment.getExternalStorageDirectory(), "screenshot.png"));
    }

    /** Shares the newest video of the device's Movies folder to Instagram. */
    public void instagramShareVideo() {
        File newest = null;
        // listFiles gives null for a missing or unreadable folder, which the loop condition
        // covers; among equal times, the first file seen is kept.
        File[] videos = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES).listFiles();
        for (int i = 0; videos != null && i < videos.length; i++) {
            if (videos[i].isFile() && (newest == null || videos[i].lastModified() > newest.lastModified())) {
                newest = videos[i];
            }
        }
        // With no file found, null is passed, which shareToInstagram answers with a toast.
        shareToInstagram("video/*", newest);
    }

    private void shareToInstagram(String type, File file) {
        // A missing screenshot or an empty Movies folder ends here, with no intent sent.
        if (file == null || !file.isFile()) {
            Toast.makeText(activity, "Nothing to share", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.setPackage(INSTAGRAM_PACKAGE);
        // The file has to lie under a path that the FileProvider with authority package name plus
        // ".fgfiles" covers, or getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fgfiles", file));
        // Lets the receiving app read the content URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Instagram is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the FAQ; the listener hears when the page is closed. */
    public void openFaq(OnFGSDKCallbackListenner listener) {
        // The FAQ uses the version kept in Constant, while openFaqToCreateQs takes one from its
        // caller.
        openPage(pageUrl("faq", Constant.GAME_VERSION), listener);
    }

    /** Opens the FAQ's page for asking a new question. */
    public void openFaqToCreateQs(String version) {
        try {
            // Started without a request code, so no listener hears when this page closes.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl("faq/question", version))));
        } catch (ActivityNotFoundException e) {
            MsgLoger.e(TAG, "no browser", e);
        }
    }

    /** Opens url; the listener hears when the page is closed. */
    public void opeGameUrl(String url, OnFGSDKCallbackListenner listener) {
        openPage(url, listener);
    }

    private String pageUrl(String page, String version) {
        // e.g. with APPID 7, lang "en" and version "1.2", the FAQ URL is the platform URL followed
        // by faq?gameId=7&lang=en&version=1.2.
        return HttpRequest.getPlatformUrl() + page + "?gameId=" + Constant.APPID + "&lang=" + Uri.encode(Constant.GAME_LANG)
                + "&version=" + Uri.encode(version);
    }

    private void openPage(String url, OnFGSDKCallbackListenner listener) {
        try {
            // The listener is stored only after the start succeeds, so a failed start answers at
            // once and leaves any earlier page listener in place.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), RC_PAGE);
            pageListener = listener;
        } catch (ActivityNotFoundException e) {
            listener.onResult(failure("no browser for " + url));
        }
    }

    public void switchLang(String lang) {
        // pageUrl reads this on the next page it builds.
        Constant.GAME_LANG = lang;
    }

    public void setGameVersion(String version) {
        Constant.GAME_VERSION = version;
    }

    /** Facebook's screens, Google's sign-in and opened pages answer here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook looks first; it returns true only for request codes it registered, so other
        // results fall through.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Results with no waiting callback or listener are ignored.
        if (requestCode == RC_GOOGLE_SIGN_IN && googleSignIn != null) {
            onGoogleSignIn(data);
        } else if (requestCode == RC_PAGE && pageListener != null) {
            OnFGSDKCallbackListenner listener = pageListener;
            pageListener = null;
            // The page's result code is not checked; any return counts as a successful close.
            listener.onResult(toJson(new Result(Result.SUCCESS, "page closed")));
        }
    }

    // The SDK keeps no state across these; the activity calls them all the same.
    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /** Stops the event-report timer. */
    public void onDestroy() {
        ReportDataEvents.getInstances().onDestory();
    }

    /**
     * Sends body as JSON to the platform path; the listener gets the server's JSON unchanged, or a
     * code-0 "network anomaly!" failure on a transport error, with the error only logged.
     */
    private void post(String path, Map<String, Object> body, final OnFGSDKCallbackListenner listener) {
        HttpRequest.getInstances().postJsonRequest(HttpRequest.getPlatformUrl() + path, new JSONObject(body).toString(),
                new HttpListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResult(response);
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        MsgLoger.e(TAG, "platform request " + error);
                        listener.onResult(failure("network anomaly!"));
                    }
                });
    }

    /** The name a provider goes by in the analytics events. */
    private static String method(int provider) {
        switch (provider) {
            case 2:
                return "facebook";
            case 3:
                return "pelmenex";
            case 5:
                return "google";
            default:
                // Guest (4) and any unknown provider share the name guest.
                return "guest";
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Arguments alternate key and value, e.g. map("provider", 4, "deviceId", id) gives
        // {provider=4, deviceId=id}; an odd count throws ArrayIndexOutOfBoundsException, and a key
        // that is not a String throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static JSONObject failure(String msg) {
        return toJson(new Result(FAILURE, msg));
    }

    private static JSONObject toJson(Result result) {
        try {
            // The Result goes through JsonUtil's text form and is parsed back; a parse error
            // becomes an unchecked exception, since callers expect a JSONObject.
            return new JSONObject(JsonUtil.objetcToJson(result));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
