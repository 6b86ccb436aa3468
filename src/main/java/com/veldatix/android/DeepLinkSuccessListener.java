package com.veldatix.android;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class DeepLinkSuccessListener implements d.e.b.d.h.e_2<d.e.c.a.b_2> {
  final MainActivity activity;
  final Intent intent;
  final Runnable callback;

  DeepLinkSuccessListener(
    MainActivity theActivity,
    Intent theIntent,
    Runnable theCallback
  ) {
    activity = theActivity;
    intent = theIntent;
    callback = theCallback;
  }

  @Override
  public void a(d.e.c.a.b_2 dynamicLink) {
    Uri deepLink;

    if (dynamicLink != null) {
      deepLink = dynamicLink.a();
      Log.i("RecipeApp","DEEPLINK:GOOGLE:" + deepLink);
    } else {
      deepLink = intent.getData();
      Log.i("RecipeApp","DEEPLINK:LINK:" + deepLink);
    }

    activity.sendDeepLink(deepLink);

    if (callback != null) {
      callback.run();
    }
  }
}
