// Stand-in for the Facebook SDK plug-in: a plain package that registers nothing.
package com.facebook.reactnative.androidsdk;

public class FBSDKPackage implements com.facebook.react.ReactPackage {
}
