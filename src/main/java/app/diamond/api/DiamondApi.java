/*
 * Retrofit interface for the diamond account, its paged income list and conversion to gold.
 */
package app.diamond.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.diamond.bean.DiamondDetail;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DiamondApi {

    /**
     * The account payload stays a raw JsonElement, so callers parse it themselves.
     */
    @GET("v2/diamond/account")
    @NotNull
    Observable<ApiResp<JsonElement>> getDiamondAccount();

    @GET("v2/diamond/income/page")
    @NotNull
    Observable<ApiResp<List<DiamondDetail>>> getDiamondIncome(@Query("pageIndex") int index, @Query("pageSize") int size);

    /**
     * The amount to convert is sent as a long query parameter.
     */
    @POST("v2/diamond/toGold")
    @NotNull
    Observable<ApiResp<Void>> convertToGold(@Query("diamondNum") long num);

}
