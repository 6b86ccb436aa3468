// Stand-in for the web view plug-in: a plain package that registers nothing.
package com.reactnativecommunity.webview;

public class RNCWebViewPackage implements com.facebook.react.ReactPackage {
}
