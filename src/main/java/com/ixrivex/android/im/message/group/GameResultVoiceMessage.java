/*
 * Group message whose payload is JSON text in the inherited data field, parsed on demand into a
 * GameVoiceResult. getVoiceGameResult parses once and caches the object, and getVoiceListStr turns
 * the result's best list into a tag string through VoicePerformInfo. The cached object is a
 * private field that writeToParcel does not write, so an instance rebuilt from a Parcel parses
 * data again on first use.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixrivex.android.im.message.base.BaseDataHolderMsg;
import com.ixrivex.android.model.bean.VoicePerformInfo;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;

import app.util2.GsonUtils2;
import app.util2.CollectionUtils;

import io.rong.imlib.MessageTag;

@MessageTag(value = "AW:GameResultVoiceMessage",
        flag = 3)
public class GameResultVoiceMessage extends BaseDataHolderMsg {

    private GameVoiceResult result;

    public GameResultVoiceMessage() {
    }

    public GameResultVoiceMessage(byte[] data) {
        super(data);
    }

    public GameResultVoiceMessage(String content) {
        super(content);
    }

    public GameResultVoiceMessage(String content, String extra) {
        super(content, extra);
    }

    public GameResultVoiceMessage(Parcel in) {
        super(in);
    }

    public GameVoiceResult getVoiceGameResult() {
        // Parses only when nothing is cached yet and data is non-empty; if parsing yields null,
        // nothing is cached and the next call tries again.
        if (result == null && !TextUtils.isEmpty(data)) {
            result = GsonUtils2.fromJsonSafe(data, GameVoiceResult.class);
        }
        return result;
    }

    public String getVoiceListStr() {
        GameVoiceResult result = getVoiceGameResult();
        // A missing result or an empty best list yields an empty string rather than null, so
        // callers can use the value directly.
        if (result != null && CollectionUtils.isNotEmpty(result.getBestList()))
            return VoicePerformInfo.createListTag(result.getBestList());
        return "";
    }

    public static final Parcelable.Creator<GameResultVoiceMessage> CREATOR = new Parcelable.Creator<GameResultVoiceMessage>() {
        @Override
        public GameResultVoiceMessage createFromParcel(Parcel source) {
            return new GameResultVoiceMessage(source);
        }

        @Override
        public GameResultVoiceMessage[] newArray(int size) {
            return new GameResultVoiceMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
