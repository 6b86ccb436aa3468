// Stand-in for React Native's ReactActivity: it starts the React context for the main component in
// a plain root view and passes resume, pause, destroy and activity results to the instance manager.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public abstract class ReactActivity extends Activity {
  protected abstract String getMainComponentName();

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) getApplication()).getReactNativeHost();
  }

  protected final ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(new FrameLayout(this));
    getReactInstanceManager().createReactContextInBackground();
    Log.i("ReactNative", "Running \"" + getMainComponentName() + "\" from "
        + getReactNativeHost().getJSMainModuleName());
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactInstanceManager().onHostResume(this);
  }

  @Override
  protected void onPause() {
    getReactInstanceManager().onHostPause();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    getReactInstanceManager().onHostDestroy(this);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
  }
}
