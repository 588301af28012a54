// Stand-in for the Capacitor runtime's PluginCall: keeps what would go back to the web layer.
package com.getcapacitor;

public class PluginCall {
  /** The resolved object; null until resolved. */
  public JSObject result;
  /** The reject's code and message. */
  public String error;
  public String message;

  public void resolve() {
    resolve(new JSObject());
  }

  public void resolve(JSObject data) {
    result = data;
  }

  public void reject(String error) {
    reject(error, null);
  }

  public void reject(String error, String message) {
    this.error = error;
    this.message = message;
  }
}
