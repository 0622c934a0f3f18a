package com.ixrivex.android.widget.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.awoo.R;


/**
 * A LinearLayout that wraps a TextView and a toggle view
 * to produce an expandable / collapsible TextView layout.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /* The default number of lines */
    private static final int MAX_COLLAPSED_LINES = 8;

    /* The default animation duration */
    private static final int DEFAULT_ANIM_DURATION = 300;

    private static final int MIN_DURATION = 300;
    /* The animation time added for each line beyond the collapsed lines */
    private static final int DURATION_PER_LINE = 20;

    /* The default alpha value when the animation starts */
    private static final float DEFAULT_COLLAPSED_ALPHA = 0.7f;

    private static final int ORIENTATION_HORIZONTAL = 0;

    private static final int ORIENTATION_VERTICAL = 1;

    private static final int DEFAULT_TOGGLE_TYPE = 0;

    private static final int VISIBILITY_GONE = 8;

    /* The TextView */
    protected TextView contentText;
    /* The view that expands and collapses */
    protected View toggleView;

    /* The height of the TextView */
    private int textHeight;

    /* Whether the TextView is collapsed or expanded. */
    private boolean expanded = true;

    /* Whether the text has to be measured again */
    private boolean needsRemeasure;

    /* The measured height of this view while {@code expanded} is set */
    private int expandedHeight;

    /* The maximum number of lines */
    private int maxCollapsedLines;

    /* The height of this view that is not taken by the TextView */
    private int heightOffset;

    private ExpandToggle toggle;

    private int animationDuration;

    private float collapsedAlpha;

    private boolean animating;

    private boolean clickToExpand;

    private ValueAnimator animator;

    /* The on expand/collapse listener */
    private OnExpandStateChangeListener listener;

    /**
     * This stays null until bindData is called. getCollapseStatus must not run before that, so
     * callers check it first.
     */
    private SparseArray<CollapseStatus> collapseStatuses;

    //recyclerView position
    private int position;

    @IdRes
    private int textId = R.id.expandable_text;


    @IdRes
    private int toggleId = R.id.expand_collapse;

    /**
     * A height of 0 marks a position whose clipped height has not been measured yet.
     */
    public static class CollapseStatus {
        public int height;
        public boolean expanded = true;
    }

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ExpandableTextView(Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     *
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #ExpandableTextView(Context, AttributeSet, int)
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     *
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // The indices passed to the TypedArray getters must follow the order of the attributes in
        // this styleable array.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = ta.getInt(R.styleable.ExpandableTextView_etv_max_collapsed_lines, MAX_COLLAPSED_LINES);
        animationDuration = ta.getInt(R.styleable.ExpandableTextView_etv_anim_duration, DEFAULT_ANIM_DURATION);
        collapsedAlpha = ta.getFloat(R.styleable.ExpandableTextView_etv_collapsed_alpha, DEFAULT_COLLAPSED_ALPHA);
        textId = ta.getResourceId(R.styleable.ExpandableTextView_etv_text_id, R.id.expandable_text);
        toggleId = ta.getResourceId(R.styleable.ExpandableTextView_etv_toggle_id, R.id.expand_collapse);
        clickToExpand = ta.getBoolean(R.styleable.ExpandableTextView_etv_click_to_expand, false);

        /* Initialize the expand/collapse indicator view*/
        toggle = createToggle(getContext(), ta);
        ta.recycle();
        setOrientation(ORIENTATION_VERTICAL);
        // The view stays gone until setText receives non-empty text.
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @NonNull
    private CollapseStatus getCollapseStatus() {
        // A missing entry is created and stored, so every position read also gets a default
        // record: height 0 with the flag set.
        CollapseStatus status = collapseStatuses.get(position);
        if (status == null) {
            status = new CollapseStatus();
            collapseStatuses.put(position, status);
        }
        return status;
    }

    private void initViews() {
        // Both children must exist in the inflated layout. The toggle child is cast to ImageButton
        // or TextView by the chosen toggle type.
        contentText = findViewById(textId);
        if (clickToExpand) {
            contentText.setOnClickListener(this);
        } else {
            // With clickToExpand off, taps on the text do not toggle, and the text view is not
            // clickable.
            contentText.setOnClickListener(null);
            contentText.setClickable(false);
        }
        toggleView = findViewById(toggleId);
        toggle.setView(toggleView);
        // setView must run before updateState, because the toggles keep no view until then.
        toggle.updateState(expanded);
        toggleView.setOnClickListener(this);
    }

    private static boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableResId) {
        final Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(drawableResId, context.getTheme());
        }

        return resources.getDrawable(drawableResId);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha) {
        // Before Honeycomb, a zero-length AlphaAnimation that fills after stands in for setAlpha.
        if (isHoneycombOrLater()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            v.startAnimation(animation);
        }
    }

    private static int getTextHeight(@NonNull TextView textView) {
        final Layout layout = textView.getLayout();
        // This needs a non-null Layout, so it works only after the TextView has been measured. The
        // line top at index lineCount is the bottom of the last line. For example, 10 lines of
        // 20px plus 4px top and bottom padding gives 208.
        return layout.getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    @Override
    public void setOrientation(int orientation) {
        // Only horizontal orientation is rejected. The measuring and height animation assume
        // children are stacked vertically.
        if (ORIENTATION_HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Listener for callbacks when the TextView's text view is expanded or collapsed.
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called whenever the textview is clicked, the textview's state is
         * changed and the animation is finished.
         *
         * @param textView - The TextView whose state has changed.
         * @param expanded             - The new state of the TextView
         */
        void onExpandStateChanged(TextView textView, boolean expanded);
    }

    /**
     * Sets the {@link OnExpandStateChangeListener}
     *
     * @param listener - The listener
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    public CharSequence getText() {
        if (contentText == null) {
            // Before inflation finishes there is no text child, so an empty string is returned.
            return "";
        }
        return contentText.getText();
    }

    /**
     * Toggles the expand/collapse button if the user clicks the {@link ExpandableTextView}
     * or the {@link #toggleView}
     *
     * @param view The button
     */
    @Override
    public void onClick(View view) {
        // A hidden toggle means the text fits, so there is nothing to toggle.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        expanded = !expanded;
        toggle.updateState(expanded);

        // Per-position state is saved only after bindData has supplied the SparseArray.
        if (collapseStatuses != null) {
            getCollapseStatus().expanded = expanded;
        }
        animating = true;
        // Stops any earlier height animation so only one animator writes the layout params.
        if (animator != null) {
            animator.cancel();
        }
        final int fromHeight = getHeight();
        // When the flag becomes true the view shrinks back to the height recorded in onMeasure.
        // When it becomes false it grows by the text still hidden: full text height minus the
        // TextView's current height. For example, view 200, TextView 160 and full text 400 give
        // 200 + 400 - 160 = 440.
        final int endHeight = expanded ? expandedHeight : fromHeight + textHeight - contentText.getHeight();
        animator = ValueAnimator.ofInt(fromHeight, endHeight);
        animator.setDuration(getDuration());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (listener != null) {
                    listener.onExpandStateChanged(contentText, !expanded);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setViewAlpha(contentText, collapsedAlpha);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int height = (Integer) animation.getAnimatedValue();
                // heightOffset is the part of this view that is not text, so the max height
                // applies to the TextView alone.
                contentText.setMaxHeight(height - heightOffset);
                if (Float.compare(collapsedAlpha, 1f) != 0) {
                    // Alpha runs from collapsedAlpha to 1 over the animation, for example 0.7 at
                    // the start, 0.85 halfway and 1.0 at the end.
                    setViewAlpha(contentText, collapsedAlpha +
                            (animation.getAnimatedFraction() * ((1 - collapsedAlpha))));
                }
                // The animation pins an explicit height on the layout params. setText puts it back
                // to WRAP_CONTENT.
                getLayoutParams().height = height;
                requestLayout();
            }
        });
        animator.start();
    }

    private int getDuration() {
        // Each line beyond maxCollapsedLines adds 20 ms, clamped to animationDuration up to three
        // times it (300 to 900 ms by default). For example, 40
        // lines with a limit of 8 gives 32 * 20 = 640 ms. Fewer lines than the limit give a
        // negative value, which is raised to animationDuration.
        int lines = contentText.getLineCount() - maxCollapsedLines;
        int duration = lines * DURATION_PER_LINE;
        if (duration < animationDuration) {
            duration = animationDuration;
        } else {
            final int max = 3 * animationDuration;
            if (duration > max) {
                duration = max;
            }
        }
        return duration;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children get no touches while the height animation runs
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return
        if (!needsRemeasure || getVisibility() == VISIBILITY_GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Setup with optimistic case
        // i.e. Everything fits. No button needed
        needsRemeasure = false;
        // Resetting to no line limit and a hidden toggle first gives the text's true line count
        // for the check below.
        toggleView.setVisibility(GONE);
        contentText.setMaxLines(Integer.MAX_VALUE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text within maxCollapsedLines needs no toggle, so it stays gone. textHeight and
        // expandedHeight keep their old values.
        if (contentText.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // Measure original height
        textHeight = getTextHeight(contentText);

        // Ellipsize text to fit into maximum line count
        if (expanded) {
            // While expanded is set, the text is clipped to maxCollapsedLines. So expandedHeight
            // below is the height of the clipped view, and onClick shrinks back to it.
            contentText.setMaxLines(maxCollapsedLines);
        }

        // Show button
        toggleView.setVisibility(VISIBLE);

        // Measure again with new number of lines
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expanded) {
            // The offset is read after the next layout pass. During onMeasure, getHeight() still
            // holds the previous layout's size.
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - contentText.getHeight();
                }
            });
            // This is stored per position so bindData can restore the clipped height for a
            // recycled view. It is only updated while the flag is set, so a cleared state keeps
            // its earlier value.
            expandedHeight = getMeasuredHeight();
            if (collapseStatuses != null) {
                getCollapseStatus().height = expandedHeight;
            }
        }
    }

    /**
     * Simple animation to fade in or out the text view and update the height at
     * the same time.
     */
    class ExpandAnimation extends Animation {
        private final View view;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View v, int start, int end) {
            view = v;
            startHeight = start;
            endHeight = end;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            contentText.setMaxHeight(newHeight - heightOffset);
            if (Float.compare(collapsedAlpha, 1.f) != 0) {
                setViewAlpha(contentText, collapsedAlpha + (interpolatedTime * (1f - collapsedAlpha)));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    static class ImageExpandToggle implements ExpandToggle {
        private final Drawable expandedDrawable;
        private final Drawable collapsedDrawable;
        private ImageButton imageButton;


        public ImageExpandToggle(Drawable expandedDrawable, Drawable collapsedDrawable) {
            this.expandedDrawable = expandedDrawable;
            this.collapsedDrawable = collapsedDrawable;
        }

        @Override
        public void updateState(boolean isExpanded) {
            imageButton.setImageDrawable(isExpanded ? expandedDrawable : collapsedDrawable);
        }

        @Override
        public void setView(View view) {
            imageButton = (ImageButton) view;
        }
    }

    static class TextExpandToggle implements ExpandToggle {
        private final String expandedText;
        private final String collapsedText;
        private TextView textView;

        public TextExpandToggle(String expandedText, String collapsedText) {
            this.expandedText = expandedText;
            this.collapsedText = collapsedText;
        }

        @Override
        public void updateState(boolean isExpanded) {
            textView.setText(isExpanded ? expandedText : collapsedText);
        }

        @Override
        public void setView(View view) {
            textView = (TextView) view;

        }
    }

    private static ExpandToggle createToggle(@NonNull Context context,
                                             TypedArray typedArray) {
        // Type 0 uses drawables and falls back to the bundled icons when none are given. Type 1
        // uses strings, which may be null. Any other value fails at inflation.
        final int type = typedArray.getInt(R.styleable.ExpandableTextView_etv_toggle_type, DEFAULT_TOGGLE_TYPE);
        switch (type) {
            case 0:
                Drawable expandedDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_etv_expanded_toggle);
                Drawable collapsedDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_etv_collapsed_toggle);
                if (expandedDrawable == null) {
                    expandedDrawable = getDrawableCompat(context, R.drawable.ic_expand_more_black_12dp);
                }

                if (collapsedDrawable == null) {
                    collapsedDrawable = getDrawableCompat(context, R.drawable.ic_expand_less_black_12dp);
                }
                return new ImageExpandToggle(expandedDrawable, collapsedDrawable);
            case 1:
                String expandedString = typedArray.getString(R.styleable.ExpandableTextView_etv_expanded_toggle);
                String collapsedString = typedArray.getString(R.styleable.ExpandableTextView_etv_collapsed_toggle);
                return new TextExpandToggle(expandedString, collapsedString);

            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, " +
                        "one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
    }


    interface ExpandToggle {
        void updateState(boolean isExpanded);

        void setView(View button);
    }

    /**
     * Sets the text for this TextView.
     *
     * @param text   The text to use
     */
    public void setText(@Nullable CharSequence text) {
        // setText forces the two-pass measurement, hides the view for empty or null text, and
        // drops any pinned height. It requires the inflated text child and layout params to be
        // present.
        needsRemeasure = true;
        contentText.setText(text);

        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        clearAnimation();
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * 初始化文字展开状态数据
     * @param text 要展示的文字
     * @param collapseStatuses 所有要展示的文字展开与收起状态数据
     * @param position 当前文字所在索引位置
     */
    public void bindData(@Nullable CharSequence text, @NonNull SparseArray<CollapseStatus> collapseStatuses,
                         int position) {
        this.collapseStatuses = collapseStatuses;
        this.position = position;
        final CollapseStatus collapseStatus = getCollapseStatus();
        // A height of 0 means this position was never measured. It starts with the flag set, so
        // the first onMeasure clips the text and records the height.
        final boolean expanded = collapseStatus.height == 0 || collapseStatus.expanded;
        this.expandedHeight = collapseStatus.height;
        clearAnimation();
        // The state and toggle are restored before setText, so the remeasure it triggers clips or
        // leaves the text according to this position's saved state.
        this.expanded = expanded;
        toggle.updateState(expanded);
        setText(text);
    }
}
