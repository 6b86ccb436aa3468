/*
 * Starts MainActivity and checks that the React instance is wired to it: the context's current
 * activity is the launched one, and every native module and view manager in MainReactNativeHost's
 * package list is registered in the live context under its name.
 */
package com.veldatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  @Test
  public void appStartsWithEveryPackageRegistered() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    MainActivity activity = TestApp.start(null).get();
    ReactContext context = TestApp.reactContext();
    assertSame(activity, context.getCurrentActivity());

    UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
    // A separate context lets each package build its modules and managers just to learn their
    // names and classes, which are then looked up in the running context.
    ReactApplicationContext probe = new ReactApplicationContext(app);
    for (ReactPackage reactPackage : new MainReactNativeHost(app, app).getPackages()) {
      for (NativeModule module : reactPackage.createNativeModules(probe)) {
        assertEquals(module.getClass(), context.getNativeModule(module.getName()).getClass());
      }
      for (ViewManager manager : reactPackage.createViewManagers(probe)) {
        assertEquals(manager.getClass(), uiManager.getViewManager(manager.getName()).getClass());
      }
    }
  }
}
