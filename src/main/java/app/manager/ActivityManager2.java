package app.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's activity stack, read from the lifecycle tracking that utilcode keeps.
 */
public final class ActivityManager2 {
    private static final ActivityManager2 INSTANCE = new ActivityManager2();

    private ActivityManager2() {
    }

    public static ActivityManager2 getInstance() {
        return INSTANCE;
    }

    /** Live activities, the bottom of the stack first and the top last. */
    public static List<Activity> getActivityStack() {
        List<Activity> stack = new ArrayList<>(ActivityUtils.getActivityList());
        Collections.reverse(stack);
        return stack;
    }

    /** The top activity, or null when none is alive. */
    public Activity getVisibleActivity() {
        List<Activity> stack = getActivityStack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The activity under the top one, or null. */
    public Activity getPreviousActivity() {
        List<Activity> stack = getActivityStack();
        return stack.size() < 2 ? null : stack.get(stack.size() - 2);
    }
}
