/*
 * Application entry point. It creates the React Native host once per process and, in onCreate,
 * loads native libraries and sets up the Facebook SDK with the app id from resources. It then
 * starts an asynchronous security-provider install.
 */
package com.veldatix.android;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.security.ProviderInstaller;

public class MainApplication extends Application implements ReactApplication {
  private final ReactNativeHost mReactNativeHost =
      new MainReactNativeHost(this, this);

  private void installSecurityProvider() {
    ProviderInstaller.installIfNeededAsync(this, new ProviderInstallHandler(this));
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SoLoader.init(this, false);
    // The app id is set before sdkInitialize so that initialization uses it.
    FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
    FacebookSdk.sdkInitialize(getApplicationContext());
    installSecurityProvider();
  }
}
