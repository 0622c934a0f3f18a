/*
 * Abstract base for group messages that holds a group id, alias, name and uuid and carries them
 * through both JSON and Android Parcel forms. Subclasses call super first in decodeJSONObject,
 * encodeJSONObject, the Parcel constructor and writeToParcel, then handle their own fields, so the
 * base fields always come first in a parcel. appendName gives subclasses one shared way to put the
 * highlighted name into their display text.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.text.TextUtils;

import com.ixrivex.android.im.message.base.BaseMessage;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.util2.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGroupMsg extends BaseMessage {
    protected long groupId;
    protected String alias;
    protected String name;
    protected String uuid;

    public BaseGroupMsg() {
    }

    public BaseGroupMsg(byte[] data) {
        super(data);
    }

    /**
     * Reads fields in the same order writeToParcel writes them, after the superclass part;
     * reordering only one side shifts every later field.
     */
    public BaseGroupMsg(Parcel in) {
        super(in);
        groupId = in.readLong();
        alias = in.readString();
        name = in.readString();
        uuid = in.readString();
    }

    public void appendName(SpanBuilder builder) {
        // Adds the name in the accent color followed by a space, so the next text stays apart from
        // it; a null or empty name adds nothing.
        if (!TextUtils.isEmpty(name)) {
            builder.appendWithSpan(name, ResourceUtils.getAccentColorSpan()).append(" ");
        }
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        groupId = json.optLong("groupId", 0);
        alias = json.optString("alias", null);
        name = json.optString("name", null);
        uuid = json.optString("uuid", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        // groupId is written even when it is 0, while null strings are left out, and
        // decodeJSONObject reads those missing keys back as null.
        json.putOpt("groupId", groupId);
        if (alias != null)
            json.putOpt("alias", alias);
        if (name != null)
            json.putOpt("name", name);
        if (uuid != null)
            json.putOpt("uuid", uuid);
    }

    public String getAlias() {
        return alias;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(groupId);
        dest.writeString(alias);
        dest.writeString(name);
        dest.writeString(uuid);
    }
}
