/*
 * Shows wallet rows whose icon and texts come from resource ids in a MediaSpec, and forwards taps
 * on the two action texts as child clicks. A partial update carrying the Payload.VALUE payload
 * rewrites only the value text and leaves the other views as they are.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import app.match.bean.MediaSpec;
import com.ixrivex.awoo.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyWalletAdapter extends BaseAdapter<MediaSpec, BaseViewHolder> {

    public MyWalletAdapter() {
        super(R.layout.item_my_wallet);
    }

    // Partial refresh: only the value text is updated
    @Override
    protected void convertPayload(@NotNull BaseViewHolder helper, @Nullable MediaSpec item, @NotNull Object payload) {
        // Any other payload is ignored, so the row keeps its earlier content.
        if (Payload.VALUE.equals(payload)) {
            helper.setText(R.id.tv_value, item != null ? item.getTitle() : null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaSpec item) {
        helper.setImageResource(R.id.iv_icon, item.getLeft())
                .setText(R.id.tv_name, item.getTop())
                .setText(R.id.tv_value, item.getTitle())
                .setText(R.id.tv_top, item.getRight())
                .setText(R.id.tv_bottom, item.getBottom());

        // The top action is hidden only when it shows the recharge string and the feature flag is
        // on. For example, a recharge row with the flag off keeps it visible.
        helper.setVisible(R.id.tv_top, !(item.getRight() == R.string.recharge && AppConstants.featureEnabled));
    }

    @NotNull
    @Override
    protected BaseViewHolder createViewHolder(@NotNull ViewGroup parent, @NotNull View itemView, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(itemView);
        // Registering both ids sends taps on them to the adapter's child click listener rather
        // than to the row's item click.
        holder.addOnClickListener(R.id.tv_top);
        holder.addOnClickListener(R.id.tv_bottom);
        return holder;
    }

    public interface Payload {
        @NotNull
        String VALUE = "Value";
        Companion COMPANION = Companion.INSTANCE;

        final class Companion {
            @NotNull
            public static final String VALUE = "Value";

            static final Companion INSTANCE = new Companion();

            private Companion() {
            }
        }
    }

}
