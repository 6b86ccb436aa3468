// Stand-in for the contacts plug-in: a plain package that registers nothing.
package com.rt2zz.reactnativecontacts;

public class ReactNativeContacts implements com.facebook.react.ReactPackage {
}
