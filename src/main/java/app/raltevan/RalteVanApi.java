/*
 * Declares Retrofit endpoints under v2/raltevan. Each one sends every argument as a URL query
 * parameter and returns an RxJava Observable of ApiResp, and all eight carry a uuid parameter. Six
 * responses wrap a GameVoiceDetail. endGroup and fetchResult return ApiResp<Void>, so their
 * callers get only the envelope.
 */
package app.raltevan;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface RalteVanApi {
  @POST("v2/raltevan/singer")
  Observable<ApiResp<GameVoiceDetail>> submitVoice(@Query("index") int index, @Query("timeLength") long timeLength, @Query("uuid") String uuid, @Query("voiceUrl") String voiceUrl);
  
  @PUT("v2/raltevan/index")
  Observable<ApiResp<GameVoiceDetail>> updateIndex(@Query("index") int index, @Query("uuid") String uuid);
  
  @POST("v2/raltevan/end")
  Observable<ApiResp<Void>> endGroup(@Query("groupId") long groupId, @Query("status") int status, @Query("uuid") String uuid);
  
  @POST("v2/raltevan/singing")
  Observable<ApiResp<GameVoiceDetail>> startSinging(@Query("groupId") long groupId, @Query("materialSingingId") long materialSingingId, @Query("uuid") String uuid);
  
  /**
   * Despite the fetch name, this is a POST, and its response type carries no data body.
   */
  @POST("v2/raltevan/result")
  Observable<ApiResp<Void>> fetchResult(@Query("uuid") String uuid);
  
  @PUT("v2/raltevan/best")
  Observable<ApiResp<GameVoiceDetail>> fetchBest(@Query("alias") String alias, @Query("index") int index, @Query("uuid") String uuid);
  
  @POST("v2/raltevan/pai")
  Observable<ApiResp<GameVoiceDetail>> submitPai(@Query("groupId") long groupId, @Query("materialPaiId") long materialPaiId, @Query("uuid") String uuid);
  
  @GET("v2/raltevan/info")
  Observable<ApiResp<GameVoiceDetail>> fetchInfo(@Query("uuid") String uuid);
}
