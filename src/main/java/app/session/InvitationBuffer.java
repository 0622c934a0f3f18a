/*
 * Keeps a static buffer of invitation cards. details is the list being shown from cursor onward,
 * and incoming holds newly received cards until flushIncoming appends them to details.
 * collectPendingIds joins the ids not yet passed, and markSynced with isStale decides when the
 * next refresh is due.
 */
package app.session;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrivex.android.model.bean.InvitationDetail;

import app.common.interfaces.Transformer;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class InvitationBuffer {
    private static List<InvitationDetail> incoming, details;
    private static int cursor;
    private static long lastSyncMillis;

    private static void trimOldDetails() {
        //cursor越界时重置为0；列表超过上限时删除cursor之前的溢出部分并同步调整cursor
        if (cursor == 0) {
            return;
        }

        // A cursor past the end of details resets to 0 without trimming.
        if (ListUtils.isOutOfBounds(details, cursor)) {
            cursor = 0;
            return;
        }

        // Example: with 60 details and cursor 20, drop is 10, so the first 10 cards go and cursor
        // becomes 10, still pointing at the same card. With cursor 5, nothing is removed, because
        // cards at or after the cursor must stay.
        int threshold = 50;
        if (details.size() >= threshold) {
            //将其溢出部分删除
            int drop = details.size() - threshold;
            if (cursor >= drop) {
                details.subList(0, drop).clear();

                cursor -= drop;
            }
        }
    }

    public static void setDetails(List<InvitationDetail> details) {
        InvitationBuffer.details = details;
    }

    public static String collectPendingIds() {
        Set<Long> set = new HashSet<>();

        //收集details中从cursor开始的卡片id
        if (CollectionUtils.isNotEmpty(details)) {
            // Ids go into a HashSet so duplicates count once; the joined order is not the list
            // order.
            for (int i = cursor, size = details.size(); i < size; i++) {
                set.add(details.get(i).getInvitation().getId());
            }
        }

        //收集incoming中的卡片id
        Transformer<InvitationDetail, Long> invitationIdExtractor = item -> item == null ? null : item.getInvitation().getId();
        CollectionUtils.mapNotNullInto(incoming, set, invitationIdExtractor);

        if (set.isEmpty()) {
            return null;
        }

        return TextUtils.join(",", set);
    }

    public static List<InvitationDetail> getIncoming() {
        return incoming;
    }

    public static List<InvitationDetail> getDetails() {
        return details;
    }

    public static int getCursor() {
        return cursor;
    }

    public static void flushIncoming() {
        if (CollectionUtils.isNotEmpty(incoming)) {
            if (details == null) {
                details = new ArrayList<>();
            }
            details.addAll(incoming);
        }
        // incoming is cleared even when it was empty or null, and its cards now belong to details.
        incoming = null;
    }

    public static boolean isStale() {
        // Stale when more than 600000 ms (10 minutes) of elapsedRealtime have passed since
        // markSynced, which also holds before any sync, or when details is empty. elapsedRealtime
        // ignores wall-clock changes.
        return SystemClock.elapsedRealtime() - lastSyncMillis > 10 * 60 * 1000 || CollectionUtils.isEmpty(details);
    }

    @Deprecated
    public static void dropFirst() {
        if (CollectionUtils.isNotEmpty(details)) {
            details.remove(0);
        }
    }

    public static void markSynced() {
        lastSyncMillis = SystemClock.elapsedRealtime();
    }

    public static void clear2() {
        setDetails(null);
        setIncoming(null);
    }

    public static void setCursor(int cursor) {
        InvitationBuffer.cursor = cursor;
    }

    public static void setIncoming(List<InvitationDetail> incoming) {
        InvitationBuffer.incoming = incoming;
    }
}
