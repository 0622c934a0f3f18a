package app.mvp.fragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Adds four no-argument injection hooks on top of ISupportFragment.
 */
public interface FragmentMembersInjector extends ISupportFragment {
    void injectBase();
    void injectView();
    void injectCache();
    void injectRepository();
}
