/*
 * Retrofit interface for the channel endpoints. Each call returns an Observable of ApiResp
 * wrapping that endpoint's payload, and nothing is sent until it is subscribed.
 */
package app.channel.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.channel.bean.ChannelInfo;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChannelApi {

    @GET("v2/channel/now")
    @NotNull
    Observable<ApiResp<String>> getCurrentChannel();

    /**
     * Unlike the other calls, the n query here is a primitive int, so it is always sent.
     */
    @GET("v2/channel/info")
    @NotNull
    Observable<ApiResp<ChannelInfo>> getChannelInfo(@Query("n") int group);

    @GET("v2/channel/scan")
    @NotNull
    Observable<ApiResp<String>> scanChannel(@Query("n") @Nullable String group);

    @POST("v2/channel/leave")
    @NotNull
    Observable<ApiResp<Void>> leaveChannel();

    @POST("v2/channel/lock")
    @NotNull
    Observable<ApiResp<Boolean>> lockChannel(@Query("n") @Nullable String n);

    @POST("v2/channel/add")
    @NotNull
    Observable<ApiResp<ChannelInfo>> addChannel(@Query("n") @Nullable String n);

    @POST("v2/channel/unlock")
    @NotNull
    Observable<ApiResp<Boolean>> unlockChannel(@Query("n") @Nullable String n);
}
