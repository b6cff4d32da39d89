package eldetia.game.base;

import com.cyvonor.pelmenex.events.FGAppEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own launch events (app1_*), sent through the SDK's event path to Firebase analytics
 * and to the platform server's event report.
 */
public class EventUtils {

    public static void logEvent(String name) {
        JSONObject event = new JSONObject();
        try {
            event.put("eventKey", name);
            event.put("isAd", true);
            event.put("isPf", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FGAppEvent.logEvent(event.toString());
    }
}
