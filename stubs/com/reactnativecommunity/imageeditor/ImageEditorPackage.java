// Stand-in for the image editor plug-in: a plain package that registers nothing.
package com.reactnativecommunity.imageeditor;

public class ImageEditorPackage implements com.facebook.react.ReactPackage {
}
