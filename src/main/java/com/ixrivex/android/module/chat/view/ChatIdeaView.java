/*
 * A floating card that shows one suggested opening remark at a time, lets the user cycle or close
 * it, and can be dragged around inside its parent. Data flows from refresh through
 * loadRecommendations, whose success callback stores the list and calls showRecommendation, which
 * asks getRecommendContent for the next entry and reshuffles when the list wraps. Touch handling
 * is split: onInterceptTouchEvent takes the gesture from the child TextViews once movement passes
 * the touch slop, and onTouchEvent then moves the view within the parent bounds and may dock it at
 * the nearer side on release. A layout-change listener keeps the card inside the parent when its
 * bounds shift. setTargetInfo must be called before refresh for the target's sex to be sent.
 */
package com.ixrivex.android.module.chat.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.OpeningRemarkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.network.ServiceLocator;
import app.net.observer.ResultObserver;
import app.common.base.activity.BaseActivity;
import app.util2.Logger;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatIdeaView extends FrameLayout {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /** 上次触摸位置 */
    private int lastRawX, lastRawY;
    /** 是否在拖动 */
    private boolean dragging;
    /**
     * Its sex is sent with the remark request; while null, 1 is sent instead.
     */
    private PersonInfo targetInfo;

    /**
     * Replaced wholesale on each successful load and shuffled in place when the index wraps, so a
     * list handed in by the observer gets reordered.
     */
    private List<OpeningRemarkInfo> openingRemarks;
    private View.OnClickListener closeListener;
    private Activity activity;
    /** 距顶部距离 */
    private int dragPaddingTop;
    /**
     * Platform minimum movement before a gesture counts as a drag; compared in squared form
     * against squared distances.
     */
    private int touchSlop;
    /**
     * 自动停靠
     */
    private boolean autoDock;
    /**
     * Cached from the parent on first sizing and on every ACTION_DOWN; while still zero, move
     * events are ignored.
     */
    private int parentHeight;
    private int parentWidth;

    /**
     * Gap kept below the card on first placement and when clampToParent pushes it up from the
     * bottom; drag clamping does not apply it.
     */
    int  bottomMargin = DimensionUtils.dpToPx(8.0F);
    /**
     * Keyed by how many pixels the bottom shrank, valued by the translation actually applied after
     * clamping, so an equal growth later can undo exactly that amount.
     */
    private SparseArray<Float> translationOffsets = new SparseArray<>();
    private String prefix = ResourceUtils.getString2(R.string.chat_idea_prefix);

    public ChatIdeaView(Context context) {
        this(context, null);
    }

    public ChatIdeaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatIdeaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        // Inflation must come before binding so ButterKnife can find the child ids.
        inflate(getContext(), R.layout.view_chat_idea, this);
        ButterKnife.bind(this);
        activity = ViewUtils.getActivityOrTop(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // An empty listener makes the card clickable, so taps are consumed here instead of
        // reaching views underneath.
        setOnClickListener(v -> {});

        //监听布局变化，按底部的偏移更新位置
        addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * 刷新
     */
    public void refresh() {
        loadRecommendations();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used because the view itself moves while dragging, which
        // would shift view-relative coordinates.
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            // 手指按下时记录触摸位置
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int diffX = Math.abs(rawX - lastRawX);
                int diffY = Math.abs(rawY - lastRawY);
                Logger.logTextWithTag("MotionEvent",
                  "diffX-" + diffX + " diffY-" + diffY);
                // Squared comparison avoids a square root: with a slop of 8, a move of 5,5 gives
                // 50, not over 64, while 6,6 gives 72 and starts a drag.
                if (diffX * diffX + diffY * diffY > touchSlop * touchSlop) {
                    dragging = true;
                }
                // The reference point moves with every event, so the slop is tested per step
                // rather than from the down position.
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            // Up, cancel and other actions clear the flag so each gesture starts undragged.
            default:
                dragging = false;
                break;
        }
        Logger.logTextWithTag("MotionEvent", "isDrag-" + dragging);
        // Returning true steals the rest of the stream from children, so later moves arrive in
        // onTouchEvent.
        return dragging;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Proceeds only when an old dimension was zero, i.e. the first real sizing; later resizes
        // keep the user's position.
        if (w == oldw && h == oldh || (oldw != 0 && oldh != 0))
            return;
        if (getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) getParent();
            parentHeight = viewGroup.getHeight();
            parentWidth = viewGroup.getWidth();
        }
        // Bottom-right placement: with parent width 1080, card width 600 and 10dp as 30px, x
        // becomes 450.
        setX(parentWidth - w - DimensionUtils.dpToPx(10.0F));
        setY(parentHeight - h - bottomMargin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 手指按下时记录触摸位置
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                // Stops ancestors such as scrolling containers from intercepting the drag that
                // follows.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                if (getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth == 0) {
                    dragging = false;
                    break;
                }
                // Signed deltas here, unlike the interceptor, because they move the view.
                int diffX = rawX - lastRawX;
                int diffY = rawY - lastRawY;
                int absDiffX = Math.abs(diffX);
                int absDiffY = Math.abs(diffY);
                Logger.logTextWithTag("MotionEventTouch",
                  "diffX-" + absDiffX + " diffY-" + absDiffY);
                if (absDiffX * absDiffX + absDiffY * absDiffY > touchSlop * touchSlop) {
                    dragging = true;
                }
                if (!dragging)
                    break;
                float newX = diffX + getX();
                float newY = diffY + getY();
                // Keeps x within 0 to parentWidth minus width and y within dragPaddingTop to
                // parentHeight minus height.
                if (newX < 0) {
                    newX = 0;
                } else if (newX > parentWidth - getWidth()) {
                    newX = parentWidth - getWidth();
                }
                if (newY < dragPaddingTop) {
                    newY = dragPaddingTop;
                } else if (newY + getHeight() > parentHeight) {
                    newY = parentHeight - getHeight();
                }
                setX(newX);
                setY(newY);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // When not dragged and sitting exactly at either side, release skips unpressing
                // and docking.
                if (isAtEdge())
                    break;
                setPressed(false);
                if (autoDock) {
                    // 根据离哪边近来觉得要不要停靠在哪边
                    if (parentWidth - getWidth() - getX() < getX()) {
                        animate().setInterpolator(new DecelerateInterpolator())
                          .setDuration(500)
                          .xBy(parentWidth - getWidth() - getX())
                          .start();
                    } else {
                        ObjectAnimator animator =
                          ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
        }

        // Only when resting at a side without dragging does FrameLayout's default handling decide
        // the result; otherwise the event is consumed.
        return !isAtEdge() || super.onTouchEvent(event);
    }

    /**
     * 距顶部距离
     */
    public void setDragPaddingTop(int dragPaddingTop) {
        this.dragPaddingTop = dragPaddingTop;
    }

    public void setOnCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    @OnClick({R.id.tv_close, R.id.tv_change}) public void onViewClicked(View view) {
        // Taps that ViewUtils judges too close together are dropped.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 96))
            return;
        switch (view.getId()) {
            case R.id.tv_close:
                if (closeListener != null)
                    closeListener.onClick(view);
                break;
            case R.id.tv_change:
                // Cycles through the already loaded list without a new request.
                showRecommendation();
                break;
        }
    }

    private void loadRecommendations() {
        ServiceLocator.getSessionService()
          .getRandomOpeningRemarks(50, targetInfo == null ? 1 : targetInfo.getSex())
          .compose(RxUtils.mainThreadTransformer())
          .subscribe(new ResultObserver<List<OpeningRemarkInfo>>() {
              @Override public void onSubscribe(Disposable d) {
                  // The subscription is handed to a BaseActivity host to manage; with any other
                  // host it is not kept.
                  if (activity instanceof BaseActivity) {
                      ((BaseActivity) activity).addDisposable(d);
                  }
              }

              @Override public void onSuccess(List<OpeningRemarkInfo> openingRemarkInfos) {
                  // An empty or null result is replaced by a single fallback remark so the card
                  // still shows text.
                  if (CollectionUtils.isEmpty(openingRemarkInfos)) {
                      openingRemarks = new ArrayList<>();
                      openingRemarks.add(
                        new OpeningRemarkInfo(ResourceUtils.getString2(R.string.free_play)));
                  } else {
                      openingRemarks = openingRemarkInfos;
                  }
                  showRecommendation();
              }
          });
    }

    private void showRecommendation() {
        String content = getRecommendContent();
        // Remarks starting with the prefix show the prefix in the main text colour and the rest,
        // from a fixed offset, wrapped in quotes.
        if (!TextUtils.isEmpty(content) && content.startsWith(prefix)) {
            tvContent.setText(new SpanBuilder(prefix, ResourceUtils.getForegroundColorSpan(R.color.text_main_color)).append("“")
              .append(content.substring(13))
              .append("”"));
        } else {
            tvContent.setText(content);
        }
    }

    /**
     * Starting at MIN_VALUE means the first increment is still negative, forcing a shuffle and a
     * reset to 0 on the first call.
     */
    private int recommendIndex = Integer.MIN_VALUE;

    private String getRecommendContent() {
        if (CollectionUtils.isEmpty(openingRemarks))
            return "";
        recommendIndex++;
        // Past the end or negative resets and reshuffles: with 3 remarks, index 2 becomes 3, which
        // exceeds 2, so it returns to 0.
        if (recommendIndex < 0 || recommendIndex > openingRemarks.size() - 1) {
            recommendIndex = 0;
            Collections.shuffle(openingRemarks);
        }
        return openingRemarks.get(recommendIndex).getContent();
    }

    public void setTargetInfo(PersonInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    private boolean isAtEdge() {
        // Exact float equality, so it is true only after clamping or docking lands precisely on a
        // side.
        return !dragging && (getX() == 0 || getX() == parentWidth - getWidth());
    }

    /**
     * 监听布局的变化，按底部的偏移调整位置
     */
    private View.OnLayoutChangeListener
      layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Reacts only to an actual bounds change.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            // When the bottom shrinks by 200, translationY grows by 200, is clamped, and the
            // applied amount, say 150, is stored under 200; a later growth of 200 subtracts 150,
            // or 0 if nothing was stored.
            if (oldBottom != 0 && bottom != oldBottom) {
                float currentY = getTranslationY();
                int bottomOffset = bottom - oldBottom;
                int absOffset = Math.abs(bottomOffset);
                if (bottomOffset < 0) {
                    setTranslationY(absOffset + currentY);
                    clampToParent((View) getParent());
                    float offVal = getTranslationY() - currentY;
                    translationOffsets.put(absOffset, offVal);
                } else {
                    setTranslationY(currentY - translationOffsets.get(absOffset, 0F));
                    clampToParent((View) getParent());
                }
            } else {
                // First layout or changes that leave the bottom alone only need re-clamping.
                clampToParent((View) getParent());
            }
        }
    };

    /**
     * Unlike drag clamping, a bottom overflow is resolved by lifting the card bottomMargin above
     * the parent's bottom.
     */
    private void clampToParent(View parent) {
        if (parent == null)
            return;

        if (getX() < 0) {
            setX(0);
        } else if (getX() > parent.getWidth() - getWidth()) {
            setX(parent.getWidth() - getWidth());
        }

        if (getY() < dragPaddingTop) {
            setY(dragPaddingTop);
        } else if (getY() + getHeight() > parent.getHeight()) {
            setY(parent.getHeight() - getHeight() - bottomMargin);
        }
    }
}
