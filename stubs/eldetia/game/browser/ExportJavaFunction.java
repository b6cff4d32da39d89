// Stand-in for the game engine's Java-to-JS bridge (eldetia.game.browser.ExportJavaFunction):
// logs every callback with class, name and value and keeps it in a list.
package eldetia.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExportJavaFunction {
    public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

    public static void CallBackToJS(Class<?> cls, String name, Object value) {
        Log.i("ExportJavaFunction", cls.getSimpleName() + "." + name + " -> " + value);
        calls.add(new Object[]{cls, name, value});
    }

    /** The value of the latest callback under name, or null. */
    public static Object last(String name) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i)[1].equals(name)) return calls.get(i)[2];
            }
        }
        return null;
    }
}
