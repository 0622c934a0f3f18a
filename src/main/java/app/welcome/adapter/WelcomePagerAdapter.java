/*
 * Pages a list of welcome images as fragments and tells each fragment whether it is the final
 * page.
 */
package app.welcome.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.welcome.model.WelcomePage;

import com.ixrivex.android.module.splash.fragment.WelcomeFragment;

import java.util.List;

public class WelcomePagerAdapter extends FragmentPagerAdapter {

    private List<WelcomePage> pages;

    public WelcomePagerAdapter(FragmentManager fm, List<WelcomePage> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With three pages, only position 2 gets lastPage true.
        boolean lastPage = position == pages.size() - 1;
        return WelcomeFragment.newInstance(pages.get(position).getImageRes(), lastPage);
    }
}
