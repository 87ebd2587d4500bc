// Stand-in for the Tencent IM SDK: no log or crash report here, so the switches change nothing.
package com.tencent.imsdk;

public class TIMSdkConfig {
  public TIMSdkConfig(int sdkAppId) {
  }

  public TIMSdkConfig enableCrashReport(boolean enable) {
    return this;
  }

  public TIMSdkConfig setLogLevel(TIMLogLevel level) {
    return this;
  }

  public TIMSdkConfig enableLogPrint(boolean enable) {
    return this;
  }
}
