/*
 * Drives the IM module and the player view manager in the order a JS app would. The IM side runs
 * init, login, join, a group send and a peer send per text, then quit. The player side creates a
 * view, pauses it, gives it a source and a resize mode, unpauses it, takes it through a host pause
 * and resume, and drops it. Every input comes from a system property with a default, and Js prints
 * each line that reaches JS.
 */
package xin.dayukeji;

import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import xin.dayukeji.rnview.LivePlayerView;

/**
 * The start: calls the package as React Native and JS would, with the -D settings of the README,
 * and prints what reaches JS, one a line.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  /**
   * Falls back to the default when the property is unset, so without -Dgroup the room is "room1".
   */
  private static String setting(String name, String value) {
    return System.getProperty(name, value);
  }

  @Test
  public void run() {
    Js js = new Js(true);
    Map<String, Object> constants = js.im.getConstants();
    System.out.println("constants " + constants);
    js.im.init(Js.map("appId", Integer.parseInt(setting("appId", "1400000001"))));
    js.im.login(setting("user", "alice"), setting("sig", "alice-sig"), js.promise("login"));
    String group = setting("group", "room1");
    String to = setting("to", "alice");
    js.im.joinRoom(group, js.promise("joinRoom " + group));
    // Each comma-separated text goes to the group and then to the peer, so the default
    // "hello,world" makes four sends.
    for (String text : setting("texts", "hello,world").split(",")) {
      // chatType values come from the module's own constants, so the example does not depend on
      // their numbers.
      js.im.sendMessage(Js.map("to", group, "chatType", constants.get("CHAT_TYPE_GROUP"),
          "body", text), js.promise("sendMessage " + group));
      js.im.sendMessage(Js.map("to", to, "chatType", constants.get("CHAT_TYPE_C2C"),
          "body", text), js.promise("sendMessage " + to));
    }
    js.im.quitRoom(group, js.promise("quitRoom " + group));

    LivePlayerView view = js.manager.createView(1, new ThemedReactContext(js.context, js.context));
    // Pausing before setSrc and flipping it afterwards exercises both the paused start and the
    // resume path.
    boolean paused = Boolean.parseBoolean(setting("paused", "true"));
    js.manager.setPaused(view, paused);
    js.manager.setSrc(view, Js.map("uri", setting("uri", "rtmp://localhost/live/stream"),
        "type", setting("type", "rtmp"),
        "cacheTime", Double.parseDouble(setting("cacheTime", "0")),
        "minCacheTime", Double.parseDouble(setting("minCacheTime", "1")),
        "maxCacheTime", Double.parseDouble(setting("maxCacheTime", "5"))));
    js.manager.setResizeMode(view, setting("resizeMode", "cover"));
    js.manager.setPaused(view, !paused);
    js.context.onHostPause();
    js.context.onHostResume();
    js.manager.onDropViewInstance(view);
  }
}
