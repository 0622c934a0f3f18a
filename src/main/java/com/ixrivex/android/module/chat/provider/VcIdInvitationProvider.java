/*
 * Renders a fixed invitation row whose text is built once per view holder from two string
 * resources, with the second part colored by the accent span. onCreateViewHolder sets that text
 * and registers a click on it. convert is empty, so every row shows the same text whatever its
 * MessageInfo holds.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.util2.ResourceUtils;
import app.invite.bean.MessageInfo;

public class VcIdInvitationProvider extends MessageItemProvider<MessageInfo, BaseViewHolder> {
    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_msg_vc_id_invitation;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View view) {
        SpanBuilder spanBuilder = new SpanBuilder(ResourceUtils.getString2(R.string.vc_id_invite_prefix))
                .appendWithSpan(ResourceUtils.getString2(R.string.vc_id_invite_suffix), ResourceUtils.getAccentColorSpan());
        BaseViewHolder helper = new BaseViewHolder(view);
        helper.setText(R.id.tv_vc_id_invitation, spanBuilder);
        helper.addOnClickListener(R.id.tv_vc_id_invitation);
        return helper;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo infoMessage, int position) {

    }
}
