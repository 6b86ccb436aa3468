/*
 * Handles a failed dynamic-link lookup started by MainActivity.handleIntent. It logs the exception
 * as a warning, then runs the optional callback so that work waiting on the lookup still goes
 * ahead without a link.
 */
package com.veldatix.android;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class DeepLinkFailureListener implements OnFailureListener {
  final MainActivity activity;
  final Runnable callback;

  DeepLinkFailureListener(
    MainActivity theActivity,
    Runnable theCallback
  ) {
    activity = theActivity;
    callback = theCallback;
  }

  @Override
  public void onFailure(Exception e) {
    Log.w("RecipeApp","DEEPLINK:GOOGLE:FAILED",e);
    if (callback != null) {
      callback.run();
    }
  }
}
