package app.core.main.net.event;

import java.util.List;

/**
 * Posted with the friends' playing list just loaded.
 */
public class FriendPlayingEvent {
    public final List<com.ixrivex.android.model.bean.FriendPlayingList> friendsList;

    public FriendPlayingEvent(List<com.ixrivex.android.model.bean.FriendPlayingList> friendsList) {
        this.friendsList = friendsList;
    }
}
