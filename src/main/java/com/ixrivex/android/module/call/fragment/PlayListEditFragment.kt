/*
 * Shows a paged list of playlist candidates and a separate search list, and lets the user add each
 * row to the playlist or remove it through ServiceLocator's location service. Both lists come from
 * searchPlaylist, and mapToMusicInfo turns each PlaylistItem result into a MusicInfo row carrying
 * added and playId. Add and delete calls post a PlayListItemChange on EventBus, and onEvent in
 * this fragment then flips the matching row's added flag in both adapters. A local audio file can
 * also be picked from MediaStore, stored through PlayListDbHelper and handed to
 * FloatingCallManager. The first load waits for onLazyInitView, and lazyPending and the searching
 * flag decide which StateLayout is visible.
 */
package com.ixrivex.android.module.call.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.timed.Timeout
import app.argument.CommonUtilsKt
import app.data.playlist.PlayListDbHelper
import app.net.observer.BaseObserver
import app.net.observer.ResultObserver
import app.network.ServiceLocator
import app.player.mixing.FloatingCallManager
import app.session.UiHelper
import app.util2.ToastUtils
import app.util.file.UriFileResolver
import app.util2.CollectionUtils
import app.util2.ErrorReporter
import app.util2.PermissionUtils2
import app.util2.RxUtils
import app.util2.ViewUtils
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixrivex.android.model.bean.ApiResp
import com.ixrivex.android.model.db.bean.LocalMusic
import com.ixrivex.android.model.event.call.PlayListItemChange
import com.ixrivex.android.model.http.playlist.bean.MusicInfo
import com.ixrivex.android.model.http.playlist.bean.PlayItem
import com.ixrivex.android.model.http.playlist.bean.PlaylistItem
import com.ixrivex.android.module.call.interfaces.OnPlayListEditFragmentListener
import com.ixrivex.android.module.chat.adapter.PlayListEditAdapter
import com.ixrivex.android.module.common.fragment.BaseUIFragment
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.Presenter
import com.ixrivex.common.widget.edittext.ClearWriteEditText
import com.ixrivex.common.widget.stateLayout.StateLayout
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the refresh listener: pull-to-refresh reloads page one, and load-more appends the
 * next page.
 */
open class PlayListEditFragment : BaseUIFragment<Presenter>(), OnRefreshLoadMoreListener {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.state_layout)
    lateinit var stateLayout: StateLayout

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SmartRefreshLayout

    @BindView(R.id.et_search)
    lateinit var etSearch: ClearWriteEditText

    @BindView(R.id.sl_search)
    lateinit var slSearch: StateLayout

    @BindView(R.id.rv_search)
    lateinit var rvSearch: RecyclerView

    private lateinit var adapter: PlayListEditAdapter

    private lateinit var searchAdapter: PlayListEditAdapter

    /**
     * True while the search list is shown in place of the main list. toggleSearchView keeps it in
     * step with the visibility of the two StateLayouts.
     */
    private var searching = false

    /**
     * Set in onCreate only when the parent fragment implements the interface. Otherwise it stays
     * null, and back and close actions are skipped.
     */
    protected var listener: OnPlayListEditFragmentListener? = null

    /**
     * Debounces typing: each edit clears pending messages and posts a search 300 ms later.
     * onDestroyView clears it again.
     */
    private val handler = Handler()

    /**
     * Starts at 1 and is incremented after each successful load. loadData treats 1 as a fresh list
     * and any higher value as an appended page.
     */
    private var currentPage = 1

    /**
     * Request code for the MediaStore pick. onActivityResult matches it before reading the result.
     */
    private var reqPickAudio = 1

    companion object {
        fun newInstance(): PlayListEditFragment {
            val bundle = Bundle()
            val fragment = PlayListEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @OnClick(R.id.iv_back, R.id.tv_local)
    fun onViewClicked(view: View?) {
        // The click is dropped when ViewUtils judges it a fast repeat.
        if (ViewUtils.isFastClick(arrayOf<Any?>(view), this, 227)) {
            return
        }

        when (view?.id) {
            R.id.iv_back -> {
                listener?.onClickBack()
            }
            R.id.tv_local -> {
                // The picker opens only from the permission callback. A failure to start it, such
                // as no activity handling ACTION_PICK, is printed and reported instead of
                // crashing.
                PermissionUtils2.requestStoragePermissions(activity) {
                    try {
                        val intent = Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(intent, reqPickAudio)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ErrorReporter.report(e)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_play_list_edit
    }

    override fun hasEvent(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Resets paging and re-enables load-more before fetching, so a list that earlier reported no
     * more data can page again.
     */
    private fun reloadFirstPage() {
        this.currentPage = 1
        refreshLayout.setNoMoreData(false)
        this.loadData()
    }

    /**
     * initSearch has to run here because searchAdapter is lateinit and onEvent updates it together
     * with adapter.
     */
    private fun initView() {
        initRecyclerView()
        initAdapter()
        recyclerView.adapter = adapter
        // Retry from the error state goes back through refreshLayout instead of calling loadData
        // directly.
        stateLayout.setErrorRetryClickListener {
            UiHelper.autoRefreshSilently(refreshLayout)
        }
        refreshLayout.setOnRefreshLoadMoreListener(this)
        initSearch()
    }

    /**
     * Requests with null search text, unlike searchContent. currentPage then decides whether the
     * result replaces the list or is appended to it.
     */
    private fun loadData() {
        ServiceLocator.getLocationService().searchPlaylist(null)
                .map(mapToMusicInfo())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(object : ResultObserver<List<MusicInfo>>() {
                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                    }

                    override fun onSuccess(result: List<MusicInfo>?) {
                        // A null result is treated as an empty page.
                        val data: List<MusicInfo> = result ?: mutableListOf()

                        // Page 1 replaces the list and picks the empty or content state. An empty
                        // later page appends nothing and leaves the state as it is.
                        if (currentPage == 1) {
                            adapter.setNewData(data)
                            if (CollectionUtils.isEmpty(data)) {
                                stateLayout.showEmpty()
                            } else {
                                stateLayout.showContent()
                            }
                        } else {
                            adapter.addData(data)
                        }

                        // Load-more is enabled after any successful load. currentPage advances
                        // even when the page came back empty.
                        refreshLayout.setEnableLoadMore(true)
                        currentPage++
                    }

                    override fun onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout)
                    }

                    // An error on the first page replaces the list with the error state, whose
                    // retry reloads. An error on a later page keeps the rows already loaded and
                    // falls back to the default toast.
                    override fun showToast(message: String?) {
                        if (currentPage == 1) {
                            stateLayout.showError(message)
                        } else {
                            super.showToast(message)
                        }
                    }
                })
    }

    private fun initRecyclerView() {
        recyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager

        UiHelper.disableChangeAnimation(recyclerView)
    }

    private fun initAdapter(){
        adapter = PlayListEditAdapter()
        // Null items from getItem are skipped. Both lists share onItemChildClick, and each passes
        // its own adapter.
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItem(position)?.let {
                onItemChildClick(view, adapter, it, position)
            }
        }
    }

    /**
     * Keeps the response envelope through ApiResp.copyResp and replaces only its data. Items
     * without resourceMusicDb are dropped, and the rest have their MusicInfo changed in place. For
     * example, an item whose userPlayListDb id is 42 becomes added = true and playId = 42, while
     * an item with no userPlayListDb becomes added = false and playId = 0. Null data stays null.
     */
    private fun mapToMusicInfo(): (ApiResp<List<PlaylistItem>>) -> ApiResp<List<MusicInfo>> {
        return { resp ->
            val newResp = ApiResp.copyResp<List<MusicInfo>>(resp)
            newResp.data = resp.data?.mapNotNull { item ->
                item.resourceMusicDb?.apply {
                    playId = item.userPlayListDb?.id ?: 0L
                    added = item.userPlayListDb != null
                }
            }?.let { CommonUtilsKt.toMutableListSafe(it) }
            newResp
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: PlayListItemChange) {
        // Events that arrive while the fragment is not visible, or while lazyPending is false, are
        // dropped, not queued.
        if (!isSupportVisible || !lazyPending) {
            return
        }

        // An event that carries only a local file has a null musicInfo and no row here, so it is
        // ignored.
        val mediaInfo = event.playItem.musicInfo ?: return
        // shuffle marks the id as added and repeat marks it as removed, in both lists. An event
        // with neither flag changes nothing.
        if (event.shuffle) {
            updateItemAdded(adapter, true, mediaInfo.id)
            updateItemAdded(searchAdapter, true, mediaInfo.id)
        } else if (event.repeat) {
            updateItemAdded(adapter, false, mediaInfo.id)
            updateItemAdded(searchAdapter, false, mediaInfo.id)
        }
    }

    private fun initSearch() {
        searchAdapter = PlayListEditAdapter()
        rvSearch.isNestedScrollingEnabled = false
        rvSearch.layoutManager = LinearLayoutManager(activity)
        rvSearch.adapter = searchAdapter
        searchAdapter.setOnItemChildClickListener { _, view, position ->
            searchAdapter.getItem(position)?.let {
                onItemChildClick(view, searchAdapter, it, position)
            }
        }

        // The edit text's search listener calls search directly, without the typing debounce.
        etSearch.setSearchListener {
            search()
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Clearing the box returns to the main list at once. A search already queued still
                // fires, but search returns early on blank text.
                if (s.isEmpty()) {
                    toggleSearchView(false)
                    return
                }

                // Cancels the search queued by the previous keystroke, so only the last edit
                // within 300 ms sends a request.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        search()
                    }
                }, 300)
            }
        })
    }

    private fun search() {
        // Input before lazy initialisation triggers no request.
        if (!lazyPending) {
            return
        }

        val content = etSearch.text.toString()
        // Empty or whitespace-only text is not searched.
        if (StringUtils.isSpace(content)) {
            return
        }

        searchContent(content)
    }

    /**
     * Switches to the search list first. Each response replaces the previous search results as a
     * whole.
     */
    private fun searchContent(content: String) {
        toggleSearchView(true)

        ServiceLocator.getLocationService().searchPlaylist(content)
                .map(mapToMusicInfo())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(object : ResultObserver<List<MusicInfo>>() {
                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                        slSearch.showLoading()
                    }

                    override fun onSuccess(result: List<MusicInfo>?) {
                        val data = result ?: mutableListOf()
                        // An empty result shows the no-match text through the error state and
                        // still clears the adapter.
                        if (data.isEmpty()){
                            slSearch.showError(getString(R.string.no_match_found))
                        } else {
                            slSearch.showContent()
                        }

                        searchAdapter.setNewData(data)
                    }

                    // Any error replaces the search list with the message. Unlike loadData, there
                    // is no toast fallback.
                    override fun showToast(message: String?) {
                        slSearch.showError(message)
                    }
                })
    }

    private fun toggleSearchView(isSearch: Boolean) {
        // Does nothing when already in the requested mode, or before lazyPending is true. In that
        // case searching stays unchanged.
        if (isSearch == searching || !lazyPending) {
            return
        }
        searching = isSearch
        if (searching) {
            stateLayout.visibility = View.GONE
            slSearch.visibility = View.VISIBLE
        } else {
            stateLayout.visibility = View.VISIBLE
            slSearch.visibility = View.GONE
        }
    }

    /**
     * The first load starts here, through refreshLayout, and not in onViewCreated.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        UiHelper.autoRefreshSilently(refreshLayout)
    }

    /**
     * Scans for the first row with the given id and does nothing if none matches. The row is
     * changed in place, and only its position is notified.
     */
    private fun updateItemAdded(adapter: PlayListEditAdapter, added: Boolean, id: Long) {
        var position = -1
        for ((index, musicInfo) in adapter.data.withIndex()) {
            if (musicInfo.id == id) {
                position = index
                break
            }
        }

        if (position > -1) {
            adapter.data[position].added = added
            adapter.notifyItemChanged(position)
        }
    }

    @Timeout
    private fun onItemChildClick(view: View?, adapter: PlayListEditAdapter, info: MusicInfo, position: Int) {
        // The tap is dropped when ViewUtils judges it a repeat for this view, adapter, item and
        // position.
        if (ViewUtils.isFastClickByTargetLong(arrayOf<Any?>(view, adapter, info, position), this, 143, 300L)) {
            return
        }

        when (view?.id) {
            R.id.iv_status -> {
                // The current added flag decides the direction: rows already added are deleted,
                // and the others are added.
                if (info.added) {
                    deletePlaylist(adapter, info, position)
                } else {
                    addPlaylist(adapter, info, position)
                }
            }
        }
    }

    private fun deletePlaylist(adapter: PlayListEditAdapter, musicInfo: MusicInfo, position: Int) {
        // A row marked added may have no playId; addPlaylist, for one, never sets it.
        // FloatingCallManager.syncPlayId is asked to fill it in, and if it is still 0 or less the
        // delete is abandoned without a message.
        if (musicInfo.playId <= 0) {
            FloatingCallManager.syncPlayId(musicInfo)
        }

        if (musicInfo.playId <= 0) {
            return
        }

        ServiceLocator.getLocationService().deletePlaylist(musicInfo.playId)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                        showLoadingIfActive()
                    }

                    // Only the model flag is set here. The visible row changes when onEvent
                    // receives the posted repeat event.
                    override fun onSuccess(result: Void?) {
                        musicInfo.added = false
                        EventBus.getDefault().post(PlayListItemChange(repeat = true, playItem = PlayItem(musicInfo, null)))
                    }

                    override fun onFinish() {
                        hideLoading()
                    }
                })
    }

    private fun addPlaylist(adapter: PlayListEditAdapter, musicInfo: MusicInfo, position: Int) {
        // Adds by musicInfo.id, whereas deletion uses playId.
        ServiceLocator.getLocationService().addPlaylistItem(musicInfo.id)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                        showLoadingIfActive()
                    }

                    // Marks the row added, broadcasts the change so onEvent can refresh both
                    // lists, and pushes the item into FloatingCallManager.
                    override fun onSuccess(result: Void?) {
                        musicInfo.added = true
                        val playItem = PlayItem(musicInfo, null)
                        EventBus.getDefault().post(PlayListItemChange(true, playItem = playItem))
                        FloatingCallManager.addToFloating(playItem)
                    }

                    override fun onFinish() {
                        hideLoading()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful pick with this request code and a non-null intent. data.data
        // is passed to the resolver as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == reqPickAudio && data != null) {
            // Convert the picked uri to a file path
            val path = UriFileResolver.resolve(Utils.getApp(), data.data)
            // If the uri cannot be resolved to a path, handling ends silently.
            if (path.isNullOrEmpty()) {
                return
            }

            PlayListDbHelper.INSTANCE.addMusic(path)
                    .subscribe(object : BaseObserver<LocalMusic>() {
                        override fun onSubscribe(disposable: Disposable) {
                            addDisposable(disposable)
                            showLoadingIfActive()
                        }

                        override fun onFinish() {
                            hideLoading()
                        }

                        // The PlayItem holds the LocalMusic with no MusicInfo, so this fragment's
                        // own onEvent ignores it. After posting the event and adding the item to
                        // FloatingCallManager, the fragment closes through listener.
                        override fun onNext(result: LocalMusic) {
                            val playItem = PlayItem(null, result)
                            EventBus.getDefault().post(PlayListItemChange(true, playItem = playItem))
                            FloatingCallManager.addToFloating(playItem)
                            ToastUtils.show(R.string.operate_success)

                            // Close when operation succeeded
                            listener?.onClickBack()
                        }
                    })
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Fetches the next page. currentPage was already advanced by the previous successful load.
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.reloadFirstPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a parent fragment is checked. A host activity that implements the interface is not
        // picked up.
        if (parentFragment is OnPlayListEditFragmentListener) {
            listener = parentFragment as OnPlayListEditFragmentListener
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending debounced search so it cannot reach views after they are destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
