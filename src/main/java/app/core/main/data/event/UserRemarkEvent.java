package app.core.main.data.event;

/**
 * Posted when the remark the user gave another user changed.
 */
public class UserRemarkEvent {
    private final String uid;
    private final String remark;

    public UserRemarkEvent(String uid, String remark) {
        this.uid = uid;
        this.remark = remark;
    }

    public String getUid() {
        return uid;
    }

    public String getRemark() {
        return remark;
    }
}
