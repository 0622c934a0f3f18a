/*
 * Draws a rounded avatar as a stack of layers: a sex-coloured background, the image loaded by
 * Glide, head and eye pendant images, a country flag, an optional tint, a friend or anonymous
 * badge and a VIP tag. setPersonInfo picks the main image, background, border and flag, while
 * setPendants and the URL setters start Glide loads whose callbacks store the pendant drawables
 * and invalidate. onSizeChanged and setLayoutParams derive the scale factor that the pendant
 * transform reads, plus the badge density. onDraw reads all of this state in a fixed order inside
 * one saved layer.
 */
package com.ixrivex.android.module.common.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.loader.ImageTarget;
import com.ixrivex.android.module.common.view.image.loader.ScaleProvider;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.awoo.R;

import app.core.base.aspect.annotation.SingleClick;
import app.session.TagStyler;
import app.session.TalkSessionManager;
import app.util.ImageLoader;
import app.locale.CountryFlagResolver;
import app.util2.CanvasLayerUtils;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;

import java.util.List;

public class AvatarImageView extends RoundedImageView {

    /**
     * Pairs a pendant load with its field: onUrlResolved records which URL is now current, and
     * onImageLoaded receives the placeholder, result or cleared drawable.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable);

        void onUrlResolved(String resolveUrl);
    }

    /**
     * Keyed by index; the static block fills only key 0 in each array, so size() is 1 and any
     * lookup by modulo lands on that entry.
     */
    private static final SparseIntArray maleDefaultAvatars = new SparseIntArray(10);
    private static final SparseIntArray femaleDefaultAvatars = new SparseIntArray(10);

    static {
        femaleDefaultAvatars.put(0, R.drawable.ic_avatar_def_female);
        maleDefaultAvatars.put(0, R.drawable.ic_avatar_def_male);
    }

    /**
     * Reference width that pixel widths are divided by to get the pendant scale.
     */
    private static int designWidth = 450;
    /**
     * Set when friend display is on and the person counts as a friend; together with showFriend it
     * selects the friend badge in onDraw.
     */
    private boolean friendMatched = false;
    private boolean anonymous = false;
    /**
     * Ratio of the current width to the 52dp default size, recomputed in onSizeChanged; it sizes
     * the badge circle, stroke and text.
     */
    private float density;
    private int badgeSize;
    private int defaultSize = DimensionUtils.dpToPx(getContext(), 52);
    private RectF badgeRect = new RectF();
    private Paint badgePaint;
    private int badgeTextColor = ContextCompat.getColor(getContext(), R.color.text_main_color);

    /**
     * Zero until a width is known; loadImage waits for the target size while it is not positive,
     * and the Glide transform reads it when it runs.
     */
    private float scale;
    private Activity activity;
    private boolean clickable;
    private PersonInfo personInfo;
    private boolean showBackground;
    private Drawable sexDrawable;
    private int cornerRadius;
    private boolean anonymousType, anonymousEnabled, showFriend;
    private Drawable vipDrawable16, vipDrawable20;
    private boolean vipShown;

    /**
     * Null means no tint; otherwise onDraw paints this colour over the layer with SRC_ATOP.
     */
    private Integer maskColor;

    private Drawable eyeDrawable, headDrawable;
    private String headUrl, eyeUrl;
    private boolean showRegion, showVip;
    private Drawable regionDrawable;
    private float regionScale;

    public AvatarImageView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The whole draw runs inside one saved layer so that the SRC_ATOP tint only colours pixels
     * already drawn (background, image, pendants, flag) and leaves transparent corners clear. The
     * badges and VIP tag are drawn after the tint so they keep their own colours. The anonymous
     * badge wins over the friend badge when both apply.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = CanvasLayerUtils.saveLayerBoundsCompat(canvas, 0, 0, getWidth(), getHeight(), null);
        if (showBackground && sexDrawable != null) {
            sexDrawable.setBounds(0, 0, getWidth(), getHeight());
            sexDrawable.draw(canvas);
        }

        super.onDraw(canvas);
        drawAvatarLayers(canvas);
        drawRegionPendant(canvas);

        if (maskColor != null) {
            canvas.drawColor(maskColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (anonymousEnabled && anonymous) {
            drawAnonymousBadge(canvas, badgeTextColor, ResourceUtils.getString2(R.string.abb_anonymous));
        } else if (showFriend && friendMatched) {
            drawAnonymousBadge(canvas, ResourceUtils.getAccentColor(), ResourceUtils.getString2(R.string.abb_friend));
        }
        drawVipBadge(canvas);

        canvas.restoreToCount(saveCount);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Recomputes every size-dependent value. Example: a 104dp-wide view gives density 104/52 = 2,
     * so the badge circle is 16dp × 2 = 32dp.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.scale = scaleFor(w);
        this.updateRegionScale();
        density = w * 1.0f / defaultSize;
        badgeSize = (int) (DimensionUtils.dpToPx(getContext(), 16) * density);
    }

    /**
     * Reads the styleable flags by index, falling back to the defaults given. anonymousEnabled
     * forces anonymousType on before both flags are overridden below. The edit-mode branch
     * supplies a background drawable so layout previews show one. The click listener is only
     * attached when its flag is true; clickUser still checks clickable on its own.
     */
    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = ViewUtils.findActivity(context);
        setScaleType(ScaleType.CENTER_CROP);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        boolean showClickListener = ta.getBoolean(2, true);
        clickable = ta.getBoolean(1, true);
        boolean isOval = ta.getBoolean(4, true);
        showBackground = ta.getBoolean(9, true);
        cornerRadius = ta.getDimensionPixelSize(5, 0);
        anonymousType = ta.getBoolean(0, false);
        anonymousEnabled = ta.getBoolean(6, false);
        if (anonymousEnabled) {
            this.anonymousType = true;
        }
        showFriend = ta.getBoolean(7, false);
        if (ta.hasValue(3)) {
            maskColor = ta.getColor(3, Color.TRANSPARENT);
        }
        showRegion = ta.getBoolean(8, true);
        showVip = ta.getBoolean(10, true);
        ta.recycle();
        // 匿名和好友标识强制关闭
        anonymousEnabled = false;
        showFriend = false;
        setOval(isOval);
        if (isInEditMode()) {
            sexDrawable = getResources().getDrawable(R.drawable.avatar_male_bg);
        }
        if (showClickListener) {
            setOnClickListener(v -> clickUser());
        }
    }

    /**
     * Width divided by 450, rounded to four decimals. Example: w = 300 gives 0.66666… × 10000 =
     * 6666.67, rounded to 6667, so the result is 0.6667.
     */
    private float scaleFor(int w) {
        return Math.round(w * 1.0f / designWidth * 10000) / 10000f;
    }

    /**
     * Picks by v modulo the array size, so v must be non-negative: Java's % keeps the sign, and a
     * negative index is out of range for valueAt.
     */
    public static int pickSparseAvatar(boolean male, int v) {
        SparseIntArray avatarsItem;
        if (male) {
            avatarsItem = maleDefaultAvatars;
        } else {
            avatarsItem = femaleDefaultAvatars;
        }
        return avatarsItem.valueAt(v % avatarsItem.size());
    }

    /**
     * Makes the flag four elevenths of the view width. Example: a 110px view and a 20px-wide flag
     * give (110 × 4 / 11) / 20 = 2. It falls back to 1 before layout or without a usable flag, and
     * is called both on resize and when the flag drawable changes.
     */
    private void updateRegionScale() {
        if (getWidth() > 0 && regionDrawable != null && regionDrawable.getIntrinsicWidth() > 0) {
            regionScale = (getWidth() * 4.0f / 11.0f) / regionDrawable.getIntrinsicWidth();
        } else {
            regionScale = 1;
        }
    }

    /**
     * Anchors the scaled flag to the bottom-right corner. The offsets subtract the scaled size,
     * and bounds stay at the intrinsic size because the canvas scale does the enlarging.
     */
    private void drawRegionPendant(Canvas canvas) {
        if (!showRegion || regionDrawable == null) {
            return;
        }
        canvas.save();
        float x = getWidth() - regionDrawable.getIntrinsicWidth() * regionScale;
        float y = getHeight() - regionDrawable.getIntrinsicHeight() * regionScale;
        canvas.translate(x, y);
        canvas.scale(regionScale, regionScale);
        regionDrawable.setBounds(0, 0, regionDrawable.getIntrinsicWidth(), regionDrawable.getIntrinsicHeight());
        regionDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Aligns the tag to the bottom-right corner. It needs no setBounds here because getVipDrawable
     * sets bounds once when it caches each variant.
     */
    private void drawVipBadge(Canvas canvas) {
        if (!showVip || !vipShown) {
            return;
        }
        Drawable vipDrawable = getVipDrawable();

        canvas.save();
        canvas.translate(getWidth() - vipDrawable.getIntrinsicWidth(), getHeight() - vipDrawable.getIntrinsicHeight());
        vipDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Views at least 50dp wide get the 20-sized tag, smaller ones the 16-sized tag. Each is loaded
     * lazily and kept for the life of the view.
     */
    @NonNull
    private Drawable getVipDrawable() {
        Drawable vipDrawable;
        if (getWidth() >= DimensionUtils.dpToPx(50)) {
            if (vipDrawable20 == null) {
                vipDrawable20 = ResourceUtils.getDrawable(R.drawable.ic_tag_vip_20);
                vipDrawable20.setBounds(0, 0, vipDrawable20.getIntrinsicWidth(), vipDrawable20.getIntrinsicHeight());
            }
            vipDrawable = vipDrawable20;
        } else {
            if (vipDrawable16 == null) {
                vipDrawable16 = ResourceUtils.getDrawable(R.drawable.ic_tag_vip_16);
                vipDrawable16.setBounds(0, 0, vipDrawable16.getIntrinsicWidth(), vipDrawable16.getIntrinsicHeight());
            }
            vipDrawable = vipDrawable16;
        }
        return vipDrawable;
    }

    /**
     * Pendants are drawn at their intrinsic size from the top-left corner without any canvas
     * scaling; fitting them to the view is left to the scale transform applied when they are
     * loaded. Eye is drawn first, so the head layer sits above it.
     */
    private void drawAvatarLayers(Canvas canvas) {
        if (eyeDrawable != null) {
            canvas.save();
            eyeDrawable.setBounds(0, 0, eyeDrawable.getIntrinsicWidth(), eyeDrawable.getIntrinsicHeight());
            eyeDrawable.draw(canvas);
            canvas.restore();
        }
        if (headDrawable != null) {
            canvas.save();
            headDrawable.setBounds(0, 0, headDrawable.getIntrinsicWidth(), headDrawable.getIntrinsicHeight());
            headDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Only stores the flag; setAnonymousAndRefresh also invalidates so the badge updates.
     */
    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setDefaultAvatar(boolean male, int i) {
        setDefaultImage(male, pickSparseAvatar(male, i));
    }

    /**
     * Opens the user's home page for a clickable, non-official person with the PersonInfo as an
     * extra. It does nothing while no person is set, and it also returns early when the fast-click
     * guard reports a repeated tap.
     */
    @SingleClick
    public void clickUser() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 613, 300L)) {
            return;
        }
        if (clickable && personInfo != null && !TagStyler.isOfficial(personInfo)) {
            Activity activity = ViewUtils.getActivityOrTop(getContext());
            Intent intent = new Intent(activity, UserHomeActivity.class);
            intent.putExtra("PersonInfo", personInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Only acts when the flag actually changes. When turned on, the friend match comes from
     * whether the session manager has a normal chat for the person's alias, and a 1dp accent
     * border is shown unless the anonymous badge is visible.
     */
    public void refreshFriendBorder(boolean showFriend) {
        if (this.showFriend != showFriend) {
            this.showFriend = showFriend;
            if (this.showFriend) {
                friendMatched = personInfo != null && TalkSessionManager.getInstance().hasNormalChat(personInfo.getAlias());
                if (!isAnonymousVisible() && friendMatched) {
                    setBorderColor(ResourceUtils.getAccentColor());
                    setBorderWidth((float) DimensionUtils.dpToPx(1));
                } else {
                    setBorderWidth(0f);
                }
            } else {
                setBorderWidth(0f);
            }
        }
    }

    private boolean isAnonymousVisible() {
        return anonymousEnabled && anonymous;
    }

    /**
     * Created lazily on first badge draw. Its stroke width and text size use the density current
     * at that moment and are not updated by later resizes.
     */
    private Paint getAnonymousPaint() {
        if (badgePaint == null) {
            badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            badgePaint.setStrokeWidth(DimensionUtils.dpToPx(2) * density);
            badgePaint.setTextSize(DimensionUtils.spToPx(9) * density);
        }
        return badgePaint;
    }

    /**
     * A null or empty list clears every pendant. Otherwise each layer is matched by comparing the
     * type name with a localized string resource. A missing type passes null, which loadImage
     * treats as an empty URL for that layer.
     */
    private void applyPendants(List<AvatarPendantInfo> pendants) {
        if (CollectionUtils.isEmpty(pendants)) {
            clearImages();
            return;
        }
        AvatarPendantInfo head = CollectionUtils.find(pendants, item -> item.getTypeName().equals(ResourceUtils.getString2(R.string.head_region)));
        setHeadUrl(head == null ? null : head.getOssUrl());
        AvatarPendantInfo eye = CollectionUtils.find(pendants, item -> item.getTypeName().equals(ResourceUtils.getString2(R.string.eye_region)));
        setEyeUrl(eye == null ? null : eye.getOssUrl());
    }

    /**
     * Drops both drawables and their URLs without invalidating; callers redraw or set new state
     * afterwards.
     */
    private void clearImages() {
        eyeDrawable = null;
        headDrawable = null;
        eyeUrl = null;
        headUrl = null;
    }

    /**
     * Draws a circle of badgeSize in the bottom-right corner, inset by half the stroke so the
     * white ring is not clipped at the view edge. The fill is drawn over the same rect after the
     * stroke and covers the stroke's inner half, leaving a white outer rim. The label is centred
     * horizontally by its measured width and vertically through the text offset helper.
     */
    private void drawAnonymousBadge(Canvas canvas, int badgeTextColor, String anonymousText) {
        Paint paint = getAnonymousPaint();
        badgeRect.set(getWidth() - badgeSize, getHeight() - badgeSize, getWidth(), getHeight());
        float strokeOffset = paint.getStrokeWidth() / 2;
        badgeRect.inset(strokeOffset, strokeOffset);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(badgeRect, paint);
        paint.setColor(badgeTextColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(badgeRect, paint);
        paint.setColor(Color.WHITE);
        float textWidth = paint.measureText(anonymousText);
        canvas.drawText(anonymousText,
            badgeRect.left + (badgeRect.width() - textWidth) / 2,
            badgeRect.top + badgeRect.height() / 2 + ViewUtils.getTextVerticalOffset(paint), paint);
    }

    private void updateSexShape() {
        if (cornerRadius > 0 && sexDrawable instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so changing the shape and radius
            // does not alter other drawables loaded from the same resource.
            GradientDrawable gd = (GradientDrawable) ((GradientDrawable) sexDrawable).mutate();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(cornerRadius);
            sexDrawable = gd;
        }
    }

    public void setAnonymousAndRefresh(boolean anonymous) {
        setAnonymous(anonymous);
        invalidate();
    }

    /**
     * Before the first layout, onSizeChanged has not run yet, so a fixed width from the params
     * gives loads a scale early. MATCH_PARENT and WRAP_CONTENT are negative and are skipped by the
     * width > 0 test.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if ((scale == 0) || !ViewCompat.isLaidOut(this)) {
            if (params != null && params.width > 0) {
                scale = scaleFor(params.width);
            }
        }
    }

    public void setPersonInfo(PersonInfo info) {
        setPersonInfo(info, true);
    }

    /**
     * Uses the person's own voice pitch id, or 0 for a null person.
     */
    public void setPersonInfo(PersonInfo info, boolean showVoicePitch) {
        setPersonInfo(info, info == null ? 0 : info.getVoicePitchId(), showVoicePitch);
    }

    /**
     * Does nothing once the host activity is gone, leaving the previous person in place. Official
     * accounts get their bundled icon and lose the background and pendants. People without an icon
     * get the sex default, and a null person gets the unidentified avatar and background. Everyone
     * else goes through ImageLoader. The flag is resolved from the country (null for no person),
     * then rescaled and given rounded corners.
     */
    public void setPersonInfo(PersonInfo info, int voicePitchId, boolean showVoicePitch) {
        if (!ViewUtils.isActivityAlive(activity)) {
            return;
        }
        personInfo = info;
        vipShown = info != null && info.isVipShow();
        if (TagStyler.isOfficial(personInfo)) {
            Glide.with(activity)
                .load(personInfo.getIconRes4Official())
                .into(this);
            setSexDrawable(null);
            clearImages();
        } else if (info == null || TextUtils.isEmpty(info.getIcon())) {
            int iconRes = 0;
            int sexRes = 0;
            if (info == null) {
                iconRes = R.drawable.ic_avatar_unidentified;
                sexRes = R.drawable.avatar_unidentified_bg;
            } else {
                if (info.isMale()) {
                    iconRes = R.drawable.ic_avatar_def_male;
                } else {
                    iconRes = R.drawable.ic_avatar_def_female;
                }
            }
            Glide.with(activity).load(iconRes).into(this);
            setSexDrawable(ResourceUtils.getDrawable(sexRes));
            clearImages();
        } else {
            ImageLoader.loadUnidentifiedAvatar(this, info.getIcon());
        }
        if (showFriend) {
            friendMatched = info != null && info.isFriend();
            if (!isAnonymousVisible() && friendMatched) {
                setBorderColor(ResourceUtils.getAccentColor());
                this.setBorderWidth((float) DimensionUtils.dpToPx(1));
            } else {
                this.setBorderWidth(0f);
            }
        }
        if (showRegion && !TagStyler.isOfficial(personInfo)) {
            regionDrawable = RoundedDrawable.fromDrawable(ResourceUtils.getDrawable(CountryFlagResolver.INSTANCE
                .getFlagResId(personInfo != null ? personInfo.getCountry() : null)));
            this.updateRegionScale();
            if (regionDrawable instanceof RoundedDrawable) {
                ((RoundedDrawable) regionDrawable).setCornerRadius((float) DimensionUtils.dpToPx(3.3f));
            }
        } else {
            regionDrawable = null;
        }
    }

    /**
     * Sets the image directly, without Glide, and pairs it with the male or female background.
     */
    public void setDefaultImage(boolean male, @DrawableRes int avatarRes) {
        setImageResource(avatarRes);
        setSexDrawable(ContextCompat.getDrawable(getContext(), male ? R.drawable.avatar_male_bg : R.drawable.avatar_female_bg));
    }

    public void setSexDrawable(Drawable sexDrawable) {
        this.sexDrawable = sexDrawable;
    }

    public void setHeadDrawable(Drawable drawable) {
        headDrawable = drawable;
        invalidate();
    }

    public void setEyeDrawable(Drawable drawable) {
        eyeDrawable = drawable;
        invalidate();
    }

    /**
     * Whatever is passed, the field ends up false.
     */
    public void setShowFriend(boolean showFriend) {
        // 好友标识强制关闭
        showFriend = false;
        this.showFriend = showFriend;
    }

    /**
     * Ignores calls while the activity is dead or when the URL equals the one already current,
     * which prevents duplicate requests. onUrlResolved runs before the request so the callback can
     * later discard results from an older URL. An empty URL only clears the layer, and only if it
     * had a drawable. The target forwards the start placeholder, the result and the cleared
     * placeholder alike.
     */
    private void loadImage(String url, Drawable originDrawable,
                           String checkAgainstUrl,
                           @NonNull ImageLoadCallback callback) {
        if (!ViewUtils.isActivityAlive(activity) || StringUtils2.isEqual(url, checkAgainstUrl)) {
            return;
        }
        callback.onUrlResolved(url);
        if (TextUtils.isEmpty(url)) {
            if (originDrawable != null) {
                callback.onImageLoaded(null);
            }
            return;
        }
        ImageTarget<AvatarImageView, Drawable> target = new ImageTarget<AvatarImageView, Drawable>(AvatarImageView.this) {
            @Override
            public void getSize(@NonNull SizeReadyCallback cb) {
                super.getSize(cb);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onImageLoaded(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                callback.onImageLoaded(placeholder);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                callback.onImageLoaded(placeholder);
            }
        };
        // Without a known scale, the target waits for the view's measured size before the request
        // proceeds.
        if (scale <= 0f) {
            target.waitForSize();
        }
        // The anonymous ScaleProvider reads the scale field when the transform asks, not when the
        // request is built.
        RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(activity)
            .load(url)
            .transform(new ScaleProvider() {
                @Override
                public float getScale() {
                    return scale;
                }
            });
        drawableRequestBuilder.into(target);
    }

    /**
     * The callback compares the URL this call was made for with the current headUrl, so a late
     * result from a replaced request is dropped instead of overwriting the newer head.
     */
    public void setHeadUrl(String url) {
        loadImage(url, headDrawable, headUrl, new ImageLoadCallback() {
            @Override
            public void onUrlResolved(String resolveUrl) {
                headUrl = resolveUrl;
            }

            @Override
            public void onImageLoaded(Drawable drawable) {
                if (StringUtils2.isEqual(url, AvatarImageView.this.headUrl)) {
                    setHeadDrawable(drawable);
                }
            }
        });
    }

    /**
     * Same staleness check as setHeadUrl, applied to the eye layer.
     */
    public void setEyeUrl(String url) {
        loadImage(url, eyeDrawable, eyeUrl, new ImageLoadCallback() {
            @Override
            public void onUrlResolved(String resolveUrl) {
                eyeUrl = resolveUrl;
            }

            @Override
            public void onImageLoaded(Drawable drawable) {
                if (StringUtils2.isEqual(url, eyeUrl)) {
                    setEyeDrawable(drawable);
                }
            }
        });
    }

    /**
     * Invalidates after applying because clearing the pendants does not redraw by itself.
     */
    public void setPendants(List<AvatarPendantInfo> defaultPendants) {
        applyPendants(defaultPendants);
        invalidate();
    }

    /**
     * Null removes the tint; the change shows on the next redraw.
     */
    public void setMaskColor(Integer maskColor) {
        this.maskColor = maskColor;
    }

    public void setShowRegion(boolean showRegion) {
        this.showRegion = showRegion;
    }

    public void setAnonymousType(boolean anonymousType) {
        this.anonymousType = anonymousType;
    }

    public static int defaultAvatarRes(boolean male) {
        return male ? R.drawable.ic_avatar_def_male : R.drawable.ic_avatar_def_female;
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, so a non-positive result means "not found".
     * The female map is tried first, then the male map, then the default for the given sex. With
     * the static data, index 0 resolves to the female default and any other index falls back to
     * the sex default.
     */
    public static int resolveAvatarRes(int index, boolean male) {
        int resId = femaleDefaultAvatars.get(index);
        if (resId <= 0) {
            resId = maleDefaultAvatars.get(index);
        }
        return resId <= 0 ? defaultAvatarRes(male) : resId;
    }
}
