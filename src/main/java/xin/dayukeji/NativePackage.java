/*
 * Hands React Native one native module and one view manager, and keeps the application context
 * from createNativeModules in a static field so that sendEvent can emit device events from
 * anywhere. createNativeModules must therefore run before any sendEvent. The promise helpers
 * resolve with null or a given value, or reject with a numeric code turned into text.
 */
package xin.dayukeji;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

import xin.dayukeji.modules.RNTimModule;
import xin.dayukeji.rnview.RNLivePlayerViewManager;

/**
 * The package that React Native loads. It registers the IM module and the live player view, and
 * carries events and promise results to JS.
 */
public class NativePackage implements ReactPackage {
  /**
   * Static, so it holds the context from whichever package instance last ran createNativeModules.
   */
  private static ReactApplicationContext sReactContext;

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    sReactContext = reactContext;
    return Collections.singletonList(new RNTimModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.singletonList(new RNLivePlayerViewManager());
  }

  /**
   * If createNativeModules has not run yet, the static context is null and this throws
   * NullPointerException.
   */
  public static void sendEvent(String eventName, Object data) {
    sReactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, data);
  }

  public static void resolvePromise(Promise promise) {
    resolvePromise(promise, null);
  }

  public static void resolvePromise(Promise promise, Object value) {
    promise.resolve(value);
  }

  /**
   * This rejects rather than resolves: code 6005 becomes the error code "6005", with msg as the
   * message.
   */
  public static void resolvePromise(Promise promise, int code, String msg) {
    promise.reject(String.valueOf(code), msg);
  }
}
