package com.ixrivex.common.component.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that delegate to the Glide singleton and return {@link GlideRequests}.
 */
public final class GlideUtils {

  /**
   * Holds static helpers only and is never instantiated.
   */
  private GlideUtils() { }

  /**
   * See Glide.getPhotoCacheDir().
   *
   * @param context A context.
   * @see #getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    // Returns null when Glide cannot get a cache directory.
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * See Glide.getPhotoCacheDir().
   *
   * @param context A context.
   * @param cacheName The name of the cache directory.
   * @see #getPhotoCacheDir(Context)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * See Glide.with().
   *
   * @param context Any context.
   * @return Glide Request Manager
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast throws ClassCastException unless Glide's request manager is a GlideRequests.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * See Glide.get().
   *
   * @param context Any context.
   * @return Glide Singleton
   */
  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * This method is deprecated and only used when testing. Use {@link #init(Context, GlideBuilder)}
   * to modify Glide configuration options.
   *
   * @param glide Manually controlled singleton.
   */
  @Deprecated
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    // Replaces the singleton outright; for use in tests only.
    Glide.init(glide);
  }

  /**
   * Initialize with builder.
   *
   * @param context Any context.
   * @param builder Custom builder to be used by Glide.
   * @see #init(Glide)
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /** Test only method to reset glide. */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // Drops the singleton, so the next Glide.get builds a new one.
    Glide.tearDown();
  }

  /** See Glide.with(). */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /** See Glide.with(). */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /** See Glide.with(). */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /** See Glide.with(). */
  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    // Kept for the platform Fragment, which is itself deprecated.
    return (GlideRequests) Glide.with(fragment);
  }

  /** See Glide.with(). */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Glide ties the request to the Fragment or Activity that holds the view, and falls back to
    // the application when there is none.
    return (GlideRequests) Glide.with(view);
  }
}
