/*
 * Builds a ReactApplicationContext on Robolectric's application and installs recording lambdas as
 * the device event emitter and the view event emitter. It then loads NativePackage so that its
 * module and manager see this context. Device events, view events and promise outcomes all append
 * to one list in the order they happen, which the tests compare or slice by index.
 */
package xin.dayukeji;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import xin.dayukeji.modules.RNTimModule;
import xin.dayukeji.rnview.RNLivePlayerViewManager;

/**
 * React Native's part for the example and the tests: loads NativePackage on Robolectric's
 * application and keeps, one a line, what reaches JS.
 */
public class Js {
  public final List<String> lines = new ArrayList<>();
  public final ReactApplicationContext context =
      new ReactApplicationContext(RuntimeEnvironment.getApplication());
  public final RNTimModule im;
  public final RNLivePlayerViewManager manager;
  /**
   * Rejections leave this as it was, so after a rejected call it still holds the previous resolved
   * value.
   */
  public Object result;
  private final boolean mPrint;

  public Js(boolean print) {
    mPrint = print;
    context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
        (name, data) -> add(name + " " + data));
    // The event map is dropped, so a view event is recorded as its tag and name only, e.g. "7
    // onPlay".
    context.setJSModule(RCTEventEmitter.class, (tag, name, event) -> add(tag + " " + name));
    NativePackage nativePackage = new NativePackage();
    // Creating the module also points NativePackage's static context at this Js, so device events
    // land in this recorder.
    im = (RNTimModule) nativePackage.createNativeModules(context).get(0);
    manager = (RNLivePlayerViewManager) nativePackage.createViewManagers(context).get(0);
  }

  private void add(String line) {
    lines.add(line);
    if (mPrint) {
      System.out.println(line);
    }
  }

  public Promise promise(String call) {
    return new Promise() {
      @Override
      public void resolve(Object value) {
        result = value;
        add(call + " resolved " + value);
      }

      @Override
      public void reject(String code, String message) {
        add(call + " rejected " + code + " " + message);
      }
    };
  }

  public static WritableMap map(Object... keysAndValues) {
    WritableMap map = Arguments.createMap();
    // Even indexes are keys and odd ones are values. Integer goes to putInt, Double goes to
    // putDouble, and anything else is cast to String. A Boolean therefore throws
    // ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      String key = (String) keysAndValues[i];
      Object value = keysAndValues[i + 1];
      if (value instanceof Integer) {
        map.putInt(key, (Integer) value);
      } else if (value instanceof Double) {
        map.putDouble(key, (Double) value);
      } else {
        map.putString(key, (String) value);
      }
    }
    return map;
  }
}
