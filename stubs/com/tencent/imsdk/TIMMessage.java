// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
  private final List<TIMElem> mElems = new ArrayList<>();
  private String mSender;
  private TIMConversation mConversation;
  private long mSeq;
  private long mTimestamp;

  void stamp(String sender, TIMConversation conversation, long seq) {
    mSender = sender;
    mConversation = conversation;
    mSeq = seq;
    mTimestamp = System.currentTimeMillis() / 1000;
  }

  public void addElement(TIMElem elem) {
    mElems.add(elem);
  }

  public long getElementCount() {
    return mElems.size();
  }

  public TIMElem getElement(int i) {
    return mElems.get(i);
  }

  public String getSender() {
    return mSender;
  }

  public TIMConversation getConversation() {
    return mConversation;
  }

  public long getSeq() {
    return mSeq;
  }

  public long getMsgUniqueId() {
    return mTimestamp << 32 | mSeq;
  }

  public long timestamp() {
    return mTimestamp;
  }
}
