// Stand-in for the Facebook SDK's FacebookSdk: keeps the app id and starts only once one is set.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  private static volatile String applicationId;

  public static void setApplicationId(String id) {
    applicationId = id;
  }

  public static String getApplicationId() {
    return applicationId;
  }

  public static void sdkInitialize(Context context) {
    if (applicationId == null) {
      throw new IllegalStateException("A Facebook app id must be set before the SDK starts");
    }
  }
}
