/*
 * Carries a GroupDetail together with a success flag; the constructor stores both as given,
 * without checking either.
 */
package app.chat.event;

import com.ixrivex.android.model.bean.GroupDetail;

public class GroupDetailEvent {

    public GroupDetail groupDetail;

    public boolean success;

    public GroupDetailEvent(GroupDetail groupDetail, boolean success) {

        this.groupDetail = groupDetail;
        this.success = success;
    }
}
