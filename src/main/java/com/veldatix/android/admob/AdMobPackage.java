/*
 * Supplies React Native one new AdMobBannerViewManager each time view managers are requested, and
 * an empty native-module list.
 */
package com.veldatix.android.admob;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the AdMobBannerView view manager; it has no native modules.
 */
public class AdMobPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // singletonList gives an immutable one-element list; the explicit type argument makes it a
        // List<ViewManager> rather than a list of the subclass.
        return Collections.<ViewManager>singletonList(new AdMobBannerViewManager());
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
