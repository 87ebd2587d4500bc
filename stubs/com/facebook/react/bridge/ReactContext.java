// Stand-in for React Native: the host sets the JS modules and drives the lifecycle.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private final Map<Class<?>, Object> mJSModules = new HashMap<>();
  private final CopyOnWriteArraySet<LifecycleEventListener> mListeners = new CopyOnWriteArraySet<>();

  public ReactContext(Context base) {
    super(base);
  }

  public <T> void setJSModule(Class<T> type, T module) {
    mJSModules.put(type, module);
  }

  public <T> T getJSModule(Class<T> type) {
    return type.cast(mJSModules.get(type));
  }

  /**
   * Only registers the listener; React Native also calls onHostResume at once when the host is
   * already resumed.
   */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    mListeners.add(listener);
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    mListeners.remove(listener);
  }

  public void onHostResume() {
    mListeners.forEach(LifecycleEventListener::onHostResume);
  }

  public void onHostPause() {
    mListeners.forEach(LifecycleEventListener::onHostPause);
  }

  public void onHostDestroy() {
    mListeners.forEach(LifecycleEventListener::onHostDestroy);
  }
}
