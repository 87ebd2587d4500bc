// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
  private final List<TIMElem> mElems = new ArrayList<>();
  private String mSender;
  private TIMConversation mConversation;
  private long mSeq;
  private long mUniqueId;
  private long mTimestamp;

  void stamp(String sender, TIMConversation conversation, long seq, long uniqueId, long timestamp) {
    mSender = sender;
    mConversation = conversation;
    mSeq = seq;
    mUniqueId = uniqueId;
    mTimestamp = timestamp;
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
    return mUniqueId;
  }

  public long timestamp() {
    return mTimestamp;
  }
}
