/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit builds an implementation
 * at runtime that turns each call into a request. The annotated parameters supply that request's
 * path segments, query string, headers, form fields, multipart parts or body, and relative paths
 * resolve against the base URL of that Retrofit instance. Every method but getOssCredential
 * returns an RxJava Observable of ApiResp, so the instance needs an RxJava call adapter; no
 * request is sent until the Observable is subscribed, and each subscription sends its own request.
 * getOssCredential returns a plain Call that callers execute synchronously or enqueue. The methods
 * keep no shared state.
 */
package app.data.remote.net.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.BlacklistInfo;
import com.ixrivex.android.model.bean.Config;
import com.ixrivex.android.model.bean.DailyTaskResult;
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.FacebookLoginInfo;
import com.ixrivex.android.model.bean.GoldBillInfo;
import com.ixrivex.android.model.bean.GoldInfo;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.NotifyInfo;
import com.ixrivex.android.model.bean.NotifyPage;
import com.ixrivex.android.model.bean.OpeningRemarkInfo;
import com.ixrivex.android.model.bean.OssCredential;
import com.ixrivex.android.model.bean.PendantType;
import com.ixrivex.android.model.bean.RongYunHistoryInfo;
import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.model.bean.ToolMusicInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.TopicStat;
import com.ixrivex.android.model.bean.VcIdSetting;
import com.ixrivex.android.model.bean.VcIdUserInfo;
import com.ixrivex.android.model.bean.VersionInfo;
import com.ixrivex.android.model.bean.VoiceInfo;
import com.ixrivex.android.model.bean.VoicePitchInfo;
import com.ixrivex.android.model.bean.request.FeedbackReq;
import com.ixrivex.android.model.bean.request.MsgPushReq;
import com.ixrivex.android.model.bean.request.VoiceInfoReq;
import com.ixrivex.android.model.bean.response.AccompanyResp;
import com.ixrivex.android.model.bean.response.AvatarPendantResp;
import com.ixrivex.android.model.bean.response.CommentResp;
import com.ixrivex.android.model.bean.response.DailyLoginResp;
import com.ixrivex.android.model.bean.response.IdResp;
import com.ixrivex.android.model.bean.response.IdStrResp;
import com.ixrivex.android.model.bean.response.TopicPlazaResp;
import com.ixrivex.android.model.bean.response.UploadResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.PersonStat;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 定义api接口
 */

public interface ApiService {
    /**
     * 账户相关
     * */
    @GET("v1/account/check/{nick}")
    Observable<ApiResp<Void>> checkAccountNick(@Path("nick") String nick);

    /**
     * The phone value becomes a URL-encoded path segment, and a null phone makes Retrofit throw
     * instead of sending. A null data or machineResult is left out of the query string.
     */
    @GET("v1/account/info/{phone}")
    Observable<ApiResp<Void>> getAccountInfo(@Path("phone") String phone, @Query("data") String data,
        @Query("machineResult") Boolean machineResult);

    /**
     * A null nick drops the query parameter entirely, so the server receives the request with no
     * nick at all.
     */
    @GET("v1/account/recommend/nick")
    Observable<ApiResp<String>> recommendNick(@Query("nick") String nick);

    /**
     * The map is serialized by the Retrofit instance's body converter, so its keys and value types
     * must be ones that converter can write.
     */
    @POST("v1/account/phone/register")
    Observable<ApiResp<IdStrResp>> registerWithPhone(@Body Map<String, Object> parameters);

    /**
     * Same body handling and IdStrResp result as registerWithPhone; only the path differs.
     */
    @POST("v1/account/phone/login")
    Observable<ApiResp<IdStrResp>> loginWithPhone(@Body Map<String, Object> parameters);

    /**
     * A separate endpoint from loginWithPhone, so both stay callable and the caller chooses
     * between them.
     */
    @POST("v1/account/phone/login3")
    Observable<ApiResp<IdStrResp>> loginWithPhone3(@Body Map<String, Object> parameters);

    /**
     * ApiResp<Void> carries no data, so callers can only inspect the envelope's status fields.
     */
    @POST("v1/account/phone/check")
    Observable<ApiResp<Void>> checkPhone(@Body Map<String, Object> parameters);

    /**
     * Body map goes through the body converter; the result has no data part.
     */
    @POST("v1/account/phone/vcode")
    Observable<ApiResp<Void>> sendPhoneVerificationCode(@Body Map<String, Object> parameters);

    @Multipart
    @POST("v1/account/facebook/register")
    Observable<ApiResp<FacebookLoginInfo>> registerWithFacebook(@Query("facebookId") String facebookId,
        @Query("token") String token,
        @Query("birthday") String birthday,
        @Query("nick") String nick,
        @Query("sex") int sex,
        @Header("country") String country,
        @Part MultipartBody.Part file);

    /**
     * Both credentials travel as query parameters; with no body parameter, Retrofit sends an empty
     * POST body.
     */
    @POST("v1/account/facebook/login")
    Observable<ApiResp<FacebookLoginInfo>> loginWithFacebook(@Query("facebookId") String facebookId, @Query("token") String token);

    /**
     * Same path and parameters as the multipart overload, minus the file, so it sends a plain
     * request; Java chooses the overload from whether a Part argument is passed.
     */
    @POST("v1/account/facebook/register")
    Observable<ApiResp<FacebookLoginInfo>> registerWithFacebook(@Query("facebookId") String facebookId,
        @Query("token") String token,
        @Query("birthday") String birthday,
        @Query("nick") String nick,
        @Query("sex") int sex,
        @Header("country") String country);

    /**
     * Takes no arguments and sends an empty POST body.
     */
    @POST("v1/account/cancellation")
    Observable<ApiResp<Void>> cancelAccount();

    /**
     * ********** 话题相关 **********
     */

    @POST("v1/topic/info")
    Observable<ApiResp<IdResp>> submitTopicInfo(@Body Map<String, Object> parameters);

    /**
     * Shares its path with the POST submitTopicInfo; the HTTP method selects the behaviour. The
     * caller must build the json string itself.
     */
    @GET("v1/topic/info")
    Observable<ApiResp<List<TopicInfo>>> getTopicInfo(@Query("json") String json);

    @GET("v1/topic/info")
    Observable<ApiResp<List<TopicInfo>>> getTopicInfoByParams(@Query("json") Map<String, Object> parameters);

    /**
     * A null text omits the parameter.
     */
    @GET("v1/topic/search")
    Observable<ApiResp<List<TopicInfo>>> searchTopics(@Query("text") String text);

    /**
     * Pairs with collectTopic on the same id; a null id is impossible because the type is
     * primitive long.
     */
    @POST("v1/topic/{id}/cancelcollect")
    Observable<ApiResp<Void>> cancelTopicCollect(@Path("id") long id);

    @POST("v1/topic/{id}/collect")
    Observable<ApiResp<Void>> collectTopic(@Path("id") long id);

    /**
     * All three ints are primitives, so page, pagesize and opt are always sent, even when zero.
     */
    @GET("v1/topic/list")
    Observable<ApiResp<List<TopicInfo>>> getTopicList(@Query("page") int page, @Query("pagesize") int pagesize, @Query("opt") int opt);

    /**
     * 获取 话题广场 列表
     *
     * @param page     分页页码
     * @param pagesize 每页数量
     * @param opt      话题列表类型
     */
    @GET("v1/topic/list/plaza")
    Observable<ApiResp<List<TopicPlazaResp>>> getTopicPlazaList(@Query("page") int page, @Query("pagesize") int pagesize, @Query("opt") int opt);

    /**
     * The caller supplies the json query value already encoded as a string.
     */
    @GET("v1/topic/list/stat")
    Observable<ApiResp<List<TopicStat>>> getTopicStats(@Query("json") String json);

    /**
     * 投诉
     *
     * @param reason     投诉原因
     * @param questionId 投诉内容的主键id
     */
    @POST("v1/complaint/talkInvitation")
    Observable<ApiResp<Void>> complainTalkInvitation(@Query("reason") String reason, @Query("talkInvitationId") long questionId);

    /**
     * 投诉话题
     *
     * @param objType  投诉对象的类型
     * @param objExtra 扩展信息
     * @param reason   投诉原因
     * @param localId  投诉内容的主键id
     */
    @FormUrlEncoded
    @POST("v1/complaint/talk")
    Observable<ApiResp<Void>> complainTalk(@Field("objExtra") String objExtra,
        @Field("objType") int objType,
        @Field("reason") String reason,
        @Field("talkId") long localId);

    /**
     * 投诉频道
     *
     * @param channelNumber 频道号码
     */
    @POST("v1/complaint/channel")
    Observable<ApiResp<Void>> complainChannel(@Query("channelNum") int channelNumber);

    /**
     * 投诉群聊成员
     *
     * @param id    群id
     * @param alias 群成员
     */
    @POST("v1/complaint/room/user")
    Observable<ApiResp<Void>> complainRoomUser(@Query("roomId") long id, @Query("alias") String alias);

    /**
     * @param objType   投诉对象的类型
     * @param objExtra  扩展信息
     * @param reason    投诉原因
     * @param roomId    投诉内容的主键id
     * @param roomAlias 投诉内容的通讯号码
     */
    @FormUrlEncoded
    @POST("v1/complaint/room")
    Observable<ApiResp<Void>> complainRoom(@Field("objExtra") String objExtra,
        @Field("objType") int objType,
        @Field("reason") String reason,
        @Field("roomId") long roomId,
        @Field("alias") String roomAlias);

    /**
     * 文章评论投诉
     *
     * @param articleId 文章id
     * @param commentId 评论id
     */
    @POST("v1/article/{id}/comment/{commentid}/complaint")
    Observable<ApiResp<Void>> complainArticleComment(@Path("id") long articleId, @Path("commentid") long commentId);

    /**
     * The article id goes in the path and the map in the body; the server returns the new item's
     * id in IdResp.
     */
    @POST("v1/article/{id}/comment")
    Observable<ApiResp<IdResp>> commentOnArticle(@Path("id") long articleId, @Body Map<String, Object> parameters);

    /**
     * Both ids are path segments, so the reply targets one comment within one article.
     */
    @POST("v1/article/{id}/comment/{commentid}/comment")
    Observable<ApiResp<IdResp>> replyArticleComment(@Path("id") long articleId, @Path("commentid") long commentId, @Body Map<String, Object> parameters);

    /**
     * Takes no paging parameters, so the server decides how many comments one call returns.
     */
    @GET("v1/article/{id}/comment")
    Observable<ApiResp<List<CommentResp>>> getArticleComments(@Path("id") long articleId);

    /**
     * Unlike the article endpoint, this path is keyed by comment id; a null replyId omits child.
     */
    @GET("v1/comment/{id}/comment")
    Observable<ApiResp<List<CommentResp>>> getCommentReplies(@Path("id") long commentId, @Query("child") Long replyId);

    /**
     * DELETE with only the path id and no body.
     */
    @DELETE("v1/comment/{id}")
    Observable<ApiResp<Void>> deleteComment(@Path("id") long id);

    /**
     * Sends a body map as well as the path id, so callers must pass a map and not null.
     */
    @POST("v1/comment/{id}/praise")
    Observable<ApiResp<Void>> praiseComment(@Path("id") long id, @Body Map<String, Object> parameters);

    /**
     * Mirrors praiseComment on a different path, with the same body requirement.
     */
    @POST("v1/comment/{id}/cancelpraise")
    Observable<ApiResp<Void>> cancelCommentPraise(@Path("id") long id, @Body Map<String, Object> parameters);

    //通知
    @GET("v1/notify/page")
    Observable<ApiResp<List<NotifyPage>>> getNotifyPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Same path as getNotifyList; DELETE here versus GET there selects the action.
     */
    @DELETE("v1/notify/list")
    Observable<ApiResp<Void>> clearNotifications();

    /**
     * Marked deprecated, so calls produce compiler warnings; getNotifyPage reads notifications
     * page by page instead.
     */
    @Deprecated
    @GET("v1/notify/list")
    Observable<ApiResp<List<NotifyInfo>>> getNotifyList(@Query("id") long notifyId);


    //金币接口
    //获取我的金币余额
    @GET("v2/gold/account")
    Observable<ApiResp<GoldInfo>> getGoldAccount();

    /**
     * 查询金币账户流水（分页返回）
     */
    @GET("v2/gold/account/detail/page")
    Observable<ApiResp<List<GoldBillInfo>>> getGoldBillPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //观看视频获取金币
    @POST("v2/gold/watchVideo")
    Observable<ApiResp<Void>> reportWatchVideo();

    //参与抽奖
    @POST("v2/gold/joinLottery")
    Observable<ApiResp<Void>> joinLottery();

    //接单获取金币
    @POST("v2/gold/rewardTalkIncome")
    Observable<ApiResp<Void>> rewardTalkIncome();

    //查询金币有效奖励
    @GET("v2/gold/reward/valid/page")
    Observable<ApiResp<List<InvitationDetail>>> getValidInvitationRewards(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //打赏
    @FormUrlEncoded
    @POST("v2/gold/talkInvitation/{talkInvitationId}/reward")
    Observable<ApiResp<Void>> rewardTalkInvitation(@Path("talkInvitationId") long invitationId, @Field("goldNum") int goldNum, @Field("voices") List<String> voices);

    //每日签到
    @POST("v2/gold/dailyLogin")
    Observable<ApiResp<DailyLoginResp>> claimDailyLogin();

    //双倍领取每日签到
    @POST("v2/gold/dailyLogin/double")
    Observable<ApiResp<Void>> doubleDailyLoginReward();

    //日常任务领取奖励结果
    @GET("v2/gold/dailyTaskResult")
    Observable<ApiResp<List<DailyTaskResult>>> getDailyTaskResults();


    //语音相关
    @GET("v1/voice/person/list")
    Observable<ApiResp<List<VoiceInfo>>> getVoicePersonList(@Query("json") Map<String, Object> parameters);

    /**
     * The VoiceInfoReq object is written by the body converter.
     */
    @POST("v1/voice/info/set")
    Observable<ApiResp<Void>> setVoiceInfo(@Body VoiceInfoReq body);

    /**
     * Each part is added in list order; an empty list sends a multipart body with no parts.
     */
    @Multipart
    @POST("v1/voice/pitch")
    Observable<ApiResp<VoicePitchInfo>> analyzeVoicePitch(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("v1/voice/pitch2")
    Observable<ApiResp<VoiceInfo>> uploadVoicePitch(@Part List<MultipartBody.Part> parts, @Part("json") Map<String, Object> body);

    /**
     * Returns a raw JsonObject for callers to read, unlike upload2, which yields a typed list of
     * UploadResp.
     */
    @Multipart
    @POST("v1/common/picture/upload")
    Observable<ApiResp<JsonObject>> uploadPictureV1(@Part List<MultipartBody.Part> parts);

    /**
     * One UploadResp per uploaded item is expected in the list.
     */
    @Multipart
    @POST("v1/common/picture/upload2")
    Observable<ApiResp<List<UploadResp>>> uploadPictures(@Part List<MultipartBody.Part> parts);

    /**
     * Same multipart shape and result type as uploadPictures, on the voice path.
     */
    @Multipart
    @POST("v1/common/voice/upload2")
    Observable<ApiResp<List<UploadResp>>> uploadVoice(@Part List<MultipartBody.Part> parts);

    /**
     * No parameters; the VersionInfo comes straight from the envelope.
     */
    @GET("v1/product/version")
    Observable<ApiResp<VersionInfo>> getVersionInfo();

    /**
     * A single Config object, not a list, despite the list path.
     */
    @GET("v1/common/config/list")
    Observable<ApiResp<Config>> getConfig();

    /**
     * MsgPushReq is serialized as the JSON body.
     */
    @POST("v1/common/msg/push")
    Observable<ApiResp<Void>> pushCommonMessage(@Body MsgPushReq msgPush);

    /**
     * The body map is serialized by the body converter.
     */
    @POST("v1/common/stat/info")
    Observable<ApiResp<Void>> reportStatInfo(@Body Map<String, Object> body);

    //背景音乐
    @GET("v1/resource/accompaniment")
    Observable<ApiResp<List<AccompanyResp>>> getAccompanimentList(@Query("type") int type);

    //通用单个资源
    @GET("v1/resource/bizSingle")
    Observable<ApiResp<String>> getBizSingleResource(@Query("type") Integer type);

    //新手包
    @GET("v1/resource/newuser/random")
    Observable<ApiResp<Map<String, Object>>> getNewUserRandom();

    //生成开场白
    @GET("v1/resource/openingremarks/list/random")
    Observable<ApiResp<List<OpeningRemarkInfo>>> getRandomOpeningRemarks(@Query("num") Integer num, @Query("sex") Integer sex);

    //卡片
    @GET("v1/resource/voicecard/list/random")
    Observable<ApiResp<List<SentenceInfo>>> getRandomSentences(@Query("num") Integer num);

    //方言
    @GET("v1/resource/dialect")
    Observable<ApiResp<List<DialectInfo>>> getDialects();

    //提交申诉
    @FormUrlEncoded
    @POST("v1/appeal/appeal")
    Observable<ApiResp<Void>> submitAppeal(@Field("phone") String phone, @Field("appealContent") String appealContent);

    /**
     * Returns every type at once; no paging.
     */
    @GET("v1/clothes/type/all")
    Observable<ApiResp<List<PendantType>>> getPendantTypes();

    /**
     * typeId is a primitive, so it is always sent.
     */
    @GET("v1/clothes/detail/all")
    Observable<ApiResp<List<AvatarPendantResp>>> getAvatarPendantDetails(@Query("typeId") long typeId);

    /**
     * No parameters, so which user's items come back depends on how the client identifies the user
     * elsewhere.
     */
    @GET("v1/clothes/my")
    Observable<ApiResp<List<AvatarPendantResp>>> getMyClothes();

    /**
     * Each id in the collection becomes its own repeated clothesDetailIds form field; null
     * elements are skipped.
     */
    @FormUrlEncoded
    @POST("v1/clothes/make")
    Observable<ApiResp<Void>> makeClothes(@Field("clothesDetailIds") Collection<Long> param);

    /**
     * Same repeated-field encoding as makeClothes; only the path differs.
     */
    @FormUrlEncoded
    @POST("v1/clothes/buy")
    Observable<ApiResp<Void>> buyClothes(@Field("clothesDetailIds") Collection<Long> param);

    /**
     * Same encoding again, on the combined endpoint.
     */
    @FormUrlEncoded
    @POST("v1/clothes/buyOrMake")
    Observable<ApiResp<Void>> buyOrMakeClothes(@Field("clothesDetailIds") Collection<Long> param);

    /**
     * Shares its path with getPersonInfoListByMap; here the caller pre-encodes json.
     */
    @GET("v1/behavior/person/list2")
    Observable<ApiResp<List<PersonInfo>>> getPersonInfoList(@Query("json") String json);

    /**
     * The map becomes one json query value through the string converter.
     */
    @GET("v1/behavior/person/list2")
    Observable<ApiResp<List<PersonInfo>>> getPersonInfoListByMap(@Query("json") Map<String, Object> parameters);

    /**
     * A single PersonStat for the current account, versus the list from getPersonStats.
     */
    @GET("v1/behavior/person/mystat")
    Observable<ApiResp<PersonStat>> getMyPersonStat();

    /**
     * The whole map becomes the json query value.
     */
    @GET("v1/behavior/person/stat")
    Observable<ApiResp<List<PersonStat>>> getPersonStats(@Query("json") Map<String, Object> parameters);

    /**
     * Pairs with cancelPersonInterest, and both take a body map.
     */
    @POST("v1/behavior/person/interest")
    Observable<ApiResp<Void>> addPersonInterest(@Body Map<String, Object> body);

    /**
     * Reverses addPersonInterest with the same body shape handling.
     */
    @POST("v1/behavior/person/cancelinterest")
    Observable<ApiResp<Void>> cancelPersonInterest(@Body Map<String, Object> body);

    /**
     * Lists who the current user follows, as PersonInfo records.
     */
    @GET("v1/behavior/person/myinterest")
    Observable<ApiResp<List<PersonInfo>>> getMyInterests();

    /**
     * The reverse direction of getMyInterests.
     */
    @GET("v1/behavior/person/interestmy")
    Observable<ApiResp<List<PersonInfo>>> getInterestedMe();

    /**
     * Deprecated GET sharing its path with the POST blockPerson; the HTTP method separates listing
     * from blocking.
     */
    @Deprecated
    @GET("v1/behavior/person/block")
    Observable<ApiResp<List<BlacklistInfo>>> getBlacklist(@Query("json") Map<String, Object> parameters);

    /**
     * POST to the same path that the deprecated getBlacklist reads.
     */
    @POST("v1/behavior/person/block")
    Observable<ApiResp<Void>> blockPerson(@Body Map<String, Object> body);

    /**
     * Undoes blockPerson, with the body map serialized by the converter.
     */
    @POST("v1/behavior/person/cancelblock")
    Observable<ApiResp<Void>> cancelBlockPerson(@Body Map<String, Object> body);

    /**
     * A body map here, unlike the query and form parameters used by the other complaint endpoints.
     */
    @POST("v1/behavior/person/complaint")
    Observable<ApiResp<Void>> complainPerson(@Body Map<String, Object> body);

    /**
     * The typed FeedbackReq is serialized as the body.
     */
    @POST("v1/behavior/person/advice")
    Observable<ApiResp<Void>> submitFeedback(@Body FeedbackReq body);

    /**
     * Sends the body map; the result has no data part.
     */
    @POST("v1/behavior/person/viewhistory")
    Observable<ApiResp<Void>> recordViewHistory(@Body Map<String, Object> body);

    //语音鉴定相关
    /**
     * 查询设置
     *
     * @param sex 性别
     */
    @GET("v1/voiceIdentify/voiceSetting")
    Observable<ApiResp<List<VcIdSetting>>> getVoiceSettings(@Query("sex") int sex);

    /**
     * 提交语音鉴定
     *
     * @param alias     被鉴定用户
     * @param voiceCard 语音id
     */
    @POST("v1/voiceIdentify/app")
    Observable<ApiResp<Void>> submitVoiceIdentify(@Query("beIdentifyUser") String alias, @Query("voiceId") int voiceCard);

    /**
     * 提交通话鉴定
     *
     * @param talkId    话题id
     * @param voiceCard 语音id
     */
    @POST("v1/voiceIdentify/app/talk")
    Observable<ApiResp<JsonElement>> submitTalkVoiceIdentify(@Query("talkId") long talkId, @Query("voiceId") int voiceCard);

    /**
     * 提交文章鉴定
     *
     * @param articleId 文章id
     * @param voiceCard 语音id
     */
    @POST("v1/voiceIdentify/app/article")
    Observable<ApiResp<JsonElement>> submitArticleVoiceIdentify(@Query("articleId") long articleId, @Query("voiceId") int voiceCard);

    /**
     * 用户身份数据
     *
     * @param alias 用户通讯号
     */
    @GET("v1/voiceIdentify/userInfo")
    Observable<ApiResp<VcIdUserInfo>> getVoiceIdUserInfo(@Query("alias") String alias);

    /**
     * 解析音乐链接
     *
     * @param toolMusicBody 链接
     */
    @FormUrlEncoded
    @POST("v1/tool/music")
    Observable<ApiResp<ToolMusicInfo>> parseToolMusic(@Field("url") String toolMusicBody);

    /**
     * OSS 相关
     */
    @GET("v1/aliyun/sts/oss/token")
    Call<ApiResp<OssCredential>> getOssCredential();

    /**
     * Observable with a raw JsonElement, unlike the Call-based getOssCredential, so callers parse
     * the result themselves.
     */
    @GET("v1/aliyun/sts/oss/bucket")
    Observable<ApiResp<JsonElement>> getOssBucket();


    /**
     * groupId is a primitive long, so it is always present in the query.
     */
    @GET("v1/rongyun/group/history")
    Observable<ApiResp<List<RongYunHistoryInfo>>> getRongYunGroupHistory(@Query("groupId") long groupId);
}
