// Stand-in for the Capacitor runtime's Plugin: knows the activity that loaded it.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {
  Activity activity;

  public Context getContext() {
    return activity;
  }

  public Activity getActivity() {
    return activity;
  }
}
