/*
 * Backs the full-screen image pager: each page is inflated from item_photoview and gets a
 * ViewHolder, stored as the tag of the page and of both image views, and Glide loads the page's
 * image. URLs ending in .gif go to a PhotoView that Glide fills directly. Everything else is
 * downloaded to a file and shown in a SubsamplingScaleImageView, switching to the PhotoView if the
 * file turns out to be a GIF. An optional thumbnail stays visible until the full image is ready.
 * Taps ask a hosting ImagePreviewActivity to exit, and long presses open a save sheet whose choice
 * returns to saveImage through SaveLongClickListener and SaveCallback.
 */
package com.ixrivex.common.widget.ninegridview.preview;

import com.ixrivex.awoo.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import app.util2.ImageSizeUtil;
import app.util2.ImageUtils2;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;

import com.ixrivex.common.widget.button.ButtonStyle;
import com.ixrivex.common.widget.ninegridview.ImageInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 图片预览适配器
 */
public class ImagePreviewAdapter extends PagerAdapter implements OnViewTapListener, View.OnClickListener, View.OnLongClickListener {


    /**
     * Page data in pager order; it is held as given, so getCount tracks the list's current size
     * and positions index straight into it.
     */
    private List<ImageInfo> imageInfos;
    private Context context;
    /**
     * When true and an ImageInfo has a thumbnail, the thumbnail is loaded into the page's preview
     * view while the full image downloads.
     */
    private boolean thumbnailEnabled;
    /**
     * Page most recently passed to setPrimaryItem; null until the pager first calls it, so
     * getCurrentViewHolder and the size fallback in displayLargeImage must allow for null.
     */
    private View currentView;

    public ImagePreviewAdapter(Context context, List<ImageInfo> imageInfos, boolean thumbnailEnabled) {
        this.imageInfos = imageInfos;
        this.context = context;
        this.thumbnailEnabled = thumbnailEnabled;
    }

    /**
     * 点击预览
     */
    private void onPreviewTap() {
        // Only an ImagePreviewActivity host is asked to exit; taps in any other context do
        // nothing.
        if (context instanceof ImagePreviewActivity) {
            ImagePreviewActivity ia = (ImagePreviewActivity) context;
            ia.exitPreview();
        }
    }

    /**
     * 获取当前显示的ViewHolder
     */
    public ViewHolder getCurrentViewHolder() {
        // The tag is the ViewHolder set in instantiateItem.
        return currentView == null ? null : (ViewHolder) currentView.getTag();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the page; the view stays in viewCache, so instantiateItem can re-add it
        // without reloading its image.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    /**
     * Pages keyed by their ImageInfo, so a page that the pager destroyed and then asks for again
     * is reused with its image already loaded.
     */
    private LinkedHashMap<ImageInfo, View> viewCache = new LinkedHashMap<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageInfo imageInfo = imageInfos.get(position);
        // A cached page is re-added as is, with no rebinding, since its holder and loaded image
        // still belong to the same ImageInfo.
        View convertView = viewCache.get(imageInfo);
        if (convertView!=null){
            container.addView(convertView);
            return convertView;
        }

        convertView = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        // 最多缓存6个页面，超出时移除最早加入的
        viewCache.put(imageInfo,convertView);
        while(viewCache.size()>6){
            // LinkedHashMap iterates in insertion order, so the first key is the earliest cached
            // page; putting a seventh entry makes one pass remove the oldest.
            viewCache.remove(viewCache.keySet().iterator().next());
        }
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        // The holder is also the tag of both image views, because onLongClick reads it from
        // whichever view was pressed and displayLargeImage reads it from largeImageView.
        holder.largeImageView.setTag(holder);
        holder.photoView.setTag(holder);

        holder.imageInfo = imageInfo;

        // Taps on the scale view and on the page reach onClick, while PhotoView reports taps
        // through onViewTap; both end in onPreviewTap.
        holder.largeImageView.setOnClickListener(this);
        holder.photoView.setOnViewTapListener(this);
        convertView.setOnClickListener(this);

        holder.largeImageView.setOnLongClickListener(this);
        holder.photoView.setOnLongClickListener(this);
        convertView.setOnLongClickListener(this);

        holder.largeImageView.setDoubleTapZoomDuration(300);
        // Stays visible until a Glide listener hides it on success or failure.
        holder.progressBar.setVisibility(View.VISIBLE);
        // The check is by URL suffix and ignores case: a.GIF counts, but a.gif?w=1 does not and
        // takes the file route, where displayLargeImage checks the downloaded bytes and switches
        // to the PhotoView if they are a GIF.
        boolean isGif = imageInfo.bigImageUrl != null && imageInfo.bigImageUrl.toLowerCase().endsWith(".gif");
        selectImageView(imageInfo, holder, isGif);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        onPreviewTap();
    }


    @Override
    public boolean onLongClick(View v) {
        // Each of the three long-press views carries the holder as its tag.
        ViewHolder holder = (ViewHolder) v.getTag();
        Activity activity = ViewUtils.findActivity(v.getContext());
        if (holder != null && holder.imageInfo != null && !TextUtils.isEmpty(holder.imageInfo.bigImageUrl)) {
            // No sheet is shown over an activity that is finishing or leaving the preview; the
            // press is still consumed.
            if (activity == null || activity.isFinishing() || (activity instanceof ImagePreviewActivity && ((ImagePreviewActivity) activity).isExiting())) {
                return true;
            }
            showSaveDialog(v, holder);
        }
        // Returning true consumes every long press, so no click fires after it.
        return true;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Recorded for getCurrentViewHolder and as the size fallback when a page's scale view has
        // not been laid out yet.
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }


    /**
     * 按是否为GIF选择显示控件并加载图片
     */
    private void selectImageView(ImageInfo imageInfo, ImagePreviewAdapter.ViewHolder holder, boolean loadGif) {
        // Exactly one of the two image views is visible; the other is set GONE.
        if (loadGif) {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.largeImageView.setVisibility(View.GONE);

            loadPhotoImage(holder.progressBar, holder.photoView, holder.thumbnailView, imageInfo);
        } else {
            holder.photoView.setVisibility(View.GONE);
            holder.largeImageView.setVisibility(View.VISIBLE);

            loadLargeImage(holder.progressBar, holder.largeImageView, holder.thumbnailView, imageInfo);
        }

    }

    /**
     * 加载Gif图片
     */
    private void loadPhotoImage(ProgressBar progressBar, PhotoView photoView, ImageView thumbnailView, ImageInfo imageInfo) {
        // Glide fills the PhotoView with a Drawable, which lets an animated GIF play.
        RequestBuilder<Drawable> builder = Glide.with(photoView).load(imageInfo.bigImageUrl);
        if (thumbnailEnabled && imageInfo.hasThumbnail()) {
            Glide.with(thumbnailView).load(imageInfo.getThumbnail()).into(thumbnailView);
        }
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure only the progress bar is hidden; the thumbnail, if any, stays
                // visible.
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide still deliver the result or error to the PhotoView
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
                return false;
            }
        }).into(photoView);
    }


    /**
     * 加载大图
     */
    private void loadLargeImage(ProgressBar progressBar, SubsamplingScaleImageView largeImageView, ImageView thumbnailView, ImageInfo imageInfo) {
        // The scale view reads from a file URI rather than a Drawable, so the image is downloaded
        // to a file and handed over in displayLargeImage instead of through into().
        RequestBuilder<File> builder = Glide.with(largeImageView).asFile().load(imageInfo.bigImageUrl);
        if (thumbnailEnabled && imageInfo.hasThumbnail()) {
            Glide.with(thumbnailView).load(imageInfo.getThumbnail()).into(thumbnailView);
        }
        builder.listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // The progress bar is hidden in displayLargeImage, not here, because a GIF file
                // keeps it showing until the PhotoView load finishes.
                displayLargeImage(resource, progressBar, thumbnailView, largeImageView, imageInfo);
                return false;
            }
        }).preload(); // the listener then runs on the main thread, which the views it touches need
    }

    /**
     * Shows a downloaded file in the scale view, then sets zoom limits from the image and view
     * sizes.
     */
    private void displayLargeImage(File resource, ProgressBar progressBar, ImageView thumbnailView, SubsamplingScaleImageView largeImageView, ImageInfo imageInfo) {
        //判断文件类型
        if (ImageUtils2.isGifFile(resource.getAbsolutePath())) {
            //GIF图片资源
            selectImageView(imageInfo, ((ImagePreviewAdapter.ViewHolder) largeImageView.getTag()), true);
            // Returns before hiding the progress bar; loadPhotoImage's listener hides it once
            // Glide loads the GIF again from bigImageUrl.
            return;
        }
        progressBar.setVisibility(View.GONE);
        largeImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                // The thumbnail is hidden only once the scale view has decoded the image, so it
                // covers the decoding wait.
                thumbnailView.setVisibility(View.GONE);
            }
        });
        largeImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));

        // Dimensions are read from the file and written back to the ImageInfo held in the
        // adapter's list.
        int[] imageSize = ImageSizeUtil.getImageSize(resource.getPath());
        //根据图片与控件的尺寸调整缩放比例
        final int ImageWidth = imageSize[0];
        final int ImageHeight = imageSize[1];
        imageInfo.imageWidth = ImageWidth;
        imageInfo.imageHeight = ImageHeight;
        int viewWidth = largeImageView.getWidth();
        int viewHeight = largeImageView.getHeight();
        // Only the width is tested; if the scale view has no size yet, both sizes are taken from
        // the current primary page.
        if (viewWidth <= 0 && currentView != null) {
            viewWidth = currentView.getWidth();
            viewHeight = currentView.getHeight();
        }
        // A zero size would make the scale ratios infinite or NaN, so scaling is skipped and the
        // view keeps its default zoom.
        if (ImageWidth > 0 && ImageHeight > 0 && viewHeight > 0 && viewWidth > 0) {
            final float widthScale = viewWidth * 1.0f / ImageWidth;
            boolean isWidthLonger = ImageWidth * 1.0f / ImageHeight - viewWidth * 1.0f / viewHeight > 0;//true表示图片比控件更宽
            // The labelled block lets the small-image branch leave with break and skip the
            // large-image branch.
            answer:
            {
                // Small means that even at the current maximum zoom the image stays inside the
                // view on both axes. Example: maximum scale 2, view 1080x1920 and image 200x300
                // give 400 < 1080 and 600 < 1920.
                final boolean isOriginalSmaller = largeImageView.getMaxScale() * ImageWidth < viewWidth && largeImageView.getMaxScale() * ImageHeight < viewHeight;
                if (isOriginalSmaller) {
                    float wf = 1.0f * viewWidth / ImageWidth;
                    final float hf = 1.0f * viewHeight / ImageHeight;
                    // Continuing the example: 200/300 = 0.667 exceeds 1080/1920 = 0.5625, so the
                    // image is wider, the width factor 5.4 is used, and the maximum and double-tap
                    // zoom become 8.1.
                    final float maxAggreScale = (isWidthLonger ? wf : hf) * 1.5f;
                    largeImageView.setMaxScale(maxAggreScale);
                    largeImageView.setDoubleTapZoomScale(largeImageView.getMaxScale());
                    break answer;
                }
                final boolean isLargeImage = ImageInfo.isLargeImage(ImageWidth, ImageHeight, viewHeight);//true判定为大图
                if (isLargeImage) {
                    //在初始情况先铺满屏幕
                    final float aggreScale = isWidthLonger ? widthScale : widthScale;
                    // Example: a view width of 1080 and an image width of 720 give a fill-width
                    // scale of 1.5, so the ceiling is raised to 2.25 unless it is already higher.
                    final float maxAggreScale = aggreScale * 1.5f;
                    if (largeImageView.getMaxScale() < maxAggreScale) {
                        largeImageView.setMaxScale(maxAggreScale);
                    }
                    // The image starts at fill-width and double-tap returns to it, centred on
                    // source point (0, 0).
                    largeImageView.setDoubleTapZoomScale(aggreScale);
                    largeImageView.setScaleAndCenter(aggreScale, new PointF(0, 0));
                }
            }
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        onPreviewTap();
    }

    /**
     * 保存图片弹出框
     */
    private void showSaveDialog(View v, ImagePreviewAdapter.ViewHolder holder) {
        // The sheet has a single save item plus cancel; the click goes to SaveLongClickListener
        // with this adapter and the pressed page's holder.
        new ButtonStyle(v.getContext())
                .addItem(R.string.save_local)
                .setCancel(R.string.cancel)
                .setOnItemClickListener(new SaveLongClickListener(this, holder))
                .create()
                .show();
    }


    /**
     * Reached through SaveCallback. The image is fetched with the application context, so the
     * request is not tied to the preview activity's lifecycle, and Glide's cached file is then
     * copied to external storage.
     */
    final void saveImage(ImageInfo imageInfo) {
        Glide.with(Utils.getApp())
                .asFile().load(imageInfo.bigImageUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        ToastUtils.showToast(R.string.image_download_failed);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        String path = resource.getAbsolutePath();
                        // If Environment reports no external storage, nothing is copied and an
                        // error toast is shown.
                        if (SDCardUtils.isSDCardEnableByEnvironment()) {
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                            // The format comes first from the file's content, then from the URL
                            // extension, and finally defaults to jpg.
                            String imageFormat = ImageUtils2.getImageFormat(path);
                            if (TextUtils.isEmpty(imageFormat)) {
                                String url = imageInfo.bigImageUrl;
                                // The query is cut so the extension is read from the path:
                                // a.webp?w=1 becomes a.webp, giving webp.
                                int queryStart = url.lastIndexOf("?");
                                if (queryStart >= 0) url = url.substring(0, queryStart);
                                imageFormat = FileUtils.getFileExtension(url);
                            }
                            if (TextUtils.isEmpty(imageFormat)) imageFormat = "jpg";
                            // Names have one-second resolution, as in IMG_yyyyMMdd_HHmmss.png, so
                            // two saves in the same second get the same name.
                            String fileName = String.format("IMG_%s.%s", timeStamp, imageFormat);

                            // Copies go under awoo/image below the external storage root.
                            File f = new File(SDCardUtils.getSDCardPathByEnvironment(), String.format("awoo/image/%s", fileName));
                            boolean copy = FileUtils.copy(resource, f);
                            if (copy) {
                                ImageUtils2.scanMediaFile(Utils.getApp(), f.getAbsolutePath());
                                ToastUtils.showToast(ResourceUtils.getString2(R.string.picture_saved_to) + f.getAbsolutePath(), Toast.LENGTH_LONG);
                            } else {
                                ToastUtils.showToast(R.string.save_fail);
                            }
                        } else {
                            ToastUtils.showToast(R.string.save_failed_sd_card_not_available);
                        }
                        // Returning false lets the preload target receive the file as usual.
                        return false;
                    }
                })
                // preload() calls the listener on the main thread, where its toasts can show.
                .preload();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged; viewCache turns that into a reattach for cached pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * Child views of one page plus its ImageInfo, shared as the tag of the page and both image
     * views.
     */
    public static class ViewHolder {
        View itemView;
        SubsamplingScaleImageView largeImageView;
        PhotoView photoView;
        ProgressBar progressBar;
        ImageView thumbnailView;
        ImageInfo imageInfo;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.progressBar = itemView.findViewById(R.id.progress_bar);
            this.largeImageView = itemView.findViewById(R.id.image_view);
            this.thumbnailView = itemView.findViewById(R.id.iv_preview);
            this.photoView = itemView.findViewById(R.id.iv_gif);
        }
    }

}
