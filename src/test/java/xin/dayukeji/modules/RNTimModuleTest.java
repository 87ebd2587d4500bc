/*
 * Checks RNTimModule against TIMManager for several cases: login and its rejection, status and
 * connection callbacks turned into state events, peer and group sends and the maps they resolve
 * with, and a message body built from its elements. Each test starts from a fresh Js and an init
 * call, and reads outcomes from the order of js.lines and from js.result.
 */
package xin.dayukeji.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableMap;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import xin.dayukeji.Js;

@RunWith(RobolectricTestRunner.class)
public class RNTimModuleTest {
  private Js js;

  @Before
  public void setUp() {
    js = new Js(false);
    js.im.init(Js.map("appId", 1400000001));
  }

  @Test
  public void loginConnectsAndEmptySigRejects() {
    // The empty userSig fails with 6002 before any user is set. The second login resolves before
    // the connection listener fires, so the resolve line comes before the state event.
    js.im.login("alice", "", js.promise("login"));
    js.im.login("alice", "sig", js.promise("login"));
    assertEquals(Arrays.asList("login rejected 6002 empty identifier or userSig",
        "login resolved null", "EVT_TIM_STATE_CHANGED 1"), js.lines);
  }

  @Test
  public void statusAndConnectionCallbacksReachJsAsStates() {
    TIMUserConfig config = TIMManager.getInstance().getUserConfig();
    config.getUserStatusListener().onForceOffline();
    config.getUserStatusListener().onUserSigExpired();
    config.getConnectionListener().onDisconnected(1, "lost");
    config.getConnectionListener().onWifiNeedAuth("wifi");
    Map<String, Object> constants = js.im.getConstants();
    for (String state : new String[] {"OFFLINE", "EXPIRED", "DISCONNECT", "WIFI_UNAUTH"}) {
      // Expected values come from the module's constants, and remove(0) consumes lines in order,
      // so the callbacks above must fire in the order of these names.
      assertEquals(constants.get("EVENT_STATE_CHANGED") + " " + constants.get("STATE_" + state),
          js.lines.remove(0));
    }
  }

  @Test
  public void c2cMessageResolvesWithItsMapAndReachesItsPeer() {
    js.im.login("alice", "sig", js.promise("login"));
    js.lines.clear();
    Object c2c = js.im.getConstants().get("CHAT_TYPE_C2C");
    // A peer other than the logged-in user gets no delivery back, so this send adds only its
    // resolve line.
    js.im.sendMessage(Js.map("to", "bob", "chatType", c2c, "body", "hi bob"), js.promise("send"));
    ReadableMap first = (ReadableMap) js.result;
    js.im.sendMessage(Js.map("to", "alice", "chatType", c2c, "body", "hi"), js.promise("send"));
    ReadableMap m = (ReadableMap) js.result;
    assertEquals(Arrays.asList("alice", "alice", "hi", c2c), Arrays.asList(m.getString("from"),
        m.getString("to"), m.getString("body"), m.getInt("chatType")));
    // init does not clear the SDK's sequence counter, so only the step of one between consecutive
    // sends is checked.
    assertEquals(Long.parseLong(first.getString("seq")) + 1, Long.parseLong(m.getString("seq")));
    // The id is the send second shifted left 32 bits, or'd with the sequence. For example, second
    // t with seq 5 gives t·2^32+5, so a later seq in the same or a later second is larger.
    assertTrue(Long.parseLong(first.getString("id")) < Long.parseLong(m.getString("id")));
    assertEquals(System.currentTimeMillis() / 1000, m.getInt("timestamp"), 5);
    // Index 0 is the send to bob; the send to oneself resolves first and then comes back as a new
    // message.
    assertEquals(Arrays.asList("send resolved " + m, "EVT_TIM_NEW_MESSAGE " + m),
        js.lines.subList(1, 3));
  }

  @Test
  public void groupMessagesNeedMembership() {
    js.im.login("alice", "sig", js.promise("login"));
    js.im.joinRoom("room", js.promise("join"));
    Object group = js.im.getConstants().get("CHAT_TYPE_GROUP");
    js.im.sendMessage(Js.map("to", "room", "chatType", group, "body", "hi"), js.promise("send"));
    ReadableMap m = (ReadableMap) js.result;
    assertEquals(Arrays.asList("alice", "room", group),
        Arrays.asList(m.getString("from"), m.getString("to"), m.getInt("chatType")));
    js.im.quitRoom("room", js.promise("quit"));
    // After quitRoom, the membership check fails before the message is stamped, and a second quit
    // finds nothing to remove, so both reject with 6005.
    js.im.sendMessage(Js.map("to", "room", "chatType", group, "body", "hi"), js.promise("send"));
    js.im.quitRoom("room", js.promise("quit"));
    assertEquals(Arrays.asList("join resolved null", "send resolved " + m, "EVT_TIM_NEW_MESSAGE " + m,
        "quit resolved null", "send rejected 6005 not a member of group room",
        "quit rejected 6005 not a member of group room"), js.lines.subList(2, 8));
  }

  @Test
  public void bodyJoinsTextAndGroupSystemElementsInOrder() {
    js.im.login("alice", "sig", js.promise("login"));
    // Sends straight through the SDK rather than the module, so only the module's message listener
    // can produce the JS line.
    TIMMessage msg = new TIMMessage();
    TIMTextElem text = new TIMTextElem();
    text.setText("hi ");
    msg.addElement(text);
    msg.addElement(new TIMGroupSystemElem("kicked"));
    TIMManager.getInstance().getConversation(TIMConversationType.C2C, "alice")
        .sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
          @Override
          public void onError(int code, String desc) {
          }

          @Override
          public void onSuccess(TIMMessage value) {
          }
        });
    // Index 2 follows login's two lines; the text "hi " and the op reason "kicked" join in element
    // order.
    assertTrue(js.lines.get(2).contains("body=hi kicked"));
  }
}
