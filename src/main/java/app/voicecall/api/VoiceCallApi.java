package app.voicecall.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.FastMatchBean;
import com.ixrivex.android.model.http.voicecall.bean.CallBillInfo;
import com.ixrivex.android.model.http.voicecall.bean.CallDeductionInfo;
import com.ixrivex.android.model.http.voicecall.bean.CallPicInfo;
import com.ixrivex.android.model.http.voicecall.bean.CallSessionInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 语音通话模块接口
 */
public interface VoiceCallApi {

    /**
     * 发送通话申请
     *
     * @param addressee  接收人别名
     * @param originType 来源类型
     * @param originId   来源对应ID
     */
    @POST("v1/voiceCall/send")
    @FormUrlEncoded
    Observable<ApiResp<CallSessionInfo>> sendCall(@Field("receiveAlias") String addressee, @Field("originType") String originType, @Field("originTypeId") String originId);

    /**
     * 接收通话申请
     *
     * @param sessionId 会话ID
     */
    @POST("v1/voiceCall/receive")
    @FormUrlEncoded
    Observable<ApiResp<Void>> receiveCall(@Field("sessionId") String sessionId);

    /**
     * 结束通话会话
     *
     * @param sessionId 会话ID
     */
    @POST("v1/voiceCall/end")
    @FormUrlEncoded
    Observable<ApiResp<Void>> endSession(@Field("sessionId") String sessionId);

    /**
     * 通话会话评分
     *
     * @param sessionId 会话ID
     * @param rate      评分
     */
    @POST("v1/voiceCall/rate")
    @FormUrlEncoded
    Observable<ApiResp<Void>> rateSession(@Field("sessionId") String sessionId, @Field("rate") int rate);

    /**
     * 上报通话时间
     */
    @POST("v1/voiceCall/duration")
    @FormUrlEncoded
    Observable<ApiResp<Void>> reportDuration(@Field("duration") int duration);

    /**
     * 通话邀请心跳
     *
     * @param sessionId 会话ID
     */
    @POST("v1/voiceCall/heart")
    @FormUrlEncoded
    Observable<ApiResp<Void>> heartbeat(@Field("sessionId") String sessionId);

    /**
     * 心动数赠送通知
     *
     * @param sessionId    会话ID
     * @param deductionNum 赠送心动数量
     */
    @POST("v1/voiceCall/heart/send")
    @FormUrlEncoded
    Observable<ApiResp<CallDeductionInfo>> sendHeartDeduction(@Field("sessionId") String sessionId, @Field("deductionNum") int deductionNum);

    /**
     * 确认接收心动
     *
     * @param sessionId 会话ID
     */
    @POST("v1/voiceCall/heart/receive")
    @FormUrlEncoded
    Observable<ApiResp<Void>> receiveHeart(@Field("sessionId") String sessionId);

    /**
     * 通话合影列表
     *
     * @param sessionId 会话ID
     */
    @GET("v1/voiceCall/pic")
    Observable<ApiResp<List<CallPicInfo>>> listPics(@Query("sessionId") String sessionId);

    /**
     * 通话合影：添加合影图
     *
     * @param sessionId 会话ID
     * @param filePath  图片地址
     */
    @POST("v1/voiceCall/pic")
    Observable<ApiResp<Void>> addPic(@Query("sessionId") String sessionId, @Query("picUrl") String filePath);

    /**
     * 通话合影:删除合影图
     *
     * @param sessionId 会话ID
     * @param picId     照片ID
     */
    @DELETE("v1/voiceCall/pic")
    Observable<ApiResp<Void>> deletePic(@Query("sessionId") String sessionId, @Query("voiceCallSessionPicId") Long picId);


    /**
     * 开启自动匹配
     */
    @PUT("v1/voiceCall/am/on")
    Observable<ApiResp<Void>> enableMatch();

    /**
     * 取消自动匹配
     */
    @PUT("v1/voiceCall/am/off")
    Observable<ApiResp<Void>> disableMatch();

    /**
     * 获取自动匹配信息
     */
    @GET("v1/voiceCall/am")
    Observable<ApiResp<FastMatchBean>> fetchMatch();


    /**
     * 获取通话会话账单
     *
     * @param sessionId 会话ID
     */
    @GET("v1/voiceCall/session/bill")
    Observable<ApiResp<CallBillInfo>> fetchBill(@Query("sessionId") String sessionId);
}
