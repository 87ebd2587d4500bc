// Stand-in for the Tencent IM SDK: an in-process IM service for the user logged in here.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TIMManager {
  private static final TIMManager sInstance = new TIMManager();

  private TIMSdkConfig mSdkConfig;
  private TIMUserConfig mUserConfig;
  final List<TIMMessageListener> mMessageListeners = new ArrayList<>();
  final Set<String> mGroups = new HashSet<>();
  String mUser;
  long mSeq;

  public static TIMManager getInstance() {
    return sInstance;
  }

  public void init(Context context, TIMSdkConfig config) {
    mSdkConfig = config;
    mUserConfig = new TIMUserConfig();
    mMessageListeners.clear();
    mGroups.clear();
    mUser = null;
  }

  public void setUserConfig(TIMUserConfig userConfig) {
    mUserConfig = userConfig;
  }

  public TIMUserConfig getUserConfig() {
    return mUserConfig;
  }

  public void addMessageListener(TIMMessageListener listener) {
    mMessageListeners.add(listener);
  }

  /**
   * Accepts any non-empty userSig, whereas the real SDK verifies it with its server.
   */
  public void login(String identifier, String userSig, TIMCallBack callback) {
    if (mSdkConfig == null) {
      callback.onError(6001, "sdk not initialized");
    } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
      callback.onError(6002, "empty identifier or userSig");
    } else {
      if (!identifier.equals(mUser)) {
        mGroups.clear();
      }
      mUser = identifier;
      callback.onSuccess();
      if (mUserConfig.getConnectionListener() != null) {
        mUserConfig.getConnectionListener().onConnected();
      }
    }
  }

  public TIMConversation getConversation(TIMConversationType type, String peer) {
    return new TIMConversation(type, peer);
  }
}
