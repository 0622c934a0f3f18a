package core.common.biz.model.event;

/**
 * Posted when the user's own articles changed, so their list reloads.
 */
public class ArticleChangedEvent {
}
