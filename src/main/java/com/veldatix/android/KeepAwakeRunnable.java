/*
 * Turns the window's keep-screen-on flag on or off for one activity. RNKeepAwake.set posts it with
 * runOnUiThread so that the window is changed on the UI thread.
 */
package com.veldatix.android;

import android.app.Activity;
import android.view.WindowManager;

class KeepAwakeRunnable implements Runnable {
  final RNKeepAwake module;
  final boolean keepAwake;
  final Activity activity;

  KeepAwakeRunnable(RNKeepAwake keepAwakeModule, boolean flag, Activity currentActivity) {
    module = keepAwakeModule;
    keepAwake = flag;
    activity = currentActivity;
  }

  @Override
  public void run() {
    // true adds FLAG_KEEP_SCREEN_ON and false clears it; repeating the same value leaves the
    // window unchanged.
    if (keepAwake) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }
}
