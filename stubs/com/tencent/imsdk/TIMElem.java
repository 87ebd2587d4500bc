// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

public abstract class TIMElem {
  public abstract TIMElemType getType();
}
