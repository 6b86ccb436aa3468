// Stand-in for the async storage plug-in: a plain package that registers nothing.
package com.reactnativecommunity.asyncstorage;

public class AsyncStoragePackage implements com.facebook.react.ReactPackage {
}
