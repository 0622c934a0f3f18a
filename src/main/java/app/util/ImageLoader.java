/*
 * Loads images into ImageViews through Glide, each entry point pairing a request with
 * RequestOptions that pick placeholder, crop, rounded corners, color overlay or blur. Some option
 * sets are built once and kept in static fields, corner sets are cached in a map by radius and
 * crop flag, and the rest are rebuilt on each call. A separate path records an image's size:
 * loadWithSizeTag displays the image, then on success loadAndRecordSize decodes the same model as
 * Size2 into the view's size tag, which getImageSize reads. Lazy builders read resources through
 * Utils.getApp(), so the application must be available before their first call.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.noober.background.drawable.DrawableCreator;
import com.ixrivex.awoo.R;
import com.ixrivex.common.component.glide.CrossFadeFactory;
import com.ixrivex.common.component.glide.Size2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

public class ImageLoader {

  /**
   * Created by getDefaultOptions on its first call and reused afterwards; null until then, like
   * the other lazily built option fields below.
   */
  private static RequestOptions defaultOptions;
  /**
   * Filled by getColorPlaceholderOptions and shared by loadImage, loadWithSizeTag and
   * loadPlaceholder.
   */
  private static RequestOptions colorPlaceholderOptions;
  /**
   * Filled by getRoundedPlaceholderOptions; loadAccentTranslucent clones it rather than editing
   * it, because every caller shares this one instance.
   */
  private static RequestOptions roundedPlaceholderOptions;
  /**
   * Filled by getCornerPlaceholderOptions.
   */
  private static RequestOptions cornerPlaceholderOptions;
  /**
   * Filled by getCenterCornerOverlayOptions, which loadCornerOverlay applies.
   */
  private static RequestOptions centerCornerOverlayOptions;
  /**
   * Filled by getCornerOverlayOptions, which loadCenterCornerOverlay applies.
   */
  private static RequestOptions cornerOverlayOptions;
  /**
   * Options for the measuring request only, built on the first loadAndRecordSize call.
   */
  private static RequestOptions sizeCacheOptions;
  /**
   * Latest measuring token per view. A loadAndRecordSize callback writes the size tag only if its
   * own token is still the stored one, so a result from an older request for a reused view is
   * dropped. Keys are weak, so an entry goes away once its view is garbage collected.
   */
  private static final WeakHashMap<ImageView, Object> sizeLoadTokens = new WeakHashMap<>();
  /**
   * String-keyed options filled by getCornerOptions and getOrCreateOptions. Nothing here removes
   * entries, so each distinct key stays cached for the life of the process.
   */
  private static HashMap<String, RequestOptions> optionsCache = new HashMap<>();

  /**
   * Binds the request to the given context's lifecycle rather than to the view's.
   */
  public static void loadImage(final Context context, final ImageView imageView, String url) {
    Glide.with(context).load(url)
      .apply(getColorPlaceholderOptions())
      .into(imageView);
  }

  /**
   * Returns the Size2 written by loadAndRecordSize, or null when the view is null or the measuring
   * load has not succeeded, failed or was cleared.
   */
  public static @Nullable Size2 getImageSize(ImageView imageView) {
    return imageView == null ? null
      : (Size2) imageView.getTag(R.id.tag_image_size);
  }

  public static void loadWithSizeTag(final ImageView imageView, final Object model) {
    // Resets the size and forgets the previous token first. A callback still pending from an
    // earlier loadAndRecordSize then finds no matching token and cannot write a stale size.
    imageView.setTag(R.id.tag_image_size, null);
    sizeLoadTokens.remove(imageView);

    Glide.with(imageView).load(model)
      .apply(getColorPlaceholderOptions())
      .listener(new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object resourceModel,
                         Target<Drawable> target,
                         DataSource dataSource, boolean isFirstResource) {
          // Measuring starts only after the displayed image is ready, as a second request; if
          // display fails, no size is ever recorded and the tag stays null.
          loadAndRecordSize(imageView, model);
          // Returning false lets Glide go on and set the drawable on the target view.
          return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object resourceModel,
                         Target<Drawable> target,
                         boolean isFirstResource) {
          // Also returns false so Glide handles the failure as usual.
          return false;
        }
      })
      .into(imageView);
  }

  public static RequestOptions getDefaultOptions() {
    if (defaultOptions == null) {
      defaultOptions = new RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    return defaultOptions;
  }

  public static void loadObject(final ImageView imageView, final Object model) {
    Glide.with(imageView).load(model).into(imageView);
  }


  /**
   * Decodes the model as Size2 into a CustomTarget instead of the view, so the displayed image is
   * untouched and the result lands only in the view's size tag.
   */
  public static void loadAndRecordSize(final ImageView imageView, final Object model) {
    // Skips the memory cache and keeps only source data on disk. The size is decoded afresh each
    // time, while downloaded bytes can be reused.
    if (sizeCacheOptions == null) {
      sizeCacheOptions = new RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.DATA);
    }
    // A new identity object per call; storing it overwrites any earlier token for this view, so
    // only the newest request passes the == checks below.
    final Object token = new Object();
    sizeLoadTokens.put(imageView, token);
    Glide.with(imageView.getContext())
      .as(Size2.class)
      .apply(sizeCacheOptions)
      .load(model)
      .into(new CustomTarget<Size2>() {
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
          // Cleared or failed loads reset the tag to null, but only when no newer request has
          // replaced this token.
          if (sizeLoadTokens.get(imageView) == token) imageView.setTag(R.id.tag_image_size, null);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          if (sizeLoadTokens.get(imageView) == token) imageView.setTag(R.id.tag_image_size, null);
        }

        @Override
        public void onResourceReady(@NonNull Size2 resource, @Nullable Transition<? super Size2> transition) {
          // Publishes the measured size for getImageSize under the same token check.
          if (sizeLoadTokens.get(imageView) == token) imageView.setTag(R.id.tag_image_size, resource);
        }
      });
  }

  /**
   * Built once: center crop, then rounded corners on all sides using the middle_corner dimension,
   * then an opaque_30 color overlay, with no placeholder. Glide applies the transforms in order,
   * so the overlay tints the already rounded, cropped bitmap.
   */
  public static RequestOptions getCornerOverlayOptions() {
    if (cornerOverlayOptions == null) {
      cornerOverlayOptions = new RequestOptions()
        .transform(new CenterCrop(),
          new RoundedCornersTransformation(Utils.getApp().getResources()
            .getDimensionPixelSize(R.dimen.middle_corner), 0, RoundedCornersTransformation.CornerType.ALL),
          new ColorOverlayTransformation(
            ContextCompat.getColor(Utils.getApp(), R.color.opaque_30)));
    }

    return cornerOverlayOptions;
  }

  /**
   * Not cached; each call builds a new set with a 16dp rounded solid placeholder, center crop,
   * 16dp corners and a hard-coded overlay color.
   */
  public static RequestOptions getRoundedOverlayOptions() {
    RequestOptions placeholderOptions = ((RequestOptions) new RequestOptions().placeholder(
      createCornerDrawable(DimensionUtils.dpToPx(16f))))
      .transform(new CenterCrop(), new RoundedCornersTransformation(DimensionUtils.dpToPx(16f), 0, RoundedCornersTransformation.CornerType.ALL),
        new ColorOverlayTransformation(Color.parseColor("#66000000")));
    return placeholderOptions;
  }

  /**
   * Same chain as getRoundedOverlayOptions but with the opaque_20 resource color as overlay, also
   * rebuilt per call.
   */
  public static void loadRoundedImage(final ImageView imageView, String url) {
    RequestOptions placeholderOptions = ((RequestOptions) new RequestOptions().placeholder(
      createCornerDrawable(DimensionUtils.dpToPx(16f))))
      .transform(new CenterCrop(), new RoundedCornersTransformation(DimensionUtils.dpToPx(16f), 0, RoundedCornersTransformation.CornerType.ALL),
        new ColorOverlayTransformation(
          ContextCompat.getColor(Utils.getApp(), R.color.opaque_20)));
    Glide.with(imageView)
      .load(url)
      .apply(placeholderOptions)
      .into(imageView);
  }

  public static void loadRoundedOverlay(final ImageView imageView, String url) {
    Glide.with(imageView)
      .load(url)
      .apply(getRoundedOverlayOptions())
      .into(imageView);
  }

  public static void loadCornerPlaceholder(final ImageView imageView, String url) {
    Glide.with(imageView)
      .load(url)
      .apply(getCornerPlaceholderOptions())
      .into(imageView);
  }

  /**
   * Rebuilt per call: crop, middle_corner rounding, then blur. The blur radius comes from
   * dpToPx(3f), so it scales with screen density.
   */
  public static RequestOptions getRadius3Options() {
    RequestOptions options = ((RequestOptions) new RequestOptions().placeholder(
      R.drawable.mid_corner_placeholder_bg))
      .transform(new CenterCrop(),
        new RoundedCornersTransformation(Utils.getApp().getResources()
          .getDimensionPixelSize(R.dimen.middle_corner), 0, RoundedCornersTransformation.CornerType.ALL),
        new BlurTransformation(DimensionUtils.dpToPx(3f))
      );
    return options;
  }

  /**
   * Only a placeholder is set, with no crop or other transform.
   */
  public static void loadDailyTaskIcon(final @NotNull ImageView imageView,
                                       final @Nullable String url) {
    Glide.with(imageView).load(url)
      .apply(new RequestOptions().placeholder(R.drawable.daily_task_icon_placeholder))
      .into(imageView);
  }

  /**
   * Cached. Unlike getRoundedPlaceholderOptions, it applies only the RoundedCornersTransformation transformation,
   * without CenterCrop.
   */
  public static RequestOptions getCornerPlaceholderOptions() {
    if (cornerPlaceholderOptions == null) {
      cornerPlaceholderOptions = ((RequestOptions) new RequestOptions().placeholder(
        R.drawable.mid_corner_placeholder_bg))
        .transform(new RoundedCornersTransformation(Utils.getApp().getResources()
          .getDimensionPixelSize(R.dimen.middle_corner), 0));
    }
    return cornerPlaceholderOptions;
  }

  /**
   * Same options as loadImage, but the request follows the view's lifecycle.
   */
  public static void loadPlaceholder(final ImageView imageView, final Object model) {
    Glide.with(imageView)
      .load(model)
      .apply(getColorPlaceholderOptions())
      .into(imageView);
  }

  /**
   * Applies getCenterCornerOverlayOptions; loadCenterCornerOverlay below applies
   * getCornerOverlayOptions.
   */
  public static void loadCornerOverlay(final ImageView imageView, String url) {
    Glide.with(imageView)
      .load(url)
      .apply(getCenterCornerOverlayOptions())
      .into(imageView);
  }


  public static void loadCenterCornerOverlay(final ImageView imageView, String url) {
    Glide.with(imageView)
      .load(url)
      .apply(getCornerOverlayOptions())
      .into(imageView);
  }

  public static void loadRadius3(final ImageView imageView, String url) {
    Glide.with(imageView)
      .load(url)
      .apply(getRadius3Options())
      .into(imageView);
  }

  /**
   * Color-resource placeholder only, with no transforms and default caching.
   */
  public static RequestOptions getColorPlaceholderOptions() {
    if (colorPlaceholderOptions == null) {
      colorPlaceholderOptions = new RequestOptions().placeholder(R.color.img_def_placeholder_color);
    }
    return colorPlaceholderOptions;
  }

  /**
   * Placeholder is a drawable resource; nothing else is configured.
   */
  public static void loadUnidentifiedAvatar(final ImageView imageView, final Object model) {
    Glide.with(imageView).load(model)
      .apply(new RequestOptions().placeholder(R.drawable.ic_avatar_unidentified))
      .into(imageView);
  }

  public static void loadOverlayPlaceholder(final ImageView imageView, final Object model) {
    Glide.with(imageView).load(model)
      .apply(new RequestOptions().placeholder(R.color.opaque_30))
      .into(imageView);
  }

  /**
   * Decodes through asGif, with getDefaultOptions caching all data on disk.
   */
  public static void loadAsBitmap(ImageView imageView, String imageUrl) {
    Glide.with(imageView).asGif().load(imageUrl)
      .apply(getDefaultOptions())
      .into(imageView);
  }

  /**
   * Rebuilt per call; the overlay color is read through ResourceUtils on each call, with no crop
   * or rounding.
   */
  public static void loadBlackOverlay(final @NotNull ImageView imageView, final Object model) {
    RequestOptions opt = ((RequestOptions) new RequestOptions().placeholder(
      R.color.img_def_placeholder_color))
      .transform(new ColorOverlayTransformation(
        ResourceUtils.getColor(R.color.black_opaque_20)));
    Glide.with(imageView).load(model).apply(opt).into(imageView);
  }

  /**
   * No options at all: Glide defaults with no placeholder, as in loadObject.
   */
  public static void loadPlainString(final ImageView imageView, final String imageUrl) {
    Glide.with(imageView).load(imageUrl).into(imageView);
  }

  public static void loadUserAvatar(final @NotNull ImageView imageView, final Object Url) {
    RequestOptions opt = new RequestOptions().placeholder(
      R.drawable.ic_user_def_bg);
    Glide.with(imageView).load(Url).apply(opt).into(imageView);
  }

  /**
   * Always center crops with the given placeholder and cross-fades when the result arrives.
   */
  public static void loadDrawableFade(final @NotNull ImageView imageView,
                                      final @DrawableRes int placeholderRes, final Object model) {
    RequestOptions opt = ((RequestOptions) new RequestOptions().placeholder(placeholderRes)).transform(new CenterCrop());
    // A null model loads the placeholder resource itself, so the view ends on that drawable,
    // center cropped, instead of handling a null model.
    Glide.with(imageView).load(model == null ? Integer.valueOf(placeholderRes) : model).apply(opt)
      .transition(DrawableTransitionOptions.with(
        new CrossFadeFactory.Builder(300).build())).into(imageView);
  }

  /**
   * Clones before overriding the placeholder, so the shared cached rounded options keep their own
   * placeholder for every other caller.
   */
  public static void loadAccentTranslucent(final ImageView imageView, String url) {
    Glide.with(imageView)
      .load(url)
      .apply(((RequestOptions) getRoundedPlaceholderOptions().clone())
        .placeholder(R.drawable.mid_corner_accent_translucent_bg))
      .into(imageView);
  }

  public static RequestOptions getCenterCornerOverlayOptions() {
    if (centerCornerOverlayOptions == null) {
      centerCornerOverlayOptions = new RequestOptions()
        .transform(new CenterCrop(),
          new RoundedCornersTransformation(Utils.getApp().getResources()
            .getDimensionPixelSize(R.dimen.middle_corner), 0, RoundedCornersTransformation.CornerType.ALL),
          new ColorOverlayTransformation(ContextCompat.getColor(Utils.getApp(), R.color.opaque_30))
        );
    }
    return centerCornerOverlayOptions;
  }

  /**
   * Cancels any pending Glide request bound to the view and releases the resource it shows.
   */
  public static void clearImage(final ImageView imageView) {
    Glide.with(imageView).clear(imageView);
  }

  /**
   * Delegates with forceCrossFade false; no rounding transform is added on this path.
   */
  public static void loadWithRadius(final ImageView imageView, Object model, int placeholderRes) {
    loadWithCrossFade(imageView, model, placeholderRes, false);
  }

  /**
   * Loads the resource id as the model with the cached rounding-only corner options.
   */
  public static void loadIntegerResource(final ImageView imageView, final Integer resId) {
    Glide.with(imageView).load(resId).apply(getCornerPlaceholderOptions())
      .into(imageView);
  }

  public static void loadOverlayWithRadius(final ImageView mImgBg, Object model, int radius) {
    Glide.with(mImgBg).load(model)
      .apply(((RequestOptions) new RequestOptions().placeholder(
        R.color.opaque_30)).error(radius))
      .into(mImgBg);
  }

  /**
   * Cached; center crop runs before the two-argument rounded corners transform, so the cropped
   * bitmap is what gets rounded.
   */
  public static RequestOptions getRoundedPlaceholderOptions() {
    if (roundedPlaceholderOptions == null) {
      roundedPlaceholderOptions = ((RequestOptions) new RequestOptions().placeholder(
        R.drawable.mid_corner_placeholder_bg))
        .transform(new CenterCrop(),
          new RoundedCornersTransformation(Utils.getApp().getResources()
            .getDimensionPixelSize(R.dimen.middle_corner), 0));
    }
    return roundedPlaceholderOptions;
  }

  /**
   * Rounds corners only, without cropping, using the cached per-radius options.
   */
  public static void loadCornerRadius(final ImageView imageView, String url,
                                      int radiusInPixels) {
    loadCornerCenterCrop(imageView, url, radiusInPixels, false);
  }

  public static void loadCornerCenterCrop(final ImageView imageView, String url,
                                          int radiusInPixels, boolean centerCrop) {
    RequestOptions cornerOptions = getCornerOptions(radiusInPixels, centerCrop);
    Glide.with(imageView).load(url).apply(cornerOptions).into(imageView);
  }

  // options are cached per radius and center-crop flag
  public static @NotNull RequestOptions getCornerOptions(int radiusInPixels, boolean centerCrop) {
    // Example: radius 24 with crop true gives the key "corner24-centerCorptrue"; a change in
    // either value makes a separate cache entry.
    String key = String.format(Locale.US, "corner%s-centerCorp%s",
      radiusInPixels, centerCrop);
    RequestOptions cornerOptions = optionsCache.get(key);
    if (cornerOptions == null) {
      List<Transformation> list = new ArrayList<>(2);
      // When centerCrop is set, CenterCrop comes first in the array. The RoundedCornersTransformation entry is always
      // last.
      if (centerCrop) {
        list.add(new CenterCrop());
      }
      list.add(new RoundedCornersTransformation(radiusInPixels, 0, RoundedCornersTransformation.CornerType.ALL));

      // The placeholder is a solid drawable with the same radius, so placeholder and image share
      // one shape. The cached instance goes to every caller with this key, so callers should clone
      // it before changing it.
      cornerOptions = ((RequestOptions) new RequestOptions().placeholder(
        createCornerDrawable(radiusInPixels)))
        .transform(list.toArray(new Transformation[0]));
      optionsCache.put(key, cornerOptions);
    }
    return cornerOptions;
  }

  /**
   * Builds a new drawable on each call, filled with the img_def_placeholder_color used by
   * getColorPlaceholderOptions.
   */
  private static Drawable createCornerDrawable(int radiusInPixels) {
    return new DrawableCreator.Builder()
      .setCornersRadius(radiusInPixels)
      .setSolidColor(
        ResourceUtils.getColor(R.color.img_def_placeholder_color))
      .build();
  }

  /**
   * Shares optionsCache with getCornerOptions, so keys must not clash with the "corner…" format.
   * The creator runs only on a miss. A null result is stored, but null also reads as a miss, so
   * the creator runs again next time.
   */
  public static RequestOptions getOrCreateOptions(final @NotNull String key,
                                        final @NotNull Supplier<RequestOptions> creator) {
    RequestOptions options = optionsCache.get(key);
    if (options == null) {
      options = creator.onCreate();
      optionsCache.put(key, options);
    }
    return options;
  }

  /**
   * Rebuilt per call: caller placeholder, crop, middle_corner rounding, then a black_translucent
   * overlay.
   */
  public static void loadBlackTranslucent(final @NotNull ImageView imageView,
                                          final @DrawableRes int placeholderRes, Object model) {
    RequestOptions opt = ((RequestOptions) new RequestOptions().placeholder(placeholderRes))
      .transform(new CenterCrop(),
        new RoundedCornersTransformation(
          ResourceUtils.getDimensionPixelSize2(R.dimen.middle_corner), 0, RoundedCornersTransformation.CornerType.ALL),
        new ColorOverlayTransformation(
          ResourceUtils.getColor(R.color.black_translucent)));
    Glide.with(imageView).load(model).apply(opt).into(imageView);
  }

  public static void loadColorPlaceholderRadius(final ImageView imageView, Object model, int radius) {
    Glide.with(imageView).load(model)
      .apply(((RequestOptions) new RequestOptions().placeholder(
        R.color.img_def_placeholder_color)).error(radius))
      .into(imageView);
  }

  public static void loadWithCrossFade(final ImageView imageView,
                                       Object model, int placeholderRes, boolean forceCrossFade) {
    BaseRequestOptions<RequestOptions> baseOptions = new RequestOptions();
    // If the view already shows a drawable, the resource goes to error instead of placeholder, so
    // nothing replaces the current image while loading. An empty view gets it as the placeholder
    // at once.
    RequestOptions options = imageView.getDrawable() != null ?
      baseOptions.error(placeholderRes)
      : baseOptions.placeholder(placeholderRes);

    // Loads into an anonymous DrawableImageViewTarget whose overrides below ignore null drawables.
    Glide.with(imageView).load(model)
      .apply(options)
      .transition(DrawableTransitionOptions.with(new CrossFadeFactory
          .Builder(500)
          .setCrossFadeEnabled(true)
          .setForceCrossFade(forceCrossFade)
          .build())
      ).into(new DrawableImageViewTarget(imageView) {
      // null drawables are skipped so the image currently shown stays
      @Override
      public void setDrawable(Drawable drawable) {
        if (drawable != null) super.setDrawable(drawable);
      }

      @Override
      protected void setResource(@Nullable Drawable placeholder) {
        // Null resources are ignored too, leaving the previous image in place instead of blanking
        // the view.
        if (placeholder != null) super.setResource(placeholder);
      }
    });
  }

  public static void loadWithPlaceholderAndRadius(final ImageView imageView,
                                                  Object model, int placeholder, int duration) {
    Glide.with(imageView).load(model)
      .apply(((RequestOptions) new RequestOptions().placeholder(placeholder)).error(duration))
      .into(imageView);
  }

  /**
   * Cached rounded options with a cross-fade transition on arrival.
   */
  public static void loadRoundedFade(final ImageView imageView, String url) {
    Glide.with(imageView)
      .load(url)
      .apply(getRoundedPlaceholderOptions())
      .transition(DrawableTransitionOptions.with(new CrossFadeFactory.Builder(300).build()))
      .into(imageView);
  }
}
