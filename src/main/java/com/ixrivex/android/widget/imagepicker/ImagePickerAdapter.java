/*
 * Shows picked pictures in a RecyclerView grid, with an optional add tile at the end, and handles
 * picking, deleting and previewing them. The adapter keeps the list it was given and changes it in
 * place through replacePictures, addPictures and the delete button, and it passes the list to the
 * listener after each change. The mode decides how tiles bind: edit and publish bind thumbnails,
 * delete buttons and tap handling, while view binds thumbnails and ignores taps. A tap on the add
 * tile requests photo permissions and then, through accept, opens the picker for the free slots. A
 * tap on a picture opens a preview activity for a result.
 */
package com.ixrivex.android.widget.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.module.publish.activity.PictureDubbingActivity;
import com.ixrivex.android.module.publish.activity.PublishPicturePreviewActivity;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.awoo.R;

import app.session.UiHelper;
import app.common.interfaces.VarargsConsumer;
import app.common.interfaces.Consumer;
import app.util2.PermissionUtils2;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own click listener for every inflated tile, and it is also the permission
 * callback through VarargsConsumer.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements VarargsConsumer, View.OnClickListener {

    private View.OnClickListener emptyClickListener;

    private final static int VIEW_TYPE_IMAGE = 0;
    private final static int VIEW_TYPE_ADD = 1;

    private Context context;
    /**
     * The mode values are private, so setMode callers pass the raw numbers. Any other value,
     * including the default 0, binds nothing into picture tiles.
     */
    private static final int MODE_EDIT = 1;
    private static final int MODE_PUBLISH = 2;
    private static final int MODE_VIEW = 3;

    private int imgAddResId;

    public void setImgAddResId(int imgAddResId) {
        this.imgAddResId = imgAddResId;
    }

    /**
     * When false, an empty list shows no tiles at all in edit and publish modes. When true, the
     * add tile shows on its own.
     */
    private boolean showAddWhenEmpty = false;

    public void setShowAddWhenEmpty(boolean showAddWhenEmpty) {
        this.showAddWhenEmpty = showAddWhenEmpty;
    }

    private Activity activity;
    private LayoutInflater inflater;
    private Consumer<List<PostMediaInfo>> listener;

    /**
     * Only passed on, as the CreateTogether extra, when a picture is opened outside edit mode.
     */
    private boolean createTogether;

    public void setCreateTogether(boolean createTogether) {
        this.createTogether = createTogether;
    }

    private boolean addEnabled = true;
    private boolean deleteVisible = true;
    private int mode;
    /**
     * Caps the pictures plus the add tile together, so once the list holds this many the add tile
     * goes away.
     */
    private int maxCount = 9;
    private ArrayList<PostMediaInfo> pictures;

    /**
     * Only the last position can be the add tile, and only while adding is on and the list is
     * below maxCount. For example, maxCount 9 with 3 pictures gives 4 items, with the add tile at
     * 3.
     */
    private boolean isAddItem(int position) {
        return addEnabled && (position == getItemCount() - 1) &&
                (pictures == null || pictures.size() < maxCount);
    }

    /**
     * The context must be an Activity or the cast fails. The list must not be null, because
     * getItemCount calls size on it. It is held by reference, so every later change also edits the
     * caller's list.
     */
    public ImagePickerAdapter(Context context, ArrayList<PostMediaInfo> pictures) {
        this.pictures = pictures;
        this.context = context;
        activity = (Activity) this.context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        return (isAddItem(position)) ? VIEW_TYPE_ADD : VIEW_TYPE_IMAGE;
    }

    public void setListener(Consumer<List<PostMediaInfo>> listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Rebinds every tile, because the mode decides what each bind shows.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    private boolean fromCreatedTogether;

    /**
     * Turning this on turns off adding and deleting and marks sound as present. Turning it off
     * leaves those flags as they were.
     */
    public void setFromCreatedTogether(boolean fromCreatedTogether) {
        this.fromCreatedTogether = fromCreatedTogether;
        if (fromCreatedTogether) {
            addEnabled = false;
            deleteVisible = false;
            hasSound = true;
        }
    }

    public boolean isHasSound() {
        return hasSound;
    }

    /**
     * Chooses between the dubbing screen and the plain preview screen, and decides whether audio
     * lengths show in publish mode. Every method that changes the list recomputes it.
     */
    private boolean hasSound;

    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView image;
        private ImageView deleteButton;
        private TextView audioLength;

        public ImageViewHolder(View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.iv_photo);
            this.deleteButton = itemView.findViewById(R.id.del_btn);
            this.audioLength = itemView.findViewById(R.id.tv_audio_length);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                      int itemViewType) {
        switch (itemViewType) {
            case VIEW_TYPE_ADD:
                // The add tile listens on its root view, which onBindViewHolder tags with its
                // holder so that handleItemClick can read the position.
                View addView = inflater.inflate(R.layout.item_img_picker_add, viewGroup, false);
                addView.setOnClickListener(this);
                return new AddViewHolder(addView);

            case VIEW_TYPE_IMAGE:
            default:
                View itemView = inflater.inflate(R.layout.item_img_picker, viewGroup, false);
                ImageViewHolder holder = new ImageViewHolder(itemView);
                // Listeners are set once per holder. The tags set on bind let onClick find the
                // holder again.
                holder.image.setOnClickListener(this);
                holder.deleteButton.setOnClickListener(this);
                return holder;
        }
    }

    private boolean isPreviewMode() {
        return (mode == MODE_EDIT) || (mode == MODE_PUBLISH);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final int adapterPosition = viewHolder.getAdapterPosition();


        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;

            if (isPreviewMode()) {
                holder.image.setTag(holder);
                holder.deleteButton.setTag(holder);

                holder.image.setVisibility(View.VISIBLE);
                PostMediaInfo info = pictures.get(adapterPosition);
                loadImage(holder, info.picturePath);
                holder.deleteButton.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);

                // Inside edit and publish this is true only in publish mode with sound, so edit
                // mode never shows audio lengths.
                if ((mode != MODE_EDIT) && (mode != MODE_PUBLISH || hasSound)) {
                    ViewUtils.setTextAndVisibility(holder.audioLength, info.getAudioDurationText());
                } else {
                    holder.audioLength.setVisibility(View.GONE);
                }
            } else if (mode == MODE_VIEW) {
                loadImage(holder, pictures.get(adapterPosition).picturePath);

                // View mode replaces the listener set at creation with one that does nothing, so
                // taps on pictures are ignored.
                emptyClickListener = v -> {

                };
                holder.image.setOnClickListener(emptyClickListener);
            }
        } else if (viewHolder instanceof AddViewHolder) {
            // handleItemClick casts this tag to a ViewHolder, so the add tile needs it as well.
            viewHolder.itemView.setTag(viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // With the list empty and showAddWhenEmpty false, nothing is shown, not even the add tile.
        // Otherwise one extra slot holds the add tile, capped at maxCount.
        if (addEnabled && isPreviewMode()) {
            if (!showAddWhenEmpty && (pictures.size() == 0)) {
                return 0;
            }
            // For example, with maxCount 9, 4 pictures give 5 items, and 9 pictures give 9 items
            // with no add tile.
            return Math.min(maxCount, pictures.size() + 1);
        }
        // Without the add tile, such as in view mode or once adding is off, there is one item per
        // picture.
        return pictures.size();
    }

    /**
     * Glide loads the file as a bitmap, centre-cropped into the rounded view, and shows a colour
     * placeholder until it arrives.
     */
    private void loadImage(ImageViewHolder holder, String filePath) {
        holder.image.setBorderWidth(R.dimen.line_small_size);
        com.bumptech.glide.request.RequestOptions mOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.color.zhihu_item_placeholder)
                .centerCrop();
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(filePath)
                .apply(mOptions)
                .into(holder.image);
    }

    /**
     * Clears and refills the held list, which also changes the caller's original list; null just
     * empties it. Sound is recomputed and the listener is told before the grid rebinds.
     */
    public void replacePictures(List<PostMediaInfo> pictures) {
        this.pictures.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        this.hasSound = PickResultView.hasAudio(this.pictures);
        notifyPicturesChanged();
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list; null adds nothing. Sound and the listener are then updated as in
     * replacePictures.
     */
    public void addPictures(List<PostMediaInfo> pictures) {
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        this.hasSound = PickResultView.hasAudio(this.pictures);
        notifyPicturesChanged();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
            case R.id.add_view:
            case R.id.iv_photo:
                handleItemClick(v);
                break;
            case R.id.del_btn:
                // The tag set on bind gives the holder. Its adapter position is -1 once it is
                // detached, and the bounds check rejects that.
                ImageViewHolder holder = (ImageViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                if (position > -1 && position < pictures.size()) {
                    pictures.remove(position);

                    // Removing the last picture with showAddWhenEmpty off drops the count to zero,
                    // so the picture's slot and the add tile slot after it are both reported as
                    // removed.
                    if (pictures.size() == 0 && !showAddWhenEmpty) {
                        notifyItemRangeRemoved(0, 2);
                    } else {
                        notifyItemRemoved(position);
                        // A full grid has no add tile; one picture fewer brings it back at the end.
                        if (addEnabled && pictures.size() == maxCount - 1) {
                            // For example, with maxCount 9, deleting from 9 pictures leaves 8, and
                            // the add tile comes back at index 8.
                            notifyItemInserted(pictures.size());
                        }
                    }

                    // A change in sound alters the audio labels and which preview screen opens, so
                    // every tile rebinds.
                    boolean existSound = PickResultView.hasAudio(pictures);
                    if (hasSound != existSound) {
                        hasSound = existSound;
                        notifyDataSetChanged();
                    }

                    notifyPicturesChanged();
                }
                break;
        }
    }

    private void notifyPicturesChanged() {
        Consumer<List<PostMediaInfo>> listener = this.listener;
        if (listener != null) {
            listener.accept(pictures);
        }
    }

    private void handleItemClick(View v) {
        int position = ((RecyclerView.ViewHolder) v.getTag()).getLayoutPosition();
        // The position alone decides whether the tap opens the picker or a preview.
        if (isAddItem(position)) {
            if ((pictures != null) && (pictures.size() == maxCount)) {
                int tip = R.string.already_select_picture_param;
                ToastUtils.showToast(ResourceUtils.formatString(tip, maxCount));
            } else {
                // The adapter passes itself as the consumer, and its accept method opens the
                // picker.
                PermissionUtils2.requestPhotoPermissions(activity, this);
            }
        } else {
            // Edit mode sends only the file paths and the tapped index, under request code 1002's
            // counterpart 1001.
            if (mode == MODE_EDIT) {
                Intent intent = new Intent(activity, ImagePreviewActivity.class);
                intent.putStringArrayListExtra("ImgPaths",
                        PickResultView.toPicturePaths(pictures));
                intent.putExtra("Position", position);
                activity.startActivityForResult(intent, 1001);
            } else {
                // Other modes send the whole list plus the flags. With sound the dubbing screen
                // opens instead of the plain preview, and both use request code 1002.
                Intent intent = new Intent(activity, hasSound ? PictureDubbingActivity.class :
                        PublishPicturePreviewActivity.class);
                intent.putExtra("PictureDubbingList", pictures);
                intent.putExtra("Position", position);
                intent.putExtra("CreateTogether", createTogether);
                intent.putExtra("HasSound", hasSound);
                intent.putExtra("FromCreatedTogether", fromCreatedTogether);
                activity.startActivityForResult(intent, 1002);
            }
        }
    }

    @Override
    public void accept(Object... t) {
        // Asks only for the free slots. For example, maxCount 9 with 4 pictures lets up to 5 more
        // be picked.
        UiHelper.pickImagesWithLimit((Activity) context, maxCount - pictures.size());
    }
}
