/*
 * Shows articles in a multi-type list where each item's own item type selects the provider. One
 * article provider is registered and keeps per-position expand states. The adapter keeps those
 * states in step when a row is removed and when the whole list is replaced.
 */
package com.ixrivex.android.module.square.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.common.adapter.MultiItemAdapter;
import com.ixrivex.android.module.square.adapter.provider.SquareArticleProvider;

import java.util.List;

public class SquareListAdapter extends MultiItemAdapter<ArticleInfo, BaseViewHolder> {


    private SquareArticleProvider articleProvider;

    public SquareListAdapter() {
        super(null);
        // remove and setNewData dereference articleProvider, so they rely on registerItemProvider
        // having already run.
        finishInitialize();
    }

    @Override
    protected int getViewType(ArticleInfo item) {
        return item.getItemType();
    }

    @Override
    public void registerItemProvider() {
        super.registerItemProvider();
        articleProvider = new SquareArticleProvider();
        mProviderDelegate.registerProvider(articleProvider);
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        // The base removal runs first, then the provider drops the expand state for that position.
        articleProvider.removeExpandStateSafe(position);
    }

    @Override
    public void setNewData(@Nullable List<ArticleInfo> data) {
        super.setNewData(data);
        // All states are cleared so an expansion does not carry over to a new item at the same
        // position.
        articleProvider.clearExpandStates();
    }

    /**
     * getViewType returns item.getItemType() unchanged, so items are expected to carry one of
     * these values.
     */
    public interface ItemType {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
    }
}
