// Stand-in for React Native's JavaOnlyMap: a map of JS values held in Java.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Unlike React Native's, it has no boolean, null, type, remove or merge methods.
 */
public class JavaOnlyMap implements WritableMap {
  private final HashMap<String, Object> mBackingMap = new HashMap<>();

  public static JavaOnlyMap of(Object... keysAndValues) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.mBackingMap.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  @Override
  public boolean hasKey(String name) {
    return mBackingMap.containsKey(name);
  }

  @Override
  public String getString(String name) {
    return (String) mBackingMap.get(name);
  }

  @Override
  public int getInt(String name) {
    return ((Number) mBackingMap.get(name)).intValue();
  }

  @Override
  public double getDouble(String name) {
    return ((Number) mBackingMap.get(name)).doubleValue();
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) mBackingMap.get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) mBackingMap.get(name);
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    return new HashMap<>(mBackingMap);
  }

  @Override
  public void putString(String key, String value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putArray(String key, ReadableArray value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putMap(String key, ReadableMap value) {
    mBackingMap.put(key, value);
  }

  @Override
  public String toString() {
    return mBackingMap.toString();
  }
}
