// Stand-in for the Sentry plug-in: a plain package that registers nothing.
package io.sentry;

public class RNSentryPackage implements com.facebook.react.ReactPackage {
}
