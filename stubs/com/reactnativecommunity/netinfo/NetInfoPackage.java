// Stand-in for the network info plug-in: a plain package that registers nothing.
package com.reactnativecommunity.netinfo;

public class NetInfoPackage implements com.facebook.react.ReactPackage {
}
