package app.charm.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.charm.bean.CharmDetailResp;
import com.ixrivex.android.model.http.charm.bean.CharmResp;

import g.a.b0;

import m.d.a.d_2;
import m.d.a.e_2;

import p.z.f_2;
import p.z.t;

/**
 * Charm endpoints. The detail list is paged with pageIndex and pageSize, and the account is looked
 * up by alias.
 */
public interface CharmApi {

    @f_2("v1/charm/charmAccountAccountDetail")
    @d_2
    b0<ApiResp<CharmDetailResp>> getCharmDetail(@t("pageIndex") int index, @t("pageSize") int size);

    @f_2("v1/charm/charmAccount")
    @d_2
    b0<ApiResp<CharmResp>> getCharmAccount(@t("alias") @e_2 String alias);
}
