/*
 * Callback through which MentionHelper reports each tracked mention dropped because an edit
 * overlapped it.
 */
package com.ixrivex.android.widget.im.emoji.common.widget.mention;

import com.ixrivex.android.model.bean.MentionInfo;

public interface MentionListener {
    void onMentionRemoved(MentionInfo info);
}
