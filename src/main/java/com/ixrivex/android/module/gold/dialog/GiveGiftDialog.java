/*
 * Builds a bottom sheet in code: a title row, a four-column grid of gifts and a confirm button.
 * show() subscribes once to the cached gift list and fills the shared gifts list that the adapter
 * reads. Tapping an item stores its position in selected and redraws the grid with that item
 * highlighted. The button passes the selected gift to whichever listeners are set, then dismisses.
 * dismiss() drops the subscription, so the next show() loads the list again.
 */
package com.ixrivex.android.module.gold.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.common.interfaces.Consumer;
import app.rxcache.request.RxCacheRequests;
import app.util.ImageLoader;
import app.util2.DimensionUtils;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the gifts on sale: the user picks one and sends it to the target person. The
 * choice goes to the OnSendGiftListener (with the person) or to the gift consumer.
 */
public class GiveGiftDialog extends BottomSheetDialog {

    /** Told the gift chosen and the person it goes to. */
    public interface OnSendGiftListener {
        /**
         * Called only when a target user has been set through setTargetUser or setPersonInfo.
         */
        void onSendGift(GiftInfo gift, PersonInfo person);
    }

    /**
     * Filled only by the load in show(). The adapter and onSendClicked both index into it, so each
     * change must be followed by notifyDataSetChanged.
     */
    private final List<GiftInfo> gifts = new ArrayList<>();
    private final TextView titleView;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Adapter position of the highlighted gift, or -1 for none. A reload does not reset it, which
     * is why onSendClicked checks it against the list size.
     */
    private int selected = -1;
    private PersonInfo targetUser;
    private RoomDetail roomDetail;
    private boolean showUserList;
    private OnSendGiftListener onSendGiftListener;
    private Consumer<GiftInfo> onGiftSendListener;
    /**
     * Holds the gift-list subscription from the first show() until dismiss(), including after the
     * load has finished.
     */
    private Disposable loading;

    public GiveGiftDialog(@NonNull Activity activity) {
        super(activity);
        // the views take the sheet's light theme, not the activity's (a room's is dark: light text on the white sheet)
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionUtils.dpToPx(12f);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(getContext());
        root.addView(titleView);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each item holds three children in a fixed order: a 48dp square icon, the name,
                // then the gold price. onBindViewHolder finds them by index 0, 1 and 2, so this
                // order must stay the same.
                LinearLayout item = new LinearLayout(parent.getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                int size = DimensionUtils.dpToPx(48f);
                item.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
                item.addView(new TextView(parent.getContext()));
                item.addView(new TextView(parent.getContext()));
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GiftInfo gift = gifts.get(position);
                LinearLayout item = (LinearLayout) holder.itemView;
                ImageLoader.loadPlainString((ImageView) item.getChildAt(0), gift.getIconUrl());
                ((TextView) item.getChildAt(1)).setText(gift.getName());
                ((TextView) item.getChildAt(2)).setText(String.valueOf(gift.getGoldNum()));
                item.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
                item.setOnClickListener(v -> {
                    // Reads the holder's position when the tap happens, not the bound position,
                    // which can be stale after the list changes.
                    selected = holder.getAdapterPosition();
                    // Rebinds every item, so the old highlight clears and the new one appears.
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return gifts.size();
            }
        };
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);
        Button send = new Button(getContext());
        send.setText(android.R.string.ok);
        send.setOnClickListener(this::onSendClicked);
        root.addView(send);
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        // A second show() while the subscription is still kept reuses the loaded list instead of
        // requesting it again.
        if (loading == null) {
            loading = RxCacheRequests.getDefaultGifts()
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(list -> {
                        gifts.clear();
                        gifts.addAll(list);
                        // Clearing and refilling the list, then redrawing, keeps the adapter's
                        // count in step with its data.
                        adapter.notifyDataSetChanged();
                    }, error -> {
                    });
        }
    }

    @Override
    public void dismiss() {
        // Disposing drops a load still in flight, so its result never reaches the list after the
        // sheet closes.
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
        super.dismiss();
    }

    private void onSendClicked(View v) {
        // Nothing happens until a gift is picked. The upper bound covers a selection left over
        // from a longer list.
        if (selected < 0 || selected >= gifts.size()) {
            return;
        }
        GiftInfo gift = gifts.get(selected);
        // a room with no one else in it has no recipient
        if (onSendGiftListener != null && targetUser != null) {
            onSendGiftListener.onSendGift(gift, targetUser);
        }
        // The consumer gets the gift even when no target user is set, and both listeners can fire
        // for one send.
        if (onGiftSendListener != null) {
            onGiftSendListener.accept(gift);
        }
        dismiss();
    }

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        onSendGiftListener = listener;
    }

    public void setOnGiftSendListener(Consumer<GiftInfo> listener) {
        onGiftSendListener = listener;
    }

    /** Whether a list of the room's users to choose the recipient from is shown. */
    public void setShowUserList(boolean showUserList) {
        this.showUserList = showUserList;
    }

    public void setRoomDetail(RoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    /**
     * Sets the same field as setPersonInfo; whichever is called last decides the recipient.
     */
    public void setTargetUser(PersonInfo user) {
        targetUser = user;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        targetUser = personInfo;
    }

    /**
     * The nickname becomes the title row above the grid.
     */
    public void setNickname(String nickname) {
        titleView.setText(nickname);
    }
}
