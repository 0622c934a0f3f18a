// Stand-in for Fragmentation's ExtraTransaction (not served by Maven Central): a start/load with a tag or custom
// animations.
package me.yokeyword.fragmentation;

import androidx.annotation.AnimRes;
import androidx.fragment.app.FragmentManager;

public abstract class ExtraTransaction {
    public abstract ExtraTransaction setTag(String tag);

    public abstract ExtraTransaction setCustomAnimations(@AnimRes int targetFragmentEnter, @AnimRes int currentFragmentPopExit);

    public abstract ExtraTransaction setCustomAnimations(@AnimRes int targetFragmentEnter, @AnimRes int currentFragmentPopExit,
                                                         @AnimRes int currentFragmentPopEnter, @AnimRes int targetFragmentExit);

    public abstract void loadRootFragment(int containerId, ISupportFragment toFragment);

    public abstract void start(ISupportFragment toFragment);

    public abstract void startDontHideSelf(ISupportFragment toFragment);

    public abstract void startForResult(ISupportFragment toFragment, int requestCode);

    public abstract void startWithPop(ISupportFragment toFragment);

    static final class Impl extends ExtraTransaction {
        private final FragmentManager fm;
        private final ISupportFragment from;
        private String tag;

        Impl(FragmentManager fm, ISupportFragment from) {
            this.fm = fm;
            this.from = from;
        }

        @Override
        public ExtraTransaction setTag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public ExtraTransaction setCustomAnimations(int targetFragmentEnter, int currentFragmentPopExit) {
            // Both animation ids are ignored and the call only returns this in this stub, unlike
            // Fragmentation, which applies them to the next start or load.
            return this;
        }

        @Override
        public ExtraTransaction setCustomAnimations(int a, int b, int c, int d) {
            // All four animation ids are ignored here too, while Fragmentation applies them,
            // including the pop enter and exit animations.
            return this;
        }

        @Override
        public void loadRootFragment(int containerId, ISupportFragment toFragment) {
            TransactionDelegate.loadRoot(fm, containerId, toFragment, tag, true);
        }

        @Override
        public void start(ISupportFragment toFragment) {
            TransactionDelegate.start(fm, from, toFragment, tag, -1, ISupportFragment.STANDARD, true);
        }

        @Override
        public void startDontHideSelf(ISupportFragment toFragment) {
            TransactionDelegate.start(fm, from, toFragment, tag, -1, ISupportFragment.STANDARD, false);
        }

        @Override
        public void startForResult(ISupportFragment toFragment, int requestCode) {
            TransactionDelegate.start(fm, from, toFragment, tag, requestCode, ISupportFragment.STANDARD, true);
        }

        @Override
        public void startWithPop(ISupportFragment toFragment) {
            TransactionDelegate.startWithPop(fm, from, toFragment);
        }
    }
}
