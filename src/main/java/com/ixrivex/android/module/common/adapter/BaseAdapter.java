/*
 * A RecyclerView base adapter built on the quick-adapter library that adds per-payload binding, a
 * holder factory hook, bounds-checked removal, refresh by item identity and a header bind
 * callback. onCreateDefViewHolder picks the layout (per view type when a multi-type delegate is
 * set), inflates it and passes the view to createViewHolder, which subclasses override to style or
 * replace holders. Header, empty and footer views are detached from any earlier parent before
 * their holders are created.
 */
package com.ixrivex.android.module.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ixrivex.android.module.common.adapter.b.ItemChildClickListener;

import app.util2.ListUtils;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;

import java.util.List;

public abstract class BaseAdapter<T,K extends BaseViewHolder> extends BaseQuickAdapter<T,K> {
	/**
	 * Optional; onBindViewHolder calls it only for the header row, and while it is null nothing is
	 * called.
	 */
	private ItemChildClickListener childClickListener;

	public BaseAdapter(int layoutResId) {
		super(layoutResId);
	}

	public BaseAdapter(int layoutResId, @Nullable List<T> data) {
		super(layoutResId, data);
	}

	public BaseAdapter(@Nullable List<T> data) {
		super(data);
	}

	public void setChildClickListener(ItemChildClickListener childClickListener) {
		this.childClickListener = childClickListener;
	}

	/**
	 * Default does nothing, so subclasses that do not override it leave views unchanged on
	 * payload-only binds.
	 */
	protected void convertPayload(@NonNull K helper, T item, @NonNull Object payload) {

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void convertPayloads(@NonNull K helper, T item, @NonNull List<Object> payloads) {
		// Each payload is handled separately in list order, e.g. two payloads give two
		// convertPayload calls; an empty list gives none.
		if (CollectionUtils.isNotEmpty(payloads)) {
			for (Object payloadItem : payloads) {
				convertPayload(helper, item, payloadItem);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected K createBaseViewHolder(View view) {
		// Builds a plain BaseViewHolder and casts it to K; the cast is unchecked here because of
		// erasure.
		return (K) new BaseViewHolder(view);
	}

	/**
	 * Called from onCreateDefViewHolder with parent and viewType so subclasses can vary the
	 * holder; the default uses super, so it reaches the library's creation and not the override
	 * above.
	 */
	protected K createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
		return super.createBaseViewHolder(view);
	}

	//创建前先将头部、底部、空布局view从原父布局移除
	@NonNull
	@Override
	public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Android throws IllegalStateException when a view that still has a parent is added again,
		// which these reused views would hit on re-creation.
		switch (viewType) {
			case EMPTY_VIEW:
				ViewUtils.removeFromParent(getEmptyView());
				break;
			case HEADER_VIEW:
				ViewUtils.removeFromParent(getHeaderLayout());
				break;
			case FOOTER_VIEW:
				ViewUtils.removeFromParent(getFooterLayout());
				break;
		}
		return super.onCreateViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
		// Single-layout default, replaced by the delegate's layout for this view type when one is
		// set.
		int layoutId = mLayoutResId;
		if (getMultiTypeDelegate() != null) {
			layoutId = getMultiTypeDelegate().getLayoutId(viewType);
		}
		View itemView = getItemView(layoutId, parent);
		return createViewHolder(parent, itemView, viewType);
	}

	@Override
	public void remove(int position) {
		// Positions that ListUtils.isValidIndex rejects for mData are ignored instead of reaching
		// the base removal.
		if (ListUtils.isValidIndex(mData, position)) {
			super.remove(position);
		}
	}

	/**
	 * position处为该数据时直接刷新，否则按数据在列表中的位置刷新
	 */
	public void refreshItem(T data,int position){
		// Compared by reference; the fallback indexOf uses equals, and an item not in the list
		// (-1) refreshes nothing.
		if (getItem(position) == data){
			refreshNotifyItemChanged(position);
		} else {
			int pos = getData().indexOf(data);
			if (pos > -1){
				refreshNotifyItemChanged(pos);
			}
		}
	}

	@Override
	public void onBindViewHolder(K helper, int position) {
		super.onBindViewHolder(helper, position);
		// Runs after the base binding, and only for header-type holders.
		if (helper.getItemViewType() == BaseQuickAdapter.HEADER_VIEW){
			if (childClickListener != null){
				childClickListener.onBind(helper,position);
			}
		}
	}
}
