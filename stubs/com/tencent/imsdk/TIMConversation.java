// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

import java.util.Collections;

public class TIMConversation {
  private final TIMConversationType mType;
  private final String mPeer;

  TIMConversation(TIMConversationType type, String peer) {
    mType = type;
    mPeer = peer;
  }

  public TIMConversationType getType() {
    return mType;
  }

  public String getPeer() {
    return mPeer;
  }

  /**
   * Delivers in-process and synchronously, and only for groups and sends to oneself; the real SDK
   * sends through its servers.
   */
  public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
    TIMManager manager = TIMManager.getInstance();
    boolean group = mType == TIMConversationType.Group;
    if (manager.mUser == null) {
      callback.onError(6003, "not logged in");
    } else if (group && !manager.mGroups.contains(mPeer)) {
      callback.onError(6005, "not a member of group " + mPeer);
    } else {
      msg.stamp(manager.mUser, this, ++manager.mSeq);
      callback.onSuccess(msg);
      if (group || mPeer.equals(manager.mUser)) {
        for (TIMMessageListener listener : manager.mMessageListeners) {
          listener.onNewMessages(Collections.singletonList(msg));
        }
      }
    }
  }
}
