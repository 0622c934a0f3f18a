/*
 * Lets an object hand out a ViewPager page change listener for others to register.
 */
package app.match.pager;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListenerProvider {
    ViewPager.OnPageChangeListener getPageChangeListener();
}
