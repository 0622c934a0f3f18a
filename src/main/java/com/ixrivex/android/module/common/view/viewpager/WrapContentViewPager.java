/*
 * ViewPager that sizes its height to the current page. When the adapter is a
 * SparseFragmentPagerAdapter whose primary fragment has a view, onMeasure measures that view and
 * fixes the pager height to it; otherwise the base class measures as usual. A page change requests
 * a new layout so the height follows the newly selected page.
 */
package com.ixrivex.android.module.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrivex.common.widget.viewpager.HackyViewPager;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;

public class WrapContentViewPager extends HackyViewPager {

    public WrapContentViewPager(Context context) {
        this(context, null);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copying width and height onto the generated params keeps the child's own requested size,
        // which onMeasure later reads as lp.height; a null p keeps the base result.
        ViewGroup.LayoutParams params = super.generateLayoutParams(p);
        if (p != null) {
            params.width = p.width;
            params.height = p.height;
        }
        return params;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = null;
        Fragment primaryFragment;
        if(getAdapter() instanceof SparseFragmentPagerAdapter
                && (primaryFragment = ((SparseFragmentPagerAdapter) getAdapter()).primaryFragment) != null
                && primaryFragment.getView() != null) {
            view = primaryFragment.getView();
        }

        if (view != null) {
            ViewGroup.LayoutParams lp = (ViewPager.LayoutParams) view.getLayoutParams();
            // Example: lp.height WRAP_CONTENT, parent spec AT_MOST 1000 and padding 20 + 20 give
            // the child AT_MOST 960; if it measures 400, the pager becomes EXACTLY 400.
            view.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), lp.height));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
