package app.data.core.event;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.util.List;

/**
 * Fresh profiles of group members, for rows that show them.
 */
public class GroupVoiceEvent {
    public final List<PersonInfo> persons;

    public GroupVoiceEvent(List<PersonInfo> persons) {
        this.persons = persons;
    }
}
