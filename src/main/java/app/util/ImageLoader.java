package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.android.image.transform.ColorOverlayTransformation;
import app.common.interfaces.Supplier;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.c_2;
import com.bumptech.glide.load.p.j_2;
import com.bumptech.glide.load.r.d.l_2;
import com.bumptech.glide.v.g_2;
import com.bumptech.glide.v.h_2;
import com.bumptech.glide.v.l.e_2;
import com.bumptech.glide.v.m.f_2;
import com.noober.background.drawable.DrawableCreator;
import com.ixrivex.awoo.R;
import com.ixrivex.common.component.glide.CrossFadeFactory;
import com.ixrivex.common.component.glide.Size2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import m.d.a.NotNull;

/**
 * Static helpers that start image loads into an ImageView. Options held in the static fields are
 * built on first use and then shared by every later call, so changing one changes what all its
 * callers get.
 */
public class ImageLoader {

  private static h_2 defaultOptions;
  private static h_2 colorPlaceholderOptions;
  private static h_2 roundedPlaceholderOptions;
  private static h_2 cornerPlaceholderOptions;
  private static h_2 centerCornerOverlayOptions;
  private static h_2 cornerOverlayOptions;
  private static h_2 sizeCacheOptions;
  /**
   * Filled by both getCornerOptions and getOrCreateOptions, and entries are never removed. A key
   * given to getOrCreateOptions in the "corner…-centerCorp…" format returns the options stored by
   * getCornerOptions.
   */
  private static HashMap<String, h_2> optionsCache = new HashMap<>();

  public static void loadImage(final Context context, final ImageView imageView, String url) {
    c_2.e(context).a(url)
      .a(getColorPlaceholderOptions())
      .a(imageView);
  }

  /**
   * Returns null when the view is null, when no size was recorded yet, or when the last size load
   * cleared the tag. The cast expects only Size2 values under tag_image_size.
   */
  public static @Nullable Size2 getImageSize(ImageView imageView) {
    return imageView == null ? null
      : (Size2) imageView.getTag(R.id.tag_image_size);
  }

  /**
   * The old size is cleared first, so getImageSize never reports the previous model's size while
   * this load is pending.
   */
  public static void loadWithSizeTag(final ImageView imageView, final Object model) {
    imageView.setTag(R.id.tag_image_size, null);

    c_2.a(imageView).a(model)
      .a(getColorPlaceholderOptions())
      .b(new g_2<Drawable>() {
        @Override
        public boolean a(Drawable resource, Object resourceModel,
                         com.bumptech.glide.v.l.p_2<Drawable> target,
                         com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
          // The size load for the same model starts only after the displayed drawable is ready.
          loadAndRecordSize(imageView, model);
          // Returning false leaves normal handling of the result in place.
          return false;
        }

        @Override
        public boolean a(@Nullable com.bumptech.glide.load.p.q_2 e, Object resourceModel,
                         com.bumptech.glide.v.l.p_2<Drawable> target,
                         boolean isFirstResource) {
          // On failure no size load starts, so the tag stays null as cleared above.
          return false;
        }
      })
      .a(imageView);
  }

  public static h_2 getDefaultOptions() {
    if (defaultOptions == null) {
      defaultOptions = new h_2()
        .a(j_2.a_4);
    }
    return defaultOptions;
  }

  public static void loadObject(final ImageView imageView, final Object model) {
    c_2.a(imageView).a(model).a(imageView);
  }


  /**
   * Records a Size2 for the model in the view's tag_image_size. It never changes the drawable the
   * view shows. The options for this load are built once and reused.
   */
  public static void loadAndRecordSize(final ImageView imageView, final Object model) {
    if (sizeCacheOptions == null) {
      sizeCacheOptions = new h_2()
        .b(true)
        .a(j_2.c);
    }
    c_2.e(imageView.getContext())
      .a(Size2.class)
      .a(sizeCacheOptions)
      .a(model)
      .b(new e_2<Size2>() {
        // The placeholder and error callbacks both clear the tag, so a pending or failed load
        // never leaves an older size behind.
        @Override
        public void b(@Nullable Drawable placeholder) {
          imageView.setTag(R.id.tag_image_size, null);
        }

        @Override
        public void c(@Nullable Drawable errorDrawable) {
          imageView.setTag(R.id.tag_image_size, null);
        }

        @Override
        public void a(@NonNull Size2 resource, @Nullable f_2<? super Size2> transition) {
          imageView.setTag(R.id.tag_image_size, resource);
        }
      });
  }

  public static h_2 getCornerOverlayOptions() {
    if (cornerOverlayOptions == null) {
      cornerOverlayOptions = new h_2()
        .b(new l_2(),
          new h.a.a.a.l_2(Utils.getApp().getResources()
            .getDimensionPixelSize(R.dimen.middle_corner), 0, h.a.a.a.l_2.b_2.ALL),
          new ColorOverlayTransformation(
            ContextCompat.getColor(Utils.getApp(), R.color.opaque_30)));
    }

    return cornerOverlayOptions;
  }

  /**
   * Unlike the cached getters, this builds new options on every call. It uses a 16dp radius and an
   * overlay of "#66000000": alpha 0x66 is 102 of 255, about 40% black.
   */
  public static h_2 getRoundedOverlayOptions() {
    h_2 placeholderOptions = ((h_2) new h_2().c(
      createCornerDrawable(DimensionUtils.dpToPx(16f))))
      .a(new l_2(), new h.a.a.a.l_2(DimensionUtils.dpToPx(16f), 0, h.a.a.a.l_2.b_2.ALL),
        new ColorOverlayTransformation(Color.parseColor("#66000000")));
    return placeholderOptions;
  }

  /**
   * The same 16dp shape as getRoundedOverlayOptions, but with the opaque_20 overlay colour. These
   * options are also rebuilt on every call.
   */
  public static void loadRoundedImage(final ImageView imageView, String url) {
    h_2 placeholderOptions = ((h_2) new h_2().c(
      createCornerDrawable(DimensionUtils.dpToPx(16f))))
      .a(new l_2(), new h.a.a.a.l_2(DimensionUtils.dpToPx(16f), 0, h.a.a.a.l_2.b_2.ALL),
        new ColorOverlayTransformation(
          ContextCompat.getColor(Utils.getApp(), R.color.opaque_20)));
    c_2.a(imageView)
      .a(url)
      .a(placeholderOptions)
      .a(imageView);
  }

  public static void loadRoundedOverlay(final ImageView imageView, String url) {
    c_2.a(imageView)
      .a(url)
      .a(getRoundedOverlayOptions())
      .a(imageView);
  }

  public static void loadCornerPlaceholder(final ImageView imageView, String url) {
    c_2.a(imageView)
      .a(url)
      .a(getCornerPlaceholderOptions())
      .a(imageView);
  }

  /**
   * Rebuilt on every call. It pairs the middle_corner radius with a second transformation sized to
   * 3dp.
   */
  public static h_2 getRadius3Options() {
    h_2 options = ((h_2) new h_2().e(
      R.drawable.mid_corner_placeholder_bg))
      .b(new l_2(),
        new h.a.a.a.l_2(Utils.getApp().getResources()
          .getDimensionPixelSize(R.dimen.middle_corner), 0, h.a.a.a.l_2.b_2.ALL),
        new h.a.a.a.b_2(DimensionUtils.dpToPx(3f))
      );
    return options;
  }

  public static void loadDailyTaskIcon(final @NotNull ImageView imageView,
                                       final @m.d.a.Nullable String url) {
    c_2.a(imageView).a(url)
      .a(new h_2().e(R.drawable.daily_task_icon_placeholder))
      .a(imageView);
  }

  /**
   * Cached. Unlike getRoundedPlaceholderOptions, it applies only the h.a.a.a.l_2 transformation,
   * without l_2.
   */
  public static h_2 getCornerPlaceholderOptions() {
    if (cornerPlaceholderOptions == null) {
      cornerPlaceholderOptions = ((h_2) new h_2().e(
        R.drawable.mid_corner_placeholder_bg))
        .b(new h.a.a.a.l_2(Utils.getApp().getResources()
          .getDimensionPixelSize(R.dimen.middle_corner), 0));
    }
    return cornerPlaceholderOptions;
  }

  public static void loadPlaceholder(final ImageView imageView, final Object model) {
    c_2.a(imageView)
      .a(model)
      .a(getColorPlaceholderOptions())
      .a(imageView);
  }

  public static void loadCornerOverlay(final ImageView imageView, String url) {
    c_2.a(imageView)
      .a(url)
      .a(getCenterCornerOverlayOptions())
      .a(imageView);
  }


  public static void loadCenterCornerOverlay(final ImageView imageView, String url) {
    c_2.a(imageView)
      .a(url)
      .a(getCornerOverlayOptions())
      .a(imageView);
  }

  public static void loadRadius3(final ImageView imageView, String url) {
    c_2.a(imageView)
      .a(url)
      .a(getRadius3Options())
      .a(imageView);
  }

  /**
   * Built once and shared by loadImage, loadWithSizeTag and loadPlaceholder.
   */
  public static h_2 getColorPlaceholderOptions() {
    if (colorPlaceholderOptions == null) {
      colorPlaceholderOptions = new h_2().e(R.color.img_def_placeholder_color);
    }
    return colorPlaceholderOptions;
  }

  public static void loadUnidentifiedAvatar(final ImageView imageView, final Object model) {
    c_2.a(imageView).a(model)
      .a(new h_2().e(R.drawable.ic_avatar_unidentified))
      .a(imageView);
  }

  public static void loadOverlayPlaceholder(final ImageView imageView, final Object model) {
    c_2.a(imageView).a(model)
      .a(new h_2().e(R.color.opaque_30))
      .a(imageView);
  }

  public static void loadAsBitmap(ImageView imageView, String imageUrl) {
    c_2.a(imageView).e().a(imageUrl)
      .a(getDefaultOptions())
      .a(imageView);
  }

  public static void loadBlackOverlay(final @NotNull ImageView imageView, final Object model) {
    h_2 opt = ((h_2) new h_2().e(
      R.color.img_def_placeholder_color))
      .b(new ColorOverlayTransformation(
        ResourceUtils.getColor(R.color.black_opaque_20)));
    c_2.a(imageView).a(model).a(opt).a(imageView);
  }

  public static void loadPlainString(final ImageView imageView, final String imageUrl) {
    c_2.a(imageView).a(imageUrl).a(imageView);
  }

  public static void loadUserAvatar(final @NotNull ImageView imageView, final Object Url) {
    h_2 opt = new h_2().e(
      R.drawable.ic_user_def_bg);
    c_2.a(imageView).a(Url).a(opt).a(imageView);
  }

  public static void loadDrawableFade(final @NotNull ImageView imageView,
                                      final @DrawableRes int placeholderRes, final Object model) {
    h_2 opt = ((h_2) new h_2().e(placeholderRes)).b(new l_2());
    // A null model is replaced by placeholderRes itself, so the placeholder resource is loaded as
    // the image and still gets the 300 ms cross-fade.
    c_2.a(imageView).a(model == null ? Integer.valueOf(placeholderRes) : model).a(opt)
      .a(com.bumptech.glide.load.r.f.c_2.b(
        new CrossFadeFactory.Builder(300).build())).a(imageView);
  }

  public static void loadAccentTranslucent(final ImageView imageView, String url) {
    // The new placeholder is set on the result of clone(), not on the cached rounded options that
    // loadRoundedFade also uses.
    c_2.a(imageView)
      .a(url)
      .a(((h_2) getRoundedPlaceholderOptions().clone())
        .e(R.drawable.mid_corner_accent_translucent_bg))
      .a(imageView);
  }

  public static h_2 getCenterCornerOverlayOptions() {
    if (centerCornerOverlayOptions == null) {
      centerCornerOverlayOptions = new h_2()
        .b(new l_2(),
          new h.a.a.a.l_2(Utils.getApp().getResources()
            .getDimensionPixelSize(R.dimen.middle_corner), 0, h.a.a.a.l_2.b_2.ALL),
          new ColorOverlayTransformation(ContextCompat.getColor(Utils.getApp(), R.color.opaque_30))
        );
    }
    return centerCornerOverlayOptions;
  }

  public static void clearImage(final ImageView imageView) {
    c_2.a(imageView).a(imageView);
  }

  public static void loadWithRadius(final ImageView imageView, Object model, int placeholderRes) {
    loadWithCrossFade(imageView, model, placeholderRes, false);
  }

  public static void loadIntegerResource(final ImageView imageView, final Integer resId) {
    c_2.a(imageView).a(resId).a(getCornerPlaceholderOptions())
      .a(imageView);
  }

  public static void loadOverlayWithRadius(final ImageView mImgBg, Object model, int radius) {
    c_2.a(mImgBg).a(model)
      .a(((h_2) new h_2().e(
        R.color.opaque_30)).b(radius))
      .a(mImgBg);
  }

  public static h_2 getRoundedPlaceholderOptions() {
    if (roundedPlaceholderOptions == null) {
      roundedPlaceholderOptions = ((h_2) new h_2().e(
        R.drawable.mid_corner_placeholder_bg))
        .a(new l_2(),
          new h.a.a.a.l_2(Utils.getApp().getResources()
            .getDimensionPixelSize(R.dimen.middle_corner), 0));
    }
    return roundedPlaceholderOptions;
  }

  public static void loadCornerRadius(final ImageView imageView, String url,
                                      int radiusInPixels) {
    loadCornerCenterCrop(imageView, url, radiusInPixels, false);
  }

  public static void loadCornerCenterCrop(final ImageView imageView, String url,
                                          int radiusInPixels, boolean centerCrop) {
    h_2 cornerOptions = getCornerOptions(radiusInPixels, centerCrop);
    c_2.a(imageView).a(url).a(cornerOptions).a(imageView);
  }

  // options are cached per radius and center-crop flag
  public static @NotNull h_2 getCornerOptions(int radiusInPixels, boolean centerCrop) {
    // For example, radius 12 with centerCrop true gives the key "corner12-centerCorptrue".
    String key = String.format(Locale.US, "corner%s-centerCorp%s",
      radiusInPixels, centerCrop);
    h_2 cornerOptions = optionsCache.get(key);
    if (cornerOptions == null) {
      List<com.bumptech.glide.load.n_2> list = new ArrayList<>(2);
      // When centerCrop is set, l_2 comes first in the array. The h.a.a.a.l_2 entry is always
      // last.
      if (centerCrop) {
        list.add(new l_2());
      }
      list.add(new h.a.a.a.l_2(radiusInPixels, 0, h.a.a.a.l_2.b_2.ALL));

      // The placeholder is drawn with the same radius, so its corners match the transformed image.
      cornerOptions = ((h_2) new h_2().c(
        createCornerDrawable(radiusInPixels)))
        .a(list.toArray(new com.bumptech.glide.load.n_2[0]));
      optionsCache.put(key, cornerOptions);
    }
    return cornerOptions;
  }

  /**
   * A new drawable on each call, filled with img_def_placeholder_color.
   */
  private static Drawable createCornerDrawable(int radiusInPixels) {
    return new DrawableCreator.Builder()
      .setCornersRadius(radiusInPixels)
      .setSolidColor(
        ResourceUtils.getColor(R.color.img_def_placeholder_color))
      .build();
  }

  /**
   * The creator runs only when nothing is stored under the key. If it returns null, that null is
   * stored, and the next call runs the creator again.
   */
  public static h_2 getOrCreateOptions(final @NotNull String key,
                                        final @NotNull Supplier<h_2> creator) {
    h_2 options = optionsCache.get(key);
    if (options == null) {
      options = creator.onCreate();
      optionsCache.put(key, options);
    }
    return options;
  }

  public static void loadBlackTranslucent(final @NotNull ImageView imageView,
                                          final @DrawableRes int placeholderRes, Object model) {
    h_2 opt = ((h_2) new h_2().e(placeholderRes))
      .a(new l_2(),
        new h.a.a.a.l_2(
          ResourceUtils.getDimensionPixelSize(R.dimen.middle_corner), 0, h.a.a.a.l_2.b_2.ALL),
        new ColorOverlayTransformation(
          ResourceUtils.getColor(R.color.black_translucent)));
    c_2.a(imageView).a(model).a(opt).a(imageView);
  }

  public static void loadColorPlaceholderRadius(final ImageView imageView, Object model, int radius) {
    c_2.a(imageView).a(model)
      .a(((h_2) new h_2().e(
        R.color.img_def_placeholder_color)).b(radius))
      .a(imageView);
  }

  public static void loadWithCrossFade(final ImageView imageView,
                                       Object model, int placeholderRes, boolean forceCrossFade) {
    com.bumptech.glide.v.a<h_2> baseOptions = new h_2();
    // Which of b(...) or e(...) receives placeholderRes depends on whether the view already shows
    // a drawable.
    h_2 options = imageView.getDrawable() != null ?
      baseOptions.b(placeholderRes)
      : baseOptions.e(placeholderRes);

    c_2.a(imageView).a(model)
      .a(options)
      .a(com.bumptech.glide.load.r.f.c_2
        .b(new CrossFadeFactory
          .Builder(500)
          .setCrossFadeEnabled(true)
          .setForceCrossFade(forceCrossFade)
          .build())
      ).b(new com.bumptech.glide.v.l.g_2(imageView) {
      // null drawables are skipped so the image currently shown stays
      @Override
      public void d(Drawable drawable) {
        if (drawable != null) super.d(drawable);
      }

      @Override
      protected void a(@Nullable Drawable placeholder) {
        // A null placeholder is likewise ignored, so the current drawable stays.
        if (placeholder != null) super.a(placeholder);
      }
    });
  }

  public static void loadWithPlaceholderAndRadius(final ImageView imageView,
                                                  Object model, int placeholder, int duration) {
    c_2.a(imageView).a(model)
      .a(((h_2) new h_2().e(placeholder)).b(duration))
      .a(imageView);
  }

  public static void loadRoundedFade(final ImageView imageView, String url) {
    // Shares the cached rounded placeholder options and adds a 300 ms cross-fade.
    c_2.a(imageView)
      .a(url)
      .a(getRoundedPlaceholderOptions())
      .a(com.bumptech.glide.load.r.f.c_2
        .b(new CrossFadeFactory.Builder(300).build()))
      .a(imageView);
  }
}
