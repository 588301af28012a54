// Stand-in for the Capacitor runtime's BridgeActivity: a plain Activity that loads the registered
// plugins and routes the web layer's calls to them.
package com.getcapacitor;

import android.app.Activity;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.util.HashMap;
import java.util.Map;

public class BridgeActivity extends Activity {
  private final Map<String, Plugin> plugins = new HashMap<>();

  public void registerPlugin(Class<? extends Plugin> type) {
    try {
      Plugin plugin = type.getDeclaredConstructor().newInstance();
      plugin.activity = this;
      plugins.put(type.getAnnotation(CapacitorPlugin.class).name(), plugin);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Calls a plugin's method as the web layer's Capacitor.Plugins.NAME.METHOD() would. */
  public PluginCall call(String pluginName, String methodName) throws ReflectiveOperationException {
    Plugin plugin = plugins.get(pluginName);
    PluginCall call = new PluginCall();
    plugin.getClass().getMethod(methodName, PluginCall.class).invoke(plugin, call);
    return call;
  }
}
