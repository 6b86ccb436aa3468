// Stand-in for the picker view plug-in: a plain package that registers nothing.
package com.beefe.picker;

public class PickerViewPackage implements com.facebook.react.ReactPackage {
}
