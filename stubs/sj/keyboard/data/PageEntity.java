// Stand-in for XhsEmoticonsKeyboard's PageEntity (not served by Maven Central): one page, whose view its
// PageViewInstantiateListener builds.
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

import java.util.UUID;

public class PageEntity<T extends PageEntity> implements PageViewInstantiateListener<T> {
    protected final String uuid = UUID.randomUUID().toString();
    protected View mRootView;
    protected PageViewInstantiateListener<T> mPageViewInstantiateListener;

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<T> listener) {
        mPageViewInstantiateListener = listener;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public String getUuid() {
        return uuid;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateListener != null) return mPageViewInstantiateListener.instantiateItem(container, position, (T) this);
        return mRootView;
    }
}
