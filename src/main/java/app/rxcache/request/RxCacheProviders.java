package app.rxcache.request;

import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.VcIdSetting;
import com.ixrivex.android.model.bean.response.AccompanyResp;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.pay.bean.MemberProduct;
import com.ixrivex.android.model.http.pay.bean.PayProduct;

import g.a.b0;
import g.b.h_2;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each ProviderKey names its cache entries, so renaming one leaves data stored under the old name
 * unread. voiceSetting and accompanyList keep entries for 10 minutes and split them by
 * DynamicKeyGroup; the others use a DynamicKey.
 */
public interface RxCacheProviders {

    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("voiceSetting")
    b0<List<VcIdSetting>> voiceSetting(b0<List<VcIdSetting>> dataList, DynamicKeyGroup proxy);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("topicRecommend")
    b0<List<TopicInfo>> topicRecommend(b0<List<TopicInfo>> dataList, DynamicKey proxy, h_2 update);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("dialectList")
    b0<List<DialectInfo>> dialectList(b0<List<DialectInfo>> dataList, DynamicKey proxy, h_2 update);

    @LifeCache(duration = 10, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("accompanyList")
    b0<List<AccompanyResp>> accompanyList(b0<List<AccompanyResp>> dataList, DynamicKeyGroup proxy);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("giftValidAll")
    b0<List<GiftInfo>> giftValidAll(b0<List<GiftInfo>> dataList, DynamicKey proxy, h_2 update);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("payProductList")
    b0<List<PayProduct>> payProductList(b0<List<PayProduct>> dataList, DynamicKey provider, h_2 update);

    /**
     * This has the shortest lifetime here, 90 seconds, against 2 minutes for the other product
     * lists.
     */
    @LifeCache(duration = 90, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("payMemberProductList")
    b0<List<MemberProduct>> payMemberProductList(b0<List<MemberProduct>> dataList, DynamicKey provider, h_2 update);
}
