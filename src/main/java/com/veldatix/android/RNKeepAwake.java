/*
 * Lets JS keep the screen on or let it turn off again: set posts a KeepAwakeRunnable to the
 * current activity, which changes the window flag on the UI thread.
 */
package com.veldatix.android;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNKeepAwake extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "RNKeepAwake";

  RNKeepAwake(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @ReactMethod
  public void set(final boolean flag) {
    final Activity activity = getCurrentActivity();

    // With no current activity the call does nothing, and JS gets no error.
    if (activity != null) {
      activity.runOnUiThread(new KeepAwakeRunnable(
        this,
        flag,
        activity
      ));
    }
  }
}
