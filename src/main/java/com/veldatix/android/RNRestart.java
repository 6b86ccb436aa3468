/*
 * Lets JS ask for a restart: restart posts a RestartRunnable for the current activity to run on
 * its UI thread.
 */
package com.veldatix.android;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNRestart extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "RNRestart";

  RNRestart(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @ReactMethod
  public void restart() {
    final Activity activity = getCurrentActivity();

    // Without a current activity nothing is posted, and JS is not told.
    if (activity == null) {
      return;
    }

    activity.runOnUiThread(new RestartRunnable(this, activity));
  }
}
