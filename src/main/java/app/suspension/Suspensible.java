package app.suspension;

/**
 * 用于实现数据的上滑悬停效果所要实现的接口
 */
public interface Suspensible {
    /**
     * 拿到关键字
     *
     * @return tag
     */
    String getSuspensionTag();

    /**
     * 决定是否展示悬停标题
     *
     * @return show/hide
     */
    boolean isShowSuspension();
}
