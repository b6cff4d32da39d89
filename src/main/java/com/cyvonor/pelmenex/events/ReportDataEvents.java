/*
 * Keeps a local queue of analytics records and uploads it on a timer. ReportDataEvents(...) builds
 * a record on a new thread and appends it to a JSON list stored under the key reportDatas. init
 * starts a Timer whose ticks go through a Handler to postEventData, which sends the whole queue in
 * one request. The sent records are removed only when the server answers with cent equal to 10007,
 * so failed or rejected uploads are sent again on the next tick. init must be called to start
 * uploading and onDestory stops it; diagnosis events either join the queue or, through the
 * Immediately variants, are sent at once without being stored.
 */
package com.cyvonor.pelmenex.events;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.intf.net.HttpListener;
import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.mode.ReportData;
import com.cyvonor.pelmenex.net.HttpRequest;
import com.cyvonor.pelmenex.storage.Storage;
import com.cyvonor.pelmenex.storage.UTokenStorage;
import com.cyvonor.pelmenex.utils.JsonUtil;
import com.cyvonor.pelmenex.utils.TrackReportUtil;
import com.cyvonor.pelmenex.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportDataEvents {
    private static String TAG = ReportDataEvents.class.getCanonicalName();

    /**
     * Volatile for the double-checked locking in getInstances.
     */
    private static volatile ReportDataEvents instance;
    /**
     * Null means no upload schedule is running. initTimer creates a timer only in that state, and
     * onDestory sets it back to null.
     */
    private Timer timer;
    /**
     * Holds the batch read by the latest postEventData call; the response handler uses its own
     * captured copy, not this field.
     */
    private List<Map<String,Object>> reportDatas;

    private ReportDataEvents() {

    }

    public static ReportDataEvents getInstances() {
        if (instance == null) {
            synchronized (ReportDataEvents.class) {
                if (instance == null) {
                    instance = new ReportDataEvents();
                }
            }
        }
        return instance;
    }

    /**
     * Calling this again while the timer runs does nothing, so the period cannot change until
     * onDestory has cleared the timer.
     */
    public void init() {
        initTimer();
    }

    //初始化定时器
    private void initTimer() {
        MsgLoger.e(TAG, "initTimer");
        if (timer == null) {
            // tims is the upload period in seconds, saved from the last accepted server response.
            // When it is absent, the period defaults to 60 seconds.
            if (Storage.getInstances().getString("tims") != null) {
                long period = Integer.parseInt(Storage.getInstances().getString("tims"));
                MsgLoger.e(TAG, "time init diff is " + period + "s");
                timer = new Timer();
                TimerTask task = new TimeerTask();
                // period is a long, so period * 1000 is computed in long arithmetic; a stored "30"
                // gives a tick every 30000 ms. A delay of 0 makes the first upload run straight
                // away.
                timer.schedule(task, 0, period * 1000);
            } else {
                timer = new Timer();
                TimerTask task = new TimeerTask();
                MsgLoger.e(TAG, "time init diff is 60s");
                timer.schedule(task, 0, 1000 * 60);
            }
        }
    }

    /**
     * Runs on the Timer's own background thread, so it only posts a message and leaves the upload
     * to the Handler's thread.
     */
    class TimeerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton. The
     * first getInstances call must therefore come from a thread that has a Looper, such as the
     * main thread, or construction throws.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            postEventData();
            super.handleMessage(msg);
        }
    };

    //据本地存储定时上报数据
    private synchronized void saveEventData(Map<String, Object> gameData) {
        List<Map<String,Object>> maps;
        // Read-modify-write of the whole stored list: the queue is parsed, the new record appended
        // and everything written back. synchronized shares this instance's lock with the other
        // queue methods, so two appenders cannot both read the old list and drop each other's
        // record. The full list is reparsed and reserialized on every append, so the cost grows
        // with queue length.
        if (getEventData() != null) {
            maps = getEventData();
        } else {
            maps = new ArrayList<Map<String,Object>>();
        }
        maps.add(gameData);
        saveEventDatas(JsonUtil.objetcToJson(maps));
    }

    //存储事件数据
    private synchronized void saveEventDatas(String data) {
        Storage.getInstances().putString("reportDatas", data);
    }

    //获取事件数据
    private synchronized List<Map<String,Object>> getEventData() {
        String datas = Storage.getInstances().getString("reportDatas");
        // A null or empty stored string means an empty queue and returns null rather than an empty
        // list, so every caller must handle null.
        if (!TextUtils.isEmpty(datas)) {
            return (List<Map<String, Object>>) JsonUtil.jsonToList(datas, new TypeToken<ArrayList<Map<String, Object>>>() {
            });
        } else {
            return null;
        }
    }

    //清除事件
    private void clearEventData() {
        MsgLoger.i(TAG, "clearEventDatas");
        // Writing an empty string empties the queue, because getEventData reads it back as null.
        saveEventDatas("");
    }

    //清除事件
    private synchronized void clearEventData(List<Map<String,Object>> reportDatas) {
        // Rereads the current queue instead of using the sent batch, so records appended while the
        // upload was in flight survive. Example: sent [A, B] with the queue now [A, B, C] leaves
        // [C].
        List<Map<String,Object>> datas = getEventData();
        for (int i = 0; i < reportDatas.size(); i++) {
            // Each sent record removes at most one stored match. Two identical records sent
            // together are both removed, because each appears once in the sent list.
            delete(reportDatas.get(i), datas);
        }
        saveEventDatas(JsonUtil.objetcToJson(datas));
        printLocalReportData();
    }

    //删除事件
    // the sent event only: others of the same second have not been sent yet
    private boolean delete(Map<String, Object> data, List<Map<String,Object>> datas) {
        // Scans front to back and removes the first stored record that matches. Typed records
        // (act, login) also need a non-null timestamp on the sent record whose text equals the
        // stored timestamp; both are the strings set when the record was built. Untyped records
        // match on full map equality. It returns false when nothing matches, for example when an
        // earlier answer already removed the record.
        for (int i = 0; i < datas.size(); i++) {
            Map<String, Object> t = datas.get(i);
            if (t.get("type") != null) {
                if (data.get("timestamp") != null) {
                    String dataTimeStamp = data.get("timestamp") + "";
                    Object tTimeStamp = t.get("timestamp");
                    if (dataTimeStamp.equals(tTimeStamp) && data.equals(t)) {
                        datas.remove(t);
                        return true;
                    }
                }
            } else {
                if (data.equals(t)) {
                    datas.remove(t);
                    return true;
                }
            }
        }
        return false;
    }

    //打印本地数据
    private void printLocalReportData() {
        // Logs the size and names of what is still queued after a removal, and logs nothing when
        // the queue is empty.
        List<Map<String,Object>> reportDatas = getEventData();
        if (reportDatas == null) {
            return;
        }
        String eventNames = getEventNames(reportDatas);
        MsgLoger.e(TAG, "loacl datas size " + reportDatas.size() + " | " + eventNames);
    }

    /**
     * Despite sharing the class name, this is an ordinary void method that queues one event. All
     * work runs on a new thread per call, so the record is stored some time after the call
     * returns. eventData must not be null, and that thread changes it in place.
     */
    public void ReportDataEvents(final String evnetName, final String eventTYpe, final Map<String, Object> eventData) {
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Records typed act or login are queued as the caller's map itself after the
                    // shared fields are stamped on; evnetName and eventTYpe are not used for them.
                    // The timestamp is whole seconds as a string, so 12345678 ms gives "12345",
                    // and ouid falls back to a fixed placeholder when there is no open id.
                    if (eventData.get("type") != null && eventData.get("type").equals("act")) {
                        eventData.put("type", "act");
                        eventData.put("gameid", "" + Constant.APPID);
                        eventData.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        eventData.put("ouid", (!TextUtils.isEmpty(UTokenStorage.getOpenId())?UTokenStorage.getOpenId():"unkonwn_error"));
                        eventData.put("timezone", Utils.getCurrentTimeZone());
                        eventData.put("deviceid", Constant.DEVICE_ID);
                        eventData.put("entry", "android");
                        MsgLoger.i(TAG, "save event for type:act");
                        saveEventData(eventData);
                    } else if (eventData.get("type") != null && eventData.get("type").equals("login")) {
                        eventData.put("type", "login");
                        eventData.put("gameid", "" + Constant.APPID);
                        eventData.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        eventData.put("ouid", (!TextUtils.isEmpty(UTokenStorage.getOpenId())?UTokenStorage.getOpenId():"unkonwn_error"));
                        eventData.put("timezone", Utils.getCurrentTimeZone());
                        eventData.put("deviceid", Constant.DEVICE_ID);
                        eventData.put("entry", "android");
                        MsgLoger.i(TAG, "save event for type:login");
                        saveEventData(eventData);
                    } else {
                        // Any other record is wrapped in a ReportData envelope that carries
                        // device, app and user fields, with the caller's map as its properties.
                        ReportData reportData = new ReportData();
                        reportData.setIDFA(Constant.DEVICE_ID);
                        reportData.setAdvertising_id(Constant.AD_ID);
                        reportData.setAndroid_id(Constant.ANDROID_ID);
                        reportData.setApp_id("" + Constant.APPID);
                        reportData.setApp_version(Constant.GAME_VERSION);
                        reportData.setEvent(evnetName);
                        reportData.setEvent_type(eventTYpe);
                        reportData.setModel(Utils.getDeviceNodel());
                        reportData.setNetwork(Constant.NetworkType);
                        reportData.setOs("android");
                        reportData.setOs_version(Utils.getOSVersion());
                        reportData.setTime(String.valueOf(System.currentTimeMillis() / 1000));
                        reportData.setTime_zone(Utils.getCurrentTimeZone());
                        reportData.setUser_id((!TextUtils.isEmpty(UTokenStorage.getOpenId())?UTokenStorage.getOpenId():"unkonwn_error"));
                        reportData.setLang(Constant.GAME_LANG);
                        eventData.put("sdk_version",Constant.SDK_VERSION);
                        reportData.setProperties(eventData);
                        MsgLoger.i(TAG, "save event for name:" + evnetName);
                        // Round-tripping the envelope through JSON turns it into a plain Map. The
                        // queue then holds records of one shape, and delete can compare them with
                        // Map.equals.
                        saveEventData((Map)JsonUtil.jsonToObject(JsonUtil.objetcToJson(reportData),Map.class));
                    }
                }
            }).start();
        }
    }


    //上报事件到服务器
    private synchronized void postEventData() {
        // Reads the whole queue and sends it as one batch. The lock covers only the read and the
        // start of the request; the answer arrives later, which is why sentDatas is captured.
        reportDatas = getEventData();
        // this batch, not the one a later tick may have read by the time the answer comes
        final List<Map<String,Object>> sentDatas = reportDatas;
        // A null queue and an empty list both mean there is nothing to send, so no request is
        // made.
        if (reportDatas == null||(reportDatas != null&&reportDatas.size()==0)) {
            MsgLoger.e(TAG, "reportDatas is null,no need report.");
            return;
        }
        String eventNames = getEventNames(reportDatas);
        MsgLoger.e(TAG, "begin data report size " + reportDatas.size() + " | " + eventNames);
        HttpRequest.getInstances().reportdata(reportDatas, new HttpListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "report response " + response);
                String tims = response.optString("tims");
                String cent = response.optString("cent");
                // Only cent 10007 counts as accepted: the new period and code are then stored and
                // the sent records removed. Any other answer keeps the records for the next tick.
                // A newly stored tims takes effect only when a timer is next created.
                if ("10007".equals(cent)) {
                    Storage.getInstances().putString("tims", tims);
                    Storage.getInstances().putString("cent", cent);
                    clearEventData(sentDatas);
                }
                // Recorded on every response, whether or not it was accepted.
                Storage.getInstances().putLong("report_time", System.currentTimeMillis());
            }

            @Override
            public void onErrorResponse(String error) {
                // Nothing is removed on failure, so the same records go out again on the next
                // tick.
                MsgLoger.e(TAG, "reportError:" + error);
            }
        });
    }

    private String getEventNames(List<Map<String,Object>> reportDatas) {
        // Builds a label for logging. The first record shows its event name, or
        // type-category-action when it is typed, and later records show only their event name or
        // type. Example: [{type:act, category:c, action:a}, {event:e}] gives "act-c-a | e", and an
        // empty list gives an empty string.
        String eventName = "";
        for (int i = 0; i < reportDatas.size(); i++) {
            if (i == 0) {
                if (reportDatas.get(i).get("type") == null) {
                    eventName = eventName + reportDatas.get(i).get("event");
                } else {
                    eventName = eventName + (reportDatas.get(i).get("type") + "-" + reportDatas.get(i).get("category") + "-" + reportDatas.get(i).get("action")) + "";
                }
            } else {
                if (reportDatas.get(i).get("type") == null) {
                    eventName = eventName + " | " + reportDatas.get(i).get("event");
                } else {
                    eventName = eventName + " | " + reportDatas.get(i).get("type");
                }
            }
        }
        return eventName;
    }

    //ops_track事件 批量时间上报
    public void diagnosisEvent(String msg){
        // Gathers diagnostic details through TrackReportUtil and queues them as a maintain event
        // of type ops_track, so they leave with the next timer upload.
        TrackReportUtil trackReportUtil = new TrackReportUtil();
        trackReportUtil.gatherInfo(msg, new TrackReportUtil.OnTrackReportListener() {
            @Override
            public void onFinish(Map<String, Object> trackReportData) {
                ReportDataEvents("maintain","ops_track",trackReportData);
            }
        });
    }

    //ops_track事件 批量时间上报
    public void diagnosisEvent(String msg,String json){
        // Same as above, with an extra JSON string passed to gatherInfo.
        TrackReportUtil trackReportUtil = new TrackReportUtil();
        trackReportUtil.gatherInfo(msg, json, new TrackReportUtil.OnTrackReportListener() {
            @Override
            public void onFinish(Map<String, Object> trackReportData) {
                ReportDataEvents("maintain","ops_track",trackReportData);
            }
        });
    }

    //ops_track事件 即时上报
    public void diagnosisEventImmediately(String msg){
        // Sends the gathered details straight away instead of queueing them; the two-argument
        // variant below does the same with an extra JSON string.
        TrackReportUtil trackReportUtil = new TrackReportUtil();
        trackReportUtil.gatherInfo(msg, new TrackReportUtil.OnTrackReportListener() {
            @Override
            public void onFinish(Map<String, Object> trackReportData) {
                reportDiagnosisEvent(trackReportData);
            }
        });
    }

    //ops_track事件 即时上报
    public void diagnosisEventImmediately(String msg,String json){
        TrackReportUtil trackReportUtil = new TrackReportUtil();
        trackReportUtil.gatherInfo(msg, json, new TrackReportUtil.OnTrackReportListener() {
            @Override
            public void onFinish(Map<String, Object> trackReportData) {
                reportDiagnosisEvent(trackReportData);
            }
        });
    }


    private void reportDiagnosisEvent(Map<String, Object> data){
        // Builds the same envelope as the untyped branch of ReportDataEvents, but user_id is the
        // raw open id with no placeholder fallback.
        ReportData reportData = new ReportData();
        reportData.setIDFA(Constant.DEVICE_ID);
        reportData.setAdvertising_id(Constant.AD_ID);
        reportData.setAndroid_id(Constant.ANDROID_ID);
        reportData.setApp_id("" + Constant.APPID);
        reportData.setApp_version(Constant.GAME_VERSION);
        reportData.setEvent("maintain");
        reportData.setEvent_type("ops_track");
        reportData.setModel(Utils.getDeviceNodel());
        reportData.setNetwork(Constant.NetworkType);
        reportData.setOs("android");
        reportData.setOs_version(Utils.getOSVersion());
        reportData.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        reportData.setTime_zone(Utils.getCurrentTimeZone());
        reportData.setUser_id(UTokenStorage.getOpenId());
        reportData.setLang(Constant.GAME_LANG);
        data.put("sdk_version",Constant.SDK_VERSION);
        reportData.setProperties(data);

        // The single record is sent directly and never stored. A failed request is only logged, so
        // the record is lost, and the response body is ignored.
        List<Map<String,Object>> reportDatas = new ArrayList<>();
        reportDatas.add((Map) JsonUtil.jsonToObject(JsonUtil.objetcToJson(reportData),Map.class));
        HttpRequest.getInstances().reportdata(reportDatas, new HttpListener() {
            @Override
            public void onResponse(JSONObject jsonResult) {

            }

            @Override
            public void onErrorResponse(String error) {
                MsgLoger.e(TAG, "reportError:" + error);
            }
        });
    }

    public void onDestory() {
        // Cancelling and clearing the timer lets a later init start a fresh one, which rereads the
        // stored period. Queued records stay in storage.
        if (timer != null) {
            MsgLoger.e(TAG, "cancel timer");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * No work happens on resume or stop; the timer keeps its schedule until onDestory.
     */
    public void onResum() {
    }

    public void onStop() {
    }
}
