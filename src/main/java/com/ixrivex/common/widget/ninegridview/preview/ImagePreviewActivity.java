/*
 * Shows a full-screen pager of the pictures passed in the intent. onCreate builds the view tree in
 * code, copies the "IMAGE_INFO" list into imageInfoList and reads "CURRENT_ITEM". When
 * isPreviewEnabled allows it, onCreate also sets the pager adapter, follows page changes into
 * currentItem and the "n/total" text, and jumps to the start page. exitPreview runs once, releases
 * the views, and finishes without a transition; back goes through it as well.
 */
package com.ixrivex.common.widget.ninegridview.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the pictures in the "IMAGE_INFO" extra, opened at "CURRENT_ITEM", with a
 * "n/total" indicator. A tap on a picture closes it.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    protected HackyViewPager viewPager;
    protected TextView pageIndicatorView;
    protected List<ImageInfo> imageInfoList = new ArrayList<>();
    protected ImagePreviewAdapter pagerAdapter;
    protected int currentItem;
    /**
     * Set once exitPreview has started and never cleared, so later calls return at once.
     */
    private boolean exiting;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        // The list's entries are copied into imageInfoList rather than the list being kept; a
        // missing extra leaves an empty pager, and with the default page the indicator reads
        // "1/0".
        List<ImageInfo> list = (List<ImageInfo>) getIntent().getSerializableExtra("IMAGE_INFO");
        if (list != null) {
            imageInfoList.addAll(list);
        }
        currentItem = getIntent().getIntExtra("CURRENT_ITEM", 0);
        if (isPreviewEnabled()) {
            pagerAdapter = new ImagePreviewAdapter(this, imageInfoList, true);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentItem = position;
                    updateIndicator();
                }
            });
            // The indicator is updated again afterwards because the page listener is not called
            // for a page that is already current, such as position 0.
            viewPager.setCurrentItem(currentItem, false);
            updateIndicator();
        }
        requiresLogin();
    }

    /** Builds the screen: a black pager with the page indicator at the top. */
    protected void setContentLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new HackyViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageIndicatorView = new TextView(this);
        pageIndicatorView.setTextColor(Color.WHITE);
        root.addView(pageIndicatorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    protected boolean isPreviewEnabled() {
        return true;
    }

    /** Runs at the end of onCreate; subclasses load more here. */
    protected void requiresLogin() {
    }

    private void updateIndicator() {
        // Shows the one-based page number over the list size; for example, "3/9" on the third of
        // nine pictures.
        pageIndicatorView.setText((currentItem + 1) + "/" + imageInfoList.size());
    }

    public boolean isExiting() {
        return exiting;
    }

    public void exitPreview() {
        if (exiting) {
            return;
        }
        exiting = true;
        releaseViews();
        finish();
        // Passing 0 for both animations right after finish drops the default closing transition.
        overridePendingTransition(0, 0);
    }

    public void releaseViews() {
    }

    @Override
    public void onBackPressed() {
        exitPreview();
    }
}
