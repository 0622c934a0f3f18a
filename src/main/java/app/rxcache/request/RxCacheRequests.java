/*
 * Wraps the RxCache providers around network calls. Each getter maps the service's ApiResp to its
 * data and hands that Observable, with a key, to the matching provider. It then swaps a
 * NoDataException for empty data through an ErrorFallback subclass and ends with
 * RxUtils.mainThreadTransformer. Keys are LangCacheKey's shared instance for lists that vary only
 * by locale, or a new DynamicIdKey for per-id lists. The update flag becomes an EvictProvider, and
 * the getDefault methods are the same calls with update false.
 */
package app.rxcache.request;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.VcIdSetting;
import com.ixrivex.android.model.bean.response.AccompanyResp;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.pay.bean.MemberProduct;
import com.ixrivex.android.model.http.pay.bean.PayProduct;

import app.network.ServiceLocator;
import app.session.AppConfig;
import app.exception.NoDataException;
import app.util.ResponseChecker;
import app.util2.CollectionUtils;
import app.util2.RxUtils;
import app.common.interfaces.Transformer;
import com.ixrivex.android.module.publish.bean.AccompanyInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * rxCache请求的封装
 */
public class RxCacheRequests {

    public static Observable<List<VcIdSetting>> getVoiceSettings(int vid) {
        RxCacheProviders provider = ServiceLocator.getConfigService();

        // The entry is keyed by vid together with the locale, so another vid, or the same vid
        // under another locale, misses the cache. The empty braces create an anonymous subclass,
        // which is what lets ErrorFallback read List<VcIdSetting> from its generic superclass.
        return provider.voiceSetting(ServiceLocator.getSessionService().getVoiceSettings(vid).map(RxCacheRequests.unwrapResponse()), new DynamicIdKey(vid))
                .onErrorReturn(new ErrorFallback<List<VcIdSetting>>() {
                })
                .compose(RxUtils.mainThreadTransformer());
    }


    /**
     * With update true, the EvictProvider makes RxCache discard the cached member list and load it
     * again from the network.
     */
    public static Observable<List<MemberProduct>> getMemberProducts(boolean update) {
        RxCacheProviders provider = ServiceLocator.getConfigService();

        return provider.payMemberProductList(ServiceLocator.getSearchService().listMemberProducts(3).map(RxCacheRequests.unwrapResponse()), LangCacheKey.COMPANION.getInstance(), new EvictProvider(update))
                .onErrorReturn(new ErrorFallback<List<MemberProduct>>() {
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    public static Observable<List<PayProduct>> getPayProducts(boolean update) {
        RxCacheProviders provider = ServiceLocator.getConfigService();

        return provider.payProductList(ServiceLocator.getSearchService().listPayProducts().map(RxCacheRequests.unwrapResponse()), LangCacheKey.COMPANION.getInstance(), new EvictProvider(update))
                .onErrorReturn(new ErrorFallback<List<PayProduct>>() {
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    public static Observable<List<MemberProduct>> getDefaultMemberProducts() {
        return getMemberProducts(false);
    }

    public static Observable<List<PayProduct>> getDefaultPayProducts() {
        return getPayProducts(false);
    }

    public static Observable<List<TopicInfo>> getDefaultTopics() {
        return getTopics(false);
    }

    /**
     * Returns the RxCache folder inside the app's cache directory, creating it and any missing
     * parents when it is absent.
     */
    public static File getRxCacheDir() {
        File file = new File(Utils.getApp().getCacheDir(), "RxCache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static Observable<List<TopicInfo>> getTopics(boolean update) {
        RxCacheProviders provider = ServiceLocator.getConfigService();

        // The shared LangCacheKey read its locale once, at class load. With update false, a cached
        // list younger than two minutes is returned without a request.
        return provider.topicRecommend(ServiceLocator.getSessionService().getTopicList(1, 5, 9).map(RxCacheRequests.unwrapResponse()), LangCacheKey.COMPANION.getInstance(), new EvictProvider(update))
                .onErrorReturn(new ErrorFallback<List<TopicInfo>>() {
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    /**
     * Unlike the other getters, the result is reshaped after caching, so the cached value stays
     * the raw AccompanyResp list.
     */
    public static Observable<List<AccompanyInfo>> getAccompanyList(int gender) {
        return ServiceLocator.getConfigService()
                .accompanyList(ServiceLocator.getSessionService().getAccompanimentList(gender).map(unwrapResponse()), new DynamicIdKey(gender))
                .onErrorReturn(new ErrorFallback<List<AccompanyResp>>() {
                })
                .map(data -> {
                    // A default entry always comes first, so even the empty fallback list becomes
                    // a one-element list. Each AccompanyResp is then converted from its name and
                    // url and appended after that entry.
                    List<AccompanyInfo> dest = new ArrayList<>();
                    dest.add(AccompanyInfo.createDefault());
                    CollectionUtils.mapNotNullInto(data, dest, (Transformer<AccompanyResp, AccompanyInfo>) vo -> new AccompanyInfo(vo.name, vo.url));
                    return dest;
                })
                .compose(RxUtils.mainThreadTransformer());
    }


    public static Observable<List<DialectInfo>> getDefaultDialects() {
        return getDialects(false);
    }

    public static Observable<List<GiftInfo>> getDefaultGifts() {
        return getGifts(false);
    }

    /**
     * Runs ResponseChecker.checkCollectionData on each response before returning its data field,
     * so whatever that check throws fails the source stream and reaches the ErrorFallback placed
     * after the provider.
     */
    private static <T extends ApiResp<R>, R> Function<T, R> unwrapResponse() {
        return t -> {
            ResponseChecker.checkCollectionData(t);
            return t.data;
        };
    }

    public static Observable<List<GiftInfo>> getGifts(boolean update) {
        RxCacheProviders provider = ServiceLocator.getConfigService();

        return provider.giftValidAll(ServiceLocator.getOrderService().listValidGifts().map(unwrapResponse()), LangCacheKey.COMPANION.getInstance(), new EvictProvider(update))
                .onErrorReturn(new ErrorFallback<List<GiftInfo>>() {
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    /**
     * 方言列表，更新时同步到 AppConfig
     *
     * @param update 是否需要更新
     * @return data
     */
    public static Observable<List<DialectInfo>> getDialects(boolean update) {
        RxCacheProviders provider = ServiceLocator.getConfigService();

        // The fallback sits before the preload step, so on NoDataException the empty list still
        // reaches AppConfig.
        Observable<List<DialectInfo>> result = provider.dialectList(ServiceLocator.getSessionService().getDialects().map(unwrapResponse()), LangCacheKey.COMPANION.getInstance(), new EvictProvider(update))
                .onErrorReturn(new ErrorFallback<List<DialectInfo>>() {
                });

        // Only a forced refresh pushes the list into AppConfig. A getDefaultDialects call leaves
        // AppConfig untouched even when the cache has expired and the data comes from the network.
        if (update) {
            result = result.map(ListPreloader.PRELOADER);
        }

        return result
                .compose(RxUtils.mainThreadTransformer());

    }

    /**
     * Depth-first search. Returns e itself if it matches. Otherwise it checks each error from
     * io.reactivex.exceptions.CompositeException.a() in order, recursing into nested ones, and the first match wins. getCause() is
     * not followed, and null means nothing matched.
     */
    @Nullable
    private static Throwable findCauseOfType(Throwable e, Class trace) {
        if (trace.isInstance(e)) {
            return e;
        }

        if (e instanceof io.reactivex.exceptions.CompositeException) {
            List<Throwable> errors = ((io.reactivex.exceptions.CompositeException) e).getExceptions();
            if (CollectionUtils.isNotEmpty(errors)) {
                for (Throwable cause : errors) {
                    Throwable target = findCauseOfType(cause, trace);
                    if (target != null) {
                        return target;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 遇到 NoDataException 时按子类声明的泛型类型返回空数据，其余错误继续抛出
     */
    abstract static class ErrorFallback<R> implements Function<Throwable, R> {
        /**
         * Walks from the anonymous subclass to its generic superclass, for example
         * ErrorFallback<List<GiftInfo>>, and takes the raw type of its first type argument. For
         * List, an interface assignable to List, a new ArrayList is returned. A raw type that is a
         * class is instead built reflectively through its no-argument constructor.
         */
        @Override
        public R apply(Throwable throwable) throws Exception {
            if (findCauseOfType(throwable, NoDataException.class) != null) {
                Type type = getClass().getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    Type sysType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // A type argument that is not itself parameterized, such as a plain class,
                    // skips the fallback, and the error is rethrown below.
                    if (sysType instanceof ParameterizedType) {
                        sysType = ((ParameterizedType) sysType).getRawType();
                        if (sysType instanceof Class) {
                            if (((Class) sysType).isInterface() && List.class.isAssignableFrom((Class) sysType)) {
                                return (R) new ArrayList<>();
                            }
                            return (R) ReflectUtils.reflect(sysType).newInstance().get();
                        }
                    }
                }
            }

            // Rethrows the error unchanged where its type allows, and wraps any other Throwable in
            // a plain Exception to satisfy apply's throws clause.
            if (throwable instanceof Exception) {
                throw (Exception) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            throw new Exception(throwable);
        }
    }
}
