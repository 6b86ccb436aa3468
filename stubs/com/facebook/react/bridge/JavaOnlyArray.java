// Stand-in for React Native's JavaOnlyArray: an array of JS values held in Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike React Native's, it has no int, boolean, null or type accessors, and pushes no arrays.
 */
public class JavaOnlyArray implements WritableArray {
  private final List<Object> mBackingList = new ArrayList<>();

  public static JavaOnlyArray of(Object... values) {
    JavaOnlyArray array = new JavaOnlyArray();
    array.mBackingList.addAll(Arrays.asList(values));
    return array;
  }

  @Override
  public int size() {
    return mBackingList.size();
  }

  @Override
  public double getDouble(int index) {
    return ((Number) mBackingList.get(index)).doubleValue();
  }

  @Override
  public String getString(int index) {
    return (String) mBackingList.get(index);
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) mBackingList.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) mBackingList.get(index);
  }

  @Override
  public void pushString(String value) {
    mBackingList.add(value);
  }

  @Override
  public void pushDouble(double value) {
    mBackingList.add(value);
  }

  @Override
  public void pushMap(ReadableMap map) {
    mBackingList.add(map);
  }

  @Override
  public String toString() {
    return mBackingList.toString();
  }
}
