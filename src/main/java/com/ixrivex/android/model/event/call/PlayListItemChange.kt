package com.ixrivex.android.model.event.call

import com.ixrivex.android.model.http.playlist.bean.PlayItem

/**
 * The call's playlist changed at playItem: repeat when the item was added or removed, shuffle
 * when the play order changed.
 */
data class PlayListItemChange(
    val repeat: Boolean = false,
    val shuffle: Boolean = false,
    val playItem: PlayItem
)
