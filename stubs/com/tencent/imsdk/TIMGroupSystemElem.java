// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
  private final String mOpReason;

  public TIMGroupSystemElem(String opReason) {
    mOpReason = opReason;
  }

  public String getOpReason() {
    return mOpReason;
  }

  @Override
  public TIMElemType getType() {
    return TIMElemType.GroupSystem;
  }
}
