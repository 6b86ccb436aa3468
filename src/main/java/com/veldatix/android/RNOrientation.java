/*
 * Lets JS lock the screen to portrait, or unlock it and follow device rotation. unlock registers
 * the module with MainActivity and resolves with the current orientation; while registered, each
 * configuration change reaches JS as a "changeOrientation" event. lock unregisters the module and
 * forces portrait. Both cast the current activity to MainActivity.
 */
package com.veldatix.android;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNOrientation
  extends ReactContextBaseJavaModule
  implements MainActivity.OrientationListener {
  private static final String MODULE_NAME = "RNOrientation";

  RNOrientation(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Only landscape, portrait and undefined are named, and any other value gives null; landscape is
   * always reported as LANDSCAPE-LEFT, since Configuration.orientation carries no side.
   */
  private String getOrientationDirectionString(int orientation) {
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return "LANDSCAPE-LEFT";
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      return "PORTRAIT";
    } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {
      return "UNKNOWN";
    } else {
      return null;
    }
  }

  /**
   * Payload for both the event and the promise: portrait gives "PORTRAIT" twice, while landscape
   * gives "LANDSCAPE" and "LANDSCAPE-LEFT".
   */
  private WritableMap getOrientationInfo(int orientation) {
    WritableMap map = Arguments.createMap();

    map.putString("value", getOrientationString(orientation));
    map.putString("valueDirection", getOrientationDirectionString(orientation));

    return map;
  }

  private String getOrientationString(int orientation) {
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return "LANDSCAPE";
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      return "PORTRAIT";
    } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {
      return "UNKNOWN";
    } else {
      return null;
    }
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @ReactMethod
  public void lock() {
    MainActivity activity = (MainActivity) getCurrentActivity();

    if (activity == null) {
      return;
    }

    // Unregistering first means the rotation forced by the next line emits no change event.
    activity.removeOrientationListener(this);
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  public void onOrientationChange(int orientation) {
    getReactApplicationContext()
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit("changeOrientation", getOrientationInfo(orientation));
  }

  @ReactMethod
  public void unlock(Promise promise) {
    MainActivity activity = (MainActivity) getCurrentActivity();

    if (activity == null) {
      promise.reject(new IllegalStateException("No current activity"));
      return;
    }

    // Each call adds a registration, so two unlock calls without a lock in between deliver every
    // event twice.
    activity.addOrientationListener(this);
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    // Read right after the request, so while a rotation is still pending this may be the previous
    // orientation.
    Configuration currentConfig = getReactApplicationContext()
      .getResources()
      .getConfiguration();

    promise.resolve(getOrientationInfo(currentConfig.orientation));
  }
}
