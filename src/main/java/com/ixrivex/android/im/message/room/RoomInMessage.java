/*
 * Room message tagged AW:RoomIn that carries a mount string beside its parent's fields. It also
 * supplies its own display text through ContentTextProvider, built from the inherited name. Each
 * JSON and Parcel override calls super first, so mount follows the parent's fields.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;
import app.chat.content.ContentTextProvider;
import app.util2.ResourceUtils;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomIn")
public class RoomInMessage extends BaseRoomAliasMessage implements ContentTextProvider {
    private String mount;

    public RoomInMessage() {
    }

    public RoomInMessage(byte[] data) {
        super(data);
    }

    protected RoomInMessage(Parcel in) {
        super(in);
        mount = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        mount = json.optString("mount", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.putOpt("mount", mount);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super, matching the read order in the Parcel constructor.
        dest.writeString(mount);
    }

    public String getMount() {
        return mount;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }

    /**
     * "<name> entered the room", with the name in the accent colour (the format puts it first).
     */
    @Override
    public CharSequence getContentText() {
        SpannableStringBuilder builder = new SpanBuilder(ResourceUtils.formatString(R.string.message_content_room_in,
                name != null ? name : ""));
        // A null or empty name put "" into the format, so there is nothing to colour.
        if (!TextUtils.isEmpty(name)) {
            // Spans 0 to name.length(), e.g. "Ann" colours 0 to 3; text inserted at index 0 takes
            // the colour, text at the end does not.
            builder.setSpan(ResourceUtils.getAccentColorSpan(), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * CREATOR rebuilds it from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<RoomInMessage> CREATOR = new Parcelable.Creator<RoomInMessage>() {
        @Override
        public RoomInMessage createFromParcel(Parcel source) {
            return new RoomInMessage(source);
        }

        @Override
        public RoomInMessage[] newArray(int size) {
            return new RoomInMessage[size];
        }
    };
}
