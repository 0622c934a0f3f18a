/*
 * Lists people who can be mentioned, each with an avatar, a name and a check box that follows the
 * item's checked flag. A tap anywhere on the row is turned into a tap on the check box. A tap on
 * the check box is also reported to the adapter's child-click listener, so one listener handles
 * both.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.MentionInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

@Deprecated
public class MentionAdapter extends BaseQuickAdapter<MentionInfo, MentionAdapter.ViewHolder> {

    public MentionAdapter() {
        super(R.layout.item_mention_view);
    }

    @Override
    protected void convert(ViewHolder helper, MentionInfo item) {
        // Registers the check box as a child view, so its clicks reach the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.check_box);
        // Loads a fixed drawable into the avatar first; setPersonInfo then gets the person's data.
        Glide.with(helper.avatar)
                .load(R.drawable.ic_avatar_assist)
                .into(helper.avatar);

        helper.nickname.setText(item.getName());
        helper.checkBox.setChecked(item.isChecked());

        helper.avatar.setPersonInfo(item.getPersonInfo());
    }

    static class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar)
        AvatarImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.check_box)
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * Simulating a check-box click makes whole-row taps toggle the box and go through the same
         * click path as a direct tap.
         */
        @Override
        public void onClick(View v) {
            checkBox.performClick();
        }
    }
}
