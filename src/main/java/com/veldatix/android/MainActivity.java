/*
 * Hosts the React Native screen and routes platform events into it. Every incoming intent goes
 * through handleIntent, which either sends a "url" extra at once or asks Firebase Dynamic Links
 * and lets the two listener classes deliver the link through sendDeepLink. Configuration changes
 * and permission results are forwarded to listeners that modules add and remove at runtime. Cookie
 * syncing is set up in onCreate and flushed in onStop, and the shared Mixpanel instance is flushed
 * in onDestroy.
 */
package com.veldatix.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.veldatix.android.tracking.TrackingBridge;

import org.devio.rn.splashscreen.SplashScreen;

import java.util.ArrayList;

public class MainActivity extends ReactActivity {
  /**
   * Plain lists that keep duplicates: a listener added twice hears each event twice, and each
   * remove call drops only one entry.
   */
  private ArrayList<PermissionListener> permissionListeners = new ArrayList<>();
  private ArrayList<OrientationListener> orientationListeners = new ArrayList<>();

  /**
   * Before Lollipop, CookieSyncManager.getInstance fails unless createInstance ran first, so this
   * must run before flushCookies.
   */
  private void initCookieSync() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      CookieSyncManager.createInstance(this);
    }
  }

  private void flushCookies() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager.getInstance().flush();
    } else {
      CookieSyncManager.getInstance().sync();
    }
  }

  /**
   * A "url" extra takes precedence over any link in the intent, and callback runs once it is sent.
   * Otherwise both listeners run callback, so it fires whichever way the lookup ends.
   */
  protected void handleIntent(Intent intent, final Runnable callback) {
    Log.i("RecipeApp","DEEPLINK:INIT");
    if (
      intent.getExtras() != null &&
        intent.getExtras().getString("url") != null
    ) {
      // The deep link URL was passed directly in the intent extras
      sendDeepLink(Uri.parse(intent.getExtras().getString("url")));
      if (callback != null) {
        callback.run();
      }
    } else {
      // The listeners are scoped to this activity, so the Task API drops them if the activity
      // stops first; in that case callback never runs.
      Task<PendingDynamicLinkData> dynamicLinks =  FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
      dynamicLinks.addOnSuccessListener(this, new DeepLinkSuccessListener(this, intent, callback));
      dynamicLinks.addOnFailureListener(this, new DeepLinkFailureListener(this, callback));
    }
  }

  /**
   * A null link is ignored. TrackingBridge always gets the link, but JS only receives it as a
   * new-intent event once a React context exists; when onCreate calls this before super.onCreate,
   * the context may not exist yet.
   */
  protected void sendDeepLink(Uri deepLink) {
    if (deepLink != null) {
      ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();

      TrackingBridge.setDeepLink(deepLink);

      if (reactContext != null) {
        Log.i("RecipeApp","DEEPLINK:SEND:" + deepLink);
        reactContext
          .getNativeModule(DeviceEventManagerModule.class)
          .emitNewIntentReceived(deepLink);
      }
    }
  }

  public void addOrientationListener(OrientationListener listener) {
    orientationListeners.add(listener);
  }

  public void addPermissionListener(PermissionListener listener) {
    permissionListeners.add(listener);
  }

  public void removeOrientationListener(OrientationListener listener) {
    orientationListeners.remove(listener);
  }

  public void removePermissionListener(PermissionListener listener) {
    permissionListeners.remove(listener);
  }

  @Override
  protected String getMainComponentName() {
    // Must match the name the JS side registers its root component under.
    return "mobile";
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Each listener gets the raw Configuration.orientation value, such as ORIENTATION_PORTRAIT;
    // RNOrientation turns it into strings.
    if (orientationListeners.size() > 0) {
      final int orientation = newConfig.orientation;

      for (OrientationListener listener : orientationListeners) {
        listener.onOrientationChange(orientation);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.initCookieSync();
    SplashScreen.show(this);

    // The launch intent is handled before the React setup in super.onCreate and needs no follow-up
    // step, so callback is null.
    handleIntent(this.getIntent(), null);

    super.onCreate(savedInstanceState);

    MobileAds.initialize(this, new AdsInitializationListener(this));
  }

  @Override
  protected void onDestroy() {
    // Pending Mixpanel events are flushed only if TrackingBridge holds a shared instance;
    // super.onDestroy runs either way.
    MixpanelAPI mp = TrackingBridge.getSharedInstance();

    if (mp != null) {
      mp.flush();
    }

    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    // super.onNewIntent is deferred into NewIntentRunnable, which the deep-link path runs only
    // after the link is handled.
    handleIntent(intent, new NewIntentRunnable(this, intent));
  }

  // Passes the intent on to the base implementation once the deep link was handled
  void superOnNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void onRequestPermissionsResult(
    final int requestCode,
    final String[] permissions,
    final int[] grantResults
  ) {
    // The base class handles the result first; then every registered listener gets the permission
    // and result arrays, but not requestCode.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    for (PermissionListener listener : permissionListeners) {
      listener.onPermissionsResult(permissions, grantResults);
    }
  }

  @Override
  protected void onStop() {
    // CookieManager.flush writes cookies held in memory to storage before the activity leaves the
    // foreground.
    this.flushCookies();
    super.onStop();
  }

  /**
   * RNOrientation implements this, registering in unlock and unregistering in lock.
   */
  public interface OrientationListener {
    void onOrientationChange(int orientation);
  }

  public interface PermissionListener {
    void onPermissionsResult(
      String[] permissions,
      int[] grantResults
    );
  }
}
