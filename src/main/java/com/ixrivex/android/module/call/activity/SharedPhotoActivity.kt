/*
 * Shows the photos shared during the current call in a three-column grid, where adapter position 0
 * always holds the photoAddItem tile and photo i sits at position i+1. The list comes from
 * queryVoiceCallPic, which runs on create and again whenever the registered call listener reports
 * a join or a connection. Picking a photo inserts a local placeholder, uploads the file, registers
 * the remote URL with addPic, sends it over the call and reloads the list. Long-pressing one of
 * your own photos opens a confirm dialog that deletes it on the server and in the grid. The
 * listener is added in onCreate and removed in onDestroy.
 */
package com.ixrivex.android.module.call.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.CollectionUtils
import app.util2.DimensionUtils
import app.util2.RxUtils
import app.util2.ViewUtils
import app.util2.ToastUtils
import app.annotation.timed.Timeout
import app.call.CallListenerAdapter
import app.call.CallManager
import app.play.state.NameCount
import app.net.observer.BaseObserver
import app.net.observer.ResultObserver
import app.article.feed.MediaUploader
import app.network.ServiceLocator
import app.session.UiHelper
import app.session.UserManager
import com.zhihu.matisse.Matisse
import butterknife.BindView
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.android.model.http.voicecall.bean.CallPicInfo
import com.ixrivex.android.module.call.adapter.SharedPhotoAdapter
import com.ixrivex.android.module.common.activity.BaseUIActivity
import com.ixrivex.android.widget.dialog.DialogHelper
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.EmptyPresenter
import com.ixrivex.common.widget.section.GridItemDecoration
import com.ixrivex.common.widget.ninegridview.ImageInfo
import com.ixrivex.common.widget.ninegridview.preview.ImagePreviewActivity
import com.ixrivex.common.widget.stateLayout.StateLayout
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import kotlin.math.min

class SharedPhotoActivity : BaseUIActivity<EmptyPresenter>() {

    @BindView(R.id.state_layout)
    lateinit var stateLayout: StateLayout

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    private var sessionId: String? = null
    /**
     * The adapter's list always starts with photoAddItem, so every photo index elsewhere is offset
     * by one.
     */
    private var adapter = SharedPhotoAdapter()
    /**
     * A single instance is reused as the head of every list passed to the adapter.
     */
    private val photoAddItem = CallPicInfo()

    /**
     * Either call event reloads the list for the session id captured in onCreate, not the id
     * passed to the callback.
     */
    private val listener = object : CallListenerAdapter() {
        override fun onUserJoined(sessionId: String?) {
            queryVoiceCallPic(this@SharedPhotoActivity.sessionId)
        }

        override fun onConnected() {
            queryVoiceCallPic(this@SharedPhotoActivity.sessionId)
        }
    }

    @Timeout
    private fun clickItem(position: Int) {
        // Ignores repeat clicks that ViewUtils reports as too fast for this same position.
        if (ViewUtils.isFastClickByTargetLong(arrayOf<Any>(position), this, 117, 300L)) return
        val item = adapter.getItem(position) ?: return
        if (position == 0) { // 点击增加图片
            // New photos can be added only while the call is connected; viewing photos has no such
            // check.
            if (!CallManager.getInstance().isConnected) {
                ToastUtils.toastRes(R.string.call_already_end)
                return
            }
            UiHelper.requestPermissionThenPick(activity, null, 1)
        } else {
            // Converts the adapter position into an index in the preview list, which leaves out
            // the add tile.
            onImageItemClick(position - 1)
        }
    }

    @Timeout
    private fun deletePhoto(item: CallPicInfo, position: Int) {
        // Repeat taps that ViewUtils reports as too fast for the same item and position are
        // ignored.
        if (ViewUtils.isFastClickByTargetLong(arrayOf<Any>(item, position), this, 188, 300L)) return
        ServiceLocator.getMediaService().deletePic(sessionId, item.id)
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(object : ResultObserver<Void>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    showLoading()
                }

                override fun onSuccess(v: Void?) {
                    // The grid may have been reloaded while the request ran, so the stored
                    // position is trusted only if it still holds this item. Otherwise the item is
                    // found again by id. For example, if a reload moved it from 2 to 3,
                    // indexOfFirst returns 3; if it is gone, nothing is removed.
                    if (adapter.getItem(position) == item) {
                        adapter.remove(position)
                    } else {
                        val index = adapter.data.indexOfFirst { item.id == it.id }
                        if (index > -1) {
                            adapter.remove(index)
                        }
                    }

                    // Also drops the image from CallManager's own record of call images.
                    CallManager.getInstance().removeCallImage(item.id)

                }

                override fun onComplete() {
                    // Closes the loading shown in onSubscribe.
                    dismissDialog()
                }
            })
    }


    private fun queryVoiceCallPic(sessionId: String?) {
        ServiceLocator.getMediaService().listPics(sessionId)
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(object : ResultObserver<MutableList<CallPicInfo>>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(list: MutableList<CallPicInfo>?) {
                    // A null result is treated as an empty list, so the grid still shows the add
                    // tile.
                    val dataList = list ?: mutableListOf()
                    dataList.add(0, photoAddItem)

                    adapter.setNewData(dataList)
                    // The posted count leaves out the add tile: with four photos the list has five
                    // entries and NameCount gets 4.
                    EventBus.getDefault().post(NameCount(sessionId, dataList.size - 1))
                }

                override fun onComplete() {
                }

            })
    }

    private fun uploadAndSendImage(path: String?) {
        if (path.isNullOrEmpty()) return
        // Gives the insert index just after the add tile, so the newest photo is shown first. It
        // is 1 whenever the tile is present and 0 only if the list is empty.
        val firstAvatar = min(adapter.data.size, 1)
        val fakeInfo = CallPicInfo().apply {
            picUrl = path
        }
        // The placeholder carries the current user's alias, so it renders as one of the user's own
        // photos until the reload replaces it.
        fakeInfo.alias = UserManager.getUserOrEmpty().alias

        adapter.addData(firstAvatar, fakeInfo)
        // Only the first uploaded URL is used; it is null if the upload returns none.
        // ResponseMapper turns the addPic response into that URL, so onNext receives the remote
        // URL rather than the local path.
        MediaUploader.uploadPaths(listOf(path))
            .flatMap { remoteList ->
                val remoteUrl = remoteList.getOrNull(0)
                ServiceLocator.getMediaService().addPic(sessionId, remoteUrl)
                    .compose(RxUtils.mainThreadTransformer())
                    .map(ResponseMapper(remoteUrl))
            }
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(object : BaseObserver<String>() {
                override fun onNext(t: String) {
                    CallManager.getInstance().sendCallImage(t)
                    // The reload replaces the whole list, including the placeholder, with the
                    // server's data.
                    queryVoiceCallPic(sessionId)
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                    addDisposable(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The placeholder was never shared, so it is taken out of the grid.
                    val index = adapter.data.indexOfFirst { it === fakeInfo }
                    if (index > -1) {
                        adapter.remove(index)
                    }
                }

                override fun onFinish() {
                    dismissDialog()
                }
            })
    }

    private fun longClickItem(position: Int): Boolean {
        val item = adapter.getItem(position) ?: return false
        // Only server-backed photos owned by the user can be deleted. Returning false leaves the
        // long press unconsumed.
        if (item.id > 0 && item.isMy()) {
            showDeleteDialog(item, position)
            return true
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shared_photo
    }

    override fun hasEvent(): Boolean {
        return false
    }

    private fun onImageItemClick(position: Int) {
        val imageList = mutableListOf<ImageInfo>()

        // Index 0 is the add tile. Skipping it makes imageList[i] match adapter position i+1.
        adapter.data.forEachIndexed { index, info ->
            if (index == 0) {
                return@forEachIndexed
            }
            val item = ImageInfo().apply {
                bigImageUrl = info.picUrl
            }
            imageList.add(item)
        }

        val intent = Intent(context, ImagePreviewActivity::class.java).apply {
            putExtras(getImgPreviewBundle(position, imageList))
        }
        activity.startActivity(intent)
        // Turns off the transition animation when the preview opens.
        activity.overridePendingTransition(0, 0)
    }


    private fun initPhotoList() {
        recyclerView.addItemDecoration(
            GridItemDecoration.Builder(activity, 3)
                .horizontalSpacing(DimensionUtils.dpToPx(11f))
                .verticalSpacing(DimensionUtils.dpToPx(11f))
                .build()
        )
        UiHelper.disableChangeAnimation(recyclerView)

        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter;

        // Seeds the grid with only the add tile, so it can be tapped before the first query
        // returns.
        adapter.setNewData(mutableListOf(photoAddItem))

        adapter.setOnItemClickListener { _, _, position -> clickItem(position) }

        adapter.setOnItemLongClickListener { _, _, position -> longClickItem(position) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitleRes(R.string.shared_photos)

        // The session id is read once here and used for every later request made by this screen.
        sessionId = CallManager.getInstance().callId
        initPhotoList()

        queryVoiceCallPic(sessionId)

        // Registered here and removed in onDestroy, so the CallManager singleton stops calling
        // into this screen once it is destroyed.
        CallManager.getInstance().addListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()

        CallManager.getInstance().removeListener(listener)
    }


    private fun getImgPreviewBundle(index: Int, imageList: List<ImageInfo>): Bundle {
        // Only the rows currently attached to the RecyclerView are visited, so only visible photos
        // get a source view for the preview.
        for (i in 0 until recyclerView.childCount) {
            val itemView = recyclerView.getChildAt(i)
            var position = recyclerView.getChildAdapterPosition(itemView)
            // Skips the add tile at position 0 and children with no adapter position (-1).
            if (position <= 0) {
                continue
            }

            val holder = recyclerView.getChildViewHolder(itemView)
            if (holder !is BaseViewHolder) {
                continue
            }

            // Maps the adapter position back to the preview list, for example position 4 to
            // imageList[3].
            holder.getView<ImageView>(R.id.iv_img)?.let { view ->
                imageList.getOrNull(position - 1)?.setSourceView(view)
            }
        }
        return Bundle().apply {
            // The list and the starting index go in under the keys IMAGE_INFO and CURRENT_ITEM.
            putSerializable("IMAGE_INFO", imageList as Serializable)
            putInt("CURRENT_ITEM", index)
        }
    }


    private fun showDeleteDialog(item: CallPicInfo, position: Int) {
        DialogHelper.createBuilder(this)
            .setMessageRes(R.string.delete_photo_tips)
            .setCancelable2(true)
            .setNegativeTextRes(R.string.cancel2)
            .setPositiveTextRes(R.string.delete)
            .setPositiveListener {
                // Checked when the user confirms, because the call may have ended while the dialog
                // was open.
                if (!CallManager.getInstance().isConnected) {
                    ToastUtils.toastRes(R.string.call_already_end)
                    return@setPositiveListener
                }
                deletePhoto(item, position)
            }
            .show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        when (requestCode) {
            1000 -> {
                // Only the first returned path is uploaded, even if more than one was selected.
                val selectCompressedPathList = Matisse.obtainPathResult(data)
                if (CollectionUtils.isNotEmpty(selectCompressedPathList)) {
                    uploadAndSendImage(selectCompressedPathList[0])
                }
            }
        }
    }

    override fun isDarkTheme() = true


}
