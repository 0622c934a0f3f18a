/*
 * Pairs a numeric group id with its GroupDetail; both are public fields that the constructor sets.
 */
package app.chat.event;

import com.ixrivex.android.model.bean.GroupDetail;

public class GroupInfoEvent {

    public long groupId;
    public GroupDetail groupDetail;

    public GroupInfoEvent(long groupId, GroupDetail groupDetail) {
        this.groupId = groupId;
        this.groupDetail = groupDetail;
    }
}
