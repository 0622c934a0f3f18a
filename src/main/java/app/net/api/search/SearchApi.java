package app.net.api.search;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.pay.bean.MemberProduct;
import com.ixrivex.android.model.http.pay.bean.PayProduct;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Lists the products on sale (ServiceLocator.getSearchService()).
 */
public interface SearchApi {
    /**
     * Added for RxCacheRequests.getPayProducts (no interface declared it): the gold packages on
     * sale, as its cache key "payProductList" names them.
     */
    @GET("v1/pay/product/list")
    Observable<ApiResp<List<PayProduct>>> listPayProducts();

    /**
     * Added for RxCacheRequests.getMemberProducts (no interface declared it): the membership
     * products of a type (the caller asks for type 3), cache key "payMemberProductList".
     */
    @GET("v1/pay/member/product/list")
    Observable<ApiResp<List<MemberProduct>>> listMemberProducts(@Query("type") int type);

    /** Added so that a Google Play purchase reaches the server, which checks its token and credits it. */
    @FormUrlEncoded
    @POST("v1/pay/google/verify")
    Observable<ApiResp<Void>> verifyGooglePurchase(@Field("productId") String productId, @Field("orderId") String orderId, @Field("purchaseToken") String purchaseToken);
}
