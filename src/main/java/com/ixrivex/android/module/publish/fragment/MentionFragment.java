/*
 * Shows the user's followed people as a checkable list and reports each check change to the
 * hosting activity. onViewCreated creates the adapter and picks up the activity as the listener.
 * onLazyInitView then fills that adapter from the follow list, so it needs onViewCreated to have
 * run first. The host can call clearItemChecked to uncheck an entry from its side, and this does
 * not call the listener back.
 */
package com.ixrivex.android.module.publish.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.model.bean.MentionInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.publish.adapter.MentionAdapter;
import com.ixrivex.awoo.R;

import app.session.UiHelper;
import app.follow.FollowList;
import app.mvp.fragment.BaseFragment2;
import app.common.interfaces.Transformer;
import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MentionFragment extends BaseFragment2 {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MentionAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mention;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        List<MentionInfo> mentionInfoList = new ArrayList<>();
        // Each followed PersonInfo is wrapped in a new MentionInfo and collected into the list
        // that becomes the adapter's data.
        CollectionUtils.mapNotNullInto(FollowList.getInstance().getItems(), mentionInfoList,
                (Transformer<PersonInfo, MentionInfo>) MentionInfo::new);

        adapter.setNewData(mentionInfoList);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the activity does not implement MentionCheckListener, listener stays null and a check
        // change is only stored on the item.
        if (activity instanceof MentionCheckListener) {
            listener = (MentionCheckListener) activity;
        }

        UiHelper.setupLinearList(recyclerView);

        adapter = new MentionAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is cast to CheckBox, so the adapter must register only
                // checkboxes as clickable children; their state after the click is passed on.
                toggleItemChecked(((CheckBox) view).isChecked(), position);
            }
        });
    }


    /**
     * Stores the state on the item so a rebound row shows it, then tells the listener; a null item
     * for the position is ignored.
     */
    private void toggleItemChecked(boolean checked, int position) {
        MentionInfo item = adapter.getItem(position);
        if (item != null) {
            item.setChecked(checked);
            if (listener != null) {
                listener.onMentionChecked(checked, item);
            }
        }
    }


    /**
     * Redraws every row because only the item, not its position, is known; the listener is not
     * notified.
     */
    public void clearItemChecked(MentionInfo mentionInfo) {
        mentionInfo.setChecked(false);
        adapter.notifyDataSetChanged();
    }


    MentionCheckListener listener;


    public interface MentionCheckListener {
        void onMentionChecked(boolean checked, MentionInfo item);
    }

}
