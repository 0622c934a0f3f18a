package app.diamond.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.diamond.bean.DiamondDetail;

import e.l.c.l_2;

import g.a.b0;

import java.util.List;

import m.d.a.d_2;

import p.z.f_2;
import p.z.o_2;
import p.z.t;

public interface DiamondApi {

    @f_2("v2/diamond/account")
    @d_2
    b0<ApiResp<l_2>> getDiamondAccount();

    @f_2("v2/diamond/income/page")
    @d_2
    b0<ApiResp<List<DiamondDetail>>> getDiamondIncome(@t("pageIndex") int index, @t("pageSize") int size);

    /**
     * The amount goes out as the long query parameter diamondNum; the response carries only the
     * ApiResp status, with no data.
     */
    @o_2("v2/diamond/toGold")
    @d_2
    b0<ApiResp<Void>> convertToGold(@t("diamondNum") long num);

}
