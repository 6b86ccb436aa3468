// Stand-in for the vector icons plug-in: a plain package that registers nothing.
package com.oblador.vectoricons;

public class VectorIconsPackage implements com.facebook.react.ReactPackage {
}
