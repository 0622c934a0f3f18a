/*
 * Lets the signed-in user edit a five-slot photo album in a two-column grid whose first slot spans
 * the full width. Slots start from the user's stored album list. Tapping an empty slot picks and
 * crops a photo into the first empty slot, tapping a filled slot offers deletion, and long-press
 * dragging reorders slots. curIndex carries the target slot from the tap to the crop result or the
 * delete confirmation. Every edit sets hasChange and enables the save button. Saving uploads new
 * local photos, passes the ordered URL list through AlbumListUpdater and stores the result in
 * UserManager.
 */
package com.ixrivex.android.module.my.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.annotation.timed.Timeout;
import app.match.bean.DisplayTextHolder;
import app.net.observer.BaseObserver;
import app.article.feed.MediaUploader;
import app.session.UiHelper;
import app.session.UserManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.noober.background.drawable.DrawableCreator;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.my.adapter.MyAlbumAdapter;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import com.ixrivex.common.widget.section.GridItemDecoration;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumActivity extends BaseUIActivity<EmptyPresenter> {
    /**
     * Slot that the next crop result or delete confirmation applies to; clickItem sets it, and
     * onActivityResult and deleteAlbum read it.
     */
    private int curIndex;
    /**
     * The drag-drop wrapper around adapter; the RecyclerView shows this wrapper, not adapter
     * itself.
     */
    private RecyclerView.Adapter<?> wrappedAdapter;
    private MyAlbumAdapter adapter = new MyAlbumAdapter();
    private RecyclerViewDragDropManager recyclerViewDragDropManager = new RecyclerViewDragDropManager();
    /**
     * True while there are unsaved edits; it drives the save button's enabled state and whether
     * back shows the discard dialog.
     */
    private boolean hasChange;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleRes(R.string.my_album);
        initContentView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_album;
    }

    @Override
    public boolean hasEvent() {
        return false;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error arrives with RESULT_ERROR rather than RESULT_OK, so it has to be checked
        // here, before the RESULT_OK filter below.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.show(R.string.crop_fail);
        }
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000: {
                    // the first picked photo goes on to cropping
                    List<String> result = com.zhihu.matisse.Matisse.obtainPathResult(data);
                    if (CollectionUtils.isNotEmpty(result)) {
                        String selectedPhoto = result.get(0);
                        UiHelper.createCropper(selectedPhoto).start(activity);
                    }
                    break;
                }
                case UCrop.REQUEST_CROP: {
                    Uri resultUri = UCrop.getOutput(data);
                    String path = com.zhihu.matisse.internal.utils.PathUtils.getPath(activity, resultUri);
                    // The cropped file becomes the slot's custom text and its default text is
                    // cleared, which is what makes saveAlbum upload this slot.
                    DisplayTextHolder item = adapter.getItem(curIndex);
                    if (item != null) {
                        item.setDefaultText(null);
                        item.setCustomText(path);
                        adapter.notifyItemChanged(curIndex);
                        updateSaveBtnStatus(true);
                    }
                    break;
                }
                case UCrop.RESULT_ERROR: {
                    ToastUtils.show(R.string.crop_fail);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Turns the action bar's right text view into the save button. Its color list uses the accent
     * color when enabled and the secondary text color when disabled, so updateSaveBtnStatus
     * changes the button's look as well as whether it can be tapped.
     */
    @Override
    protected void onRightTextViewReady(TextView rightButton, RelativeLayout.LayoutParams layoutParams) {
        super.onRightTextViewReady(rightButton, layoutParams);
        rightButton.setTextSize(14);
        rightButton.setText(R.string.save);
        int normalTextColor = ResourceUtils.getAccentColor();
        int unEnabledTextColor = ResourceUtils.getColor(R.color.text_sub_color);
        ColorStateList textColor = new DrawableCreator.Builder().setEnabledTextColor(normalTextColor)
                .setUnEnabledTextColor(unEnabledTextColor).buildTextColor();
        rightButton.setTextColor(textColor);
        rightButton.setOnClickListener(this::onRightButtonClick);
    }

    protected void onRightButtonClick(View v) {
        saveAlbum();
    }

    @Override
    public void onBackPressedSupport() {
        // With unsaved edits, back asks first: the negative "discard" choice finishes the
        // activity, while the positive "stay" choice has no listener and leaves the screen open.
        if (!hasChange) {
            super.onBackPressedSupport();
        } else {
            new SimpleDialog.Builder(activity)
                    .setMessageRes(R.string.discard_changes_tips)
                    .setTitleRes(R.string.discard_changes)
                    .setMessageBold(false)
                    .setNegativeTextRes(R.string.discard)
                    .setPositiveTextRes(R.string.stay)
                    .setNegativeListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }
                    ).show();
        }
    }

    private void initContentView() {
        // The back arrow goes through onBackPressedSupport, so it gets the same unsaved-changes
        // check as a back press.
        getCommonActionBar().setLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressedSupport();
                    }
                }
        );
        initRightText();
        // hasChange is still false here, so the save button starts disabled.
        applySaveBtnStatus();
        // One lookup instance is shared by the decoration and the layout manager, so the spacing
        // follows the same column assignment as the layout.
        AlbumSpanSizeLookup spanSizeLookup = new AlbumSpanSizeLookup();
        GridItemDecoration.Builder decorationBuilder = new GridItemDecoration.Builder(activity, 2)
                .setHorizontalSpacing(DimensionUtils.dpToPx(12.0F))
                .setVerticalSpacing(DimensionUtils.dpToPx(12.0F));
        recyclerView.addItemDecoration(new SpacingItemDecoration(spanSizeLookup, decorationBuilder, decorationBuilder));
        UiHelper.disableChangeAnimation(recyclerView);
        // Two columns: with the lookup, slot 0 fills a whole row and slots 1 to 4 form two rows of
        // two.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        initRecyclerViewDragDrop();
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        List<DisplayTextHolder> data = new ArrayList<>();
        PersonInfo pInfo = UserManager.getCurrentUser();
        List<String> albumList = pInfo != null ? pInfo.getAlbumList() : null;
        int i = 0;
        // There are always five slots (i = 0..4). getOrNull gives null past the list's end, so an
        // album of two URLs leaves slots 2 to 4 empty, a null user or list leaves all five empty,
        // and URLs past the fifth are not shown.
        while (i <= 4) {
            DisplayTextHolder dth = new DisplayTextHolder(albumList != null ? CollectionsKt.getOrNull(albumList, i) : null);
            data.add(dth);
            ++i;
        }
        adapter.setNewData(data);
        adapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        clickItem(position);
                    }
                }
        );
    }

    private void initRecyclerViewDragDrop() {
        // The drag-drop library's wrapper works on stable ids, so they are switched on before
        // createWrappedAdapter wraps the adapter.
        adapter.setHasStableIds(true);

        recyclerViewDragDropManager.setItemMoveMode(1);
        recyclerViewDragDropManager.setInitiateOnLongPress(true);
        recyclerViewDragDropManager.setInitiateOnMove(false);
        recyclerViewDragDropManager.setLongPressTimeout(500);
        recyclerViewDragDropManager.setCheckCanDropEnabled(true);
        recyclerViewDragDropManager.setDragStartItemAnimationDuration(300);
        recyclerViewDragDropManager.setDraggingItemAlpha((float) .85);
        recyclerViewDragDropManager.setDraggingItemScale(1.1f);
        recyclerViewDragDropManager.setDraggingItemRotation(0.0F);

        // Dragging starts on a 500 ms long press, never on a plain move. attachRecyclerView runs
        // last, after the wrapped adapter and the draggable animator are on the RecyclerView.
        wrappedAdapter = recyclerViewDragDropManager.createWrappedAdapter(adapter);
        com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator animator = new com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator();
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerViewDragDropManager.setOnItemDragEventListener(new RecyclerViewDragDropManager.OnItemDragEventListener() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragPositionChanged(int fromPosition, int toPosition) {
                // Any position change during a drag counts as an edit, even if the item is later
                // dropped back where it started.
                updateSaveBtnStatus(true);
            }

            @Override
            public void onItemDragMoveDistanceUpdated(int fromPosition, int toPosition) {
            }

            @Override
            public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
            }
        });
        recyclerViewDragDropManager.attachRecyclerView(recyclerView);
    }

    /**
     * Records whether there are unsaved edits and enables or disables the save button to match;
     * applySaveBtnStatus only reapplies the current flag.
     */
    private void updateSaveBtnStatus(boolean changed) {
        this.hasChange = changed;
        rightTextView.setEnabled(hasChange);
    }

    @Timeout
    private void clickItem(final int position) {
        // skip repeated taps
        if (ViewUtils.isFastClickByTargetLong(new Object[]{position}, this, 152, 300L)) {
            return;
        }
        // curIndex is set before the checks, so a delete confirmation on a filled slot acts on the
        // tapped slot.
        curIndex = position;
        DisplayTextHolder item = adapter.getItem(position);
        if (item != null) {
            if (!item.hasAnyText()) {
                // a new photo fills the first empty slot, not necessarily the tapped one
                int firstEmptyIndex = -1;
                // Example: with slots 0 and 1 filled, tapping slot 4 stops this loop at index 2,
                // so the cropped photo lands in slot 2.
                int index = 0;
                List<DisplayTextHolder> data = adapter.getData();
                for (DisplayTextHolder dth : data) {
                    if (!dth.hasAnyText()) {
                        firstEmptyIndex = index;
                        break;
                    }
                    ++index;
                }
                if (firstEmptyIndex > -1) {
                    curIndex = firstEmptyIndex;
                }
                UiHelper.requestPermissionThenPick(activity, null, 1);
            } else {
                showDeleteDialog();
            }
        }
    }

    private void showDeleteDialog() {
        // Only the positive "delete" choice calls deleteAlbum; "cancel" has no listener and leaves
        // the slot unchanged.
        DialogHelper.createBuilder(this)
                .setMessageRes(R.string.delete_photo_tips)
                .setMessageBold(true)
                .setNegativeTextRes(R.string.cancel2)
                .setPositiveTextRes(R.string.delete)
                .setPositiveListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAlbum();
                            }
                        }
                ).show();
    }

    @Timeout
    private void deleteAlbum() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 179, 300L)) {
            return;
        }
        // Clearing both texts makes the slot empty again, so save skips it and it becomes a fill
        // target for the next new photo. The other slots keep their positions rather than shifting
        // up.
        DisplayTextHolder item = adapter.getItem(curIndex);
        if (item != null) {
            item.setCustomText(null);
            item.setDefaultText(null);
            adapter.notifyItemChanged(curIndex);
            updateSaveBtnStatus(true);
        }
    }

    private void applySaveBtnStatus() {
        rightTextView.setEnabled(hasChange);
    }

    /**
     * Builds the save chain. Filled slots are collected in grid order, and those whose default
     * text is empty have their custom-text paths uploaded. UploadUrlAssigner writes the returned
     * URLs back as default text, PathExtractor turns the filled slots into a URL list, and
     * AlbumListUpdater sends it on. Example: slots [url A, cropped file, empty, url B, empty] give
     * filled [A, cropped, B] and upload [cropped] for URL C, giving the list [A, C, B].
     */
    private void saveAlbum() {
        Observable<List<DisplayTextHolder>> observable;
        List<DisplayTextHolder> allItems = adapter.getData();
        List<DisplayTextHolder> emptyItems = new ArrayList<>();
        // emptyItems ends up holding the slots that have text; only these are saved, so deleted or
        // unused slots drop out of the list.
        for (DisplayTextHolder mItem : allItems) {
            if (mItem.hasAnyText()) {
                emptyItems.add(mItem);
            }
        }
        // photos without an uploaded URL yet are uploaded first
        List<DisplayTextHolder> itemsToUpload = new ArrayList<>();
        for (DisplayTextHolder eItem : emptyItems) {
            if (TextUtils.isEmpty(eItem.getDefaultText())) {
                itemsToUpload.add(eItem);
            }
        }
        if (!itemsToUpload.isEmpty()) {
            // pathList keeps the order of itemsToUpload, and UploadUrlAssigner pairs the returned
            // URLs with those slots by index.
            List<String> pathList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemsToUpload, 10));
            for (DisplayTextHolder item : itemsToUpload) {
                pathList.add(item.getCustomText());
            }
            observable = MediaUploader.uploadImages(pathList).map(new UploadUrlAssigner<>(itemsToUpload, emptyItems));
        } else {
            // With nothing to upload, the filled slots go straight on to URL extraction.
            observable = Observable.just(emptyItems);
        }
        // The button is disabled before subscribing so it can't be tapped again while saving;
        // onError re-enables it through applySaveBtnStatus because hasChange is still true.
        rightTextView.setEnabled(false);
        observable.map(PathExtractor.INSTANCE)
                .flatMap(AlbumListUpdater.INSTANCE)
                .subscribe(
                        new BaseObserver<List<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                showLoading();
                            }

                            @Override
                            public void onNext(List<String> albumList) {
                                // On success the stored album list is replaced and hasChange is
                                // cleared, so back no longer asks and save stays disabled.
                                UserManager.setAlbumList(albumList);
                                updateSaveBtnStatus(false);
                                ToastUtils.show(R.string.save_success);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideLoading();
                                applySaveBtnStatus();
                            }

                            @Override
                            public void onComplete() {
                                // The loading indicator shown in onSubscribe is hidden here on
                                // success, and in onError on failure.
                                hideLoading();
                            }
                        });
    }
}
