// Stand-in for the safe area insets plug-in: a plain package that registers nothing.
package com.gaspardbruno.staticsafeareainsets;

public class RNStaticSafeAreaInsetsPackage implements com.facebook.react.ReactPackage {
}
