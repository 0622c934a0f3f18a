/*
 * Carries a PostSender's two final outcomes back to its owner: removal or completion.
 */
package app.post;

public interface PostCallback {
    void onPostRemoved(PostSender sender);
    void onPostCompleted(PostSender sender, boolean sendSuccess);
}
