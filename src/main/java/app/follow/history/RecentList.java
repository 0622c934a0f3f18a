/*
 * Keeps a most-recent-first list that is persisted in the user cache and capped at maxSize
 * entries. addRecent moves an existing equal entry to the front or inserts a new one there.
 * saveItems trims the tail and writes the list back. getItems loads lazily, and refresh() forces a
 * reload from the cache.
 */
package app.follow.history;

import app.callback.Refreshable;
import app.session.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class RecentList<T> implements Refreshable {
    private String key;
    private Type valueType;
    private List<T> items;

    /**
     * The cap is applied only when saveItems runs; a subclass can change it.
     */
    protected int maxSize = 20;

    public RecentList(String key, Type valueType) {
        this.key = key;
        this.valueType = valueType;
    }

    public void addRecent(T recent) {
        if (recent == null) {
            return;
        }
        List<T> items = getItems();
        int indexInExistingList = -1;
        for (int i = 0; i < items.size(); i++) {
            if (recent.equals(items.get(i))) {
                indexInExistingList = i;
                break;
            }
        }
        // When the entry is already at index 0, the method returns without writing, because
        // nothing would change.
        if (indexInExistingList == 0) { // already the most recent
            return;
        }

        if (indexInExistingList > -1) {
            // Example: with [A,B,C] and C added, index 2 is removed and C is inserted at 0, giving
            // [C,A,B].
            items.remove(indexInExistingList);
        }
        items.add(0, recent);
        saveItems(items);
    }

    public List<T> getItems() {
        if (items == null) {
            items = (List<T>) UserManager.getUserCache().getObject(key, valueType);
            if (items == null) {
                items = new ArrayList<>();
            }
        }
        return items;
    }

    public void saveItems(List<T> items) {
        if (items == null) items = new ArrayList<>();

        if (this.items != items) {
            this.items = items;
        }

        // Drops from the end, which holds the oldest entries. With 23 items and maxSize 20, the
        // excess is 3 and the last three are removed.
        int excess = items.size() - maxSize;
        if (excess > 0) {
            for (int i = 0; i < excess; i++) {
                items.remove(items.size() - 1);
            }
        }
        UserManager.getUserCache().putObject(key, items);
    }

    @Override
    public void refresh() {
        // Clears only the memory copy. The next getItems call reloads from the cache.
        items = null;
    }
}
