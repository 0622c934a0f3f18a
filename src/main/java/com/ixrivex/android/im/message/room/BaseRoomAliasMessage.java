/*
 * Base for room messages that name one user by alias and display name. It adds both strings to
 * BaseRoomMessage's JSON, under "alias" and "name", and to its parcel after the base fields, alias
 * first; subclasses reach the fields directly because they are protected.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room message about one user, named by alias (and display name).
 */
public abstract class BaseRoomAliasMessage extends BaseRoomMessage {
    protected String alias;
    protected String name;

    public BaseRoomAliasMessage() {
    }

    public BaseRoomAliasMessage(byte[] data) {
        super(data);
    }

    /**
     * Reads alias then name after the base fields, the same order writeToParcel writes them.
     */
    public BaseRoomAliasMessage(Parcel in) {
        super(in);
        alias = in.readString();
        name = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // A null fallback keeps missing keys as null rather than empty strings.
        alias = json.optString("alias", null);
        name = json.optString("name", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        // putOpt leaves out null values, so an unset alias or name is missing from the JSON and
        // decodes back to null.
        json.putOpt("alias", alias);
        json.putOpt("name", name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(alias);
        dest.writeString(name);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
