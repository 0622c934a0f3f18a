/*
 * Turns views into bitmaps and saves bitmaps as images. Single views are drawn straight onto a new
 * canvas, optionally scaled. List and recycler captures bind every adapter item into a fresh view,
 * measure it to the parent's width, take its drawing cache and stack the pieces top to bottom in
 * one tall bitmap. saveImageToGallery writes a finished bitmap as a JPEG into the DCIM folder and
 * asks the media scanner to index it. The methods share no state, and the captures that size their
 * bitmap from a view's width need that view to be laid out already.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {
	/**
	 * 保存图片到 sdcard
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bitmap, String picName) {
		// Stays false on every path except a completed write while storage is mounted.
		boolean result = false;
		String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
				+ File.separator;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		// An existing file with the same name is never overwritten; the method returns false
		// before writing anything.
		File f = new File(path + picName + ".jpg");
		if (f.exists()) {
			return false;
		}
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				FileOutputStream out = new FileOutputStream(f);
				// Quality 100 is the highest setting compress accepts for JPEG.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				// The scan broadcast makes the new file show up in media queries, such as a
				// gallery's listing.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(f);
				intent.setData(uri);
				context.sendBroadcast(intent);
				Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
				result = true;
			} else {
				Toast.makeText(context, "不能读取到SD卡", Toast.LENGTH_SHORT).show();
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a copy of the view's drawing cache, or null when the view produced none. The copy is
	 * made before the cache is switched off, so the caller gets a bitmap separate from the view's
	 * own cache.
	 */
	public static Bitmap getViewDrawingCache(View v) {
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache(true);
		Bitmap drawingCache = v.getDrawingCache();
		Bitmap cache = null;
		if (drawingCache != null) {
			cache = Bitmap.createBitmap(drawingCache);
		}
		v.setDrawingCacheEnabled(false);
		return cache;
	}

	/**
	 * 按指定尺寸重新测量并布局view
	 */
	public static void layoutViewToSize(View view, int width, int height) {
		view.layout(0, 0, width, height);
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	/**
	 * 将数值乘以屏幕密度并四舍五入
	 */
	public static int dpToPx(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds half up for non-negative input. 30 at density 2.0
		// gives 60, and 30 at density 1.5 gives 45.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 缩放view截图，指定长度高度系数
	 * <p>
	 * 传0.5则是View截图宽度长度的50%
	 */
	public static Bitmap captureViewScaled(final View view, final float scale) {
		Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * scale), (int) (view
			.getHeight() * scale), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Matrix matrix = new Matrix();
		matrix.preScale(scale, scale);
		canvas.setMatrix(matrix);
		view.draw(canvas);
		return bitmap;
	}

	public static Bitmap captureView(View v) {
		return captureViewWithBackground(v, null);
	}

	public static Bitmap captureViewWithBackground(View v, Integer background) {
		int w = v.getWidth();
		int h = v.getHeight();
		// A view that is unmeasured or has no size returns null instead of letting createBitmap
		// throw.
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		// The white fill keeps transparent parts of the view from staying transparent in the ARGB
		// bitmap.
		c.drawColor(Color.WHITE);
		v.draw(c);
		if (background != null) {
			c.drawColor(background);
		}
		return bmp;
	}

	public static Bitmap captureScrollView(ScrollView scrollView) {
		int h = 0;
		Bitmap bitmap = null;
		// 获取ScrollView实际高度
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			// The white background stays on the children after the capture. RGB_565 has no alpha
			// channel, so this opaque fill decides what otherwise uncovered areas look like.
			scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
		}
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);

		return bitmap;
	}

	public static Bitmap captureListView(ListView listview) {
		Bitmap bitmap = null;

		final ListAdapter adapter = listview.getAdapter();
		final int itemCount = adapter.getCount();
		int allItemHeight = 0;
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		for (int i = 0; i < itemCount; i++) {
			// Each item is inflated anew with no convert view, so every row exists at once during
			// the capture rather than reusing on-screen rows.
			final View childView = adapter.getView(i, null, listview);
			// Width is fixed to the list's width and height is left unspecified, so each row takes
			// its natural height.
			childView.measure(View.MeasureSpec.makeMeasureSpec(listview.getWidth(),
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));

			childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
			childView.setDrawingCacheEnabled(true);
			childView.buildDrawingCache();
			if (childView.getDrawingCache() != null) {
				bitmaps.add(childView.getDrawingCache());
			}
			// Height is counted even when no cache bitmap was produced, so the result is sized for
			// every row. For example, rows of 100, 120 and 80 px give a 300 px tall bitmap.
			allItemHeight += childView.getMeasuredHeight();
		}

		bitmap = Bitmap.createBitmap(listview.getMeasuredWidth(), allItemHeight,
			Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		final Paint paint = new Paint();
		int iHeight = 0;

		for (int i = 0; i < bitmaps.size(); i++) {
			final Bitmap bmp = bitmaps.get(i);
			canvas.drawBitmap(bmp, 0, iHeight, paint);
			iHeight += bmp.getHeight();
			// Each bitmap is the row view's own drawing cache, recycled once it has been drawn
			// onto the canvas.
			bmp.recycle();
		}

		return bitmap;
	}

	@SuppressWarnings({ "ConstantConditions", "unchecked" })
	public static Bitmap captureRecyclerView(RecyclerView recyclerView) {
		Bitmap bitmap = null;

		final RecyclerView.Adapter adapter = recyclerView.getAdapter();
		// A RecyclerView with no adapter yields null.
		if (adapter != null) {
			final int count = adapter.getItemCount();

			final Paint paint = new Paint();

			// Use 1/8th of the available memory for this memory cache.
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			final int cacheSize = maxMemory / 8;
			// LruCache's default sizeOf counts each entry as 1, so this limit is an entry count. A
			// 256 MB heap gives 262144 KB and a cap of 32768 bitmaps.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize);

			int allCapturedViewHeight = 0;

			for (int i = 0; i < count; i++) {
				// 获取ViewType
				final int viewType = adapter.getItemViewType(i);
				// A new holder is created and bound for every position, including rows off screen,
				// so each row is rendered with its real data.
				final RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView,
					viewType);
				adapter.onBindViewHolder(viewHolder, i);
				viewHolder.itemView.measure(
					View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(),
						View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

				viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(),
					viewHolder.itemView.getMeasuredHeight());
				viewHolder.itemView.setDrawingCacheEnabled(true);
				viewHolder.itemView.buildDrawingCache();

				final Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
				if (drawingCache != null) {
					// Keys are the positions as strings, which the drawing loop looks up again in
					// position order.
					cache.put(String.valueOf(i), drawingCache);
				}
				allCapturedViewHeight += viewHolder.itemView.getMeasuredHeight();
			}

			bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), allCapturedViewHeight,
				Bitmap.Config.ARGB_8888);

			final Canvas canvas = new Canvas(bitmap);
			final Drawable drawable = recyclerView.getBackground();
			// Only a plain color background is painted under the rows; other drawable types are
			// ignored.
			if (drawable instanceof ColorDrawable) {
				final ColorDrawable lastBackground = (ColorDrawable) drawable;
				canvas.drawColor(lastBackground.getColor());
			}
			int iHeight = 0;

			for (int i = 0; i < count; i++) {
				final Bitmap bmp = cache.get(String.valueOf(i));
				// 没有截图缓存的条目跳过
				if (bmp == null) {
					continue;
				}
				canvas.drawBitmap(bmp, 0, iHeight, paint);
				// iHeight advances by each drawn bitmap's own height, so the rows stack without
				// gaps.
				iHeight += bmp.getHeight();
				bmp.recycle();
			}
		}

		return bitmap;
	}
}
