/*
 * Launches the web app's activity with MicPlugin registered before the bridge's onCreate runs.
 */
package com.mivolio.learnthai;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(MicPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
