/*
 * Pairs a numeric list id with a list of PersonInfo entries, keeping the caller's list reference.
 */
package app.chat.event;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.util.List;

public class PersonListEvent {
    public long listId;
    public List<PersonInfo> persons;

    public PersonListEvent(long listId, List<PersonInfo> persons) {
        this.listId = listId;
        this.persons = persons;
    }
}
