// Stand-in for the game engine's plugin interface (eldetia.game.IMarket.IPlugin): the calls
// BaseActivity makes on the engine.
package eldetia.game.IMarket;

public interface IPlugin {
    void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);
    void game_plugin_set_option(String key, String value);
    void game_plugin_init(int downloadThreads);
    Object game_plugin_get_view();
    void game_plugin_onPause();
    void game_plugin_onResume();
    void game_plugin_onDestory();
}
