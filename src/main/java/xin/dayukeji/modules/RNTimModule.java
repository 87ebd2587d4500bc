/*
 * Bridges a JavaScript app to the IM SDK's shared manager so it can receive and send chat messages
 * and join groups. JS calls init once with an appId, then login, and after that sendMessage,
 * joinRoom and quitRoom. Each promise-based call hands its Promise to an SDK callback, and that
 * callback settles it through NativePackage.resolvePromise. Incoming messages and connection or
 * user-status changes are pushed as JS events through NativePackage.sendEvent by listeners that
 * only init registers, so no events arrive before init. Event names, state codes and chat-type
 * codes are exported as constants so JS compares against the same values.
 */
package xin.dayukeji.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xin.dayukeji.NativePackage;

public class RNTimModule extends ReactContextBaseJavaModule {
  public static final String MODULE_NAME = "RNTimModule";

  private static final String EVENT_MESSAGE = "EVT_TIM_NEW_MESSAGE";
  private static final String EVENT_STATE_CHANGED = "EVT_TIM_STATE_CHANGED";

  /**
   * These codes belong to this module, not the SDK; each one is the whole payload of an
   * EVENT_STATE_CHANGED event, and JS reads them from getConstants.
   */
  private static final int STATE_CONNECTED = 1;
  private static final int STATE_DISCONNECT = 2;
  private static final int STATE_OFFLINE = 3;
  private static final int STATE_EXPIRED = 4;
  private static final int STATE_WIFI_UNAUTH = 5;

  /**
   * Chat types are the SDK enum ordinals, so convertToMap can emit conv.getType().ordinal() and JS
   * can compare it directly with these constants, with no lookup table.
   */
  private static final int CHAT_TYPE_C2C = TIMConversationType.C2C.ordinal();
  private static final int CHAT_TYPE_GROUP = TIMConversationType.Group.ordinal();
  private static final int CHAT_TYPE_SYSTEM = TIMConversationType.System.ordinal();

  /**
   * The SDK's shared manager, fetched once here; init, login and getConversation all go through
   * it.
   */
  private TIMManager mManager;

  public RNTimModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mManager = TIMManager.getInstance();
  }

  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    constants.put("EVENT_MESSAGE", EVENT_MESSAGE);
    constants.put("EVENT_STATE_CHANGED", EVENT_STATE_CHANGED);

    constants.put("STATE_CONNECTED", STATE_CONNECTED);
    constants.put("STATE_DISCONNECT", STATE_DISCONNECT);
    constants.put("STATE_OFFLINE", STATE_OFFLINE);
    constants.put("STATE_EXPIRED", STATE_EXPIRED);
    constants.put("STATE_WIFI_UNAUTH", STATE_WIFI_UNAUTH);

    constants.put("CHAT_TYPE_C2C", CHAT_TYPE_C2C);
    constants.put("CHAT_TYPE_GROUP", CHAT_TYPE_GROUP);
    constants.put("CHAT_TYPE_SYSTEM", CHAT_TYPE_SYSTEM);
    return constants;
  }

  @ReactMethod
  public void init(ReadableMap config) {
    int appId = config.getInt("appId");
    mManager.init(getReactApplicationContext(), getSdkConfig(appId));
    // The user config carries the status and connection listeners that emit EVENT_STATE_CHANGED,
    // and it turns off local message storage and read receipts.
    mManager.setUserConfig(getUserConfig(null));
    mManager.addMessageListener(new TIMMessageListener() {
      @Override
      public boolean onNewMessages(List<TIMMessage> messages) {
        // Each message in the batch becomes its own event, in list order, with the same map shape
        // that sendMessage resolves with.
        for (TIMMessage message : messages) {
          NativePackage.sendEvent(EVENT_MESSAGE, convertToMap(message));
        }
        return true;
      }
    });
  }

  @ReactMethod
  public void login(String userId, String sig, Promise promise) {
    mManager.login(userId, sig, new SimpleTimCallback(promise));
  }

  @ReactMethod
  public void sendMessage(ReadableMap msg, final Promise promise) {
    String to = msg.getString("to");
    int chatTypeInt = msg.getInt("chatType");
    // Only the group code selects a group conversation; any other value, including
    // CHAT_TYPE_SYSTEM or an unknown number such as 7, is sent as one-to-one.
    TIMConversationType chatType =
        chatTypeInt == CHAT_TYPE_GROUP
            ? TIMConversationType.Group
            : TIMConversationType.C2C;
    // For a group, to is the group id; otherwise it is the peer user id.
    TIMConversation conversation = mManager.getConversation(chatType, to);
    // Only the body string is sent, as a single text element; other keys in msg are not read.
    TIMMessage timMsg = createTimMessage(msg.getString("body"));
    conversation.sendMessage(timMsg, new TIMValueCallBack<TIMMessage>() {
      @Override
      public void onError(int code, String desc) {
        // The SDK error code and description go to NativePackage.resolvePromise, which decides how
        // JS sees the failure.
        NativePackage.resolvePromise(promise, code, desc);
      }

      @Override
      public void onSuccess(TIMMessage sentMsg) {
        // The sent message is converted the same way as incoming ones, so JS can handle its own
        // messages and received messages alike.
        NativePackage.resolvePromise(promise, convertToMap(sentMsg));
      }
    });
  }

  @ReactMethod
  public void joinRoom(String groupId, Promise promise) {
    // An empty string is passed as the join request's reason text.
    TIMGroupManager.getInstance().applyJoinGroup(
        groupId,
        "",
        new SimpleTimCallback(promise)
    );
  }

  @ReactMethod
  public void quitRoom(String groupId, Promise promise) {
    TIMGroupManager.getInstance().quitGroup(
        groupId,
        new SimpleTimCallback(promise)
    );
  }

  /**
   * Crash reporting is off and the SDK log level is OFF, while log printing stays enabled.
   */
  private TIMSdkConfig getSdkConfig(int appId) {
    TIMSdkConfig config = new TIMSdkConfig(appId);
    config.enableCrashReport(false).setLogLevel(TIMLogLevel.OFF).enableLogPrint(true);
    return config;
  }

  /**
   * Each SDK status callback maps to exactly one state code. The disconnect code and description
   * and the Wi-Fi name are dropped, so JS only learns which kind of change happened.
   */
  private TIMUserConfig getUserConfig(ReadableMap uc) {
    TIMUserConfig userConfig = new TIMUserConfig()
        .setUserStatusListener(new TIMUserStatusListener() {
          @Override
          public void onForceOffline() {
            // 踢下线通知
            NativePackage.sendEvent(EVENT_STATE_CHANGED, STATE_OFFLINE);
          }

          @Override
          public void onUserSigExpired() {
            // 用户签名过期了
            NativePackage.sendEvent(EVENT_STATE_CHANGED, STATE_EXPIRED);
          }
        }).setConnectionListener(new TIMConnListener() {
          @Override
          public void onConnected() {
            NativePackage.sendEvent(EVENT_STATE_CHANGED, STATE_CONNECTED);
          }

          @Override
          public void onDisconnected(int code, String desc) {
            NativePackage.sendEvent(EVENT_STATE_CHANGED, STATE_DISCONNECT);
          }

          @Override
          public void onWifiNeedAuth(String name) {
            NativePackage.sendEvent(EVENT_STATE_CHANGED, STATE_WIFI_UNAUTH);
          }
        });
    return new TIMUserConfigMsgExt(userConfig)
        .enableStorage(false)
        .enableReadReceipt(false);
  }

  private TIMMessage createTimMessage(String text) {
    TIMTextElem textElem = new TIMTextElem();
    textElem.setText(text);
    TIMMessage msg = new TIMMessage();
    msg.addElement(textElem);
    return msg;
  }

  /**
   * The unique id and sequence are longs, so they are sent as strings; this keeps every digit,
   * which a JS number loses above 2^53. For example, id 9007199254740993 stays exact as a string.
   */
  private WritableMap convertToMap(TIMMessage msg) {
    WritableMap m = Arguments.createMap();
    TIMConversation conv = msg.getConversation();
    m.putString("id", String.valueOf(msg.getMsgUniqueId()));
    m.putString("seq", String.valueOf(msg.getSeq()));
    m.putString("from", msg.getSender());
    m.putString("to", conv.getPeer());
    m.putInt("timestamp", (int) msg.timestamp());
    m.putInt("chatType", conv.getType().ordinal());
    m.putString("body", parseElems(msg));
    return m;
  }

  /**
   * Text elements add their text and group system elements add their operation reason, joined with
   * no separator; other element types add nothing. For example, text elements "Hi" and " there"
   * give "Hi there", and a message with no text or group system element gives "".
   */
  private String parseElems(TIMMessage msg) {
    long n = msg.getElementCount();
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < n; i++) {
      TIMElem elem = msg.getElement(i);
      switch (elem.getType()) {
        case Text:
          builder.append(((TIMTextElem) elem).getText());
          break;
        case GroupSystem:
          builder.append(((TIMGroupSystemElem) elem).getOpReason());
          break;
      }
    }
    return builder.toString();
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  /**
   * Adapts the SDK's no-result callback to a Promise: success resolves with no value, and an error
   * passes its code and description on.
   */
  private class SimpleTimCallback implements TIMCallBack {
    private final Promise promise;

    private SimpleTimCallback(Promise promise) {
      this.promise = promise;
    }

    @Override
    public void onError(int code, String desc) {
      NativePackage.resolvePromise(this.promise, code, desc);
    }

    @Override
    public void onSuccess() {
      NativePackage.resolvePromise(this.promise);
    }
  }
}
