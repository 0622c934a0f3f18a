/*
 * Shows picked media as a 3-column RecyclerView grid backed by ImagePickerAdapter, which shares
 * the photos list and reports changes through this view's accept to dataChangeListener. Activity
 * results go into handlePickResult, which either appends paths from Matisse (request 1000) or
 * replaces the grid with a list returned by another screen (1001 in picture mode, 1002 in dubbing
 * mode). When asked, it also posts a MaskVisibilityEvent on EventBus, chosen by whether anything
 * is left to show. Static helpers convert between path strings and PostMediaInfo.
 */
package com.ixrivex.android.widget.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.section.GridItemDecoration;

import app.common.interfaces.Consumer;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import app.base.common.data.event.MaskVisibilityEvent;

import com.zhihu.matisse.Matisse;

import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PickResultView extends FrameLayout implements Consumer<List<PostMediaInfo>> {
    public static final int ACTION_PICTURE = 1;
    public static final int ACTION_DUBBING = 2;
    public static final int ACTION_MIXED = 3;
    /**
     * Chooses which request codes handlePickResult accepts; change it through setAction so the
     * adapter's mode follows.
     */
    private int action = ACTION_PICTURE;
    ImagePickerAdapter adapter;
    /**
     * The same list object handed to the adapter in initViews; the dubbing append path builds on
     * its current contents.
     */
    ArrayList<PostMediaInfo> photos;
    RecyclerView recyclerView;
    Activity activity;
    private boolean createTogether;
    private Consumer<List<PostMediaInfo>> dataChangeListener;
    private boolean fromCreatedTogether;
    private int selectionLimit;

    public PickResultView(Context context) {
        this(context, null);
    }

    public PickResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        activity = ViewUtils.getActivityOrTop(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        final GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(context, 3)
                .setHorizontalSpacing(DimensionUtils.dpToPx(8f))
                .setVerticalSpacing(DimensionUtils.dpToPx(8f))
                .build();

        recyclerView.addItemDecoration(gridItemDecoration);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);

        addView(recyclerView);

        photos = new ArrayList<>();
        adapter = new ImagePickerAdapter(context, photos);
        adapter.setMode(action);
        // The adapter reports list changes to accept, which forwards them to dataChangeListener.
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
    }

    /**
     * A null or empty input gives an empty list, never null, and each entry gets only picturePath
     * set.
     */
    public static ArrayList<PostMediaInfo> toPublishMedia(List<String> paths) {
        final ArrayList<PostMediaInfo> postMediaInfoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(paths)) {
            for (String path : paths) {
                final PostMediaInfo info = new PostMediaInfo();
                info.picturePath = path;
                postMediaInfoList.add(info);
            }
        }
        return postMediaInfoList;
    }

    /**
     * Collects picturePath values in order; a null or empty input gives an empty list.
     */
    public static ArrayList<String> toPicturePaths(List<PostMediaInfo> postMediaInfoList) {
        ArrayList<String> paths = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(postMediaInfoList)) {
            for (PostMediaInfo info : postMediaInfoList) {
                paths.add(info.picturePath);
            }
        }

        return paths;
    }

    /**
     * True as soon as any entry has an audioRecordInfo; false for a null or empty input.
     */
    public static boolean hasAudio(List<PostMediaInfo> postMediaInfoList) {
        if (CollectionUtils.isEmpty(postMediaInfoList)) {
            return false;
        }
        for (PostMediaInfo info : postMediaInfoList) {
            if (info.audioRecordInfo != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isFromCreatedTogether() {
        return fromCreatedTogether;
    }

    public int getAction() {
        return action;
    }

    public ArrayList<PostMediaInfo> getPhotos() {
        return photos;
    }

    public ArrayList<String> getPictureStringList() {
        return toPicturePaths(photos);
    }

    public int getSelectedCount() {
        return photos == null ? 0 : photos.size();
    }

    public void setAction(int action) {
        // Only a real change is passed on to the adapter.
        if (this.action != action) {
            this.action = action;
            adapter.setMode(action);
        }
    }

    public void setCreateTogether(boolean createTogether) {
        this.createTogether = createTogether;
        adapter.setCreateTogether(createTogether);
    }

    public void setDataChangeListener(Consumer<List<PostMediaInfo>> dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setFromCreatedTogether(boolean fromCreatedTogether) {
        this.fromCreatedTogether = fromCreatedTogether;
        // Turning the flag on also marks the adapter as having sound; turning it off does not
        // clear that.
        if (fromCreatedTogether) {
            adapter.setHasSound(true);
        }
        adapter.setFromCreatedTogether(fromCreatedTogether);
    }

    public void setImgAddResId(int resId) {
        adapter.setImgAddResId(resId);
    }

    public void setMaxCount(int maxCount) {
        adapter.setMaxCount(maxCount);
    }

    public void setPhotos(List<PostMediaInfo> postMediaInfoList) {
        adapter.replacePictures(postMediaInfoList);
    }

    public void setShowAddWhenEmpty(boolean showAddWhenEmpty) {
        adapter.setShowAddWhenEmpty(showAddWhenEmpty);
    }

    public boolean canAddMore() {
        // True only in dubbing mode, and only when the adapter reports sound.
        return action == ACTION_DUBBING && adapter.isHasSound();
    }

    /**
     * 处理选择图片的返回, 默认不作后续处理
     */
    public void onPickResult(int requestCode, int resultCode, Intent data) {
        handlePickResult(requestCode, resultCode, data, false, null);
    }

    /**
     * 处理选择图片的返回
     */
    public void handlePickResult(int requestCode, int resultCode, Intent data, boolean triggerEvent, Consumer<List<String>> consumer) {
        // A cancelled or empty result changes nothing, and the consumer is not called.
        // ImagePreviewActivity returns RESULT_OK only when its count changed, so a preview closed
        // with no deletions stops here.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        // Other request codes, and any other action such as ACTION_MIXED, are ignored.
        if (action == ACTION_PICTURE) {
            if (requestCode == 1000) {//追加选择的图片
                final List<String> list = Matisse.obtainPathResult(data);
                if (CollectionUtils.isNotEmpty(list)) {
                    adapter.addPictures(toPublishMedia(list));
                    if (triggerEvent) {
                        EventBus.getDefault().post(new MaskVisibilityEvent(1));
                    }
                } else {
                    if (triggerEvent) {
                        EventBus.getDefault().post(new MaskVisibilityEvent());
                    }
                }
                // Called even when nothing was picked, so the consumer must cope with an empty
                // list.
                if (consumer != null) {
                    consumer.accept(list);
                }
            } else if (requestCode == 1001) {//替换图片
                // Paths left after deletions in ImagePreviewActivity; an empty list clears the
                // grid.
                final ArrayList<String> list = data.getStringArrayListExtra("NewImgPaths");
                adapter.replacePictures(toPublishMedia(list));
                if (triggerEvent) {
                    if (CollectionUtils.isNotEmpty(list)) {
                        EventBus.getDefault().post(new MaskVisibilityEvent(1));
                    } else {
                        EventBus.getDefault().post(new MaskVisibilityEvent());
                    }
                }
                if (consumer != null) {
                    consumer.accept(list);
                }
            }
        } else if (action == ACTION_DUBBING) {
            if (requestCode == 1000) {//新添加图片
                final List<String> list = Matisse.obtainPathResult(data);
                // Builds the current photos plus the new picks, then replaces the whole list once
                // createTogether has been updated from the result.
                ArrayList<PostMediaInfo> imagePickerList = new ArrayList<>();
                if (photos != null) {
                    imagePickerList.addAll(photos);
                }
                imagePickerList.addAll(toPublishMedia(list));
                // A missing CreateTogether extra resets the flag to false.
                final boolean createTogether = data.getBooleanExtra("CreateTogether", false);
                this.createTogether = createTogether;
                adapter.setCreateTogether(createTogether);
                adapter.replacePictures(imagePickerList);
                // No event is posted when the view was set up as from-created-together, and
                // neither dubbing branch calls the consumer.
                if (!fromCreatedTogether && triggerEvent) {
                    if (CollectionUtils.isNotEmpty(imagePickerList)) {
                        EventBus.getDefault().post(new MaskVisibilityEvent(3));
                    } else {
                        EventBus.getDefault().post(new MaskVisibilityEvent());
                    }
                }
            } else if (requestCode == 1002) {
                //直接替换
                final ArrayList<PostMediaInfo> imagePickerList = (ArrayList<PostMediaInfo>) data.getSerializableExtra("PictureDubbingList");
                final boolean createTogether = data.getBooleanExtra("CreateTogether", false);
                this.createTogether = createTogether;
                adapter.setCreateTogether(createTogether);
                // The grid is replaced with exactly the list from the PictureDubbingList extra.
                adapter.replacePictures(imagePickerList);
                if (!fromCreatedTogether && triggerEvent) {
                    if (CollectionUtils.isNotEmpty(imagePickerList)) {
                        EventBus.getDefault().post(new MaskVisibilityEvent(3));
                    } else {
                        EventBus.getDefault().post(new MaskVisibilityEvent());
                    }

                }
            }
        }
    }

    public boolean isCreateTogether() {
        return createTogether;
    }

    @Override
    public void accept(List<PostMediaInfo> list) {
        // With no listener set, changes reported by the adapter go nowhere.
        if (dataChangeListener != null) {
            dataChangeListener.accept(list);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {

    }
}
