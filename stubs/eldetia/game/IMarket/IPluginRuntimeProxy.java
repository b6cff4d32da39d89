// Stand-in for the game engine's runtime proxy interface (eldetia.game.IMarket.IPluginRuntimeProxy):
// the engine asks the app for values through it (here only its cache folder).
package eldetia.game.IMarket;

public interface IPluginRuntimeProxy {
    Object getValue(String key);
}
