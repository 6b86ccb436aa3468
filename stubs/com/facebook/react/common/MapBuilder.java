// Stand-in for React Native's MapBuilder.
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
  public static <K, V> Map<K, V> of(K key, V value) {
    Map<K, V> map = new HashMap<>();
    map.put(key, value);
    return map;
  }

  public static <K, V> Builder<K, V> builder() {
    return new Builder<>();
  }

  public static final class Builder<K, V> {
    private final Map<K, V> mMap = new HashMap<>();

    public Builder<K, V> put(K key, V value) {
      mMap.put(key, value);
      return this;
    }

    /**
     * Later puts still change the returned map; React Native's builder throws instead.
     */
    public Map<K, V> build() {
      return mMap;
    }
  }
}
