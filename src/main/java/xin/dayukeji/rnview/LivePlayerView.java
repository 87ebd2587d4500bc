/*
 * A React Native view that is also the live player's video surface, driving one TXLivePlayer bound
 * to it. Props from RNLivePlayerViewManager arrive as setSource, setResizeMode and setPaused.
 * Player callbacks in onPlayEvent become JS events named by Events, and host lifecycle callbacks
 * pause and resume playback. Two fields are shared between these paths: mPaused holds what JS
 * asked for, and mSourceValid records that a stream has begun and not yet ended. This lets a pause
 * sent before the stream starts be applied when the stream begins.
 */
package xin.dayukeji.rnview;

import android.os.Bundle;
import android.util.AttributeSet;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlayerView extends TXCloudVideoView implements ITXLivePlayListener, LifecycleEventListener {
  public static final String TAG = "LivePlayerVideo";

  private ThemedReactContext mThemedContext;
  private RCTEventEmitter mEventEmitter;
  private TXLivePlayer mLivePlayer;

  private String mSrc = null;
  private boolean mPaused = false;
  private boolean mSourceValid = false;

  public LivePlayerView(ThemedReactContext context) {
    this(context, null);
  }

  public LivePlayerView(ThemedReactContext context, AttributeSet attrs) {
    super(context, attrs);
    mThemedContext = context;
    mEventEmitter = context.getJSModule(RCTEventEmitter.class);
    context.addLifecycleEventListener(this);
    mLivePlayer = new TXLivePlayer(context);
    mLivePlayer.setPlayerView(this);
    mLivePlayer.setPlayListener(this);
  }

  /**
   * A new, different src stops the current stream first, but the config is rebuilt and startPlay
   * runs on every call. A positive cacheTime fixes the buffer. Zero or less switches to
   * auto-adjust between the min and max values; for example, cacheTime 0, min 1 and max 5 lets the
   * buffer float between 1 and 5.
   */
  void setSource(String src, String type, float cacheTime, float minCacheTime, float maxCacheTime) {
    if (src != null && !src.equals(mSrc)) {
      stopPlayerIfNeed();
    }
    mSrc = src;
    TXLivePlayConfig playConfig = new TXLivePlayConfig();
    if (cacheTime > 0) {
      playConfig.setAutoAdjustCacheTime(false);
      playConfig.setCacheTime(cacheTime);
    } else {
      playConfig.setAutoAdjustCacheTime(true);
      playConfig.setMinAutoAdjustCacheTime(minCacheTime);
      playConfig.setMaxAutoAdjustCacheTime(maxCacheTime);
    }
    mLivePlayer.setConfig(playConfig);
    // KeyValue.valueOf throws for a type that is not one of the enum constant names, such as
    // "mp4", and throws NullPointerException for a null type.
    mLivePlayer.startPlay(src, KeyValue.valueOf(type).value);
  }

  public void setResizeMode(String name) {
    // The manager always passes "cover" or "contain", so valueOf finds a constant here.
    mLivePlayer.setRenderMode(KeyValue.valueOf(name).value);
  }

  public void setPaused(boolean paused) {
    mPaused = paused;
    // Before a stream is valid the request is only stored; onPlayEvent applies it when the stream
    // begins.
    if (!mSourceValid) {
      return;
    }
    // The isPlaying checks keep the player from being paused or resumed when it is already in that
    // state.
    if (mPaused) {
      if (mLivePlayer.isPlaying()) {
        mLivePlayer.pause();
      }
    } else {
      if (!mLivePlayer.isPlaying()) {
        mLivePlayer.resume();
      }
    }
  }

  public void stopPlayerIfNeed() {
    if (mLivePlayer.isPlaying()) {
      mLivePlayer.stopPlay(true);
    }
  }

  public void stopAndCleanupResource() {
    stopPlayerIfNeed();
    // Clearing the flag stops a later onHostResume or setPaused from touching the stopped player.
    mSourceValid = false;
    mThemedContext.removeLifecycleEventListener(this);
    onDestroy();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAndCleanupResource();
  }

  @Override
  public void onPlayEvent(int event, Bundle bundle) {
    switch (event) {
      // connected to the server
      case 2001:
        mEventEmitter.receiveEvent(getId(), Events.EVENT_CONNECT.name, null);
        break;
      // stream begins
      case 2002:
        // A pause requested before the stream began takes effect here, and the JS event is then
        // not sent.
        mSourceValid = true;
        if (mPaused) {
          mLivePlayer.pause();
        } else {
          mEventEmitter.receiveEvent(getId(), Events.EVENT_STREAM_BEGIN.name, null);
        }
        break;
      // first frame received
      case 2003:
        mSourceValid = true;
        if (mPaused) {
          mLivePlayer.pause();
        } else {
          mEventEmitter.receiveEvent(getId(), Events.EVENT_FIRST_FRAME.name, null);
        }
        break;
      // playback begins
      case 2004:
        mEventEmitter.receiveEvent(getId(), Events.EVENT_PLAY.name, null);
        break;
      // loading
      case 2007:
        mEventEmitter.receiveEvent(getId(), Events.EVENT_LOAD.name, null);
        break;
      // network disconnected / playback ended
      case -2301:
      case 2006:
        // After the stream ends, setPaused and onHostResume do nothing until 2002 or 2003 marks a
        // new stream as valid.
        mSourceValid = false;
        mEventEmitter.receiveEvent(getId(), Events.EVENT_END.name, null);
        break;
      default:
        break;
    }
  }

  @Override
  public void onNetStatus(Bundle bundle) {
    // 有需要时再处理这个进来
  }

  @Override
  public void onHostResume() {
    // Resume needs both a live stream and no pause from JS. onHostPause below pauses whatever
    // mPaused says.
    if (mSourceValid && !mPaused) {
      mLivePlayer.resume();
    }
  }

  @Override
  public void onHostPause() {
    if (mLivePlayer.isPlaying()) {
      mLivePlayer.pause();
    }
  }

  @Override
  public void onHostDestroy() {
    stopAndCleanupResource();
  }

  // play types (rtmp/flv/hls) and render modes (cover/contain) with their SDK values
  private enum KeyValue {
    rtmp("rtmp", 0),
    flv("flv", 1),
    hls("hls", 3),
    cover("cover", 0),
    contain("contain", 1);

    public final String name;
    public final int value;

    KeyValue(String name, int value) {
      this.name = name;
      this.value = value;
    }
  }

  /**
   * Each name is the JS event name and also the prop JS registers for, since the manager exports
   * every constant under its own name.
   */
  public enum Events {
    EVENT_CONNECT("onConnect"),
    EVENT_STREAM_BEGIN("onStreamBegin"),
    EVENT_FIRST_FRAME("onFirstFrame"),
    EVENT_LOAD("onLoad"),
    EVENT_PLAY("onPlay"),
    EVENT_END("onEnd"),
    EVENT_ERROR("onError"),
    ;

    public final String name;

    Events(String name) {
      this.name = name;
    }
  }
}
