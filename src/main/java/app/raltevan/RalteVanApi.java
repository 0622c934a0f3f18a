package app.raltevan;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail;

import g.a.b0;

import p.z.f_2;
import p.z.o_2;
import p.z.p_2;
import p.z.t;

/**
 * Every call carries the uuid query value. Query keys are sent exactly as written here, so names
 * must match the server's spelling.
 */
public interface RalteVanApi {
  @o_2("v2/raltevan/singer")
  b0<ApiResp<GameVoiceDetail>> submitVoice(@t("index") int index, @t("timeLength") long timeLength, @t("uuid") String uuid, @t("voiceUrl") String voiceUrl);
  
  @p_2("v2/raltevan/index")
  b0<ApiResp<GameVoiceDetail>> updateIndex(@t("index") int index, @t("uuid") String uuid);
  
  /**
   * groupId, status and uuid all go as query values rather than a body, and status is passed
   * through unchanged.
   */
  @o_2("v2/raltevan/end")
  b0<ApiResp<Void>> endGroup(@t("groupId") long groupId, @t("status") int status, @t("uuid") String uuid);
  
  @o_2("v2/raltevan/singing")
  b0<ApiResp<GameVoiceDetail>> startSinging(@t("groupId") long groupId, @t("materialSingingId") long materialSingingId, @t("uuid") String uuid);
  
  @o_2("v2/raltevan/result")
  b0<ApiResp<Void>> fetchResult(@t("uuid") String uuid);
  
  @p_2("v2/raltevan/best")
  b0<ApiResp<GameVoiceDetail>> fetchBest(@t("alias") String alias, @t("index") int index, @t("uuid") String uuid);
  
  @o_2("v2/raltevan/pai")
  b0<ApiResp<GameVoiceDetail>> submitPai(@t("groupId") long groupId, @t("materialPaiId") long materialPaiId, @t("uuid") String uuid);
  
  @f_2("v2/raltevan/info")
  b0<ApiResp<GameVoiceDetail>> fetchInfo(@t("uuid") String uuid);
}
