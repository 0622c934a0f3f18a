/*
 * Hosts the single media presentation of an article inside a frame. setupMediaView reads the
 * article's media type, creates the matching child view the first time that type appears, adds it
 * to the frame and keeps it in a field for reuse. It then makes that child the only visible one
 * through setMediaVisible and binds the article's data to it. Type 1 and unrecognised types hide
 * the whole container. Each media type has at most one child, and the children persist across
 * calls, so a reused instance switches between them. A separate id-to-view cache serves
 * findCachedView.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.GroupExtra;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;
import com.ixrivex.android.module.chat.view.GameResultAudioView;
import com.ixrivex.android.module.publish.view.GroupShareView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.ninegridview.NineGridView;
import com.ixrivex.common.widget.ninegridview.preview.NineGridAdapter;

import app.util2.DimensionUtils;
import app.util2.ViewUtils;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArticleMediaView extends FrameLayout {
    @Nullable
    private NineGridView nineGridView;
    @Nullable
    private SquareAudioView audioView;
    @Nullable
    private SquareSoundPictureView soundPictureView;
    @Nullable
    private GroupShareView groupShareView;
    @Nullable
    private GameResultAudioView gameResultAudioView;
    /**
     * Id-to-view map for findCachedView; it is created on first lookup and emptied by
     * clearViewCache.
     */
    private HashMap _$_findViewCache;

    /**
     * Makes the container itself visible again, because a previous type 1 or unknown article may
     * have hidden it. It then shows visibleView and sets every other child to GONE. For example,
     * binding type 2 and then type 3 leaves the grid GONE and the audio view VISIBLE.
     */
    private final void setMediaVisible(View visibleView) {
        this.setVisibility(View.VISIBLE);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            Intrinsics.checkExpressionValueIsNotNull(child, "child");
            child.setVisibility(Intrinsics.areEqual(child, visibleView) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns null until a type 3 article has been set up; ArticleDetailView.bindAudioInfo relies
     * on that null.
     */
    @Nullable
    public final SquareAudioView getAudioView() {
        return this.audioView;
    }

    @Nullable
    public final GameResultAudioView getGameResultAudioView() {
        return this.gameResultAudioView;
    }

    @Nullable
    public final GroupShareView getGroupShareView() {
        return this.groupShareView;
    }

    @Nullable
    public final NineGridView getNineGridView() {
        return this.nineGridView;
    }

    @Nullable
    public final SquareSoundPictureView getSoundPictureView() {
        return this.soundPictureView;
    }

    /**
     * The setters only replace the field; they neither add the view as a child nor remove the old
     * one. setupMediaView creates and adds a child only while the matching field is null.
     */
    public final void setAudioView(@Nullable SquareAudioView squareAudioView) {
        this.audioView = squareAudioView;
    }

    public final void setGameResultAudioView(@Nullable GameResultAudioView GameResultAudioView) {
        this.gameResultAudioView = GameResultAudioView;
    }

    public final void setGroupShareView(@Nullable GroupShareView GroupShareView) {
        this.groupShareView = GroupShareView;
    }

    public final void setNineGridView(@Nullable NineGridView nineGridView) {
        this.nineGridView = nineGridView;
    }

    public final void setSoundPictureView(@Nullable SquareSoundPictureView squareSoundPictureView) {
        this.soundPictureView = squareSoundPictureView;
    }

    public final void setupMediaView(@NotNull ArticleInfo item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        int articleMediaType = item.getArticleMediaType();
        // Types 3, 7, 8 and 9 get a bottom margin of minus 6dp, and every other type gets 0. A
        // reused container therefore resets the margin, so type 2 after type 3 goes back to 0.
        ViewUtils.setBottomMargin(this, (articleMediaType == 3
                || articleMediaType == 7
                || articleMediaType == 8
                || articleMediaType == 9) ? DimensionUtils.dpToPx(-6f) : 0);
        switch (articleMediaType) {
            case 3: {
                // The audio view spans the full width and wraps its height. The null checks that
                // follow cannot fire here, because the field was assigned just above whenever it
                // was null.
                if (this.audioView == null) {
                    Context context = getContext();
                    SquareAudioView squareAudioView = new SquareAudioView(context);
                    this.audioView = squareAudioView;
                    addView(squareAudioView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                SquareAudioView visibleAudioView = this.audioView;
                if (visibleAudioView == null) {
                    Intrinsics.throwNpe();
                }
                setMediaVisible(visibleAudioView);
                SquareAudioView audioView =
                        this.audioView;
                if (audioView == null) {
                    Intrinsics.throwNpe();
                }
                audioView.setArticleInfo(item);
                break;
            }
            case 2: {
                if (this.nineGridView == null) {
                    // The grid is inflated with this frame as parent but not attached, so the
                    // layout params from the XML apply, and then it is added explicitly.
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_article_images, this, false);
                    this.nineGridView = (NineGridView) inflate;
                    addView(this.nineGridView);
                }
                NineGridView visibleGridView = this.nineGridView;
                if (visibleGridView == null) {
                    Intrinsics.throwNpe();
                }
                setMediaVisible(visibleGridView);
                NineGridView gridView = this.nineGridView;
                if (gridView == null) {
                    Intrinsics.throwNpe();
                }
                Context context = getContext();
                List<ImageInfo> images = item.getImageInfos();
                // Builds a new adapter from the article's image list on every bind, so a reused
                // grid never shows the previous article's images.
                NineGridAdapter adapter = new NineGridAdapter(context, images);
                gridView.setAdapter(adapter);
                break;
            }
            case 7: {
                // The group share card wraps its content and sits 5dp from the top. It is shown
                // even when the article has no group extra, and in that case it keeps whatever it
                // last displayed.
                if (this.groupShareView == null) {
                    Context context = getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    GroupShareView groupShareView = new GroupShareView(context);
                    this.groupShareView = groupShareView;
                    if (groupShareView == null) {
                        Intrinsics.throwNpe();
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = DimensionUtils.dpToPx(5f);
                    addView(this.groupShareView, layoutParams);
                }
                GroupShareView shareView = this.groupShareView;
                if (shareView != null) {
                    setMediaVisible(shareView);
                    GroupExtra groupExtra = item.getGroupExtra();
                    if (groupExtra != null) {
                        shareView.bindGroupInfo(groupExtra.group, groupExtra.title, groupExtra.subTitle);
                    }
                }
                break;
            }
            // Types 8 and 9 share one game result view. As with the group card, data is pushed
            // only when a game result exists, otherwise the previous result stays.
            case 8:
            case 9: {
                if (this.gameResultAudioView == null) {
                    Context context = getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    GameResultAudioView gameResultAudioView = new GameResultAudioView(context, null, 0, 6, null);
                    this.gameResultAudioView = gameResultAudioView;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = DimensionUtils.dpToPx(5f);
                    addView(this.gameResultAudioView, layoutParams);
                }
                GameResultAudioView resultView = this.gameResultAudioView;
                if (resultView != null) {
                    setMediaVisible(resultView);
                    GameVoiceResult gameResult = item.getGameResultExtra();
                    if (gameResult != null) {
                        resultView.updateData(gameResult);
                    }
                }
                break;
            }
            case 4: {
                // The sound-picture view wraps its content in both directions, unlike the
                // full-width audio view.
                if (this.soundPictureView == null) {
                    Context context = getContext();
                    SquareSoundPictureView squareSoundPictureView = new SquareSoundPictureView(context);
                    this.soundPictureView = squareSoundPictureView;
                    addView(squareSoundPictureView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                SquareSoundPictureView visiblePictureView = this.soundPictureView;
                if (visiblePictureView == null) {
                    Intrinsics.throwNpe();
                }
                setMediaVisible(visiblePictureView);
                SquareSoundPictureView pictureView = this.soundPictureView;
                if (pictureView == null) {
                    Intrinsics.throwNpe();
                }
                pictureView.setArticleInfo(item);
                break;
            }
            // Hides the whole container without removing or clearing any child, so a later media
            // type brings the frame back through setMediaVisible.
            case 1:
            default:
                this.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Constructor used for default arguments: mask bit 2 replaces attrs with null and bit 4
     * replaces defStyleAttr with 0. For example, mask 6 yields (context, null, 0), and mask 4
     * keeps attrs and uses 0.
     */
    public ArticleMediaView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }


    @JvmOverloads
    public ArticleMediaView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public ArticleMediaView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @JvmOverloads
    public ArticleMediaView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Looks the id up in the map first. On a miss it calls findViewById and stores the result,
     * including null; a stored null reads back as a miss, so an id that is not found is searched
     * again on each call.
     */
    public View findCachedView(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Empties the cache so the next lookups go back to findViewById, for example after the
     * children have changed.
     */
    public void clearViewCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }
}
