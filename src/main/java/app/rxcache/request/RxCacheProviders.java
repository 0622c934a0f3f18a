/*
 * Declares the RxCache providers: RxCache implements each method, returning the list cached under
 * its ProviderKey and dynamic key while it is within its LifeCache duration, and otherwise
 * subscribing to the passed Observable and storing the result. Where an EvictProvider parameter
 * exists, a true flag discards the entry and reloads it. voiceSetting and accompanyList have none,
 * so they refresh only when their entry expires.
 */
package app.rxcache.request;

import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.VcIdSetting;
import com.ixrivex.android.model.bean.response.AccompanyResp;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.pay.bean.MemberProduct;
import com.ixrivex.android.model.http.pay.bean.PayProduct;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface RxCacheProviders {

    /**
     * Takes a DynamicKeyGroup, so entries are kept apart by id and by locale; both per-id
     * providers keep their data ten minutes.
     */
    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("voiceSetting")
    Observable<List<VcIdSetting>> voiceSetting(Observable<List<VcIdSetting>> dataList, DynamicKeyGroup proxy);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("topicRecommend")
    Observable<List<TopicInfo>> topicRecommend(Observable<List<TopicInfo>> dataList, DynamicKey proxy, EvictProvider update);

    /**
     * A plain DynamicKey keys only on locale, so all callers in one locale share one entry for two
     * minutes.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("dialectList")
    Observable<List<DialectInfo>> dialectList(Observable<List<DialectInfo>> dataList, DynamicKey proxy, EvictProvider update);

    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("accompanyList")
    Observable<List<AccompanyResp>> accompanyList(Observable<List<AccompanyResp>> dataList, DynamicKeyGroup proxy);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("giftValidAll")
    Observable<List<GiftInfo>> giftValidAll(Observable<List<GiftInfo>> dataList, DynamicKey proxy, EvictProvider update);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("payProductList")
    Observable<List<PayProduct>> payProductList(Observable<List<PayProduct>> dataList, DynamicKey provider, EvictProvider update);

    /**
     * The shortest lifetime here, ninety seconds.
     */
    @LifeCache(duration = 90, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("payMemberProductList")
    Observable<List<MemberProduct>> payMemberProductList(Observable<List<MemberProduct>> dataList, DynamicKey provider, EvictProvider update);
}
