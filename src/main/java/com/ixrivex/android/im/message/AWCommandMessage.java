/*
 * Defines a Rong IM command message under its own message tag. obtain creates an instance from the
 * empty JSON object "{}" and then sets the command name and optional data. The byte-array and
 * Parcel constructors leave decoding to CommandMessage. CREATOR rebuilds instances from a Parcel
 * through the Parcel constructor.
 */
package com.ixrivex.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.message.CommandMessage;

@MessageTag(value = "AW:CmdMsg")
public class AWCommandMessage extends CommandMessage{

    public AWCommandMessage() {
        super("{}".getBytes());
    }

    public AWCommandMessage(byte[] data) {
        super(data);
    }

    public AWCommandMessage(Parcel in) {
        super(in);
    }

    public static AWCommandMessage obtain(String name) {
        // Builds a command that carries only a name; its data is set to null.
        return obtain(name,null);
    }

    public static AWCommandMessage obtain(String name, String data) {
        AWCommandMessage commandMessage = new AWCommandMessage();
        commandMessage.setName(name);
        commandMessage.setData(data);
        return commandMessage;
    }

    public static final Parcelable.Creator<AWCommandMessage> CREATOR = new Parcelable.Creator<AWCommandMessage>() {
        @Override
        public AWCommandMessage createFromParcel(Parcel source) {
            return new AWCommandMessage(source);
        }

        @Override
        public AWCommandMessage[] newArray(int size) {
            // Array factory required by Parcelable.Creator. Its slots start as null.
            return new AWCommandMessage[size];
        }
    };
}
