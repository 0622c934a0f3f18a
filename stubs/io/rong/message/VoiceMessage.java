// Stand-in for RongCloud IMLib io.rong.message.VoiceMessage (RC:VcMsg): AMR audio carried inline as base64, like the SDK's.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED, messageHandler = VoiceMessageHandler.class)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String base64;
    private String extra;

    protected VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage m = new VoiceMessage();
        m.uri = uri;
        m.duration = duration;
        return m;
    }

    public VoiceMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            base64 = o.optString("content", null);
            duration = o.optInt("duration");
            extra = o.optString("extra", null);
            if (o.has("user")) setUserInfo(parseJsonToUserInfo(o.getJSONObject("user")));
            if (o.has("mentionedInfo")) setMentionedInfo(parseJsonToMentionInfo(o.getJSONObject("mentionedInfo")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The audio goes inline: the given base64, else the file at the URI read now. */
    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            String audio = base64;
            if (audio == null && uri != null && uri.getPath() != null && new File(uri.getPath()).isFile()) {
                audio = Base64.encodeToString(Files.readAllBytes(new File(uri.getPath()).toPath()), Base64.NO_WRAP);
            }
            o.putOpt("content", audio);
            o.put("duration", duration);
            o.putOpt("extra", extra);
            o.putOpt("user", getJSONUserInfo());
            o.putOpt("mentionedInfo", getJsonMentionInfo());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getBase64() { return base64; }
    public void setBase64(String base64) { this.base64 = base64; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, 0);
        dest.writeInt(duration);
        dest.writeString(base64);
        dest.writeString(extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) {
            VoiceMessage m = obtain(in.<Uri>readParcelable(Uri.class.getClassLoader()), in.readInt());
            m.base64 = in.readString();
            m.extra = in.readString();
            m.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
            m.setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
            return m;
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
