// Stand-in for Play services' GoogleApiAvailability: posts a plain notification for an error code.
package com.google.android.gms.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  public void showErrorNotification(Context context, int errorCode) {
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    if (Build.VERSION.SDK_INT >= 26) {
      manager.createNotificationChannel(new NotificationChannel("gms", "Google Play services", 3));
    }
    // Posts for any code, with no tap action; Play services shows one only for resolvable errors.
    manager.notify(errorCode, new NotificationCompat.Builder(context, "gms")
        .setSmallIcon(android.R.drawable.stat_notify_error)
        .setContentTitle("Google Play services is unavailable (error " + errorCode + ")").build());
  }
}
