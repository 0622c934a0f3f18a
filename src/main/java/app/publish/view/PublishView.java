/*
 * View contract for publishing: shows a title error, content and a selected topic, refreshes the
 * page, reports publish success, publish failure and saved drafts, and switches a sending state.
 */
package app.publish.view;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PublishView {

    void showTitleError(@Nullable String msg);

    void showContent(@Nullable String content);

    void showTopic(@NotNull AudioRecordInfo audioRecordInfo);

    void refreshPage();

    void onPublishSuccess();

    void onPublishFailed();

    void setSending(boolean sending);

    void onDraftSaved();
}
