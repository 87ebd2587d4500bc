// Stand-in for React Native.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View> {
  public T createView(int tag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(tag);
    return view;
  }

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public void onDropViewInstance(T view) {
  }

  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }

  public abstract String getName();
}
