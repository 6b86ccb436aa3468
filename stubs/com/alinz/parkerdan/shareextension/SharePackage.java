// Stand-in for the share extension plug-in: a plain package that registers nothing.
package com.alinz.parkerdan.shareextension;

public class SharePackage implements com.facebook.react.ReactPackage {
}
