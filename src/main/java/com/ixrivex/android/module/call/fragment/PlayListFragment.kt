/*
 * Shows the play list as a refreshable, drag-sortable list and keeps it in step with
 * PlayListManager. Changes are saved through PlaylistApi for online songs or PlayListDbHelper for
 * local ones. Loads go through PlayListManager.loadPlaylist, and currentPage decides whether a
 * result replaces or extends the adapter's rows. A delete does not remove its row directly: it
 * posts a PlayListItemChange with repeat = true, and onEvent removes the matching row from the
 * adapter and from PlayListManager. A PlaylistListener added in onViewCreated and removed in
 * onDestroyView moves the playing highlight and shows or hides the play view.
 */
package com.ixrivex.android.module.call.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import app.annotation.timed.Timeout
import app.network.ServiceLocator
import com.ixrivex.android.model.db.bean.LocalMusic
import app.data.playlist.PlayListDbHelper
import com.ixrivex.android.model.event.call.PlayListItemChange
import app.net.api.playlist.PlaylistApi
import app.net.observer.BaseObserver
import app.net.observer.ResultObserver
import com.ixrivex.android.model.http.playlist.bean.MusicInfo
import com.ixrivex.android.model.http.playlist.bean.PlayItem
import com.ixrivex.android.module.call.interfaces.OnPlayListFragmentListener
import app.player.listener.PlaylistListener
import com.ixrivex.android.module.call.manager.PlayListManager
import com.ixrivex.android.module.call.view.ChatMusicPlayView
import com.ixrivex.android.module.chat.adapter.PlayListAdapter
import app.gold.callback.GoldCallback
import com.ixrivex.android.module.common.fragment.BaseUIFragment
import app.session.UiHelper
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.Presenter
import app.util2.CollectionUtils
import app.util2.ViewUtils
import app.util2.Logger
import app.util2.ResourceUtils
import app.util2.RxUtils
import app.util2.ToastUtils
import com.ixrivex.common.widget.stateLayout.StateLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 放歌列表
 */
open class PlayListFragment : BaseUIFragment<Presenter>(), OnRefreshLoadMoreListener {

    override fun hasEvent(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_play_list
    }

    @BindView(R.id.chat_music_play_view)
    lateinit var chatMusicPlayView: ChatMusicPlayView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.state_layout)
    lateinit var stateLayout: StateLayout

    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SmartRefreshLayout

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * Built in initAdapter during onViewCreated and wrapped by the drag manager, so every position
     * the drag callbacks report indexes into this adapter's data.
     */
    protected lateinit var adapter: PlayListAdapter

    /**
     * Set in onCreate only when the parent fragment implements OnPlayListFragmentListener; while
     * it is null, the close, add and empty-retry clicks do nothing.
     */
    protected var listener: OnPlayListFragmentListener? = null
    /**
     * A var because onDestroyView releases it and puts a fresh manager here, so a recreated view
     * attaches a manager that has not been released.
     */
    private var recyclerViewDragDropManager = RecyclerViewDragDropManager()

    /**
     * 1 means the next successful load replaces the rows. firstLoadData resets it, and each
     * successful load adds one, so a later loadData appends rows, and an error on a later page
     * shows a toast instead of the error state.
     */
    private var currentPage = 1

    @Timeout
    private fun onItemChildClick(view: View?, adapter: PlayListAdapter, item: PlayItem, position: Int) {
        //防止重复点击
        if (ViewUtils.isFastClickByTargetLong(arrayOf<Any?>(view, adapter, item, position), this, 323, 300L)) {
            return
        }

        when (view?.id) {
            // An online song comes first: if both musicInfo and localMusic are set, only the
            // server delete runs, and with neither set the tap does nothing.
            R.id.iv_delete -> {
                val musicInfo: MusicInfo? = item.musicInfo
                val localMusic: LocalMusic? = item.localMusic
                if (musicInfo != null) {
                    deletePlaylist(adapter, item, musicInfo, position)
                } else if (localMusic != null) {
                    deleteLocalPlaylist(adapter, item, localMusic, position)
                }
            }
        }
    }

    @Timeout
    private fun onItemClick(item: PlayItem, position: Int) {
        //防止重复点击
        if (ViewUtils.isFastClickByTargetLong(arrayOf<Any?>(item, position), this, 158, 300L)) {
            return
        }
        // Tapping the row that is already current stops playback instead of restarting it, so a
        // row tap acts as a play/stop toggle.
        if (PlayListManager.isCurrent(item)) {
            PlayListManager.stop()
            return
        }
        PlayListManager.play(item)
    }

    private fun firstLoadData() {
        currentPage = 1
        // Load more is switched off before reloading, and the success path of loadData sets it
        // false again; nothing in this class sets it to true.
        refreshLayout.setEnableLoadMore(false)
        loadData()
    }

    private fun initAdapter() {
        adapter = PlayListAdapter()
        // Fills the rows from PlayListManager's in-memory list, so the list has content before the
        // first loadData result replaces it.
        adapter.setPlayItems(PlayListManager.getPlayList())
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItem(position)?.let {
                onItemChildClick(view, adapter, it, position)
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                onItemClick(it, position)
            }
        }
    }

    private fun initRecyclerView() {
        initAdapter()
        recyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        UiHelper.disableChangeAnimation(recyclerView)
        initRecyclerViewDragDrop()
    }

    /**
     * 初始化拖动排序功能
     */
    private fun initRecyclerViewDragDrop() {
        // The drag manager's wrapped adapter needs stable ids to follow a row while it moves, so
        // they are turned on for the inner adapter before it is wrapped.
        adapter.setHasStableIds(true)
        recyclerViewDragDropManager.setItemMoveMode(0)
        // A drag starts only after a 500 ms long press and never on a plain move, so taps and
        // scrolls still reach the click listeners and the refresh layout.
        recyclerViewDragDropManager.setInitiateOnLongPress(true)
        recyclerViewDragDropManager.setInitiateOnMove(false)
        recyclerViewDragDropManager.setLongPressTimeout(500)


        recyclerViewDragDropManager.setCheckCanDropEnabled(true)
        recyclerViewDragDropManager.setDragStartItemAnimationDuration(300)
        recyclerViewDragDropManager.setDraggingItemAlpha(0.85f)
        recyclerViewDragDropManager.setDraggingItemScale(1.04f)
        recyclerViewDragDropManager.setDraggingItemRotation(0f)
        // The wrapped adapter, not adapter itself, goes on the RecyclerView, because the drag
        // manager maps positions while a row is being dragged.
        val wrappedAdapter = recyclerViewDragDropManager.createWrappedAdapter(adapter)
        val animator = DraggableItemAnimator()
        recyclerView.adapter = wrappedAdapter
        recyclerView.itemAnimator = animator
        recyclerViewDragDropManager.setOnItemDragEventListener(object : RecyclerViewDragDropManager.OnItemDragEventListener {
            override fun onItemDragStarted(position: Int) {
                // Pull-to-refresh is off for the length of the drag and is turned back on in
                // onItemDragFinished.
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
                Logger.logTextWithTag("DragMove", "onItemDragStarted")
            }

            override fun onItemDragPositionChanged(fromPosition: Int, toPosition: Int) {
                Logger.logTextWithTag("DragMove", "onItemDragPositionChanged")
            }

            override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
                // Refresh is restored here, but load more is set false as everywhere else in this
                // class.
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setEnableLoadMore(false)
                Logger.logTextWithTag("DragMove", "onItemDragFinished$fromPosition   $toPosition  $result")
                // Called with the final positions whatever result says; equal positions make it a
                // no-op.
                modifyPlaylist(fromPosition, toPosition)
            }

            override fun onItemDragMoveDistanceUpdated(fromPosition: Int, toPosition: Int) {

            }
        })
        // Attached last, after the wrapped adapter and the animator are already on the
        // RecyclerView.
        recyclerViewDragDropManager.attachRecyclerView(recyclerView)
    }

    private fun initView() {
        initRecyclerView()
        // Retry from the error view goes through the refresh layout instead of calling loadData
        // directly, so the load runs under the refresh listener registered below.
        stateLayout.setErrorRetryClickListener {
            UiHelper.autoRefreshSilently(refreshLayout)
        }
        stateLayout.setEmptyRetryClickListener {
            // The empty view's button opens the add flow, the same as the add icon.
            listener?.onClickAdd()
        }
        refreshLayout.setOnRefreshLoadMoreListener(this)
    }

    private fun loadData() {
        PlayListManager.loadPlaylist(object : GoldCallback<List<PlayItem>>() {
            override fun onSuccess(data: List<PlayItem>) {
                // The callback can arrive after the view is gone; this check keeps it from
                // touching the views and adapter of a destroyed view.
                if (!viewBound) {
                    return
                }
                UiHelper.finishRefreshOrLoad(refreshLayout)
                // On a refresh currentPage is 1, so the rows are replaced, the empty state and the
                // title count are updated, and currentPage becomes 2. A later load with page 2
                // appends its rows instead.
                if (currentPage == 1) {
                    adapter.setNewData(data)
                    applyEmptyStatus(data)
                    adapter.getPlayingPosition()
                    updateTitleCount()
                } else {
                    adapter.addData(data)
                }
                refreshLayout.setEnableLoadMore(false)
                currentPage++
            }

            override fun onError(e: Throwable?) {
                if (!viewBound) {
                    return
                }
                UiHelper.finishRefreshOrLoad(refreshLayout)
                val msg = BaseObserver.getErrorMessage(e)
                // A failed first page replaces the list with the error view. A failed later page
                // keeps the rows already shown and only shows a toast.
                if (currentPage == 1) {
                    stateLayout.showError(msg)
                } else {
                    ToastUtils.showToast(msg)
                }
            }

        })
    }

    private fun updateTitleCount() {
        // The count is read from the adapter's rows, so it follows local removals without a
        // reload; with 5 rows the format string receives 5.
        tvTitle.text = ResourceUtils.formatString(R.string.playlist_count_param, adapter.data.size)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first load is started here, through the refresh layout, instead of in onViewCreated.
        UiHelper.autoRefreshSilently(refreshLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent fragment becomes the listener only if it implements the interface; the
        // fragment is not cast in any other way.
        parentFragment?.apply {
            if (this is OnPlayListFragmentListener) {
                listener = this
            }
        }
    }

    override fun onDestroyView() {
        // Removed before the view is torn down because the listener touches the adapter and
        // chatMusicPlayView; it is added again in onViewCreated.
        PlayListManager.removeListener(playListManagerListener)
        recyclerViewDragDropManager.release()
        recyclerViewDragDropManager = RecyclerViewDragDropManager()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: PlayListItemChange) {
        // Events are handled only while both lazyPending and viewBound are true.
        if (!lazyPending || !viewBound) {
            return
        }
        // A shuffle of a local song only needs the rows in memory redrawn, while a shuffle of an
        // online song reloads the list from the server.
        if (event.shuffle) {
            //直接刷新
            if (event.playItem.localMusic != null) {
                adapter.notifyDataSetChanged()
                applyEmptyStatus(adapter.data)
                updateTitleCount()
            } else {
                UiHelper.autoRefreshSilently(refreshLayout)
            }
            return
        }
        // An event that is neither a shuffle nor a repeat is ignored; repeat is the removal signal
        // posted by deletePlaylist and deleteLocalPlaylist.
        if (!event.repeat) {
            return
        }
        var position = -1
        val playId = event.playItem
        val items = adapter.data
        // A linear search using isSame that stops at the first match. For example, with the item
        // at index 3 the position becomes 3, and if nothing matches it stays -1.
        for (i in items.indices) {
            if (items[i].isSame(playId)) {
                position = i
                break
            }
        }
        // The row is taken out of the adapter first, then the title and empty state are updated,
        // and then PlayListManager removes the same item at the same index. Removing the last row
        // shows the empty view and hides the play view.
        if (position > -1) {
            val item = adapter.data[position]
            adapter.remove(position)
            applyEmptyStatus(adapter.data)
            updateTitleCount()
            PlayListManager.removeItem(item, position)
        }
    }

    @OnClick(
        R.id.iv_play_list_close,
        R.id.iv_play_list_add
    )
    fun onViewClicked(view: View?) {
        //防止重复点击
        if (ViewUtils.isFastClick(arrayOf<Any?>(view), this, 311)) {
            return
        }
        when (view?.id) {
            R.id.iv_play_list_close -> {
                listener?.onClickClose()
            }

            R.id.iv_play_list_add -> {
                listener?.onClickAdd()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added here and removed in onDestroyView, so the listener is registered only while a view
        // exists.
        PlayListManager.addListener(playListManagerListener)
        initView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        firstLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Unlike onRefresh, currentPage is not reset, so a result arriving here is appended.
        loadData()
    }

    /**
     * 放歌状态监听
     */
    private val playListManagerListener = object : PlaylistListener {

        override fun onItemChanged(playItem: PlayItem, position: Int) {
            // The old playing position is read before setPlayItem so that both rows are redrawn.
            // For example, if playback moves from row 2 to row 5, rows 2 and 5 are refreshed, and
            // a position of -1 is skipped.
            val playingPosition = adapter.getPlayingPosition()
            adapter.setPlayItem(playItem)
            if (playingPosition > -1) {
                adapter.notifyItemChanged(playingPosition)
            }
            val newPosition = adapter.getPlayingPosition()
            if (newPosition > -1) {
                adapter.notifyItemChanged(newPosition)
            }
            chatMusicPlayView.show()
        }

        override fun onFinished() {
            // Clears the highlight on the row that was playing and hides the play view; if no row
            // was playing, no row is redrawn.
            val playingPosition = adapter.getPlayingPosition()
            adapter.setPlayItem(null)
            if (playingPosition > -1) {
                adapter.notifyItemChanged(playingPosition)
            }
            chatMusicPlayView.hide()
        }
    }

    /**
     * 修改放歌列表
     */
    private fun modifyOnlinePlaylist(position: Int, item: PlayItem) {
        val service: PlaylistApi = ServiceLocator.getPlaylistApi()
        // The move has already been applied to the adapter, so the rows just before and after
        // position are the moved song's new neighbours. Their ids tell the server where the song
        // now sits; a neighbour with no musicInfo, or no neighbour at all, gives null.
        val preItem = adapter.getItem(position - 1)
        val preMusicId: Long? = preItem?.musicInfo?.id
        val nextItem = adapter.getItem(position + 1)
        val subMusicId = nextItem?.musicInfo?.id
        val moveMusicId = item.musicInfo?.id
        service.movePlaylistItem(preMusicId, subMusicId, moveMusicId)
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(object : ResultObserver<Void>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    showLoadingIfActive()
                }

                override fun handleError(e: Throwable?) {
                    super.handleError(e)
                }

                override fun onSuccess(result: Void?) {
                    adapter.setPlayingState(false)
                }

                override fun onFinish() {
                    hideLoading()
                }

            })
    }

    /**
     * 从放歌列表中移除
     */
    private fun deletePlaylist(adapter: PlayListAdapter, item: PlayItem, musicInfo: MusicInfo, position: Int) {
        // A playId of zero or below means the server id is not known, so one reload is attempted.
        // If the id is still zero or below afterwards, no request is made.
        if (musicInfo.playId <= 0) {
            PlayListManager.reloadPlayId(musicInfo)
        }
        if (musicInfo.playId <= 0) {
            return
        }
        val service: PlaylistApi = ServiceLocator.getPlaylistApi()
        service.deletePlaylist(musicInfo.playId)
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(object : ResultObserver<Void>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    showLoadingIfActive()
                }

                override fun onSuccess(result: Void?) {
                    // The song is marked as no longer added, and the posted event lets onEvent
                    // remove the row and the PlayListManager entry.
                    musicInfo.added = false
                    EventBus.getDefault().post(PlayListItemChange(repeat = true, playItem = item))
                }

                override fun onFinish() {
                    hideLoading()
                }

            })
    }

    /**
     * 从放歌列表中移除
     */
    private fun deleteLocalPlaylist(adapter: PlayListAdapter, item: PlayItem, localMusic: LocalMusic, position: Int) {
        // Deletes the local song from the database and posts the same repeat event that online
        // deletes use, so removal from the list follows the same path.
        PlayListDbHelper.INSTANCE.removeMusic(localMusic)
            .subscribe(object : BaseObserver<LocalMusic>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    showLoadingIfActive()
                }

                override fun onNext(music: LocalMusic) {
                    EventBus.getDefault().post(PlayListItemChange(repeat = true, playItem = item))
                }

                override fun onFinish() {
                    hideLoading()
                }

            })
    }

    /**
     * 修改放歌列表
     */
    private fun modifyLocalPlaylist(fromPosition: Int, toPosition: Int) {
        // The moved song swaps places in the database with each song it passed, in the order it
        // passed them. If any of them has no local song, the move is skipped.
        val sourceItem = adapter.getItem(toPosition)?.localMusic ?: return
        // The range covers the rows, in their new order, that the moved song passed. For a move
        // from 1 to 4 it is 1, 2, 3; for a move from 4 to 1 it is 4, 3, 2.
        val passed = if (fromPosition < toPosition) fromPosition until toPosition else fromPosition downTo toPosition + 1
        // The return inside map leaves modifyLocalPlaylist itself, so a single row without
        // localMusic cancels all the database moves.
        val targetItems = passed.map { adapter.getItem(it)?.localMusic ?: return }
        // concat subscribes to each swap only after the previous one completes, so the swaps run
        // in the order of the passed range.
        Observable.concat(targetItems.map { PlayListDbHelper.INSTANCE.moveMusic(sourceItem, it) })
            .subscribe(object : BaseObserver<Boolean>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    showLoadingIfActive()
                }

                override fun onNext(result: Boolean) {
                    //放歌位置变动
                }

                override fun onFinish() {
                    hideLoading()
                }
            })
    }

    /**
     * 修改放歌列表
     */
    private fun modifyPlaylist(fromPosition: Int, toPosition: Int) {
        //位置无变化
        if (fromPosition == toPosition) {
            return
        }
        // PlayListManager is reordered before anything is saved, and it is not reverted if saving
        // fails.
        PlayListManager.moveItem(fromPosition, toPosition)
        //修改播放歌单
        val moveItem = adapter.getItem(toPosition) ?: return
        // As with delete, an online song comes first; a row with neither musicInfo nor localMusic
        // is reordered only in memory.
        if (moveItem.musicInfo != null) {
            modifyOnlinePlaylist(toPosition, moveItem)
        } else if (moveItem.localMusic != null) {
            modifyLocalPlaylist(fromPosition, toPosition)
        }
    }

    private fun applyEmptyStatus(list: List<PlayItem>) {
        if (!viewBound) {
            return
        }

        // An empty list shows the empty view and removes the play view from layout; otherwise the
        // content and the play view are shown.
        if (CollectionUtils.isEmpty(list)) {
            stateLayout.showEmpty()
            chatMusicPlayView.visibility = View.GONE
        } else {
            stateLayout.showContent()
            chatMusicPlayView.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * 创建实例
         */
        fun newInstance(): PlayListFragment {
            // The arguments bundle is empty; the fragment reads no arguments.
            val args = Bundle()
            val fragment = PlayListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
