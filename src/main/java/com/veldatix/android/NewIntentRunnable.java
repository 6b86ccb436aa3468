/*
 * Deferred step that finishes MainActivity.onNewIntent: run passes the stored intent to the base
 * implementation once the deep link has been handled.
 */
package com.veldatix.android;

import android.content.Intent;

class NewIntentRunnable implements Runnable {
  final MainActivity activity;
  final Intent intent;

  NewIntentRunnable(MainActivity theActivity, Intent theIntent) {
    activity = theActivity;
    intent = theIntent;
  }

  @Override
  public void run() {
    activity.superOnNewIntent(intent);
  }
}
