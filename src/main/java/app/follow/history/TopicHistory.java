/*
 * Holds recently used topics, stored under "TopicHisManager" and capped at RecentList's default
 * size, with one lazily created instance.
 */
package app.follow.history;

import com.ixrivex.android.model.bean.TopicInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicHistory extends RecentList<TopicInfo> {
    public static TopicHistory getInstance() {
        return TopicHistoryHolder.INSTANCE;
    }

    private TopicHistory() {
        super("TopicHisManager", new TypeToken<List<TopicInfo>>() {}.getType());
    }

    private static class TopicHistoryHolder {
        private static TopicHistory INSTANCE = new TopicHistory();
    }
}
