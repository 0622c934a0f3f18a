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

import e.l.c.l_2;

import g.a.b0;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import p.z.a;
import p.z.c_2;
import p.z.e_2;
import p.z.f_2;
import p.z.o_2;
import p.z.p_2;
import p.z.s;
import p.z.t;

/**
 * Query, path and form keys are sent exactly as spelled. Keep names such as pagesize, talkLenght
 * and cancle unchanged.
 */
public interface TalkApi {
  @p_2("v1/talk/voice/call/am/off")
  b0<ApiResp<Void>> turnOffVoiceCall();
  
  @f_2("v1/talk/invitation/size")
  b0<ApiResp<l_2>> getInvitationSize(@t("opt") int opt);
  
  /**
   * This endpoint names its keys page and pagesize, while listFriendsInGroup and listPraisePage
   * use pageIndex and pageSize.
   */
  @f_2("v1/talk/session/list")
  b0<ApiResp<List<TalkDetail>>> listSessions(@t("page") int page, @t("pagesize") int pageSize);
  
  @f_2("v1/talk/invitation/list")
  b0<ApiResp<List<InvitationInfo>>> listInvitations(@t("page") int page, @t("pagesize") int pageSize, @t("opt") int opt, @t("uid") String uid);
  
  @o_2("v1/talk/friend/{talkId}/del")
  b0<ApiResp<Void>> deleteFriend(@s("talkId") long talkId);
  
  /**
   * Form fields talkInvitationId and stayTime. stayTime is an int, so callers must narrow longer
   * durations before calling.
   */
  @e_2
  @o_2("v1/talk/invitation/praise")
  b0<ApiResp<Void>> praiseInvitation(@c_2("talkInvitationId") long talkInvitationId, @c_2("stayTime") int stayTime);
  
  /**
   * Uses the v11 prefix, as listInvitationPage does. lasttime, lower and upper are sent as query
   * values.
   */
  @f_2("v11/talk/invitation/list/plaza")
  b0<ApiResp<InvitationPlaza>> listPlaza(@t("lasttime") long lastTime, @t("lower") int lower, @t("upper") int upper);
  
  @o_2("v1/talk/invitation/{id}/info")
  b0<ApiResp<Void>> updateInvitation(@s("id") long id, @a ModifyInvitationReq req);
  
  @o_2("v1/talk/session/{id}/info")
  b0<ApiResp<Void>> updateSession(@s("id") long id, @a TalkReq req);
  
  @o_2("v1/talk/invitation/info")
  b0<ApiResp<Void>> sendInvitation(@a SendInvitationReq req);
  
  @o_2("v1/talk/session/info")
  b0<ApiResp<List<TalkDetail>>> saveSession(@a TalkReq req);
  
  /**
   * Two overloads post to the same read endpoint. This one takes the ids already joined into one
   * string.
   */
  @e_2
  @o_2("v1/talk/invitation/read")
  b0<ApiResp<Void>> markInvitationsRead(@c_2("hasReadIds") String hasReadIds);
  
  @f_2("v1/talk/friendsInGroup")
  b0<ApiResp<FriendPlayingResp>> listFriendsInGroup(@t("alias") String alias, @t("pageIndex") int pageIndex, @t("pageSize") int pageSize);
  
  @f_2("v11/talk/invitation/page")
  b0<ApiResp<List<InvitationDetail>>> listInvitationPage(@t("hasReadIds") String hasReadIds, @t("excludeIds") String excludeIds);
  
  /**
   * Overload of the String form above that accepts the ids as a collection.
   */
  @e_2
  @o_2("v1/talk/invitation/read")
  b0<ApiResp<Void>> markInvitationsRead(@c_2("hasReadIds") Collection<Long> hasReadIds);
  
  /**
   * Posts to the same path as sendInvitation, but with a free-form map body in place of
   * SendInvitationReq.
   */
  @o_2("v1/talk/invitation/info")
  b0<ApiResp<Void>> updateInvitationInfo(@a Map<String, Object> body);
  
  @f_2("v1/talk/voiceCall/automaticMatch")
  b0<ApiResp<FastMatchResp>> requestVoiceMatch();
  
  @f_2("v1/talk/invitation/praise/page")
  b0<ApiResp<List<InvitationDetail>>> listPraisePage(@t("pageIndex") int pageIndex, @t("pageSize") int pageSize);
  
  @p_2("v1/talk/session/{talkId}/interest/cancle")
  b0<ApiResp<Void>> cancelInterest(@s("talkId") long talkId);
  
  /**
   * The form key is talkLenght as spelled, and talkLength is an int.
   */
  @e_2
  @o_2("v1/talk/intimacy")
  b0<ApiResp<l_2>> updateIntimacy(@c_2("talkId") long talkId, @c_2("talkLenght") int talkLength);
  
  @f_2("v1/talk/invitation/detail/match")
  b0<ApiResp<List<InvitationDetail>>> listMatchedInvitations(@t("buid") String buid);
  
  /**
   * Pairs with turnOffVoiceCall. The two paths differ only in the trailing on or off, and neither
   * takes parameters.
   */
  @p_2("v1/talk/voice/call/am/on")
  b0<ApiResp<Void>> turnOnVoiceCall();
  
  @o_2("v1/talk/session/{talkId}/interest")
  b0<ApiResp<l_2>> addInterest(@s("talkId") long talkId);
  
  @f_2("v1/talk/restNum")
  b0<ApiResp<Integer>> getRestNum();
  
  @f_2("v1/talk/invitation/detail/{id}")
  b0<ApiResp<InvitationDetail>> getInvitationDetail(@s("id") long id);
  
  @p_2("v1/talk/talk/am/on")
  b0<ApiResp<Void>> turnOnTalk();
  
  @f_2("v1/talk/invitation/{invitationId}/praise")
  b0<ApiResp<InvitationPraiseInfo>> getPraiseInfo(@s("invitationId") long invitationId);
  
  @p_2("v1/talk/talk/am/off")
  b0<ApiResp<Void>> turnOffTalk();
  
  @f_2("v1/talk/session/{id}/interest")
  b0<ApiResp<List<TalkInfo>>> listInterests(@s("id") long id);
  
  @o_2("v1/talk/num")
  b0<ApiResp<l_2>> getTalkNum();
  
  @o_2("v1/talk/session/{id}/block")
  b0<ApiResp<l_2>> blockSession(@s("id") long id);
  
  @f_2("v1/talk/automaticMatch")
  b0<ApiResp<FastMatchResp>> requestMatch();
  
  @e_2
  @o_2("v1/talk/invitation/praise/cancle")
  b0<ApiResp<Void>> cancelPraise(@c_2("talkInvitationId") long talkInvitationId);
}
