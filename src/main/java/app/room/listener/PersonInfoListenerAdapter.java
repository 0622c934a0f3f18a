/*
 * Gives PersonInfoListener implementers an empty onUserSelected, so subclasses must supply only
 * the other five callbacks.
 */
package app.room.listener;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 针对{@link PersonInfoListener}的适配器
 */
public abstract class PersonInfoListenerAdapter implements PersonInfoListener {

    @Override
    public void onUserSelected(@NotNull PersonInfo targetInfo) {
    }
}
