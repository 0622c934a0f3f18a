/*
 * Page response holding a list of UserInteractionDetail records; it is null unless set.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.http.user.bean.UserInteractionDetail;

import java.util.List;

public class UserInteractionPageResp {
    public List<UserInteractionDetail> records;
}
