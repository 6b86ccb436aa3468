/*
 * Restarts the running React app from a given Activity when run. It rebuilds the React context in
 * the background if a ReactInstanceManager can be reached, and otherwise falls back to recreating
 * the Activity.
 */
package com.veldatix.android;

import android.app.Activity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

class RestartRunnable implements Runnable {
  final RNRestart restartModule;
  final Activity activity;

  RestartRunnable(RNRestart restartModule, Activity activity) {
    this.restartModule = restartModule;
    this.activity = activity;
  }

  public void run() {
        try {
          // If the application is not a ReactApplication, the cast throws and lands in the catch below.
          ReactInstanceManager instanceManager = ((ReactApplication)
                  activity.getApplication()).getReactNativeHost().getReactInstanceManager();

          // A null manager takes the same fallback as a failed lookup.
          if(instanceManager == null) {
            activity.recreate();
          }
          else {
            instanceManager.recreateReactContextInBackground();
          }
        }
        catch(Exception e) {
          activity.recreate();
        }
  }
}
