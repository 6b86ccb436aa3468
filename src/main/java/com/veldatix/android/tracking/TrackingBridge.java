package com.veldatix.android.tracking;

import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.mixpanel.android.mpmetrics.MPConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Collections;

/**
 * Native module "TrackingBridge". It creates the shared Mixpanel instance; a deep link told before
 * that is kept and tracked once the instance exists.
 */
public class TrackingBridge extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "TrackingBridge";
  private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
  static MixpanelAPI sharedInstance;
  static Uri pendingDeepLink;

  TrackingBridge(ReactApplicationContext context) {
    super(context);
    // The MIXPANEL_URL system property points Mixpanel's endpoints at another server, before the
    // instance first sends.
    String serverUrl = System.getProperty("MIXPANEL_URL");
    if (serverUrl != null) {
      MPConfig.getInstance(context).setServerURL(serverUrl);
    }
    sharedInstance = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN, false);

    if (pendingDeepLink != null) {
      trackDeepLink(pendingDeepLink);
      pendingDeepLink = null;
    }
  }

  public static MixpanelAPI getSharedInstance() {
    return sharedInstance;
  }

  public static void setDeepLink(Uri deepLink) {
    if (sharedInstance != null) {
      trackDeepLink(deepLink);
    } else {
      pendingDeepLink = deepLink;
    }
  }

  private static void trackDeepLink(Uri deepLink) {
    sharedInstance.trackMap("Deep Link", Collections.<String, Object>singletonMap("url", deepLink.toString()));
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
