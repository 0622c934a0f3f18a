/*
 * Chat-content message that records how a call ended and turns that record into display text. It
 * stores a call id, an integer end type, the id of the user who ended the call and a duration, and
 * carries them through JSON and Parcel in that same order. getDesc passes them to the static
 * getCallResultDesc overloads to pick a localized string. It extends BaseContentMsg, not
 * BaseCallMessage, so it has none of the shared call fields.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import com.ixrivex.awoo.R;

import app.session.TextFormatter;
import app.session.UserManager;
import app.util2.ResourceUtils;

import io.rong.imlib.MessageTag;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:CallResult", flag = 3)
public class CallResultMessage extends BaseContentMsg {
    private String callId;
    private int endType;
    private String endUserId;
    private int callDuration;

    public CallResultMessage() {
        super();
    }

    private static String getCallDurationStr(int callDuration) {
        // A duration of zero or less adds nothing, and the two-argument overload passes -1, so it
        // never shows a duration. A positive value goes to the formatter unchanged, after one
        // leading space.
        if (callDuration <= 0) {
            return "";
        }
        return " " + TextFormatter.INSTANCE.formatDurationMs((long) callDuration);
    }

    public static String getCallResultDesc(int endType, String endUserId) {
        // Passes -1 as the duration, which getCallDurationStr turns into an empty suffix.
        return getCallResultDesc(endType, endUserId, -1);
    }

    @NotNull
    private static String getCallResultWithDuration(int stringId, int callDuration) {
        // Joins the resource text and the optional duration suffix, so with a duration of 0 or
        // less the result is just the resource text.
        return ResourceUtils.getString2(stringId) + getCallDurationStr(callDuration);
    }

    @Override
    public void decodeJSONObject(JSONObject data) {
        super.decodeJSONObject(data);
        callId = data.optString("callId", null);
        // Missing keys give 0 for endType and callDuration, so such a message falls to the default
        // call-ended text with no duration.
        endType = data.optInt("endType", 0);
        endUserId = data.optString("endUserId", null);
        callDuration = data.optInt("callDuration", 0);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        super.encodeJSONObject(data);
        // putOpt skips null values, so a null callId or endUserId is simply absent from the JSON.
        data.putOpt("callId", callId);
        data.putOpt("endType", endType);
        data.putOpt("endUserId", endUserId);
        data.putOpt("callDuration", callDuration);
    }

    public int getCallDuration() {
        return callDuration;
    }

    public String getCallId() {
        return callId;
    }

    public String getDesc() {
        // Passes the stored duration, so unlike the two-argument overload a positive duration is
        // shown for end type 5, 7 or any unlisted type.
        return getCallResultDesc(endType, endUserId, callDuration);
    }

    public int getEndType() {
        return endType;
    }

    public String getEndUserId() {
        return endUserId;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setEndUserId(String endUserId) {
        this.endUserId = endUserId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The Parcel order is callId, endType, endUserId, then callDuration, and it must match the
        // Parcel constructor.
        dest.writeString(this.callId);
        dest.writeInt(this.endType);
        dest.writeString(this.endUserId);
        dest.writeInt(this.callDuration);
    }

    public CallResultMessage(byte[] data) {
        super(data);
    }

    // The wording depends on whether the current user is the one who ended the call.
    public static String getCallResultDesc(int endType, String endUserId, int callDuration) {
        // Types 1 to 4 choose between two strings by whether endUserId is the current user. For
        // example, type 2 ended by the current user reads other_side_no_answer, and ended by the
        // other side reads no_answer. Type 6 ignores both the user and the duration.
        switch (endType) {
            case 1: {
                return UserManager.isCurrentUser(endUserId) ? ResourceUtils.getString2(R.string.already_rejected) : ResourceUtils.getString2(R.string.other_side_rejected);
            }
            case 2: {
                return UserManager.isCurrentUser(endUserId) ? ResourceUtils.getString2(R.string.other_side_no_answer) : ResourceUtils.getString2(R.string.no_answer);
            }
            case 3: {
                return UserManager.isCurrentUser(endUserId) ? ResourceUtils.getString2(R.string.already_cancel) : ResourceUtils.getString2(R.string.other_side_already_cancel);
            }
            case 4: {
                return UserManager.isCurrentUser(endUserId) ? ResourceUtils.getString2(R.string.busy_missed) : ResourceUtils.getString2(R.string.other_party_is_busy);
            }
            case 5: {
                return getCallResultWithDuration(R.string.end_of_talk_time, callDuration);
            }
            case 6: {
                return ResourceUtils.getString2(R.string.connection_failed);
            }
            case 7: {
                return getCallResultWithDuration(R.string.not_enough_coins, callDuration);
            }
        }
        // Reached for 0, negative values and anything above 7, and a positive duration is
        // appended.
        return getCallResultWithDuration(R.string.call_ended, callDuration);
    }

    protected CallResultMessage(Parcel in) {
        super(in);
        this.callId = in.readString();
        this.endType = in.readInt();
        this.endUserId = in.readString();
        this.callDuration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance from a Parcel with the protected constructor, which reads the four
     * fields after the base content.
     */
    public static final Parcelable.Creator<CallResultMessage> CREATOR = new Parcelable.Creator<CallResultMessage>() {
        @Override
        public CallResultMessage createFromParcel(Parcel source) {
            return new CallResultMessage(source);
        }

        @Override
        public CallResultMessage[] newArray(int size) {
            return new CallResultMessage[size];
        }
    };
}
