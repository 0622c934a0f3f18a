/*
 * Shows music entries in an editable playlist, one row per MusicInfo with its name, its singer and
 * a status icon. Each ViewHolder binds its views through Butter Knife when it is built.
 * createViewHolder makes the status icon report clicks, and convert fills the views from the item.
 * Payload holds the "Status" key that partial updates are compared against.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.playlist.bean.MusicInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayListEditAdapter extends BaseAdapter<MusicInfo, PlayListEditAdapter.ViewHolder> {

    public static final class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        public @NotNull TextView tvName;
        @BindView(R.id.tv_author)
        public @NotNull TextView tvAuthor;
        @BindView(R.id.iv_status)
        public @NotNull ImageView ivStatus;

        public ViewHolder(@NotNull View view) {
            super(view);
            // This must run before convert reads tvName, tvAuthor or ivStatus, or those fields
            // stay unset.
            ButterKnife.bind(this, view);
        }

        public final void setTvAuthor(@NotNull TextView tvAuthor) {
            this.tvAuthor = tvAuthor;
        }

        public final void setTvName(@NotNull TextView tvName) {
            this.tvName = tvName;
        }

        @NotNull
        public final ImageView getIvStatus() {
            return ivStatus;
        }

        @NotNull
        public final TextView getTvAuthor() {
            return tvAuthor;
        }

        @NotNull
        public final TextView getTvName() {
            return tvName;
        }

        public final void setIvStatus(@NotNull ImageView ivStatus) {
            this.ivStatus = ivStatus;
        }
    }

    public PlayListEditAdapter() {
        super(R.layout.item_play_list_edit);
    }

    @Override
    protected @NotNull PlayListEditAdapter.ViewHolder createViewHolder(@NotNull ViewGroup parent, @NotNull View itemView, int viewType) {
        PlayListEditAdapter.ViewHolder vh = new PlayListEditAdapter.ViewHolder(itemView);
        // Registering iv_status here means taps on the status icon reach the adapter's child-click
        // listener for every row created.
        vh.addOnClickListener(R.id.iv_status);
        return vh;
    }

    @Override
    protected void convertPayload(@NotNull PlayListEditAdapter.ViewHolder helper, @Nullable MusicInfo item, @NotNull Object payload) {
        // Intrinsics.areEqual compares with equals and accepts null, so a null payload just fails
        // the match.
        if (Intrinsics.areEqual(payload, Payload.Companion.STATUS)) {

        }
    }

    @Override
    protected void convert(@NotNull PlayListEditAdapter.ViewHolder helper, @NotNull MusicInfo item) {
        helper.getTvName().setText(item.getName());
        helper.getTvAuthor().setText(item.getSinger());
        // The status icon is selected exactly when the track is marked as added.
        helper.getIvStatus().setSelected(item.getAdded());
    }

    public interface Payload {

        @NotNull String STATUS = "Status";

        /**
         * COMPANION refers to the single Companion instance, so STATUS can also be reached through
         * it.
         */
        PlayListEditAdapter.Payload.Companion COMPANION = PlayListEditAdapter.Payload.Companion.INSTANCE;

        /**
         * Holds a second STATUS constant with the same value. convertPayload compares against this
         * one, and the private constructor leaves INSTANCE as the only instance.
         */
        final class Companion {

            @NotNull
            public static final String STATUS = "Status";

            static final PlayListEditAdapter.Payload.Companion INSTANCE = new PlayListEditAdapter.Payload.Companion();

            private Companion() {
            }
        }
    }
}
