/*
 * Retrofit declaration of user endpoints. Each method maps to one HTTP call, and its JSON reply
 * arrives wrapped in ApiResp and is delivered through an RxJava Observable. Nothing runs until a
 * returned Observable is subscribed. Void responses carry only the ApiResp status. Parameter
 * annotations decide whether each value goes in the path, the query, a form body, a JSON body or a
 * header.
 */
package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.MasknickInfo;
import com.ixrivex.android.model.bean.MyVoiceInfo;
import com.ixrivex.android.model.bean.UserVoiceInfo;
import com.ixrivex.android.model.bean.request.PersonReq;
import com.ixrivex.android.model.bean.response.UserInteractionPageResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.QuestionDetail;
import com.ixrivex.android.model.http.user.bean.UserBackgroundInfo;
import com.ixrivex.android.model.http.user.bean.UserSetting;
import com.ixrivex.android.model.http.user.bean.UserStatusInfo;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {
    @DELETE("v1/user/background/pic")
    Observable<ApiResp<Void>> deleteBackgroundPic();

    @DELETE("v1/user/background/voice")
    Observable<ApiResp<Void>> deleteBackgroundVoice();

    /**
     * Retrofit substitutes id into the path, so deleting interaction 15 calls
     * v1/user/interaction/15.
     */
    @DELETE("v1/user/interaction/{id}")
    Observable<ApiResp<Void>> deleteInteraction(@Path("id") long id);

    @POST("v1/user/follow")
    Observable<ApiResp<Void>> follow();

    /**
     * Retrofit URL-encodes path values unless they are marked encoded, so an alias with reserved
     * characters still yields a single path segment.
     */
    @GET("v1/user/{alias}/background")
    Observable<ApiResp<UserBackgroundInfo>> getBackground(@Path("alias") String alias);

    @GET("v1/user/black/page")
    Observable<ApiResp<List<PersonInfo>>> getBlackPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("searchContent") String searchContent);

    @GET("v1/user/chatinfo")
    Observable<ApiResp<UserSetting>> getChatInfo();

    /**
     * The reply stays a raw JsonElement, leaving its shape to the caller.
     */
    @GET("v1/user/imuser")
    Observable<ApiResp<JsonElement>> getImUser();

    @GET("v1/user/interaction/page")
    Observable<ApiResp<UserInteractionPageResp>> getInteractionPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * This endpoint pages with page and pagesize, unlike the pageIndex and pageSize names used by
     * the other page queries.
     */
    @GET("v1/user/masknick")
    Observable<ApiResp<List<MasknickInfo>>> getMasknickList(@Query("page") int page, @Query("pagesize") int pageSize, @Query("json") Map<String, Object> json);

    @GET("v1/user/voiceInfo")
    Observable<ApiResp<MyVoiceInfo>> getMyVoiceInfo();

    /**
     * The three v1/user/list methods differ only in parameter type. A String sends one aliasList
     * field. An array or Collection makes Retrofit send one aliasList field per element, so [a, b]
     * becomes aliasList=a&aliasList=b.
     */
    @POST("v1/user/list")
    @FormUrlEncoded
    Observable<ApiResp<List<PersonInfo>>> getPersonByAlias(@Field("aliasList") String aliasList);

    @POST("v1/user/list")
    @FormUrlEncoded
    Observable<ApiResp<List<PersonInfo>>> getPersonsByAliasArray(@Field("aliasList") String[] aliasList);

    @POST("v1/user/list")
    @FormUrlEncoded
    Observable<ApiResp<List<PersonInfo>>> getPersonsByAliasCollection(@Field("aliasList") Collection<String> aliasList);

    @GET("v1/resource/question")
    Observable<ApiResp<List<QuestionDetail>>> getQuestionList(@Query("sex") int sex);

    @GET("v1/user/{alias}/voiceCard/")
    Observable<ApiResp<UserVoiceInfo>> getVoiceCard(@Path("alias") String alias);

    @POST("v1/user/chatinfo/set")
    Observable<ApiResp<Void>> setChatInfo(@Body UserSetting userSetting);

    @POST("v1/user/question/result")
    Observable<ApiResp<Void>> submitQuestionResult(@Body List<Map<String, Object>> answers);

    @POST("v1/user/background/message")
    @FormUrlEncoded
    Observable<ApiResp<Void>> setBackgroundMessage(@Field("url") String url);

    @POST("v1/user/noFollow")
    Observable<ApiResp<Void>> setNoFollow();

    @POST("v1/user/background/pic")
    @FormUrlEncoded
    Observable<ApiResp<Void>> addBackgroundPic(@Field("picUrl") String picUrl);

    /**
     * The label travels as a query parameter even though this is a POST with no body.
     */
    @POST("v1/user/userlabel/set")
    Observable<ApiResp<Void>> setUserLabel(@Query("userlabel") String userLabel);

    /**
     * Sends the whole list of URLs as the body of a PUT, whereas addBackgroundPic posts a single
     * picUrl form field.
     */
    @PUT("v1/user/background/pic")
    Observable<ApiResp<Void>> setBackgroundPics(@Body List<String> picUrls);

    @POST("v1/user/background/voice")
    @FormUrlEncoded
    Observable<ApiResp<Void>> setBackgroundVoice(@Field("singer") String singer, @Field("song") String song, @Field("url") String url);

    /**
     * country is sent as a request header alongside the PersonReq body.
     */
    @POST("v1/user/info/set")
    Observable<ApiResp<Void>> setPersonInfo(@Body PersonReq personReq, @Header("country") String country);

    @POST("v1/user/person/remark")
    Observable<ApiResp<Void>> setPersonRemark(@Query("buid") String buid, @Query("remark") String remark);

    @POST("v1/user/passwd/set")
    Observable<ApiResp<Void>> setPassword(@Body Map<String, Object> map);

    @PUT("v1/user/icon")
    Observable<ApiResp<Void>> setIcon(@Query("icon") String icon);

    /**
     * Aliases go in the POST body here, not in a query.
     */
    @POST("v1/user/status")
    Observable<ApiResp<List<UserStatusInfo>>> getUserStatus(@Body Collection<String> aliases);

    @GET("v1/user/find/nick")
    Observable<ApiResp<PersonInfo>> findPersonByNick(@Query("nick") String nick);

    /**
     * Added for UserInfoView's signature edit (no interface declared it): sets only the
     * signature of the session's user.
     */
    @POST("v1/user/signature/set")
    @FormUrlEncoded
    Observable<ApiResp<Void>> modifySignature(@Field("signature") String signature);

    @POST("v1/user/heart")
    Observable<ApiResp<Void>> sendHeart();
}
