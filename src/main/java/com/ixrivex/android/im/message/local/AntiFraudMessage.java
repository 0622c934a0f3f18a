/*
 * Holds a single text field under the AW:AntiFraudMessage tag and moves it through JSON and
 * Parcel. obtain() builds an instance whose text comes from the anti_fraud_tips string resource.
 */
package com.ixrivex.android.im.message.local;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:AntiFraudMessage", flag = 1)
public class AntiFraudMessage extends BaseMessage {

    public static final Creator<AntiFraudMessage> CREATOR = new Creator<AntiFraudMessage>() {
        @Override
        public AntiFraudMessage createFromParcel(Parcel parcel) {
            return new AntiFraudMessage(parcel);
        }

        @Override
        public AntiFraudMessage[] newArray(int i) {
            return new AntiFraudMessage[i];
        }
    };

    private String content;

    public AntiFraudMessage() {
    }

    @Override
    public void decodeJSONObject(JSONObject jsonObject) {
        // A missing content key leaves content null.
        content = jsonObject.optString("content", null);
    }

    @Override
    public void encodeJSONObject(JSONObject jsonObject) throws JSONException {
        // putOpt leaves the key out when content is null.
        jsonObject.putOpt("content", content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must come after super.writeToParcel, because the Parcel constructor reads content only
        // after super(parcel) has consumed the base data.
        parcel.writeString(content);
    }

    public static AntiFraudMessage obtain() {
        AntiFraudMessage instance = new AntiFraudMessage();
        // Reads the text from resources at call time; setContent can still replace it afterwards.
        instance.content = ResourceUtils.getString2(R.string.anti_fraud_tips);
        return instance;
    }

    public AntiFraudMessage(byte[] data) {
        super(data);
    }

    public AntiFraudMessage(Parcel parcel) {
        super(parcel);
        content = parcel.readString();
    }
}
