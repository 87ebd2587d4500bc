// Stand-in for the Tencent IM SDK: nothing is stored and no read receipt is sent here.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {
  public TIMUserConfigMsgExt(TIMUserConfig config) {
    setUserStatusListener(config.getUserStatusListener());
    setConnectionListener(config.getConnectionListener());
  }

  public TIMUserConfigMsgExt enableStorage(boolean enable) {
    return this;
  }

  public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
    return this;
  }
}
