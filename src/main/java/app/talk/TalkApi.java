/*
 * Retrofit declarations for the talk feature: sessions, invitations and their praise, friend
 * lists, automatic matching, and on/off switches for talk and voice calls. Each method returns an
 * RxJava Observable of ApiResp. Arguments reach the server as query parameters, path segments,
 * form fields on the @FormUrlEncoded methods, or JSON bodies through @Body. Two paths are each
 * bound by two methods, so the server sees the same endpoint with different argument shapes.
 */
package app.talk;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.InvitationPlaza;
import com.ixrivex.android.model.bean.InvitationPraiseInfo;
import com.ixrivex.android.model.bean.request.ModifyInvitationReq;
import com.ixrivex.android.model.bean.request.SendInvitationReq;
import com.ixrivex.android.model.bean.response.FastMatchResp;
import com.ixrivex.android.model.bean.response.FriendPlayingResp;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.talk.bean.TalkReq;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TalkApi {
  /**
   * Together with turnOnVoiceCall, these argument-free PUTs switch voice calls under
   * voice/call/am. turnOnTalk and turnOffTalk do the same under talk/am.
   */
  @PUT("v1/talk/voice/call/am/off")
  Observable<ApiResp<Void>> turnOffVoiceCall();
  
  @GET("v1/talk/invitation/size")
  Observable<ApiResp<JsonElement>> getInvitationSize(@Query("opt") int opt);
  
  /**
   * Sends page and pagesize as query names. Other list calls here use pageIndex and pageSize, so
   * the names are not interchangeable.
   */
  @GET("v1/talk/session/list")
  Observable<ApiResp<List<TalkDetail>>> listSessions(@Query("page") int page, @Query("pagesize") int pageSize);
  
  @GET("v1/talk/invitation/list")
  Observable<ApiResp<List<InvitationInfo>>> listInvitations(@Query("page") int page, @Query("pagesize") int pageSize, @Query("opt") int opt, @Query("uid") String uid);
  
  @POST("v1/talk/friend/{talkId}/del")
  Observable<ApiResp<Void>> deleteFriend(@Path("talkId") long talkId);
  
  /**
   * Form-encoded, so talkInvitationId and stayTime travel in the request body as fields rather
   * than in the URL.
   */
  @FormUrlEncoded
  @POST("v1/talk/invitation/praise")
  Observable<ApiResp<Void>> praiseInvitation(@Field("talkInvitationId") long talkInvitationId, @Field("stayTime") int stayTime);
  
  /**
   * Uses the v11 prefix, like listInvitationPage, rather than v1. lasttime, lower and upper go out
   * as query parameters.
   */
  @GET("v11/talk/invitation/list/plaza")
  Observable<ApiResp<InvitationPlaza>> listPlaza(@Query("lasttime") long lastTime, @Query("lower") int lower, @Query("upper") int upper);
  
  @POST("v1/talk/invitation/{id}/info")
  Observable<ApiResp<Void>> updateInvitation(@Path("id") long id, @Body ModifyInvitationReq req);
  
  @POST("v1/talk/session/{id}/info")
  Observable<ApiResp<Void>> updateSession(@Path("id") long id, @Body TalkReq req);
  
  /**
   * Shares its path with updateInvitationInfo, which posts an untyped Map as the JSON body instead
   * of a SendInvitationReq.
   */
  @POST("v1/talk/invitation/info")
  Observable<ApiResp<Void>> sendInvitation(@Body SendInvitationReq req);
  
  @POST("v1/talk/session/info")
  Observable<ApiResp<List<TalkDetail>>> saveSession(@Body TalkReq req);
  
  /**
   * This overload sends hasReadIds as a single form value, so any joining of several ids must
   * already be done in the string.
   */
  @FormUrlEncoded
  @POST("v1/talk/invitation/read")
  Observable<ApiResp<Void>> markInvitationsRead(@Field("hasReadIds") String hasReadIds);
  
  @GET("v1/talk/friendsInGroup")
  Observable<ApiResp<FriendPlayingResp>> listFriendsInGroup(@Query("alias") String alias, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  
  @GET("v11/talk/invitation/page")
  Observable<ApiResp<List<InvitationDetail>>> listInvitationPage(@Query("hasReadIds") String hasReadIds, @Query("excludeIds") String excludeIds);
  
  @FormUrlEncoded
  @POST("v1/talk/invitation/read")
  Observable<ApiResp<Void>> markInvitationsRead(@Field("hasReadIds") Collection<Long> hasReadIds);
  
  @POST("v1/talk/invitation/info")
  Observable<ApiResp<Void>> updateInvitationInfo(@Body Map<String, Object> body);
  
  @GET("v1/talk/voiceCall/automaticMatch")
  Observable<ApiResp<FastMatchResp>> requestVoiceMatch();
  
  @GET("v1/talk/invitation/praise/page")
  Observable<ApiResp<List<InvitationDetail>>> listPraisePage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  
  @PUT("v1/talk/session/{talkId}/interest/cancle")
  Observable<ApiResp<Void>> cancelInterest(@Path("talkId") long talkId);
  
  /**
   * The form field name on the wire is talkLenght, taken from the annotation rather than from the
   * Java parameter name.
   */
  @FormUrlEncoded
  @POST("v1/talk/intimacy")
  Observable<ApiResp<JsonElement>> updateIntimacy(@Field("talkId") long talkId, @Field("talkLenght") int talkLength);
  
  @GET("v1/talk/invitation/detail/match")
  Observable<ApiResp<List<InvitationDetail>>> listMatchedInvitations(@Query("buid") String buid);
  
  @PUT("v1/talk/voice/call/am/on")
  Observable<ApiResp<Void>> turnOnVoiceCall();
  
  @POST("v1/talk/session/{talkId}/interest")
  Observable<ApiResp<JsonElement>> addInterest(@Path("talkId") long talkId);
  
  @GET("v1/talk/restNum")
  Observable<ApiResp<Integer>> getRestNum();
  
  @GET("v1/talk/invitation/detail/{id}")
  Observable<ApiResp<InvitationDetail>> getInvitationDetail(@Path("id") long id);
  
  @PUT("v1/talk/talk/am/on")
  Observable<ApiResp<Void>> turnOnTalk();
  
  @GET("v1/talk/invitation/{invitationId}/praise")
  Observable<ApiResp<InvitationPraiseInfo>> getPraiseInfo(@Path("invitationId") long invitationId);
  
  @PUT("v1/talk/talk/am/off")
  Observable<ApiResp<Void>> turnOffTalk();
  
  @GET("v1/talk/session/{id}/interest")
  Observable<ApiResp<List<TalkInfo>>> listInterests(@Path("id") long id);
  
  /**
   * A POST with no parameters whose reply is left as a raw JsonElement for the caller to read.
   */
  @POST("v1/talk/num")
  Observable<ApiResp<JsonElement>> getTalkNum();
  
  @POST("v1/talk/session/{id}/block")
  Observable<ApiResp<JsonElement>> blockSession(@Path("id") long id);
  
  /**
   * requestVoiceMatch calls voiceCall/automaticMatch, while this one calls talk/automaticMatch.
   * Both return FastMatchResp.
   */
  @GET("v1/talk/automaticMatch")
  Observable<ApiResp<FastMatchResp>> requestMatch();
  
  @FormUrlEncoded
  @POST("v1/talk/invitation/praise/cancle")
  Observable<ApiResp<Void>> cancelPraise(@Field("talkInvitationId") long talkInvitationId);
}
