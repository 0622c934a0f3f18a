package app.net.api.gift;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Gift endpoints.
 */
public interface GiftService {
    /**
     * Added for RxCacheRequests.getGifts (no interface declared it); the endpoint follows its cache
     * key "giftValidAll": every gift that can be given now.
     */
    @GET("v1/gift/valid/all")
    Observable<ApiResp<List<GiftInfo>>> listValidGifts();
}
