// Stand-in for React Native.
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaMap();
  }

  private static class JavaMap extends HashMap<String, Object> implements WritableMap {
    public boolean hasKey(String name) {
      return containsKey(name);
    }

    /**
     * A missing key gives null here, whereas React Native's native map throws NoSuchKeyException.
     */
    public String getString(String name) {
      return (String) get(name);
    }

    public int getInt(String name) {
      return ((Number) get(name)).intValue();
    }

    public double getDouble(String name) {
      return ((Number) get(name)).doubleValue();
    }

    public void putString(String key, String value) {
      put(key, value);
    }

    public void putInt(String key, int value) {
      put(key, value);
    }

    public void putDouble(String key, double value) {
      put(key, value);
    }
  }
}
