package app.player.mixing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.util2.Logger;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import io.agora.rtc.RtcEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\r\b&\u0018\0 '2\u00020\u0001:\u0001'B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u000bH\u0016J\b\u0010\u0013\u001a\u00020\u0011H\u0016J\u0018\u0010\u0014\u001a\u00020\u00112\u0006\u0010\u0015\u001a\u00020\u000b2\u0006\u0010\u0016\u001a\u00020\u000bH\u0016J\b\u0010\u0017\u001a\u00020\u0011H\u0016J\b\u0010\u0018\u001a\u00020\u000bH\u0016J\b\u0010\u0019\u001a\u00020\u000bH\u0016J\n\u0010\u001a\u001a\u0004\u0018\u00010\u001bH&J\b\u0010\u001c\u001a\u00020\u001bH&J\b\u0010\u001d\u001a\u00020\rH\u0016J\b\u0010\u001e\u001a\u00020\rH&J\b\u0010\u001f\u001a\u00020\u0011H\u0016J\b\u0010 \u001a\u00020\u0011H\u0016J\b\u0010!\u001a\u00020\u0011H\u0016J\u0012\u0010\"\u001a\u00020\u00112\b\u0010#\u001a\u0004\u0018\u00010\tH\u0016J\u0012\u0010$\u001a\u00020\u00112\b\u0010#\u001a\u0004\u0018\u00010\tH\u0002J\b\u0010%\u001a\u00020\u0011H\u0016J\b\u0010&\u001a\u00020\u0011H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006(", d2 = {"Lcom/ixrivex/android/module/call/manager/BaseAudioMixingImpl;",
        "Lcom/ixrivex/android/module/call/manager/PlaylistAudioMixing;", "()V", "handler", "Landroid/os/Handler;",
        "interval", "", "lastAudioMixingTime", "lastUrl", "", "mixingVolume", "", "mixingVolumeOff", "",
        "startAudioMixingTask", "Ljava/lang/Runnable;", "adjustAudioMixingVolume", "", "volume",
        "applyCurrentAudioMixingVolume", "audioMixingStateChanged", "state", "errorCode", "end",
        "getCurrentMixingVolume", "getMixingVolume", "getRawRtcEngine", "Lio/agora/rtc/RtcEngine;", "getRtcEngine",
        "isMixingVolumeOff", "isValid", "logout", "pauseAudioMixing", "resumeAudioMixing", "startAudioMixing", "url",
        "startAudioMixingInternal", "stopAudioMixing", "toggleMixingVolumeOff", "Companion", "app_productRelease"}, k = 1, mv = {1,
        1, 15})
public abstract class BaseAudioMixingImpl implements PlaylistAudioMixing {
   @NotNull
   public static final String TAG = "Base.AudioMixing";
   public static final int DEFAULT_MIXING_VOLUME = 30;
   private final long interval = 200L;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private long lastAudioMixingTime;
   @Nullable
   private Runnable startAudioMixingTask;
   @Nullable
   private String lastUrl;
   private int mixingVolume = 30;
   private boolean mixingVolumeOff;
   public static final BaseAudioMixingImpl.Companion Companion = new BaseAudioMixingImpl.Companion((DefaultConstructorMarker)null);

   @Nullable
   public abstract RtcEngine getRawRtcEngine();

   public abstract boolean isValid();

   private final void startAudioMixingInternal(String url) {
      if (this.isValid() && !TextUtils.isEmpty((CharSequence)url)) {
         this.lastAudioMixingTime = SystemClock.elapsedRealtime();
         if (!TextUtils.isEmpty((CharSequence)this.lastUrl)) {
            Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged  pauseAudioMixing:" + this.lastUrl);
            this.getRtcEngine().pauseAudioMixing();
         }

         this.lastUrl = url;
         this.getRtcEngine().startAudioMixing(url, false, false, 1);
         Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged startAudioMixing:" + url);
      }

   }

   @Override
   public void toggleMixingVolumeOff() {
      if (this.mixingVolumeOff) {
         this.mixingVolumeOff = false;
         if (this.mixingVolume <= 0) {
            this.mixingVolume = 30;
         }
      } else {
         this.mixingVolumeOff = true;
      }

      if (this.isValid()) {
         this.getRtcEngine().adjustAudioMixingVolume(this.getCurrentMixingVolume());
      }

   }

   @Override
   public void pauseAudioMixing() {
      if (this.isValid()) {
         RtcEngine engine = this.getRawRtcEngine();
         if (engine != null) {
            engine.pauseAudioMixing();
         }

         Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged pauseAudioMixing:");
      }

   }

   @Override
   public int getMixingVolume() {
      return this.mixingVolume;
   }

   @Override
   public void stopAudioMixing() {
      if (this.isValid()) {
         this.getRtcEngine().stopAudioMixing();
         Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged stopAudioMixing:");
      }

   }

   @Override
   public boolean isMixingVolumeOff() {
      return this.mixingVolumeOff;
   }

   @Override
   public void resumeAudioMixing() {
      if (this.isValid()) {
         this.getRtcEngine().resumeAudioMixing();
         Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged resumeAudioMixing:");
      }

   }

   @Override
   public int getCurrentMixingVolume() {
      return this.mixingVolumeOff ? 0 : this.mixingVolume;
   }

   @NotNull
   public abstract RtcEngine getRtcEngine();

   @Override
   public void logout() {
      this.mixingVolumeOff = false;
      this.lastUrl = null;
   }

   @Override
   public void startAudioMixing(@Nullable final String url) {
      Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged before startAudioMixing:" + url);
      if (this.isValid()) {
         this.applyCurrentAudioMixingVolume();
         long diff = SystemClock.elapsedRealtime() - this.lastAudioMixingTime;
         if (diff > this.interval) {
            this.startAudioMixingInternal(url);
         } else {
            // calls closer together than the interval are delayed, only the latest one starts
            Runnable task = this.startAudioMixingTask;
            if (task != null) {
               this.handler.removeCallbacks(task);
            }

            this.startAudioMixingTask = (Runnable)(new Runnable() {
               @Override
               public final void run() {
                  startAudioMixingInternal(url);
               }
            });
            this.handler.postDelayed((Runnable)this.startAudioMixingTask, Math.min(this.interval, this.interval - diff));
         }
      }

   }

   @Override
   public void applyCurrentAudioMixingVolume() {
      if (this.isValid()) {
         this.getRtcEngine().adjustAudioMixingVolume(this.getCurrentMixingVolume());
      }

   }

   @Override
   public void adjustAudioMixingVolume(int volume) {
      this.mixingVolume = volume;
      if (this.isValid()) {
         this.getRtcEngine().adjustAudioMixingVolume(volume);
      }

   }

   @Override
   public void audioMixingStateChanged(int state, int errorCode) {
      Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged state:" + state + " errorCode:" + errorCode);
      switch(state) {
      case 713:
         this.lastUrl = null;
         if (this.isValid()) {
            if (FloatingCallManager.instance.isFloatingShown()) {
               FloatingCallManager.instance.hideFloating();
            }
         } else {
            FloatingCallManager.instance.showFloating();
         }
         break;
      case 714:
         this.lastUrl = null;
         if (this.isValid()) {
            if (errorCode != 702) {
               FloatingCallManager.instance.handleMixingError(errorCode);
            }
         }
         break;
      default:
         break;
      }

   }

   @Override
   public void end() {
      this.mixingVolume = 30;
   }

   public BaseAudioMixingImpl() {
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
