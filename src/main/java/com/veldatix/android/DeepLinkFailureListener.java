package com.veldatix.android;

import android.util.Log;

class DeepLinkFailureListener implements d.e.b.d.h.d_2 {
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
  public void a(Exception e) {
    Log.w("RecipeApp","DEEPLINK:GOOGLE:FAILED",e);
    if (callback != null) {
      callback.run();
    }
  }
}
