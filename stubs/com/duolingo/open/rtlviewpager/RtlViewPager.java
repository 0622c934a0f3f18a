// Stand-in for Duolingo's RtlViewPager (not served by Maven Central): a plain ViewPager (pages keep their
// left-to-right order in right-to-left layouts too).
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
