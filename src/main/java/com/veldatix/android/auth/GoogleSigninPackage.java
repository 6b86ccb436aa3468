/*
 * Registers GoogleSigninBridge with React Native: createNativeModules returns one new bridge for
 * the given context, whose constructor attaches the activity-result listener, and the package adds
 * no view managers.
 */
package com.veldatix.android.auth;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class GoogleSigninPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        return Collections.singletonList(new GoogleSigninBridge(reactContext));
    }
}
