// Stand-in for RongCloud Push io.rong.push.notification.PushNotificationMessage: one push notification's fields.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.push.RongPushClient;

public class PushNotificationMessage implements Parcelable {
    public enum PushSourceType {
        LOCAL_MESSAGE, FROM_OFFLINE_MESSAGE, FROM_ADMIN
    }

    private PushSourceType sourceType = PushSourceType.LOCAL_MESSAGE;
    private RongPushClient.ConversationType conversationType;
    private String targetId, targetUserName, objectName, pushContent, pushData, extra, pushFlag;

    public PushNotificationMessage() {
    }

    public PushSourceType getSourceType() { return sourceType; }
    public void setSourceType(PushSourceType t) { this.sourceType = t; }
    public RongPushClient.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(RongPushClient.ConversationType t) { this.conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String v) { this.targetId = v; }
    public String getTargetUserName() { return targetUserName; }
    public void setTargetUserName(String v) { this.targetUserName = v; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String v) { this.objectName = v; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String v) { this.pushContent = v; }
    public String getPushData() { return pushData; }
    public void setPushData(String v) { this.pushData = v; }
    public String getExtra() { return extra; }
    public void setExtra(String v) { this.extra = v; }
    public String getPushFlag() { return pushFlag; }
    public void setPushFlag(String v) { this.pushFlag = v; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType.ordinal());
        dest.writeInt(conversationType == null ? -1 : conversationType.getValue());
        for (String s : new String[]{targetId, targetUserName, objectName, pushContent, pushData, extra, pushFlag}) dest.writeString(s);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            PushNotificationMessage m = new PushNotificationMessage();
            m.sourceType = PushSourceType.values()[in.readInt()];
            int type = in.readInt();
            m.conversationType = type < 0 ? null : RongPushClient.ConversationType.setValue(type);
            m.targetId = in.readString();
            m.targetUserName = in.readString();
            m.objectName = in.readString();
            m.pushContent = in.readString();
            m.pushData = in.readString();
            m.extra = in.readString();
            m.pushFlag = in.readString();
            return m;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
