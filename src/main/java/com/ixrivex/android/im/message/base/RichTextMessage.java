/*
 * Message whose data string is HTML, stored and counted as unread under "AW:RichText". The HTML is
 * converted to styled text on first request and cached, and getText gives the same text without
 * styling. The cache is neither parceled nor encoded, so it is rebuilt after transfer.
 */
package com.ixrivex.android.im.message.base;

import android.os.Parcel;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.annotation.NonNull;

import io.rong.imlib.MessageTag;

/**
 * 富文本消息，data为HTML文本
 */
@MessageTag(value = "AW:RichText", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RichTextMessage extends BaseDataHolderMsg {

    /**
     * Cache for getSpannedText. It is not cleared when data changes, so setting data after the
     * first call leaves the old text in place.
     */
    private Spanned spannedText;

    public RichTextMessage() {
    }

    @NonNull
    public Spanned getSpannedText() {
        if (spannedText == null) {
            try {
                // Any exception from the conversion is logged and falls through to the empty-text
                // fallback below. The method therefore never returns null, and a failed conversion
                // is not retried.
                spannedText = Html.fromHtml(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (spannedText == null) {
                spannedText = new SpannableString("");
            }
        }
        return spannedText;
    }

    public String getText() {
        return getSpannedText().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public RichTextMessage(String message, String data) {
        super(message, data);
    }

    public RichTextMessage(byte[] in) {
        super(in);
    }

    public RichTextMessage(Parcel in) {
        super(in);
    }

    public static final Creator<RichTextMessage> CREATOR = new Creator<RichTextMessage>() {
        @Override
        public RichTextMessage createFromParcel(Parcel source) {
            return new RichTextMessage(source);
        }

        @Override
        public RichTextMessage[] newArray(int size) {
            return new RichTextMessage[size];
        }
    };
}
