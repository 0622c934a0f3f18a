/*
 * Wraps each talk of type 2 in an InviteFriendInfo and keeps all of them in friends, then shows
 * them through a select adapter that reads the selection from each info's isSelected. Filtering
 * only changes which infos the adapter shows. The chosen count, the check-all box and the invite
 * button are always worked out from the full friends list, so choices survive a filter. The talks
 * come from TalkSessionManager's cache, or from a load when the cache is empty.
 */
package com.ixrivex.android.module.chat.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.common.adapter.select.BaseViewHolderSelectAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;

import app.common.interfaces.Consumer;
import app.gold.callback.GoldCallback;
import app.invite.bean.InviteFriendInfo;
import app.session.TalkSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks friends to invite into the current group: the friend list with a name filter, a
 * check-all box and the count chosen. Invite hands the chosen friends to the invite callback.
 */
public final class InviteFriendDialog extends BaseDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_search)
    ClearWriteEditText etSearch;
    @BindView(R.id.tv_chosen)
    TextView tvChosen;
    @BindView(R.id.tv_chosen_count)
    TextView tvChosenCount;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;

    /**
     * Every friend, whatever the filter; the adapter gets a copy or a filtered subset, never this
     * list itself.
     */
    private final List<InviteFriendInfo> friends = new ArrayList<>();
    private final BaseViewHolderSelectAdapter<InviteFriendInfo> adapter =
            new BaseViewHolderSelectAdapter<InviteFriendInfo>(0, R.layout.item_invite_friend) {
                @Override
                protected void convert(@NonNull BaseViewHolder viewHolder, InviteFriendInfo item) {
                    super.convert(viewHolder, item);
                    // The info's display name is always empty, so the row names the friend from the talk.
                    viewHolder.setText(R.id.button, item.getTalkDetail().getNickName());
                }

                // After a row click, the row's check box is set to match the info's selected flag.
                @Override
                protected void updateViewState(@NonNull BaseViewHolder viewHolder, InviteFriendInfo item, @NonNull View clickView) {
                    super.updateViewState(viewHolder, item, clickView);
                    ((CheckBox) clickView).setChecked(item.isSelected());
                }
            };
    private Consumer<List<InviteFriendInfo>> inviteCallback;

    public InviteFriendDialog(@NonNull Context context) {
        super(context, R.style.DefDialogStyle);
        setContentView(R.layout.dialog_invite_friend);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The same talk type is asked of the cache here and of the load below.
        List<TalkDetail> talks = TalkSessionManager.getInstance().getTalksByType(2);
        if (talks.isEmpty()) {
            // The manager holds the talks once a talk list has loaded (the chat list, an IM event); until then they are loaded here.
            TalkSessionManager.getInstance().loadTalkList(new GoldCallback<List<TalkDetail>>() {
                @Override
                public void onSuccess(List<TalkDetail> data) {
                    // Only success is handled; until a load succeeds friends stays empty, the
                    // count shows 0 and invite stays disabled.
                    showFriends(data);
                }
            }, 2);
        } else {
            showFriends(talks);
        }
        // A row click changes the selection inside the adapter, and this refreshes the count and
        // the check-all box afterward.
        adapter.setChangeListener(objects -> updateChosen());
        ivClose.setOnClickListener(v -> dismiss());
        // The adapter selects or clears, then updateChosen recomputes the box from the full list,
        // so it stays checked only when every friend is chosen.
        cbCheckAll.setOnClickListener(v -> {
            if (cbCheckAll.isChecked()) {
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
            updateChosen();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a search of only spaces shows every friend.
                filter(s.toString().trim());
            }
        });
        tvInviteFriend.setOnClickListener(v -> {
            // Chosen friends are taken from the full list, so a friend hidden by the current
            // filter but picked earlier is invited too.
            List<InviteFriendInfo> chosen = new ArrayList<>();
            for (InviteFriendInfo friend : friends) {
                if (friend.isSelected()) {
                    chosen.add(friend);
                }
            }
            // With nothing chosen the tap does nothing and the dialog stays open.
            if (chosen.isEmpty()) {
                return;
            }
            if (inviteCallback != null) {
                inviteCallback.accept(chosen);
            }
            dismiss();
        });
        // Runs once the listeners are in place; while a load is pending it shows 0 chosen and a
        // disabled invite button.
        updateChosen();
    }

    private void showFriends(List<TalkDetail> talks) {
        // Clearing first means a repeated load replaces the list instead of appending to it.
        friends.clear();
        for (TalkDetail talk : talks) {
            friends.add(new InviteFriendInfo(talk));
        }
        // Passing a copy means later filtering never shrinks friends.
        adapter.setNewData(new ArrayList<>(friends));
        updateChosen();
    }

    /** Shows the friends whose name contains text; choices made before stay. */
    private void filter(String text) {
        List<InviteFriendInfo> shown = new ArrayList<>();
        for (InviteFriendInfo friend : friends) {
            String name = friend.getTalkDetail().getNickName();
            // The match is a case-sensitive substring: "an" matches "Jan" but not "AN". A friend
            // with a null name shows only when the search is empty.
            if (text.isEmpty() || (name != null && name.contains(text))) {
                shown.add(friend);
            }
        }
        adapter.setDataAndSelect(shown, false);
    }

    private void updateChosen() {
        int count = 0;
        for (InviteFriendInfo friend : friends) {
            if (friend.isSelected()) {
                count++;
            }
        }
        tvChosenCount.setText(String.valueOf(count));
        // An empty list gives a count of 0, which leaves the box unchecked and invite disabled.
        cbCheckAll.setChecked(count > 0 && count == friends.size());
        tvInviteFriend.setEnabled(count > 0);
    }

    /**
     * Set this before the user taps invite; without it, invite only closes the dialog.
     */
    public void setInviteCallback(Consumer<List<InviteFriendInfo>> inviteCallback) {
        this.inviteCallback = inviteCallback;
    }
}
