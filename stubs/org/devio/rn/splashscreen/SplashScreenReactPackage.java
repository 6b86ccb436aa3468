// Stand-in for the splash screen plug-in: a plain package that registers nothing.
package org.devio.rn.splashscreen;

public class SplashScreenReactPackage implements com.facebook.react.ReactPackage {
}
