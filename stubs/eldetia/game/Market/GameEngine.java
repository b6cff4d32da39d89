// Stand-in for the HTML5 game engine (eldetia.game.Market.GameEngine): keeps its runtime proxy and
// options, asks the proxy for its cache folder when started, gives a plain AbsoluteLayout as its view
// and records the lifecycle calls.
package eldetia.game.Market;

import android.app.Activity;
import android.util.Log;
import android.widget.AbsoluteLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    public static GameEngine last;
    public final Map<String, String> options = new LinkedHashMap<>();
    public IPluginRuntimeProxy proxy;
    public Object cacheDir;
    public String state = "created";
    private final AbsoluteLayout view;

    public GameEngine(Activity activity) {
        view = new AbsoluteLayout(activity);
        last = this;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) { this.proxy = proxy; }

    public void game_plugin_set_option(String key, String value) { options.put(key, value); }

    public void game_plugin_init(int downloadThreads) {
        cacheDir = proxy.getValue("CacheDir");
        state = "started";
        Log.i("GameEngine", "start " + options.get("gameUrl") + " options " + options + " cache " + cacheDir);
    }

    public Object game_plugin_get_view() { return view; }

    public void game_plugin_onPause() { state = "paused"; }

    public void game_plugin_onResume() { state = "resumed"; }

    public void game_plugin_onDestory() { state = "destroyed"; }
}
