// Stand-in for Play services' ProviderInstaller: the platform's provider stays; the answer comes on
// the main thread, a failure (1, service missing) when Play services is not on the device.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ProviderInstaller {
  public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
    boolean installed;
    try {
      installed = context.getPackageManager().getPackageInfo("com.google.android.gms", 0) != null;
    } catch (Exception e) {
      installed = false;
    }
    boolean ok = installed;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (ok) {
        listener.onProviderInstalled();
      } else {
        listener.onProviderInstallFailed(1, null);
      }
    });
  }

  public interface ProviderInstallListener {
    void onProviderInstalled();

    void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
  }
}
