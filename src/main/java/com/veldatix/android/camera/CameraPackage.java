/*
 * Supplies React Native an empty view-manager list and a single ImageService built on the
 * application context it is handed.
 */
package com.veldatix.android.camera;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the ImageService native module; it has no view managers.
 */
public class CameraPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new ImageService is made on every call, so each React context gets its own instance
        // rather than sharing one.
        return Collections.<NativeModule>singletonList(new ImageService(reactContext));
    }
}
