// Stand-in for the camera roll plug-in: a plain package that registers nothing.
package com.reactnativecommunity.cameraroll;

public class CameraRollPackage implements com.facebook.react.ReactPackage {
}
