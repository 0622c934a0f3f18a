/*
 * Shows a horizontal, snapping list of AccompanyInfo items from which one can be selected.
 * Construction sets up the layout manager, snap helper, adapter and padding, then requests the
 * list at once and selects the first entry when data arrives. Adapter selections reach the outside
 * through the Consumer given to setOnSelectListener, and selectAccompany picks an entry by name.
 * Disabling the view resets the selection to the first item and reports a default AccompanyInfo.
 */
package com.ixrivex.android.module.publish.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.ixrivex.android.module.common.adapter.select.BaseViewHolderSelectAdapter;
import com.ixrivex.android.module.publish.bean.AccompanyInfo;
import com.ixrivex.android.widget.layoutmanager.CenterLayoutManager;
import com.ixrivex.android.widget.recyclerview.XRecyclerView;
import com.ixrivex.awoo.R;

import app.common.base.activity.BaseActivity;
import app.common.interfaces.Consumer;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.net.observer.BaseObserver;
import app.rxcache.request.RxCacheRequests;
import app.core.main.ui.recycler.ChangeVoiceSnapHelper;
import ui.touch.DisabledTouchListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AccompanySelectView extends XRecyclerView {
    private BaseViewHolderSelectAdapter<AccompanyInfo>          adapter;
    private Activity                                            activity;
    private CenterLayoutManager                                 layoutManager;
    private ChangeVoiceSnapHelper                               snapHelper;
    private Consumer<AccompanyInfo>                             selectListener;

    public AccompanySelectView(Context context) {
        this(context, null);
    }

    public AccompanySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccompanySelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        activity = ViewUtils.findActivity(context);

        init();
    }

    private void init() {
        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper = new ChangeVoiceSnapHelper();
        snapHelper.attachToRecyclerView(this);

        adapter = new BaseViewHolderSelectAdapter<AccompanyInfo>(R.layout.item_accompany, 0) {
            @Override
            protected void updateViewState(@NonNull BaseViewHolder helper, AccompanyInfo item, @NonNull View contentView) {
                super.updateViewState(helper, item, contentView);

                // This is read on every bind, so setEnabled must call notifyDataSetChanged for
                // rows to pick up a new enabled state.
                boolean enabled = AccompanySelectView.this.isEnabled();
                // 选中项底部的线
                helper.setGone(R.id.bottom_view, item.isSelected());
                // Visibility is then set explicitly, and the enabled state is applied only to the
                // line of the selected row.
                View      line   = helper.getView(R.id.bottom_view);
                if (item.isSelected()) {
                    line.setVisibility(VISIBLE);
                    line.setEnabled(enabled);
                } else {
                    line.setVisibility(GONE);
                }

                RadioButton button = helper.getView(R.id.button);
                button.setTextSize(item.isSelected() ? 16 : 14);
                button.setEnabled(enabled);
            }
        };
        adapter.setSelectListener((AccompanyInfo bean) -> {
            if (selectListener != null) {
                // The listener receives bean.clone() rather than the adapter's own item, or null
                // when the adapter passes no item.
                selectListener.accept(bean == null ? null : bean.clone());

                // The snap sits inside the listener check, so with no listener set a selection
                // does not scroll the list. It is posted so it runs after this callback returns,
                // and a position of -1 means nothing is selected.
                int selected = adapter.getSelectedPosition();
                if (selected > -1) {
                    post(() -> snapHelper.snapToPosition(selected, true));
                }
            }
        });
        setAdapter(adapter);
        addOnItemTouchListener(new DisabledTouchListener());

        // 5 dp of horizontal padding with clipToPadding off lets items scroll through the padding,
        // while the first and last items rest 5 dp from the edges.
        int padding = DimensionUtils.dpToPx(5);
        setPadding(padding, 0, padding, 0);
        setClipToPadding(false);

        // This runs at construction, so each new instance issues its own request.
        loadAccompanies();
    }

    private void loadAccompanies() {
        RxCacheRequests.getAccompanyList(1).subscribe(new BaseObserver<List<AccompanyInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).addDisposable(d);
                }
            }

            @Override
            public void onNext(List<AccompanyInfo> infos) {
                // Each emission replaces the whole list. A non-empty result selects the first
                // entry, which is also the state that setEnabled(false) returns to.
                adapter.setNewData(infos);
                if (CollectionUtils.isNotEmpty(infos)) {
                    adapter.setSelectedPosition(0);
                }
            }
        });
    }

    /**
     * This matches on name only, so entries sharing a name cannot be told apart. For data named A,
     * B, C and a bean named B, the result is 1. A null bean or a null name gives -1 without
     * searching.
     */
    private int indexOfAccompany(AccompanyInfo bean) {
        if (bean == null || bean.name == null) {
            return -1;
        }
        return CollectionUtils.indexOf(adapter.getData(), accompanyInfo -> bean.name.equals(accompanyInfo.name));
    }

    public AccompanyInfo getSelectedAccompany() {
        AccompanyInfo bean = adapter.getSelectedItem();
        return bean == null ? null : bean.clone();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The early return on an unchanged state keeps the listener from being told again about a
        // default it already received.
        if (isEnabled() ==  enabled) {
            return;
        }
        super.setEnabled(enabled);

        if (!enabled) {
            // The view resets and snaps only when item 0 is not already selected. The listener
            // then gets AccompanyInfo.createDefault() instead of the first item, even when the
            // list is empty.
            if (adapter.getItemCount() > 0 && adapter.getSelectedPosition() != 0) {
                adapter.setSelectedPosition(0);
                snapHelper.snapToPosition(0, true);
            }
            selectListener.accept(AccompanyInfo.createDefault());
        }

        // Every row is rebound so the enabled state reaches the bottom line and the radio buttons.
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(Consumer<AccompanyInfo> listener) {
        this.selectListener = listener;
    }

    /**
     * 选择指定的配乐
     */
    public void selectAccompany(AccompanyInfo bean) {
        if (bean == null) {
            return;
        }

        // A bean whose name matches no entry leaves the current selection unchanged.
        int position = indexOfAccompany(bean);
        if (position > -1) {
            adapter.setSelectedPosition(position);
        }
    }

    public void updateBackground(boolean isBeginLiving) {
        setBackground(new DrawableCreator.Builder()
                .setCornersRadius(DimensionUtils.dpToPx(20))
                .setSolidColor(ResourceUtils.getColor(isBeginLiving ? R.color.white_opaque_10: R.color.block_color))
                .build());
    }
}
