/*
 * Lets a user create a room or edit their own, then saves it through the room API. onCreateLogin
 * fills the form from the "RoomDetail" extra when there is one. A tap on the avatar leads through
 * image picking and cropping in onActivityResult, which stores the cropped file in picPath.
 * onCreateClicked checks the form and turns either the new file (uploaded first) or the room's
 * existing picture URL into one URL, then calls create or update. onSaved then either enters the
 * new room or sends the changed details to the chat room, and closes the screen.
 */
package com.ixrivex.android.module.room.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLTextView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.ixrivex.android.im.message.room.RoomInfoChangeMessage;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;

import app.article.feed.MediaUploader;
import app.im.chat.ChatMessageManager;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.room.entry.RoomEntry;
import app.session.UiHelper;
import app.session.UserManager;
import app.util2.ToastUtils;
import app.util.ImageLoader;
import app.util2.PermissionUtils2;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 创建房间 / 编辑房间。With a "RoomDetail" extra the owner edits that room; without it a new room
 * is created and entered.
 */
public final class CreateRoomActivity extends BaseUIActivity<EmptyPresenter> {

    /**
     * Request code that onActivityResult checks to recognise the picker's result; the crop step is
     * recognised by UCrop.REQUEST_CROP instead.
     */
    private static final int REQUEST_PICK = 1000;

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;

    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;

    @BindView(R.id.container_avatar)
    FrameLayout containerAvatar;

    @BindView(R.id.et_room_name)
    EditText etRoomName;

    @BindView(R.id.et_announcement)
    EditText etAnnouncement;

    @BindView(R.id.tv_create)
    BLTextView tvCreate;

    /** The room being edited, or null when creating. */
    private RoomDetail roomDetail;

    /** Local path of a newly chosen picture, uploaded on create. */
    private String picPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    protected void onCreateLogin(@Nullable Bundle savedInstanceState) {
        // The extra sets the mode for the whole screen: roomDetail stays null when creating, and
        // both onCreateClicked and onSaved branch on that.
        roomDetail = (RoomDetail) getIntent().getSerializableExtra("RoomDetail");
        // A detail without its room object leaves the form empty and the button text unchanged,
        // yet the screen still counts as editing because roomDetail is not null.
        if (roomDetail != null && roomDetail.getRoom() != null) {
            etRoomName.setText(roomDetail.getRoom().getName());
            etAnnouncement.setText(roomDetail.getRoom().getNotice());
            ImageLoader.loadColorPlaceholderRadius(ivAvatar, roomDetail.getRoomAvatar(), roomDetail.getRoomAvatarPlaceholder());
            tvCreate.setText(R.string.save);
        }
    }

    public void onAvatarClicked() {
        // The picker is opened from the permission callback and asked for at most one image; its
        // result comes back through onActivityResult.
        PermissionUtils2.requestPhotoPermissions(activity, granted -> UiHelper.pickImagesWithLimit(activity, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or cropper, or a result without data, leaves the current picture and
        // picPath unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected != null && !selected.isEmpty()) {
                // Only the first selected path is cropped; the cropper reports back under
                // UCrop.REQUEST_CROP, which the next branch handles.
                UiHelper.createSizedCropper(selected.get(0)).start(activity);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            String path = PathUtils.getPath(activity, uri);
            // A crop output that resolves to no path is ignored, so picPath keeps any earlier
            // choice.
            if (!TextUtils.isEmpty(path)) {
                picPath = path;
                ImageLoader.loadObject(ivAvatar, path);
                // Once a picture is set, the camera hint over the avatar is hidden.
                ivTakePhoto.setVisibility(android.view.View.GONE);
            }
        }
    }

    public void onCreateClicked() {
        final String name = etRoomName.getText().toString().trim();
        final String notice = etAnnouncement.getText().toString().trim();
        // A name that is blank after trimming stops here; the helper is given the message resource
        // for that case.
        if (!ViewUtils.isSequenceNotEmptyRes(name, R.string.room_name_can_not_be_blank)) {
            return;
        }
        // A room needs a picture; an edited room keeps its own unless a new one was chosen.
        String oldPicUrl = roomDetail != null && roomDetail.getRoom() != null ? roomDetail.getRoom().getPicUrl() : null;
        if (TextUtils.isEmpty(picPath) && TextUtils.isEmpty(oldPicUrl)) {
            ToastUtils.show(R.string.please_select_room_avatar);
            return;
        }
        // Yields exactly one URL: the stored one when no new picture was picked, otherwise the
        // result of uploading the local file, so the save call below waits for any upload to
        // finish.
        Observable<String> picUrl = TextUtils.isEmpty(picPath)
                ? Observable.just(oldPicUrl)
                : MediaUploader.uploadFilePath(picPath);
        // roomDetail == null selects create, otherwise update; if the upload fails, neither API
        // call is made.
        picUrl.flatMap(url -> roomDetail == null
                        ? ServiceLocator.getRoomApi().createRoom(name, notice, url)
                        : ServiceLocator.getRoomApi().updateRoom(name, notice, url))
                .compose(RxUtils.<ApiResp<RoomDetail>>mainThreadTransformer())
                .subscribe(new ResultObserver<RoomDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable ties the request to this screen, and the
                        // loading indicator covers the upload as well as the save.
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(RoomDetail detail) {
                        onSaved(detail, name, notice);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the indicator shown in onSubscribe.
                        hideLoading();
                    }
                });
    }

    private void onSaved(RoomDetail detail, String name, String notice) {
        // Refreshes the cached own room in both modes, before this screen closes.
        UserManager.refreshRoom();
        // In create mode the server's answer is the new room to enter; a null answer just closes
        // the screen.
        if (roomDetail == null) {
            if (detail != null) {
                RoomEntry.instance.enterRoom(activity, detail);
            }
        } else if (detail != null && detail.getRoom() != null) {
            // Everyone in the room sees the new name, picture and notice; the owner's own room hears of it here.
            roomDetail.getRoom().setName(name);
            roomDetail.getRoom().setNotice(notice);
            // The picture URL comes from the server's answer rather than picPath, because picPath
            // is only a local file path.
            roomDetail.getRoom().setPicUrl(detail.getRoom().getPicUrl());
            RoomInfoChangeMessage content = new RoomInfoChangeMessage();
            content.setRoomId(roomDetail.getRoomId());
            content.setName(name);
            content.setNotice(notice);
            content.setPicUrl(detail.getRoom().getPicUrl());
            // Sent to the chat room named by the room's UUID, while the message body carries
            // getRoomId().
            ChatMessageManager.getInstance().sendMessage(
                    Message.obtain(roomDetail.getRoomUuid(), Conversation.ConversationType.CHATROOM, content));
            // Also posted on the EventBus, so subscribers inside this app receive the same change
            // object.
            EventBus.getDefault().post(content);
        }
        // Closes in every case once the call has succeeded, including an edit answer without a
        // room, which sends nothing.
        finish();
    }
}
