/*
 * Configures the React Native runtime for MainApplication. It turns developer support off, names
 * "index" as the JS entry module and supplies the native packages whose modules and views get
 * registered. ReactNativeHost calls these methods when it builds its instance manager, so a native
 * module is reachable from JS only if its package appears in getPackages.
 */
package com.veldatix.android;

import android.app.Application;

import com.adadaptedreactnativesdk.AdadaptedReactNativeSdkPackage;
import com.alinz.parkerdan.shareextension.SharePackage;
import com.beefe.picker.PickerViewPackage;
import com.christopherdro.RNPrint.RNPrintPackage;
import com.dooboolab.RNIap.RNIapPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.reactnative.androidsdk.FBSDKPackage;
import com.gaspardbruno.staticsafeareainsets.RNStaticSafeAreaInsetsPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.veldatix.android.admob.AdMobPackage;
import com.veldatix.android.auth.GoogleSigninPackage;
import com.veldatix.android.camera.CameraPackage;
import com.veldatix.android.camera.CameraPickerPackage;
import com.veldatix.android.tracking.TrackingPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.imageeditor.ImageEditorPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;

import io.sentry.RNSentryPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

class MainReactNativeHost extends ReactNativeHost {
  final MainApplication application;

  /**
   * MainApplication passes itself as both arguments; the Application goes to ReactNativeHost and
   * the typed reference is kept in application.
   */
  MainReactNativeHost(MainApplication app, Application value) {
    super(value);
    application = app;
  }

  @Override
  public boolean getUseDeveloperSupport() {
    // With developer support off, the runtime loads the JS bundle packaged with the app instead of
    // a development server, and the in-app developer menu is unavailable.
    return false;
  }

  @Override
  protected List<ReactPackage> getPackages() {
    // Arrays.asList returns a fixed-size list, so packages are added or removed here, not on the
    // result. The app's own packages, such as PPConfigPackage, PPContentPackage and
    // RNHashHelperPackage, sit beside library ones, and module names must stay unique across all
    // of them.
    return Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new SharePackage(),
      new RNPrintPackage(),
      new RNIapPackage(),
      new FBSDKPackage(),
      new RNCWebViewPackage(),
      new AsyncStoragePackage(),
      new NetInfoPackage(),
      new CameraRollPackage(),
      new ImageEditorPackage(),
      new RNSentryPackage(),
      new ReactNativeContacts(),
      new TrackingPackage(),
      new GoogleSigninPackage(),
      new PickerViewPackage(),
      new VectorIconsPackage(),
      new SplashScreenReactPackage(),
      new RestartPackage(),
      new RNKeepAwakePackage(),
      new CameraPickerPackage(),
      new CameraPackage(),
      new RNHashHelperPackage(),
      new PPContentPackage(),
      new PPDeviceInfoPackage(),
      new OrientationPackage(),
      new PPConfigPackage(),
      new AdMobPackage(),
      new RNStaticSafeAreaInsetsPackage(),
      new AdadaptedReactNativeSdkPackage()
    );
  }

  @Override
  protected String getJSMainModuleName() {
    // Name of the JS entry module the runtime uses when it locates the main script.
    return "index";
  }
}
