/*
 * Response pairing an AvatarPendantInfo with a status code for it.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.AvatarPendantInfo;

//"userClothesStaus": 0,// 0状态是未知, 1已拥有, 2锁定(购买)  不传返回值默认为0
public class AvatarPendantResp {
    public AvatarPendantInfo clothesDetail;
    public int userClothesStaus;
}
