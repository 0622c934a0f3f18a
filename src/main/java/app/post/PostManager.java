/*
 * Tracks the posts that are being sent. Each PostSender sits in pendingTasks with its local
 * article at the same index in pendingArticles. submitPost puts both at the front, navigates back
 * to MainActivity, announces the article and starts sending. Senders report back through
 * PostCallback. A removal or a successful completion drops the entry, and an event is posted. A
 * failed completion keeps the entry and marks the article STATUS_FAILED, so retryPost can find the
 * task again by the article's index.
 */
package app.post;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.request.PostArticleReq;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;

import app.callback.Refreshable;
import app.event.PostCompletedEvent;
import app.event.PostRemovedEvent;
import app.event.RefreshEvent;
import app.util2.ActivityStackUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostManager implements Refreshable, PostCallback {
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    // pending
    private List<PostSender> pendingTasks = new ArrayList<>();
    /**
     * Parallel to pendingTasks: the same index refers to the same post, so every add and remove
     * must touch both lists at the same position.
     */
    private List<ArticleInfo> pendingArticles = new ArrayList<>();

    public static PostManager getInstance() {
        return PostManagerHolder.INSTANCE;
    }

    @Override
    public void refresh() {
        // Senders that are still running will later get index -1 from their callbacks, so their
        // results are dropped silently.
        pendingTasks.clear();
        pendingArticles.clear();
    }

    public List<ArticleInfo> getPendingArticles() {
        return pendingArticles;
    }

    private PostManager() {
    }

    public void retryPost(ArticleInfo articleInfo) {
        articleInfo.setSendStatus(STATUS_SENDING);

        // Looks the article up with ArticleInfo.equals and uses the resulting index in
        // pendingTasks, which only works because the two lists stay aligned.
        int index = pendingArticles.indexOf(articleInfo);
        if (index > -1) {
            PostSender task = pendingTasks.get(index);
            task.send();
        }
    }

    public void submitPost(PostArticleReq request,
                        ArrayList<PostMediaInfo> mediaList,
                        boolean fromDraft, AudioRecordInfo audioInfo) {
        PostSender task = new PostSender(request, mediaList, fromDraft, audioInfo, this);
        // Both inserts go to index 0, so the new task and its article share the same position.
        pendingTasks.add(0, task);
        pendingArticles.add(0, task.getArticle());

        ActivityStackUtils.finishActivitiesUntil(MainActivity.class, false, true);

        // Observers get the local article before sending starts, so they can show it in the
        // sending state.
        EventBus.getDefault().post(new RefreshEvent(task.getArticle())); // notify observer
        task.send();
    }

    @Override
    public void onPostRemoved(PostSender posterTask) {
        // post published and mention notifications handled
        int index = pendingTasks.indexOf(posterTask);
        // A second callback for the same sender finds -1 and posts no event.
        if (index > -1) {
            pendingTasks.remove(index);
            pendingArticles.remove(index);

            EventBus.getDefault().post(new PostRemovedEvent(posterTask.getPostId()));
        }
    }

    @Override
    public void onPostCompleted(PostSender task, boolean sendSuccess) {
        int index = pendingTasks.indexOf(task);
        if (index > -1) {
            // On failure the entry stays in both lists, so retryPost can resend it.
            if (sendSuccess) {
                pendingTasks.remove(index);
                pendingArticles.remove(index);
            }

            ArticleInfo article = task.getArticle();
            if (!sendSuccess) {
                article.setSendStatus(STATUS_FAILED);
            }
            EventBus.getDefault().post(new PostCompletedEvent(sendSuccess, article));
        }
    }

    static class PostManagerHolder {
        private static PostManager INSTANCE = new PostManager();
    }
}
