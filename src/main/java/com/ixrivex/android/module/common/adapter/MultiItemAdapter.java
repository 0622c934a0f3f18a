/*
 * A multi-type RecyclerView adapter in which item providers, keyed by view type, bind rows.
 * registerItemProvider installs the provider delegate once. finishInitialize then gives each
 * MessageItemProvider a reference to this adapter, and onCreateDefViewHolder lets those providers
 * build their own item view and holder. Payload binds for such rows go to onBindPayload once per
 * payload, and recycled holders that implement Recyclable get recycle(). Positions passed to
 * providers have the header count subtracted.
 */
package com.ixrivex.android.module.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ItemProviderException;
import com.chad.library.adapter.base.util.ProviderDelegate;
import com.ixrivex.android.module.common.adapter.b.Recyclable;

import com.ixrivex.android.module.chat.provider.MessageItemProvider;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;

import java.util.List;

public abstract class MultiItemAdapter<T,V extends BaseViewHolder> extends MultipleItemRvAdapter<T,V> {
	/**
	 * Keeps the provider delegate from being replaced; repeated registerItemProvider calls keep
	 * the first delegate and its providers.
	 */
	private boolean registered = false;

	public  MultiItemAdapter (@Nullable List<T> data) {
		super(data);
	}

	@Override
	public void onViewRecycled(@NonNull V holder) {
		super.onViewRecycled(holder);
		// Runs after the base recycling so holders can release their own state.
		if (holder instanceof Recyclable) {
			((Recyclable) holder).recycle();
		}
	}

	@Override
	protected void convert(V helper, T item) {
		int viewType = helper.getItemViewType();
		// Every view type bound here needs a registered provider, since the lookup result is used
		// without a null check.
		BaseItemProvider itemProvider = mProviderDelegate.getItemProviders().get(viewType);
		// Context is reassigned on every bind, so the provider always uses the context of the
		// holder it is binding.
		itemProvider.mContext = helper.itemView.getContext();
		// Data-relative index: with 2 headers, layout position 5 becomes index 3.
		itemProvider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
	}

	public void notifyItemAdded(int position) {
		// Turns a data index into an adapter position: with one header, data index 0 is notified
		// as position 1.
		notifyItemInserted(position + getHeaderLayoutCount());
	}

	@Override
	public void finishInitialize() {
		super.finishInitialize();

		SparseArray<BaseItemProvider> array = mProviderDelegate.getItemProviders();
		// Iterates by index with valueAt because the keys are view types, not 0..n-1.
		for (int i = 0; i < array.size(); i++) {
			BaseItemProvider p = array.valueAt(i);
			if(p instanceof MessageItemProvider){
				((MessageItemProvider) p).adapter = this;
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
		int layoutId = mLayoutResId;
		if (getMultiTypeDelegate() != null) {
			layoutId = getMultiTypeDelegate().getLayoutId(viewType);
		}

		BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
		if (provider instanceof MessageItemProvider) {
			View v = null;
			v = ((MessageItemProvider) provider).createItemView(mLayoutInflater, layoutId, parent);
			// A provider may return null to fall back to the default inflation.
			v = v==null? getItemView(layoutId, parent) : v;
			V b = (V)((MessageItemProvider) provider).createItemHolder(v);
			// If the provider gives no holder, the view built above is dropped and a default
			// holder is inflated from layoutId.
			if (b != null) return b;
		}
		return super.createBaseViewHolder(parent,layoutId);
	}

	@Override
	public void registerItemProvider() {
		if(!registered){
			registered = true;
			// A null provider throws ItemProviderException, and a second provider with the same
			// viewType replaces the first because put overwrites.
			mProviderDelegate = new ProviderDelegate() {
				@Override
				public void registerProvider(BaseItemProvider provider) {
					if (provider == null) throw new ItemProviderException("ItemProvider can not be null");
					int viewType = provider.viewType();
					getItemProviders().put(viewType, provider);
				}
			};
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(@NonNull V holder, int position, @NonNull List<Object> payloads) {
		// No payloads means a full bind through the base path.
		if(CollectionUtils.isEmpty(payloads)){
			super.onBindViewHolder(holder, position, payloads);
		} else {
			int viewType = holder.getItemViewType();
			BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
			if(provider instanceof MessageItemProvider){
				MessageItemProvider messageItemProvider = (MessageItemProvider)provider;
				// position is an adapter position; with 1 header, position 4 selects data item 3,
				// while layoutPos comes from the holder's own layout position.
				T item = getItem(position - getHeaderLayoutCount());
				int layoutPos = holder.getLayoutPosition() - getHeaderLayoutCount();
				for (Object payload : payloads) {
					messageItemProvider.onBindPayload(holder, item ,layoutPos, payload);
				}
			}else {
				// Other providers keep the base payload handling.
				super.onBindViewHolder(holder, position, payloads);
			}
		}
	}

	@NonNull
	@Override
	public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		//创建前先将headView,footerView,emptyView从原父布局移除
		switch (viewType){
			case HEADER_VIEW:
				ViewUtils.removeFromParent(getHeaderLayout());
				break;
			case EMPTY_VIEW:
				ViewUtils.removeFromParent(getEmptyView());
				break;
			case FOOTER_VIEW:
				ViewUtils.removeFromParent(getFooterLayout());
				break;
		}
		return super.onCreateViewHolder(parent, viewType);
	}

}
