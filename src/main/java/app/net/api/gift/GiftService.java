package app.net.api.gift;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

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

    /**
     * Added for ChatGiftPresenter.sendGift (no interface declared it): gives the gift to the user,
     * paid in gold; originType and originId name where it was given (1 group, 2 call with its id, 3 room).
     */
    @FormUrlEncoded
    @POST("v1/gift/send")
    Observable<ApiResp<Void>> sendGift(@Field("giftId") long giftId, @Field("receiveAlias") String receiveAlias,
                                       @Field("originTypeId") String originId, @Field("originType") int originType);
}
