/*
 * Receives the finished dynamic-link lookup from MainActivity.handleIntent and picks the link to
 * deliver. It hands that link to MainActivity.sendDeepLink, then runs the optional callback.
 */
package com.veldatix.android;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

class DeepLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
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
  public void onSuccess(PendingDynamicLinkData dynamicLink) {
    Uri deepLink;

    // A null result means the intent carried no dynamic link, so the intent's own data URI is used
    // instead; if that is null too, sendDeepLink ignores it.
    if (dynamicLink != null) {
      deepLink = dynamicLink.getLink();
      Log.i("RecipeApp","DEEPLINK:GOOGLE:" + deepLink);
    } else {
      deepLink = intent.getData();
      Log.i("RecipeApp","DEEPLINK:LINK:" + deepLink);
    }

    activity.sendDeepLink(deepLink);

    // Runs only after the link was sent, so deferred work such as NewIntentRunnable happens after
    // JS has been told.
    if (callback != null) {
      callback.run();
    }
  }
}
