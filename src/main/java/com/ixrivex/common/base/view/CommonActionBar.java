/*
 * Custom title bar that inflates its layout into itself, binds the image, title, container and
 * divider views, and offers chainable setters for them. The text buttons on either side are not
 * part of the layout. The left and right text views are built in code on first request and placed
 * into the side containers. The default left text view presses back on the host Activity when that
 * Activity is alive.
 */
package com.ixrivex.common.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivex.awoo.R;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;

public class CommonActionBar extends RelativeLayout {
    ImageView leftImage;
    ImageView rightImage;
    TextView titleView;
    /**
     * Null until getLeftTextView or addLeftTextView creates it; rightTextView likewise stays null
     * until getRightTextView or addRightTextView creates it.
     */
    TextView leftTextView;
    RelativeLayout leftView;
    TextView rightTextView;
    RelativeLayout rightView;
    View lineView;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    private void initViews() {
        // Inflating with this as root makes the layout's views children of the bar, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.common_actionbar, this);
        leftImage = findViewById(R.id.left_img);
        rightImage = findViewById(R.id.right_img);
        titleView = findViewById(R.id.title);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        lineView = findViewById(R.id.line_view);
        // Fake bold draws the title heavier through the paint without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so every construction path binds the child views
        // before any setter runs.
        initViews();
    }

    public CommonActionBar setLeftImage(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
        return this;
    }

    public CommonActionBar setLeftImageRes(int resId) {
        leftImage.setImageResource(resId);
        return this;
    }

    public CommonActionBar hideLeftImage() {
        setLeftImageVisible(false);
        return this;
    }

    public CommonActionBar setRightImageRes(int resId) {
        // Forces the right image visible each time an image is set.
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
        return this;
    }

    /** The right image with the word it shows, which names it for a reader and for a tap by that word. */
    public CommonActionBar setRightImageRes(int resId, int wordRes) {
        // The description is set before delegating, and the one-argument overload then shows the
        // image.
        rightImage.setContentDescription(getResources().getString(wordRes));
        return setRightImageRes(resId);
    }

    public CommonActionBar setLeftClickListener(OnClickListener listener) {
        // Only the image gets the listener, not leftView or the left text view.
        leftImage.setOnClickListener(listener);
        return this;
    }

    public CommonActionBar setRightClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        return this;
    }

    public CommonActionBar setTitle(CharSequence name) {
        titleView.setText(name);
        return this;
    }

    public CommonActionBar setTitleRes(int resId) {
        titleView.setText(resId);
        return this;
    }

    public CommonActionBar setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ImageView getLeftImg() {
        return leftImage;
    }

    public TextView getLeftTextView() {
        if(leftTextView == null){
            // Created lazily: the first call adds the text view to leftView and later calls return
            // the same one, while each direct call of addLeftTextView adds another view.
            addLeftTextView();
        }
        return leftTextView;
    }

    public RelativeLayout getLeftView() {
        return leftView;
    }

    public ImageView getRightImg() {
        return rightImage;
    }

    public TextView getRightTextView() {
        if(rightTextView == null){
            addRightTextView();
        }
        return rightTextView;
    }

    public RelativeLayout getRightView() {
        return rightView;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLeftImageVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden image frees its space in the bar.
        leftImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void addRightTextView() {
        // Built as a CommonTextView with no text or listener; callers set those through
        // getRightTextView.
        rightTextView = new CommonTextView(getContext());
        rightTextView.setGravity(Gravity.CENTER);
        // The size is in sp, TextView's default unit, and the 14dp side padding is converted to
        // pixels.
        rightTextView.setTextSize(14);
        rightTextView.setPadding(DimensionUtils.dpToPx(14), 0, DimensionUtils.dpToPx(14), 0);
        // Height comes from btn_def_height and the view is vertically centred in rightView, which
        // wraps it at the bar's end (aligned to the parent's end it would stretch rightView over the
        // title and past the bar, clipping the text).
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.btn_def_height));
        params.addRule(CENTER_VERTICAL);
        // RelativeLayout params are used because rightView is a RelativeLayout, which is the only
        // parent that honours addRule.
        rightView.addView(rightTextView, params);
    }

    public CommonActionBar addLeftTextView() {
        leftTextView = new TextView(getContext());
        // Defaults to the cancel2 string and a fixed colour; callers can restyle it through
        // getLeftTextView.
        leftTextView.setText(R.string.cancel2);
        leftTextView.setGravity(Gravity.CENTER);
        leftTextView.setTextSize(16);
        leftTextView.setTextColor(Color.parseColor("#333333"));
        leftTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.content_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.content_padding), 0);
        ViewUtils.setSelectableBackground(leftTextView);
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is looked up at click time, and back is pressed only if it is
                // alive, so a tap after the Activity dies does nothing.
                Activity activity = ViewUtils.findActivity(getContext());
                if (ViewUtils.isActivityAlive(activity)) {
                    activity.onBackPressed();
                }
            }
        });
        // Plain ViewGroup params wrap the width and fill the container's height; unlike the right
        // text view, no RelativeLayout rules are set.
        leftTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftView.addView(leftTextView);
        return this;
    }

    public CommonActionBar setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }
}
