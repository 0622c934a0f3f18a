/*
 * Passes a dialect list through unchanged after handing it to AppConfig.loadDialects, so the
 * shared PRELOADER can be dropped into an Rx map step.
 */
package app.rxcache.request;

import app.session.AppConfig;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 把方言列表同步到 AppConfig 后原样返回
 */
public final class ListPreloader implements Function {

    public static final ListPreloader PRELOADER = new ListPreloader();

    private ListPreloader() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List list = (List) o;
        AppConfig.getInstance().loadDialects(list);
        return o;
    }
}
