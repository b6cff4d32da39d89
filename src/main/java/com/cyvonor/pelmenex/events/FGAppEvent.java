package com.cyvonor.pelmenex.events;

import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's events. logEvent takes {"eventKey":name,"isAd":bool,"isPf":bool,"data":object or
 * JSON text}: isAd sends it to Firebase analytics, isPf to the platform server's event report. One
 * without a name goes to the diagnosis instead.
 */
public class FGAppEvent {
    private static final String TAG = FGAppEvent.class.getName();
    /** The event type the platform report gives the game's own events. */
    private static final String EVENT_TYPE = "custom";

    public static void logEvent(String eventJson) {
        String eventKey;
        boolean isAd;
        boolean isPf;
        Map<String, Object> data;
        try {
            JSONObject json = new JSONObject(eventJson);
            eventKey = json.getString("eventKey");
            if (eventKey.isEmpty()) {
                throw new JSONException("empty eventKey");
            }
            isAd = json.optBoolean("isAd");
            isPf = json.optBoolean("isPf");
            data = readData(json.opt("data"));
        } catch (Exception e) {
            ReportDataEvents.getInstances().diagnosisEvent(eventJson);
            MsgLoger.e(TAG, "the logEvent key rever data exception");
            return;
        }
        if (isAd) {
            FirebaseAnalyticsEvents.getInstance().logEven(eventKey, data);
        }
        if (isPf) {
            ReportDataEvents.getInstances().ReportDataEvents(eventKey, EVENT_TYPE,
                    data != null ? data : new HashMap<String, Object>());
        }
    }

    /** data may be absent, a JSON object, or a string holding one. */
    private static Map<String, Object> readData(Object data) {
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        return (Map<String, Object>) JsonUtil.jsonToObject(data.toString(), HashMap.class);
    }

    public static void eventCreateNickNameSuc() {
        FirebaseAnalyticsEvents.getInstance().logEventCreateNickNameSuc();
    }

    public static void eventCompletedTutorial() {
        FirebaseAnalyticsEvents.getInstance().logEventTutorialComplete();
    }

    public static void eventAchievedLevel(int level) {
        FirebaseAnalyticsEvents.getInstance().logEventLevelAchieved(level);
    }
}
