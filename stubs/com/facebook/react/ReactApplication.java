// Stand-in for React Native's ReactApplication (the runtime is native code for devices).
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
