package app.charm.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.charm.bean.CharmDetailResp;
import com.ixrivex.android.model.http.charm.bean.CharmResp;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface for reading the charm account and its paged detail records, each wrapped in
 * ApiResp.
 */
public interface CharmApi {

    /**
     * The page index and size go out as query parameters exactly as passed.
     */
    @GET("v1/charm/charmAccountAccountDetail")
    @NotNull
    Observable<ApiResp<CharmDetailResp>> getCharmDetail(@Query("pageIndex") int index, @Query("pageSize") int size);

    @GET("v1/charm/charmAccount")
    @NotNull
    Observable<ApiResp<CharmResp>> getCharmAccount(@Query("alias") @Nullable String alias);
}
