// Stand-in for React Native's ThemedReactContext: the activity's context, sharing the React
// context's modules, listeners and JS side.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
  public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
    super(base, reactApplicationContext);
  }
}
