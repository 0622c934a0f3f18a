/*
 * A voice message holding a recorded file's remote URL, its length and a reverse flag, plus a
 * device-local path. The JSON form carries only "remoteUrl", "duration" and "reverseVoice", with
 * BaseMessage's JSON methods not called, while the parcel form writes BaseMessage's fields and
 * then all four values. obtain builds a message from a recorded file's URI.
 */
package com.ixrivex.android.im.message.replace;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseMessage;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * High-quality (MP3) voice message used in group chats instead of the AMR VoiceMessage.
 * The file travels as fileUrl; localPath is where this device holds it (kept out of the JSON,
 * set again once VoiceDownloadManager has fetched the file).
 */
@MessageTag(value = "AW:HQVCMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class MyHQVoiceMessage extends BaseMessage {
    /**
     * Null after decodeJSONObject until setLocalPath fills it.
     */
    private String localPath;
    /**
     * Named "remoteUrl" in the JSON.
     */
    private String fileUrl;
    /**
     * Length in seconds, as documented on obtain.
     */
    private int duration;
    private boolean reverseVoice;

    public MyHQVoiceMessage() {
    }

    public MyHQVoiceMessage(byte[] data) {
        super(data);
    }

    protected MyHQVoiceMessage(Parcel in) {
        super(in);
        localPath = in.readString();
        fileUrl = in.readString();
        duration = in.readInt();
        // The boolean travels as an int, and any non-zero value reads as true.
        reverseVoice = in.readInt() != 0;
    }

    /**
     * @param uri      the recorded file
     * @param duration seconds
     * @param reverse  whether the recording was reversed
     */
    public static MyHQVoiceMessage obtain(Uri uri, int duration, boolean reverse) {
        MyHQVoiceMessage message = new MyHQVoiceMessage();
        // For a file URI, getPath gives the path part without the scheme, while toString keeps the
        // full URI, scheme included.
        message.localPath = uri.getPath();
        message.fileUrl = uri.toString();
        message.duration = duration;
        message.reverseVoice = reverse;
        return message;
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        // localPath is left untouched here; a missing "remoteUrl" gives null, a missing duration 0
        // and a missing reverse flag false.
        fileUrl = json.optString("remoteUrl", null);
        duration = json.optInt("duration");
        reverseVoice = json.optBoolean("reverseVoice");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        // A null fileUrl is skipped by putOpt, while duration and reverseVoice are always written.
        json.putOpt("remoteUrl", fileUrl);
        json.putOpt("duration", duration);
        json.putOpt("reverseVoice", reverseVoice);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order is localPath, fileUrl, duration, then the flag, matching the Parcel constructor.
        dest.writeString(localPath);
        dest.writeString(fileUrl);
        dest.writeInt(duration);
        dest.writeInt(reverseVoice ? 1 : 0);
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isReverseVoice() {
        return reverseVoice;
    }

    public static final Parcelable.Creator<MyHQVoiceMessage> CREATOR = new Parcelable.Creator<MyHQVoiceMessage>() {
        @Override
        public MyHQVoiceMessage createFromParcel(Parcel source) {
            return new MyHQVoiceMessage(source);
        }

        @Override
        public MyHQVoiceMessage[] newArray(int size) {
            return new MyHQVoiceMessage[size];
        }
    };
}
