// Stand-in for the Tencent IM SDK.
package com.tencent.imsdk;

public class TIMGroupManager {
  private static final TIMGroupManager sInstance = new TIMGroupManager();

  public static TIMGroupManager getInstance() {
    return sInstance;
  }

  /**
   * Joining succeeds at once and is only kept locally here, unlike the real SDK, which sends the
   * request to its server.
   */
  public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
    TIMManager manager = TIMManager.getInstance();
    if (manager.mUser == null) {
      callback.onError(6003, "not logged in");
    } else if (groupId == null || groupId.isEmpty()) {
      callback.onError(6004, "empty group id");
    } else {
      manager.mGroups.add(groupId);
      callback.onSuccess();
    }
  }

  public void quitGroup(String groupId, TIMCallBack callback) {
    if (TIMManager.getInstance().mGroups.remove(groupId)) {
      callback.onSuccess();
    } else {
      callback.onError(6005, "not a member of group " + groupId);
    }
  }
}
