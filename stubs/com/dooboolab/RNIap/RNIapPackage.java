// Stand-in for the in-app purchase plug-in (billing is not rebuilt): a plain package that registers nothing.
package com.dooboolab.RNIap;

public class RNIapPackage implements com.facebook.react.ReactPackage {
}
