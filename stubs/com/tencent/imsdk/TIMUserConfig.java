// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

public class TIMUserConfig {
  private TIMUserStatusListener mUserStatusListener;
  private TIMConnListener mConnectionListener;

  public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
    mUserStatusListener = listener;
    return this;
  }

  public TIMUserConfig setConnectionListener(TIMConnListener listener) {
    mConnectionListener = listener;
    return this;
  }

  public TIMUserStatusListener getUserStatusListener() {
    return mUserStatusListener;
  }

  public TIMConnListener getConnectionListener() {
    return mConnectionListener;
  }
}
