/*
 * Contract, implemented by ComponentCacheImpl, for looking up one instance per class, evicting
 * them, and reaching a greenDAO session.
 */
package app.mvp.component;

import androidx.annotation.NonNull;

/**
 * 数据仓库管理接口
 */
public interface ComponentCache {
    <D extends org.greenrobot.greendao.AbstractDaoSession> D getComponent();

    @NonNull
    <T> T obtain(@NonNull Class<T> tClass);

    <T> T find(Class<T> tClass);

    void clearAll();

    <T> void remove(Class<T> tClass);

}
