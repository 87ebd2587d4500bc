// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
  void onForceOffline();

  void onUserSigExpired();
}
