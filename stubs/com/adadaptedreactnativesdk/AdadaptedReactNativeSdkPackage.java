// Stand-in for the AdAdapted ad plug-in (ads are not rebuilt): a plain package that registers nothing.
package com.adadaptedreactnativesdk;

public class AdadaptedReactNativeSdkPackage implements com.facebook.react.ReactPackage {
}
