/*
 * Lazily opens an MMKV store named by the current user's id and keeps it until reset; after that,
 * the next getStore opens one for whichever user is current then.
 */
package app.session;

import com.tencent.mmkv.MMKV;

public class KvStore {
    private static MMKV store;

    public interface StoreKeys {
        String pauseBgVoiceKey = "PauseBgVoice";
        String friendArticleUnreadKey = "FriendArticleUnread";
        String walkieTalkieChannelKey = "WalkieTalkieChannel";
    }

    public static MMKV getStore() {
        if (store == null) {
            store = MMKV.mmkvWithID(UserManager.getUserOrEmpty().getId());
        }
        return store;
    }

    public static void reset() {
        store = null;
    }
}
