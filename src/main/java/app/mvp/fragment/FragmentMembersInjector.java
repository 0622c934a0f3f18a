package app.mvp.fragment;

import k.a.a.e_2;

/**
 * Adds four no-argument injection hooks on top of e_2.
 */
public interface FragmentMembersInjector extends e_2 {
    void injectBase();
    void injectView();
    void injectCache();
    void injectRepository();
}
