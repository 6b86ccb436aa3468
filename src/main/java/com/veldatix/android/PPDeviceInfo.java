/*
 * React Native module registered under the name getName returns, built on the given
 * ReactApplicationContext, and adding no JS-callable methods of its own.
 */
package com.veldatix.android;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PPDeviceInfo extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "PPDeviceInfo";

  PPDeviceInfo(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
