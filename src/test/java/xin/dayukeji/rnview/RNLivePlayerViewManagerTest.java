/*
 * Checks RNLivePlayerViewManager through two outputs: the player calls logged under the tag
 * TXLivePlayer, read through Robolectric's ShadowLog, and the view events that reach JS for tag 7.
 * The tests cover cache config and stream type from src, how a JS pause combines with host pause
 * and resume, resize mode, a bad type, and stopping and unregistering on destroy and drop.
 */
package xin.dayukeji.rnview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import xin.dayukeji.Js;

@RunWith(RobolectricTestRunner.class)
public class RNLivePlayerViewManagerTest {
  private Js js;
  private LivePlayerView view;

  @Before
  public void setUp() {
    js = new Js(false);
    view = js.manager.createView(7, new ThemedReactContext(js.context, js.context));
  }

  /**
   * Only type and cacheTime vary; the auto-adjust bounds stay at 1 and 5.
   */
  private void play(String type, double cacheTime) {
    js.manager.setSrc(view, Js.map("uri", "rtmp://localhost/live", "type", type,
        "cacheTime", cacheTime, "minCacheTime", 1.0, "maxCacheTime", 5.0));
  }

  /** What the player was told since the last call. */
  private static List<String> told() {
    // Clearing the log after reading makes each call return only what was logged since the
    // previous one.
    List<String> calls = ShadowLog.getLogsForTag("TXLivePlayer").stream()
        .map(item -> item.msg).collect(Collectors.toList());
    ShadowLog.clear();
    return calls;
  }

  @Test
  public void srcPlaysWithItsTypeAndCacheConfigAndEventsReachJsByTag() {
    play("flv", 2);
    // A nonzero cacheTime turns auto-adjust off and leaves both bounds at 0, while 0 turns it on
    // with bounds 1 and 5; flv is expected as type 1 and hls as type 3.
    assertEquals(Arrays.asList("setConfig autoAdjust=false cacheTime=2.0 min=0.0 max=0.0",
        "startPlay rtmp://localhost/live type=1"), told());
    play("hls", 0);
    assertEquals(Arrays.asList("setConfig autoAdjust=true cacheTime=0.0 min=1.0 max=5.0",
        "startPlay rtmp://localhost/live type=3"), told());
    List<String> events = Arrays.asList("onConnect", "onStreamBegin", "onPlay");
    for (String event : events) {
      assertEquals(MapBuilder.of("registrationName", event),
          js.manager.getExportedCustomDirectEventTypeConstants().get(event));
    }
    assertEquals(events.stream().map(e -> "7 " + e).collect(Collectors.toList()),
        js.lines.subList(0, 3));
  }

  @Test
  public void pausedBeforeTheStreamWithholdsItsBeginUntilResumed() {
    js.manager.setPaused(view, true);
    play("rtmp", 0);
    // When paused from the start, the stream's begin event is held back from JS. Unpausing then
    // pauses and resumes the player after its setConfig and startPlay.
    assertEquals(Arrays.asList("7 onConnect", "7 onPlay"), js.lines);
    js.manager.setPaused(view, false);
    List<String> calls = told();
    assertEquals(Arrays.asList("pause", "resume"), calls.subList(2, calls.size()));
  }

  @Test
  public void resizeModeIsCoverOrContain() {
    js.manager.setResizeMode(view, "cover");
    js.manager.setResizeMode(view, "stretch");
    // cover gives 0, and anything else, such as stretch, gives 1.
    assertEquals(Arrays.asList("setRenderMode 0", "setRenderMode 1"), told());
  }

  @Test
  public void unknownTypeThrowsAndSrcWithoutUriIsIgnored() {
    assertThrows(IllegalArgumentException.class, () -> play("mp4", 0));
    js.manager.setSrc(view, Js.map("type", "rtmp"));
    // The two setSrc calls together must leave exactly one logged call.
    assertEquals(1, told().size());
  }

  @Test
  public void hostResumeKeepsAJsPauseAndNothingResumesAfterTheEnd() {
    play("rtmp", 0);
    js.context.onHostPause();
    // The host pause and resume reach the player, but a host resume after a JS pause does not.
    // After play event 2006, which is expected as onEnd, neither unpausing nor a host resume
    // restarts it.
    js.context.onHostResume();
    js.manager.setPaused(view, true);
    js.context.onHostResume();
    view.onPlayEvent(2006, null);
    js.manager.setPaused(view, false);
    js.context.onHostResume();
    List<String> calls = told();
    assertEquals(Arrays.asList("pause", "resume", "pause"), calls.subList(2, calls.size()));
    assertEquals("7 onEnd", js.lines.get(3));
  }

  @Test
  public void hostDestroyAndDroppingTheViewStopThePlayer() {
    play("rtmp", 0);
    js.context.onHostDestroy();
    view = js.manager.createView(8, new ThemedReactContext(js.context, js.context));
    play("rtmp", 0);
    js.manager.onDropViewInstance(view);
    List<String> calls = told();
    // Each view logs setConfig, startPlay and stopPlay, so the stops sit at indexes 2 and 5.
    assertEquals(Arrays.asList("stopPlay", "stopPlay"), Arrays.asList(calls.get(2), calls.get(5)));
  }

  @Test
  public void aViewDroppedBeforeItsStreamLeavesTheHost() {
    List<LifecycleEventListener> listeners = new ArrayList<>();
    // Keeps listeners itself instead of passing them to js.context, so the test sees directly
    // whether a view dropped without a src leaves one registered.
    ThemedReactContext host = new ThemedReactContext(js.context, js.context) {
      @Override
      public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
      }

      @Override
      public void removeLifecycleEventListener(LifecycleEventListener listener) {
        listeners.remove(listener);
      }
    };
    js.manager.onDropViewInstance(js.manager.createView(8, host));
    assertTrue(listeners.isEmpty());
  }
}
