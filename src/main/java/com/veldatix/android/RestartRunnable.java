package com.veldatix.android;

import android.app.Activity;

import com.facebook.n.I;
import com.facebook.n.v;

class RestartRunnable implements Runnable {
  final RNRestart restartModule;
  final Activity activity;

  RestartRunnable(RNRestart restartModule, Activity activity) {
    this.restartModule = restartModule;
    this.activity = activity;
  }

  /**
   * If no instance manager is found, or any step throws, the activity is recreated instead, so a
   * failed lookup still ends in a recreate.
   */
  public void run() {
        try {
          // If the application is not a v, the cast throws and lands in the catch below.
          I mReactInstanceManager = ((v)
                  activity.getApplication()).a().h();

          if(mReactInstanceManager == null) {
            activity.recreate();
          }
          else {
            mReactInstanceManager.i();
          }
        }
        catch(Exception e) {
          activity.recreate();
        }
  }
}
