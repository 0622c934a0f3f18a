/*
 * Displays a chat's messages as a multi-type list, where each MessageInfo's type selects the
 * registered message provider that draws its row. Display options set on the adapter (nickname,
 * time, read status, filter tag and invitation source) are pushed to the providers, and
 * setFilterText and setInvitationEnabled also refresh rows. Lookup helpers map a message id, a UId
 * or a timestamp to a data index. updateSenders fills in sender info that was loaded later and
 * rebinds only the sender part of those rows.
 */
package com.ixrivex.android.module.chat.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.provider.AssistantMessageProvider;
import com.ixrivex.android.module.chat.provider.BaseMessageProvider;
import com.ixrivex.android.module.chat.provider.BaseInfoMessageProvider;
import com.ixrivex.android.module.chat.provider.CallResultMessageProvider;
import com.ixrivex.android.module.chat.provider.FlashChatSourceInvitationProvider;
import com.ixrivex.android.module.chat.provider.FlashChatSourceMsgProvider;
import com.ixrivex.android.module.chat.provider.GameVoiceMessageProvider;
import com.ixrivex.android.module.chat.provider.GameVoiceResultMessageProvider;
import com.ixrivex.android.module.chat.provider.GiftMessageProvider;
import com.ixrivex.android.module.chat.provider.InfoTipMessageProvider;
import com.ixrivex.android.module.chat.provider.InviteMessageProvider;
import com.ixrivex.android.module.chat.provider.LeftBaseMessageContentProvider;
import com.ixrivex.android.module.chat.provider.NotificationMessageProvider;
import com.ixrivex.android.module.chat.provider.PlainInfoMessageProvider;
import com.ixrivex.android.module.chat.provider.RecallMessageProvider;
import com.ixrivex.android.module.chat.provider.RightBaseMessageContentProvider;
import com.ixrivex.android.module.chat.provider.UnknownMessageProvider;
import com.ixrivex.android.module.chat.provider.VcIdInvitationProvider;
import com.ixrivex.android.module.chat.provider.VoiceMessageProvider;
import com.ixrivex.android.module.common.adapter.MultiItemAdapter;

import app.common.interfaces.Consumer;
import app.common.interfaces.Function;
import app.invite.bean.MessageInfo;
import app.util2.CollectionUtils;
import app.util2.StringUtils2;

import io.rong.imlib.model.Message;

import java.util.List;

public class MessageListAdapter extends MultiItemAdapter<MessageInfo, BaseViewHolder> {
    /**
     * Last filter handed to the providers as their tag; starts as null.
     */
    private String filterText;
    /**
     * Kept after registration so setInvitationEnabled can reach this one provider; it is null
     * until registerItemProvider has run.
     */
    private FlashChatSourceInvitationProvider invitationProvider;
    /**
     * Last applied state; a repeated call with the same value returns early without refreshing.
     */
    private boolean invitationEnabled;

    /**
     * Type codes a MessageInfo may report. getViewType returns the item's type unchanged, and
     * setInvitationEnabled refreshes the rows of type 21.
     */
    public interface ViewTypes {
        int VIEW_TYPE_0 = 0;
        int VIEW_TYPE_1 = 1;
        int VIEW_TYPE_10 = 10;
        int VIEW_TYPE_11 = 11;
        int VIEW_TYPE_12 = 12;
        int VIEW_TYPE_13 = 13;
        int VIEW_TYPE_14 = 14;
        int VIEW_TYPE_17 = 17;
        int VIEW_TYPE_18 = 18;
        int VIEW_TYPE_19 = 19;
        int VIEW_TYPE_2 = 2;
        int VIEW_TYPE_20 = 20;
        int VIEW_TYPE_21 = 21;
        int VIEW_TYPE_22 = 22;
        int VIEW_TYPE_23 = 23;
        int VIEW_TYPE_24 = 24;
        int VIEW_TYPE_25 = 25;
        int VIEW_TYPE_26 = 26;
        int VIEW_TYPE_27 = 27;
        int VIEW_TYPE_3 = 3;
        int VIEW_TYPE_4 = 4;
        int VIEW_TYPE_5 = 5;
        int VIEW_TYPE_6 = 6;
        int VIEW_TYPE_7 = 7;
        int VIEW_TYPE_8 = 8;
        int VIEW_TYPE_9 = 9;
    }

    public MessageListAdapter() {
        super(null);
        finishInitialize();
    }

    /**
     * Forwards the flag to setShowNickname on each message provider. It does not notify the list
     * itself.
     */
    public void setSelectMode(final boolean selectMode) {
        forEachProvider(new Consumer<BaseMessageProvider>() {
            public void accept(BaseMessageProvider baseMessageProvider) {
                baseMessageProvider.setShowNickname(selectMode);
            }
        });
    }

    /**
     * Forwards the flag to setShowTime on each message provider, with no refresh of its own.
     */
    public void setEditable(final boolean editable) {
        forEachProvider(new Consumer<BaseMessageProvider>() {
            public void accept(BaseMessageProvider baseMessageProvider) {
                baseMessageProvider.setShowTime(editable);
            }
        });
    }

    /**
     * Id 0 counts as no message and returns -1 at once. Otherwise a linear scan returns the first
     * row whose message has that id, or -1. The result is a data index, without the header offset.
     */
    public int findPositionByMessageId(int messageId) {
        if (messageId == 0) {
            return -1;
        }
        List<MessageInfo> data = getData();
        if (CollectionUtils.isEmpty(data)) {
            return -1;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).message.getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    /** Rows that still need their sender take these loaded persons, and rebind only the sender. */
    public void updateSenders(List<PersonInfo> persons) {
        // Every person is checked against every row, so the work grows as persons times rows.
        for (PersonInfo user : persons) {
            CollectionUtils.forEachIndexed(getData(), (index, messageInfo) -> {
                if (messageInfo.needsUserInfoUpdate() && user.getId().equals(messageInfo.getSenderId())) {
                    //更新用户信息
                    messageInfo.senderInfo = user;
                    // Data index plus header count gives the adapter position; for example, index
                    // 3 with one header is position 4. The USER payload lets the provider rebind
                    // only the sender part.
                    notifyItemChanged(index + getHeaderLayoutCount(), BaseMessageProvider.PayloadKeys.USER);
                }
            });
        }
    }

    /**
     * super registers its providers first, and the message providers follow. Several providers are
     * registered twice, once with true and once with false, so each variant gets its own instance.
     */
    @Override
    public void registerItemProvider() {
        super.registerItemProvider();
        this.mProviderDelegate.registerProvider(new PlainInfoMessageProvider());
        this.mProviderDelegate.registerProvider(new LeftBaseMessageContentProvider());
        this.mProviderDelegate.registerProvider(new RightBaseMessageContentProvider());
        this.mProviderDelegate.registerProvider(new VoiceMessageProvider(true));
        this.mProviderDelegate.registerProvider(new VoiceMessageProvider(false));
        this.mProviderDelegate.registerProvider(new InviteMessageProvider(true));
        this.mProviderDelegate.registerProvider(new InviteMessageProvider(false));
        this.mProviderDelegate.registerProvider(new InfoTipMessageProvider());
        this.mProviderDelegate.registerProvider(new AssistantMessageProvider());
        this.mProviderDelegate.registerProvider(new FlashChatSourceMsgProvider());
        this.invitationProvider = new FlashChatSourceInvitationProvider();
        this.mProviderDelegate.registerProvider(this.invitationProvider);
        this.mProviderDelegate.registerProvider(new RecallMessageProvider());
        this.mProviderDelegate.registerProvider(new VcIdInvitationProvider());
        this.mProviderDelegate.registerProvider(new BaseInfoMessageProvider());
        this.mProviderDelegate.registerProvider(new UnknownMessageProvider());
        this.mProviderDelegate.registerProvider(new NotificationMessageProvider());
        this.mProviderDelegate.registerProvider(new GameVoiceMessageProvider(true));
        this.mProviderDelegate.registerProvider(new GameVoiceMessageProvider(false));
        this.mProviderDelegate.registerProvider(new GameVoiceResultMessageProvider(true));
        this.mProviderDelegate.registerProvider(new GameVoiceResultMessageProvider(false));
        this.mProviderDelegate.registerProvider(new CallResultMessageProvider(true));
        this.mProviderDelegate.registerProvider(new CallResultMessageProvider(false));
        this.mProviderDelegate.registerProvider(new GiftMessageProvider(true));
        this.mProviderDelegate.registerProvider(new GiftMessageProvider(false));
    }

    /**
     * Forwards the visibility flag to setShowStatus on each provider, without refreshing rows.
     */
    public void setReadStatusVisible(final boolean visible) {
        forEachProvider(new Consumer<BaseMessageProvider>() {
            public void accept(BaseMessageProvider baseMessageProvider) {
                baseMessageProvider.setShowStatus(visible);
            }
        });
    }

    public void setFilterText(final String filterText) {
        // Text that StringUtils2.isEqual finds equal changes nothing. A new value is given to
        // every provider as its tag and stored, and then the whole list is refreshed.
        if (!StringUtils2.isEqual(this.filterText, filterText)) {
            forEachProvider(new Consumer<BaseMessageProvider>() {
                public void accept(BaseMessageProvider baseMessageProvider) {
                    baseMessageProvider.setTag(filterText);
                }
            });
            this.filterText = filterText;
            notifyDataSetChanged();
        }
    }

    public void setInvitationEnabled(boolean enabled) {
        if (this.invitationEnabled != enabled) {
            this.invitationEnabled = enabled;
            FlashChatSourceInvitationProvider flashChatSourceInvitationProvider = this.invitationProvider;
            // The provider is null if this runs before registration. The flag is still recorded
            // and type 21 rows are still refreshed.
            if (flashChatSourceInvitationProvider != null) {
                flashChatSourceInvitationProvider.setShowSource(this.invitationEnabled);
            }
            List<MessageInfo> data = getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // Only rows of type 21 are redrawn, one at a time through
                // refreshNotifyItemChanged.
                if (data.get(i).getType() == 21) {
                    refreshNotifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Visits providers in SparseArray order and skips any that are not a BaseMessageProvider. A
     * null consumer makes the call do nothing.
     */
    public void forEachProvider(Consumer<BaseMessageProvider> consumer) {
        SparseArray<BaseItemProvider> itemProviders = this.mProviderDelegate.getItemProviders();
        int size = itemProviders.size();
        for (int i = 0; i < size; i++) {
            BaseItemProvider baseItemProvider = itemProviders.valueAt(i);
            if ((baseItemProvider instanceof BaseMessageProvider) && consumer != null) {
                consumer.accept((BaseMessageProvider) baseItemProvider);
            }
        }
    }

    /**
     * Returns the first index whose sent time is strictly later than utcTime, or the list size
     * when there is none. With times 10, 20, 30, utcTime 5 gives 0, 20 gives 2, and 30 gives 3.
     */
    public int findPositionAfterTime(long utcTime) {
        List<MessageInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSentTime() > utcTime) {
                return i;
            }
        }
        return data.size();
    }

    @Override
    protected int getViewType(MessageInfo item) {
        return item.getType();
    }

    public int findPositionOfMessage(final Message message) {
        // Received messages carrying a UId are matched by UId, all others by local message id.
        if (TextUtils.isEmpty(message.getUId()) || Message.MessageDirection.SEND.equals(message.getMessageDirection())) {
            return findPositionByMessageId(message.getMessageId());
        }
        List<MessageInfo> data = getData();
        if (CollectionUtils.isEmpty(data)) {
            return -1;
        }
        // Compares UIds by string equality; an empty list has already returned -1.
        return CollectionUtils.indexOf(data, new Function<MessageInfo, Boolean>() {
            public Boolean apply(MessageInfo messageInfo) {
                return Boolean.valueOf(message.getUId().equals(messageInfo.message.getUId()));
            }
        });
    }
}
