// Stand-in for the Tencent live player: it decodes nothing and logs each call it takes.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * startPlay fires three fixed events synchronously into the listener, unlike the real player,
 * which reports events asynchronously while streaming.
 */
public class TXLivePlayer {
  private static final String TAG = "TXLivePlayer";

  private ITXLivePlayListener mListener;
  private boolean mPlaying;

  public TXLivePlayer(Context context) {
  }

  public void setPlayerView(TXCloudVideoView view) {
  }

  public void setPlayListener(ITXLivePlayListener listener) {
    mListener = listener;
  }

  public void setConfig(TXLivePlayConfig config) {
    Log.i(TAG, "setConfig " + config);
  }

  public void setRenderMode(int mode) {
    Log.i(TAG, "setRenderMode " + mode);
  }

  public void startPlay(String playUrl, int playType) {
    Log.i(TAG, "startPlay " + playUrl + " type=" + playType);
    mPlaying = true;
    for (int event : new int[] {2001, 2002, 2004}) {
      mListener.onPlayEvent(event, new Bundle());
    }
  }

  public boolean isPlaying() {
    return mPlaying;
  }

  public void pause() {
    Log.i(TAG, "pause");
    mPlaying = false;
  }

  public void resume() {
    Log.i(TAG, "resume");
    mPlaying = true;
  }

  public void stopPlay(boolean clearLastFrame) {
    Log.i(TAG, "stopPlay");
    mPlaying = false;
  }
}
