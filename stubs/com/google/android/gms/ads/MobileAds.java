// Stand-in for Google Mobile Ads' MobileAds: starts at once, with no ad network, and says so on the
// main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
  private static volatile InitializationStatus status;

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      status = new InitializationStatus();
      listener.onInitializationComplete(status);
    });
  }

  /** Null until initialize has completed. */
  public static InitializationStatus getInitializationStatus() {
    return status;
  }
}
