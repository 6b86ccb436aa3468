/*
 * Exposes fixed configuration values to JS as constants of the PPConfig native module; native code
 * can also call apiUrl directly.
 */
package com.veldatix.android;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class PPConfig extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "PPConfig";

  PPConfig(ReactApplicationContext context) {
    super(context);
  }

  /** The API's base URL: the system property "API_URL", else the app's own. */
  public static String apiUrl() {
    return System.getProperty("API_URL", "https://app.example/api/");
  }

  @Override
  public Map<String, Object> getConstants() {
    // React Native reads these constants when it exposes the module, so a later change to the
    // API_URL system property does not reach JS. Every value is a string, including USE_TEST_ADS.
    final Map<String, Object> constants = new HashMap<>();

    constants.put("API_URL", apiUrl());
    constants.put("REACT_APP_BASE", "https://app.example");
    constants.put("SENTRY_DSN", "https://YOUR_SENTRY_KEY@sentry.io/YOUR_PROJECT_ID");
    constants.put("USE_TEST_ADS", "NO");

    return constants;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
