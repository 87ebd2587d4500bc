/*
 * Registers LivePlayerView with React Native as a native UI component, creating one view per JS
 * element. It maps the src, resizeMode and paused props onto the view's setters and exports every
 * player event so JS props can receive them. It also stops and releases the player when React
 * drops the view.
 */
package xin.dayukeji.rnview;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RNLivePlayerViewManager extends SimpleViewManager<LivePlayerView> {
  public static final String MODULE_NAME = "RNLivePlayerView";

  private static final String PROP_PAUSED = "paused";
  private static final String PROP_RESIZE_MODE = "resizeMode";
  private static final String PROP_SRC = "src";
  private static final String PROP_SRC_URI = "uri";
  private static final String PROP_SRC_TYPE = "type";
  private static final String PROP_SRC_CACHE_TIME = "cacheTime";
  private static final String PROP_SRC_CACHE_TIME_MAX = "maxCacheTime";
  private static final String PROP_SRC_CACHE_TIME_MIN = "minCacheTime";
  private static final String RESIZE_MODE_COVER = "cover";
  private static final String RESIZE_MODE_CONTAIN = "contain";

  @Override
  protected LivePlayerView createViewInstance(ThemedReactContext context) {
    return new LivePlayerView(context);
  }

  @Override
  public void onDropViewInstance(LivePlayerView view) {
    super.onDropViewInstance(view);
    // Releases the player and the lifecycle listener when React drops the view.
    view.stopAndCleanupResource();
  }

  @Nullable
  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    // Every Events constant is registered with its name as both the key and the registrationName,
    // so a JS onConnect prop receives onConnect events.
    Map<String, Object> map = new HashMap<>();
    for (LivePlayerView.Events event : LivePlayerView.Events.values()) {
      map.put(event.name, MapBuilder.of("registrationName", event.name));
    }
    return map;
  }

  @ReactProp(name = PROP_SRC)
  public void setSrc(final LivePlayerView view, @Nullable ReadableMap src) {
    // A src with no uri is ignored and the current stream keeps playing. When uri is present, type
    // and all three cache times are read as well.
    if (src != null && src.hasKey(PROP_SRC_URI)) {
      view.setSource(
        src.getString(PROP_SRC_URI),
        src.getString(PROP_SRC_TYPE),
        (float) src.getDouble(PROP_SRC_CACHE_TIME),
        (float) src.getDouble(PROP_SRC_CACHE_TIME_MIN),
        (float) src.getDouble(PROP_SRC_CACHE_TIME_MAX)
      );
    }
  }

  @ReactProp(name = PROP_RESIZE_MODE)
  public void setResizeMode(final LivePlayerView view, final String resizeMode) {
    // Any value other than "cover", including null when the prop is removed, falls back to
    // contain.
    view.setResizeMode(
      RESIZE_MODE_COVER.equals(resizeMode)
        ? RESIZE_MODE_COVER
        : RESIZE_MODE_CONTAIN
    );
  }

  /**
   * When the prop is removed, React calls the setter with false, which resumes a paused stream.
   */
  @ReactProp(name = PROP_PAUSED, defaultBoolean = false)
  public void setPaused(final LivePlayerView view, final boolean paused) {
    view.setPaused(paused);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
