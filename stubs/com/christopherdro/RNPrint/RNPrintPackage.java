// Stand-in for the print plug-in: a plain package that registers nothing.
package com.christopherdro.RNPrint;

public class RNPrintPackage implements com.facebook.react.ReactPackage {
}
