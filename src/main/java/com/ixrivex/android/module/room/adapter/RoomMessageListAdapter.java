/*
 * Holds a room's chat messages and picks a renderer for each row from the registered providers by
 * view type. getViewType uses the message's own type, except that the room notice item always maps
 * to TYPE_NOTICE. indexOfMessageId finds the row to update, and notifyMessageInserted announces
 * rows already appended to the data list. The RoomDetail is only stored here, for whoever reads it
 * through getRoomDetail.
 */
package com.ixrivex.android.module.room.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.module.chat.provider.PlainInfoMessageProvider;
import com.ixrivex.android.module.chat.provider.UnknownMessageProvider;
import com.ixrivex.android.module.chat.provider.VoiceMessageProvider;
import com.ixrivex.android.module.chat.provider.room.LeftBubbleTextProvider;
import com.ixrivex.android.module.chat.provider.room.RightBubbleTextProvider;
import com.ixrivex.android.module.chat.provider.room.RoomGiftProvider;
import com.ixrivex.android.module.chat.provider.room.RoomInfoNoticeProvider;
import com.ixrivex.android.module.chat.provider.room.RoomNoticeProvider;
import com.ixrivex.android.module.common.adapter.MultiItemAdapter;

import app.invite.bean.MessageInfo;

import java.util.List;

/**
 * Messages of a room's chat: text bubbles, voice, gifts, notices; the room notice row is the
 * item marked isNotice.
 */
public final class RoomMessageListAdapter extends MultiItemAdapter<MessageInfo, BaseViewHolder> {

    /** View type of the room notice row (RoomNoticeProvider). */
    private static final int TYPE_NOTICE = 26;

    private RoomDetail roomDetail;

    public RoomMessageListAdapter() {
        super(null);
        finishInitialize();
    }

    public RoomDetail getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(RoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    @Override
    protected int getViewType(MessageInfo item) {
        // isNotice overrides the message type, so the notice row never goes to the provider for
        // its underlying message type.
        return item.isNotice ? TYPE_NOTICE : item.getType();
    }

    @Override
    public void registerItemProvider() {
        // The base registration runs first, then the nine providers of this list are added on top.
        super.registerItemProvider();
        mProviderDelegate.registerProvider(new UnknownMessageProvider());
        mProviderDelegate.registerProvider(new PlainInfoMessageProvider());
        mProviderDelegate.registerProvider(new LeftBubbleTextProvider());
        mProviderDelegate.registerProvider(new RightBubbleTextProvider());
        mProviderDelegate.registerProvider(new VoiceMessageProvider(true));
        mProviderDelegate.registerProvider(new VoiceMessageProvider(false));
        mProviderDelegate.registerProvider(new RoomInfoNoticeProvider());
        mProviderDelegate.registerProvider(new RoomNoticeProvider());
        mProviderDelegate.registerProvider(new RoomGiftProvider());
    }

    /** Position of the message with this id, or -1 (0 never matches). */
    public int indexOfMessageId(int messageId) {
        if (messageId == 0) {
            return -1;
        }
        List<MessageInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            // Linear scan from the top: the first row with this id wins, and the cost grows with
            // the list size.
            if (data.get(i).message.getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    /** The list already holds the new messages from startPosition on; shows them. */
    public void notifyMessageInserted(int startPosition) {
        // Adds the header count so adapter positions match; for example, with 10 items,
        // startPosition 7 and one header, 3 rows are announced from position 8.
        notifyItemRangeInserted(startPosition + getHeaderLayoutCount(), getData().size() - startPosition);
    }
}
