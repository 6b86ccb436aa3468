package com.veldatix.android.camera;

import com.facebook.n.M;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Supplies a single CameraPickerViewManager and an empty NativeModule list, so ImageService is not
 * added by this package.
 */
public class CameraPickerPackage implements M {
    @Override
    public List<ViewManager> a(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new CameraPickerViewManager());
    }

    @Override
    public List<NativeModule> b(ReactApplicationContext reactContext) {
        return Arrays.asList(
                new NativeModule[]{
                }
        );
    }
}
