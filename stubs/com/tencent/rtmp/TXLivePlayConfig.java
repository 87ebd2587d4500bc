// Stand-in for the Tencent live player.
package com.tencent.rtmp;

public class TXLivePlayConfig {
  private boolean mAutoAdjustCacheTime;
  private float mCacheTime;
  private float mMinAutoAdjustCacheTime;
  private float mMaxAutoAdjustCacheTime;

  public void setAutoAdjustCacheTime(boolean autoAdjust) {
    mAutoAdjustCacheTime = autoAdjust;
  }

  public void setCacheTime(float time) {
    mCacheTime = time;
  }

  public void setMinAutoAdjustCacheTime(float time) {
    mMinAutoAdjustCacheTime = time;
  }

  public void setMaxAutoAdjustCacheTime(float time) {
    mMaxAutoAdjustCacheTime = time;
  }

  @Override
  public String toString() {
    return "autoAdjust=" + mAutoAdjustCacheTime + " cacheTime=" + mCacheTime
        + " min=" + mMinAutoAdjustCacheTime + " max=" + mMaxAutoAdjustCacheTime;
  }
}
