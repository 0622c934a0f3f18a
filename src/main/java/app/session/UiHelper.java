/*
 * Static helpers that build and wire up common screen parts: the Matisse image picker, the uCrop
 * square cropper, RecyclerView dividers and item refreshes, MagicIndicator tab bars,
 * SmartRefreshLayout finishing, a full-screen background image and a birthday date picker. The
 * picker helpers funnel into pickImagesForFragment, and the launching ones start it with request
 * code 1000. Most divider factories end in createSizedDivider or createTransparentDivider. The
 * item helpers turn a data position into a layout position by adding the adapter's header count.
 * The only mutable state is the pause flag held by each scroll listener.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.module.common.adapter.c.PagerTitleAdapter;
import com.ixrivex.android.widget.wheelview.WheelView;
import com.ixrivex.awoo.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.EglUtils;

import app.util.CropDiskCache;
import app.util2.DimensionUtils;
import app.util2.ImageSizeUtil;
import app.util2.ImageUtils2;
import app.util2.PermissionUtils2;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.ui.indicator.scale.ScaleTitleView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import ui.media.GifSizeFilter;
import ui.media.GlideImageEngine;
import ui.widget.picker.DatePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class UiHelper {
	/** max image bytes limit */
	private static final int maxImageBytes = 100 << 20;
	/**
	 * Relative path that getCameraDirectory joins to the external storage root, so camera captures
	 * land in DCIM/camera/.
	 */
	public static final String cameraPath = Environment.DIRECTORY_DCIM + "/camera/";


	/**
	 * Passes a null fragment, so Matisse is started from the activity and the result returns to
	 * it.
	 */
	public static SelectionCreator pickImages(Activity activity, Set<MimeType> mimes) {
		return pickImagesForFragment(activity, null, mimes);
	}

	/**
	 * Light line indented 16dp on the left only; the last-item flag is fixed to false.
	 */
	public static HorizontalDividerItemDecoration createDefaultDivider() {
		return createSizedDivider(DimensionUtils.dpToPx(16), false);
	}

	/**
	 * Same 16dp left inset as createDefaultDivider, but the caller chooses the flag passed to
	 * positionInsideItem.
	 */
	public static HorizontalDividerItemDecoration createInsetDividerWithMargin(boolean withMarginOnLastItem) {
		return createSizedDivider(DimensionUtils.dpToPx(16), withMarginOnLastItem);
	}

	public static HorizontalDividerItemDecoration createDivider10dp() {
		return createDividerFromDimen(R.dimen.item_divider_10dp);
	}

	/**
	 * A non-null fragment takes precedence so its onActivityResult gets the selection; the
	 * activity is still required because the FileProvider authority is built from its package
	 * name. The returned creator is not started; callers set maxSelectable and call forResult
	 * themselves. 5242880 is 5 × 1024 × 1024 bytes.
	 */
	public static SelectionCreator pickImagesForFragment(Activity activity, Fragment fragment, Set<MimeType> mimes) {
		return (fragment != null ? Matisse.from(fragment) : Matisse.from(activity)).choose(mimes)
				.countable(true)
				.capture(true)
				.showSingleMediaType(true)
				.captureStrategy(new CaptureStrategy(activity.getPackageName() + ".FileProvider", UiHelper.getCameraDirectory())) //照相
				.addFilter(new GifSizeFilter(5242880)) //最大5m
				.restrictOrientation(1)
				.theme(R.style.Matisse_Zhihu_Custom) //设置主题
				.thumbnailScale(0.85f)
				.setOnSelectedListener((OnSelectedListener) null)
				.imageEngine(new GlideImageEngine()); //加载图片
	}

	/**
	 * The picker is launched from inside the permission callback, so it opens only after
	 * PermissionUtils2 reports back; the callback does not read its argument.
	 */
	public static void requestPermissionThenPick(final Activity activity, final Fragment fragment, final int count) {
		PermissionUtils2.requestPhotoPermissions(activity, result -> launchPickerFragment(activity, fragment, count));
	}

	/**
	 * Uses request code 1000, the same as launchPickerFragment, so one result handler can serve
	 * both.
	 */
	public static void pickImagesWithLimit(Activity activity, int count){
		pickImagesDefault(activity).maxSelectable(count).forResult(1000);
	}

	public static SelectionCreator pickImagesDefault(Activity activity) {
		return pickImages(activity, MimeType.ofImage());
	}

	/**
	 * 18sp title that is gray when unselected and takes the main text color when selected.
	 */
	public static ScaleTitleView createColorTransitionTitle(Context context) {
		ScaleTitleView titleView = new ScaleTitleView(context);
		titleView.setMinScale(0.8f);
		titleView.setTextSize(18);
		titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_gray_color));
		titleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_main_color));
		return titleView;
	}

	/**
	 * White in both states, so selected and unselected titles share one color; 8dp horizontal
	 * padding spaces out neighbouring tabs.
	 */
	public static ScaleTitleView createPaddedTitle(Context context) {
		ScaleTitleView titleView = new ScaleTitleView(context);
		titleView.setMinScale(0.8f);
		titleView.setTextSize(18);
		titleView.setNormalColor(ContextCompat.getColor(context, R.color.white));
		titleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
		int padding = DimensionUtils.dpToPx(8);
		titleView.setPadding(padding, 0, padding, 0);
		return titleView;
	}

	/**
	 * Full-width line with no margin, unlike createSizedDivider.
	 */
	public static HorizontalDividerItemDecoration createLineDivider() {
		return new HorizontalDividerItemDecoration.Builder(Utils.getApp())
				.colorResId(R.color.line_light_color)
				.sizeResId(R.dimen.line_size)
				.build();
	}

	/**
	 * Vertical gap between items; space is in pixels and the line is transparent.
	 */
	public static VerticalDividerItemDecoration createSpaceDecoration(int space) {
		return new VerticalDividerItemDecoration.Builder(Utils.getApp())
				.colorResId(R.color.transparent)
				.size(space)
				.build();
	}

	public static HorizontalDividerItemDecoration createTransparentDivider(int size) {
		return new HorizontalDividerItemDecoration.Builder(Utils.getApp())
				.colorResId(R.color.transparent)
				.size(size)
				.build();
	}

	/**
	 * The drawable provides the look of the line; only its thickness comes from line_size.
	 */
	public static HorizontalDividerItemDecoration createInsetDivider() {
		return new HorizontalDividerItemDecoration.Builder(Utils.getApp())
				.drawable(R.drawable.inset_white_72_light_line)
				.sizeResId(R.dimen.line_size)
				.build();
	}

	/**
	 * position is a data index, so the header count is added to reach the layout position. A
	 * holder exists only for a laid-out row, so off-screen items are skipped. Binding directly
	 * bypasses notifyItemChanged and its change animation.
	 */
	public static void rebindItem(RecyclerView recyclerView, BaseQuickAdapter adapter, int position) {
		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(adapter.getHeaderLayoutCount() + position);
		if (holder instanceof BaseViewHolder)
			adapter.onBindViewHolder((BaseViewHolder) holder, adapter.getHeaderLayoutCount() + position);
	}

	/**
	 * Fragment-aware counterpart of pickImagesWithLimit, using the same request code 1000.
	 */
	public static void launchPickerFragment(Activity activity, Fragment fragment, int count) {
		pickImagesForFragment(activity, fragment, MimeType.ofImage())
				.maxSelectable(count)
				.forResult(1000);
	}

	/**
	 * Only the stock SimpleItemAnimator family is touched; with change animations off, an item
	 * update redraws in place instead of cross-fading.
	 */
	public static void disableChangeAnimation(RecyclerView recyclerView) {
		if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		}
	}

	/**
	 * uCrop delivers the cropped Uri back to this activity's onActivityResult.
	 */
	public static void startCrop(Activity activity, String imagePath) {
		createCropper(imagePath)
				.start(activity);
	}

	/**
	 * Caps the saved crop at 1080 × 1080 pixels on top of the limits set in createCropper.
	 */
	public static UCrop createSizedCropper(String imagePath) {
		return createCropper(imagePath).withMaxResultSize(1080, 1080);
	}

	public static UCrop createCropper(String imagePath) {
		UCrop.Options options = new UCrop.Options();
		options.setShowCropGrid(false);
		options.setHideBottomControls(true);
		options.setShowCropFrame(true);
		options.setToolbarColor(ResourceUtils.getAccentColor());
		options.setStatusBarColor(ResourceUtils.getAccentColor());
		// Halves both sides until a 4-bytes-per-pixel bitmap fits in maxImageBytes; e.g. 8000×6000
		// needs 192,000,000 bytes, too many, and 4000×3000 needs 48,000,000, which fits.
		int[] dimens = ImageSizeUtil.getImageSize(imagePath);
		while (dimens[0] * dimens[1] * 4 > maxImageBytes) {
			dimens[0] /= 2;
			dimens[1] /= 2;
		}
		// The longest side is then clamped by the canvas bitmap limit and the GL texture limit; a
		// limit that is zero or negative is ignored. E.g. 4000 with limits 8192 and 4096 stays
		// 4000.
		int maxSize = Math.max(dimens[0], dimens[1]);
		Canvas canvas = new Canvas();
		int canvasMax = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
		if (canvasMax > 0)
			maxSize = Math.min(maxSize, canvasMax);
		canvasMax = EglUtils.getMaxTextureSize();
		if (canvasMax > 0) {
			maxSize = Math.min(maxSize, canvasMax);
		}
		options.setMaxBitmapSize(maxSize);
		Uri sourceUri = Uri.fromFile(new File(imagePath));
		// The output name has a timestamp to the second plus the source extension, so crops of the
		// same type made within the same second get the same name.
		String destFile = String.format("crop_%s.%s", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()), ImageUtils2.getImageExtension(imagePath));
		Uri destUri = Uri.fromFile(new File(CropDiskCache.getCropDiskCacheDir(), destFile));
		// Crop box is locked to a square.
		return UCrop.of(sourceUri, destUri).withAspectRatio(1f, 1f).withOptions(options);
	}

	/**
	 * Each call adds another decoration, so calling it twice on one list draws two dividers.
	 */
	public static void setupLinearList(RecyclerView list) {
		list.setLayoutManager(new LinearLayoutManager(list.getContext()));
		list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(list.getContext())
				.colorResId(R.color.stroke_dark_color)
				.sizeResId(R.dimen.line_size).build());
	}

	public static IPagerIndicator createLineIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
		indicator.setLineHeight(DimensionUtils.dpToPx(2));
		indicator.setMode(1);
		return indicator;
	}

	public static void bindIndicator(Context context, int[] titles, ViewPager viewPager, MagicIndicator indicator) {
		bindIndicatorWithMode(context, titles, viewPager, indicator, true);
	}

	public static File getCameraDirectory() {
		return new File(Environment.getExternalStorageDirectory(), cameraPath);
	}

	/**
	 * The navigator must be installed before ViewPagerHelper.bind, which forwards the pager's
	 * scroll and selection events so the indicator follows swipes.
	 */
	public static void bindIndicatorWithMode(Context context, int[] titles, ViewPager viewPager, MagicIndicator indicator, boolean isAdjustMode) {
		CommonNavigator navigator = new CommonNavigator(context);
		navigator.setAdjustMode(isAdjustMode);
		navigator.setAdapter(new PagerTitleAdapter(titles, viewPager));
		indicator.setNavigator(navigator);
		ViewPagerHelper.bind(indicator, viewPager);
	}

	/**
	 * Short accent bar 15dp wide and 1.5dp thick, lifted 6dp by the Y offset.
	 */
	public static IPagerIndicator createBoundsIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
		indicator.setLineHeight(DimensionUtils.dpToPx(1.5f));
		indicator.setLineWidth(DimensionUtils.dpToPx(15));
		indicator.setMode(2);
		indicator.setYOffset(DimensionUtils.dpToPx(6));
		return indicator;
	}

	/**
	 * space becomes the left margin of a light line; the line's thickness still comes from
	 * line_size.
	 */
	public static HorizontalDividerItemDecoration createSpacingDivider(int space) {
		return createSizedDivider(space, false);
	}

	/**
	 * The dimension resource is resolved to whole pixels and used as the gap height.
	 */
	public static HorizontalDividerItemDecoration createDividerFromDimen(@DimenRes int id) {
		return createTransparentDivider(Utils.getApp().getResources().getDimensionPixelSize(id));
	}

	/**
	 * margin is applied on the left only; considerLast goes straight to positionInsideItem.
	 */
	public static HorizontalDividerItemDecoration createSizedDivider(int margin, boolean considerLast) {
		return new HorizontalDividerItemDecoration.Builder(Utils.getApp())
				.colorResId(R.color.line_light_color)
				.margin(margin, 0)
				.sizeResId(R.dimen.line_size)
				.positionInsideItem(considerLast)
				.build();
	}

	/**
	 * Visibility is checked with the header offset added, while refreshNotifyItemChanged receives
	 * the raw data position.
	 */
	public static void refreshItemIfVisible(RecyclerView recyclerView, BaseQuickAdapter adapter, int position) {
		if (isItemVisible(recyclerView, adapter, position))
			adapter.refreshNotifyItemChanged(position);
	}

	public static void attachGlideScrollListener(RecyclerView recyclerView) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Kept per listener, so each RecyclerView tracks its own pause state.
			boolean glideWasPaused = false;

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				// Pauses requests once when scrolling enters SETTLING, and resumes them once on leaving it for
				// any other state. The flag keeps the two calls paired, so repeated state events
				// never call either twice in a row.
				if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
					if (!glideWasPaused) {
						Glide.with(recyclerView).pauseRequests();
						glideWasPaused = true;
					}
				} else {
					if (glideWasPaused) {
						Glide.with(recyclerView).resumeRequests();
						glideWasPaused = false;
					}
				}
			}
		});
	}

	/**
	 * Null is ignored. Refreshing and Loading are checked separately; a matching state is finished
	 * after a 300 ms delay.
	 */
	public static void finishRefreshOrLoad(SmartRefreshLayout refreshLayout) {
		if (refreshLayout == null)
			return;
		if (refreshLayout.getState() == RefreshState.Refreshing)
			refreshLayout.finishRefresh(300);
		if (refreshLayout.getState() == RefreshState.Loading)
			refreshLayout.finishLoadMore(300);
	}

	/**
	 * Requires a LinearLayoutManager, otherwise the cast throws. E.g. data position 2 with one
	 * header checks layout position 3 against the visible range; an empty list reports -1 as both
	 * ends, so nothing is visible.
	 */
	public static boolean isItemVisible(RecyclerView recyclerView, BaseQuickAdapter adapter, int position) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int actualPosition = position + adapter.getHeaderLayoutCount();
		return actualPosition >= layoutManager.findFirstVisibleItemPosition()
				&& actualPosition <= layoutManager.findLastVisibleItemPosition();
	}

	/**
	 * Offset 0 puts the item at the top edge for linear managers; other managers only scroll until
	 * it is visible.
	 */
	public static void scrollToPositionTop(RecyclerView recyclerView, int position) {
		if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
		} else
			recyclerView.scrollToPosition(position);
	}

	/**
	 * Null is ignored so callers can pass a layout that may not exist yet.
	 */
	public static void autoRefreshSilently(SmartRefreshLayout refreshLayout) {
		if (refreshLayout == null)
			return;
		refreshLayout.autoRefresh(1, 0, 1f, false);
	}

	public static void setMatchBackground(Activity activity) {

		setBackgroundImage(activity, R.drawable.ic_match_bg);

	}

	/**
	 * Inserting at index 0 places the image behind every existing child of the content view, and
	 * center-crop fills it without distortion.
	 */
	public static void setBackgroundImage(Activity activity, int res) {
		ViewGroup rootGroup = ViewUtils.findContentView(activity);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(res);
		rootGroup.addView(imageView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Calendar months are zero-based, so the range runs from 1 January 1900 to ten years before
	 * now, keeping the current time of day.
	 */
	public static DatePickerView createBirthdayPicker() {
		Calendar startDate = Calendar.getInstance();
		startDate.set(1900, 0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.add(Calendar.YEAR, -10);
		return new DatePickerView(null)
				.setDividerConfig(new WheelView.DividerConfig()
						.setColor(ResourceUtils.getColor(R.color.line_light_color))
						.setRatio(0f))
				.setRange(startDate, endDate)
				.setLineSpaceMultiplier(2.83f);
	}

}
