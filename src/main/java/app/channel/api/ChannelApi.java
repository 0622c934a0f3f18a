package app.channel.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.channel.bean.ChannelInfo;

import g.a.b0;

import m.d.a.d_2;
import m.d.a.e_2;

import p.z.f_2;
import p.z.o_2;
import p.z.t;

/**
 * Channel endpoints under v2/channel. Each argument goes out as query parameter "n", typed int for
 * getChannelInfo and String everywhere else.
 */
public interface ChannelApi {

    @f_2("v2/channel/now")
    @d_2
    b0<ApiResp<String>> getCurrentChannel();

    @f_2("v2/channel/info")
    @d_2
    b0<ApiResp<ChannelInfo>> getChannelInfo(@t("n") int group);

    @f_2("v2/channel/scan")
    @d_2
    b0<ApiResp<String>> scanChannel(@t("n") @e_2 String group);

    @o_2("v2/channel/leave")
    @d_2
    b0<ApiResp<Void>> leaveChannel();

    @o_2("v2/channel/lock")
    @d_2
    b0<ApiResp<Boolean>> lockChannel(@t("n") @e_2 String n);

    @o_2("v2/channel/add")
    @d_2
    b0<ApiResp<ChannelInfo>> addChannel(@t("n") @e_2 String n);

    @o_2("v2/channel/unlock")
    @d_2
    b0<ApiResp<Boolean>> unlockChannel(@t("n") @e_2 String n);
}
