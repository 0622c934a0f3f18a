/*
 * Mirrors one value in the user cache as an in-memory list. getItems loads the list lazily on
 * first use and again after refresh(). The mutators change that in-memory list and then write the
 * whole list back through saveItems. Subclasses supply the cache key and the generic element type
 * used for deserialization.
 */
package app.follow;

import app.callback.Refreshable;
import app.session.UserManager;
import app.util2.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PersistentList<T> implements Refreshable {
    private String key;
    private Type valueType;
    private List<T> items;

    public PersistentList(String key, Type valueType) {
        this.key = key;
        this.valueType = valueType;
    }

    public void addItem(T item) {
        if (item == null) {
            return;
        }
        // Items that CollectionUtils.contains already reports as present are not added again, so
        // the list holds no duplicates through this path.
        if (!containsItem(item)) {
            List<T> items = getItems();
            items.add(item);
            saveItems(items);
        }
    }

    public List<T> getItems() {
        if (items == null) {
            // Unchecked cast of the deserialized value. A missing key gives null, which becomes an
            // empty list, so getItems never returns null.
            items = (List<T>) UserManager.getUserCache().getObject(key, valueType);
            if (items == null) {
                items = new ArrayList<>();
            }
        }
        return items;
    }

    public void removeItem(T item) {
        if (item == null) {
            return;
        }
        boolean removed = false;
        // Removes every matching entry, not just the first one. The cache is written only if at
        // least one entry was removed.
        for (Iterator<T> iterator = getItems().iterator(); iterator.hasNext();) {
            T recent = iterator.next();
            if (item.equals(recent)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            saveItems(items);
        }
    }

    public void saveItems(List<T> items) {
        if (items == null) items = new ArrayList<>();

        // Adopts the caller's list object itself, so later changes the caller makes to that list
        // also show up through getItems.
        if (this.items != items) {
            this.items = items;
        }
        UserManager.getUserCache().putObject(key, items);
    }

    public boolean containsItem(T item) {
        return CollectionUtils.contains(getItems(), item);
    }

    @Override
    public void refresh() {
        // Only drops the memory copy. The next getItems call reads the cache again.
        items = null;
    }
}
