/*
 * Shared mixing logic over an RtcEngine supplied by subclasses, which also decide through isValid
 * whether the engine may be used; each engine call here is skipped when isValid returns false. It
 * keeps a mixing volume and a mute flag, and the engine is always given the effective volume,
 * which is zero while muted. Start requests are throttled: one that comes within 200 ms of the
 * last real start is rescheduled on the main looper and replaces any pending one. Engine state
 * reports clear the remembered URL and show or hide a floating view through FloatingCallManager.
 */
package app.player.mixing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.util2.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.agora.rtc.RtcEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseAudioMixingImpl implements PlaylistAudioMixing {
   @NotNull
   public static final String TAG = "Base.AudioMixing";
   /**
    * The literal 30 used for the field default, unmute and end() repeats this value.
    */
   public static final int DEFAULT_MIXING_VOLUME = 30;
   /**
    * Minimum gap in milliseconds between two real engine starts.
    */
   private final long interval = 200L;
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * elapsedRealtime of the last real engine start, not of the last request; at 0 the first call
    * is far past the interval and starts at once.
    */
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
      // An empty URL is ignored entirely, so it does not update the throttle timestamp either.
      if (this.isValid() && !TextUtils.isEmpty((CharSequence)url)) {
         this.lastAudioMixingTime = SystemClock.elapsedRealtime();
         if (!TextUtils.isEmpty((CharSequence)this.lastUrl)) {
            Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged  pauseAudioMixing:" + this.lastUrl);
            this.getRtcEngine().pauseAudioMixing();
         }

         this.lastUrl = url;
         // Plays the file once (cycle 1), heard by remote users as well (loopback false) and mixed
         // with the microphone instead of replacing it (replace false).
         this.getRtcEngine().startAudioMixing(url, false, false, 1);
         Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged startAudioMixing:" + url);
      }

   }

   @Override
   public void toggleMixingVolumeOff() {
      if (this.mixingVolumeOff) {
         this.mixingVolumeOff = false;
         // Unmuting from a stored volume of 0 or less restores 30, so unmute is always audible.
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
         // Unlike the other engine calls, this one uses the nullable getter and tolerates a
         // missing engine.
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
      // Clears mute and the remembered URL but keeps the stored volume; only end() resets the
      // volume.
      this.mixingVolumeOff = false;
      this.lastUrl = null;
   }

   @Override
   public void startAudioMixing(@Nullable final String url) {
      Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged before startAudioMixing:" + url);
      if (this.isValid()) {
         // The volume is applied right away, even when the start itself is deferred below.
         this.applyCurrentAudioMixingVolume();
         long diff = SystemClock.elapsedRealtime() - this.lastAudioMixingTime;
         // Example: last start at 1000 ms and a call at 1250 ms gives diff 250, so it starts
         // immediately.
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
            // The delay is the time left until 200 ms after the last start. Example: last start at
            // 1000 ms and a call at 1150 ms gives diff 150, so the start runs 50 ms later, at 1200
            // ms.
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
         this.getRtcEngine().adjustAudioMixingVolume(this.getCurrentMixingVolume());
      }

   }

   @Override
   public void audioMixingStateChanged(int state, int errorCode) {
      Logger.logTextWithTag("Base.AudioMixing", "onAudioMixingStateChanged state:" + state + " errorCode:" + errorCode);
      switch(state) {
      // State 713: forget the URL, then hide the floating view when the engine is usable and
      // shown, else show it.
      case 713:
         this.lastUrl = null;
         if (this.isValid()) {
            if (FloatingCallManager.INSTANCE.isFloatingShown()) {
               FloatingCallManager.INSTANCE.hideFloating();
            }
         } else {
            FloatingCallManager.INSTANCE.showFloating();
         }
         break;
      case 714:
         this.lastUrl = null;
         if (this.isValid()) {
            // Error code 702 is not passed on; any other error under state 714 goes to
            // handleMixingError.
            if (errorCode != 702) {
               FloatingCallManager.INSTANCE.handleMixingError(errorCode);
            }
         }
         break;
      default:
         break;
      }

   }

   @Override
   public void end() {
      // Restores the default volume only; the mute flag and URL are untouched.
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
