/*
 * A vertical, centered bottom-tab item that inflates an icon-and-label layout into itself and
 * binds both views. Its setters return the view itself so icon and text can be set in one chained
 * call after construction.
 */
package com.ixrivex.android.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.ixrivex.awoo.R;

public class MainTabView extends LinearLayout {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.text)
    TextView text;

    public MainTabView(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors delegate here with defaults, so initViews runs exactly once
     * however the view is created.
     */
    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The tab fills the slot it is given.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The layout is inflated directly into this view, and binding follows so icon and text
        // exist before any setter is called.
        inflate(getContext(), com.ixrivex.awoo.R.layout.main_tab_view, this);
        ButterKnife.bind(this);
    }

    public MainTabView setTextRes(@StringRes int textRes) {
        text.setText(textRes);
        return this;
    }

    /**
     * Takes a drawable resource id, not a drawable.
     */
    public MainTabView setIcon(int icon){
        this.icon.setImageResource(icon);
        return this;
    }

    public MainTabView setText(CharSequence charSequence){
        text.setText(charSequence);
        return this;
    }

    /**
     * Only forwards to the base class, so selection state reaches the children through normal
     * state propagation.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
