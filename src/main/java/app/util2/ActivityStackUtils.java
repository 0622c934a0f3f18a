package app.util2;

import com.ixrivex.awoo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;

import app.manager.ActivityManager2;

import java.util.List;

public class ActivityStackUtils {

    /**
     * Finish activity if it is alive
     */
    public static void finishIfAlive(Activity a) {
        if (ViewUtils.isActivityAlive(a)) {
            a.finish();
        }
    }

    /**
     * Finish all the activities and maybe show/disable animation.
     *
     * @param withAnim false to finish without transition animation
     */
    public static void finishAllActivities(boolean withAnim) {
        // Walks from the top of the stack down.
        List<Activity> stack = ActivityManager2.getActivityStack();
        // finish from the top of the stack down.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i);
            if (!a.isFinishing()) {
                a.finish();
            }

            // Applied to every activity in the stack, including ones that were already finishing.
            if (!withAnim) {
                a.overridePendingTransition(0, 0);
            }
        }
    }

    public static void restartActivity(Activity fromActivity, @NonNull Class<? extends Activity> clazz) {
        restartActivity(fromActivity, clazz, null);
    }

    public static void restartActivity(Activity fromActivity, @NonNull Class<? extends Activity> clazz, Bundle bundle) {
        // Running instances of clazz are finished first so that only the newly started one
        // remains.
        ActivityUtils.finishActivity(clazz, true);
        // Start the target activity again after finishing its running instances.
        if (fromActivity == null) {
            if (bundle == null) {
                ActivityUtils.startActivity(clazz);
            } else {
                ActivityUtils.startActivity(bundle, clazz);
            }
        } else {
            if (bundle == null) {
                ActivityUtils.startActivity(fromActivity, clazz);
            } else {
                ActivityUtils.startActivity(bundle, fromActivity, clazz);
            }
        }
    }

    public static void startActivityWithSlide(Activity fromActivity, Class<? extends Activity> clazz) {
        startActivityWithSlide(fromActivity, clazz, null);
    }

    public static void startActivityWithSlide(Activity fromActivity, Class<? extends Activity> clazz, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        ActivityUtils.finishActivity(clazz, true);
        // Start the target activity with a slide transition.
        ActivityUtils.startActivity(bundle, fromActivity, clazz);
        // This call must directly follow startActivity for the slide animation to replace the
        // default transition.
        fromActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // Finish the activities in the stack.
        finishAllActivities(true);
    }


    /**
     * Finish activities until a given class (the given one only if finishLast) <br/>
     *
     * @param finishLast  finish the matching activity too or not.
     * @param withAnim true: finish with default animation, otherwise, no animation.
     * @param clazz the class to stop at
     * @return {@code true} if found
     */
    public static boolean finishActivitiesUntil(@NonNull Class<? extends Activity> clazz, boolean finishLast, boolean withAnim) {
        // Walks from the top down, finishing every activity above the first match. With no match
        // every activity is finished and false is returned.
        List<Activity> stack = ActivityManager2.getActivityStack();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i);

            if (!a.getClass().equals(clazz)) {
                ActivityUtils.finishActivity(a, withAnim);
                continue;
            }

            // Finish the matching activity too when requested.
            if (finishLast) {
                ActivityUtils.finishActivity(a, withAnim);
            }
            return true;
        }

        return false;
    }




    public static void startActivityIfNeeded(Activity fromActivity, @NonNull Class<? extends Activity> clazz) {
        finishToOrStart(fromActivity, clazz, null);
    }


    /**
     * Finish to a certain class or start a new activity.
     * It does not finish the newly started activity.
     *
     * @param fromActivity the activity that current in.
     * @param gotoClass    the class that target want.
     * @param runnable     Start an activity if the target is NOT in the stack of activity
     */
    public static void finishToOrStart(Activity fromActivity, @NonNull Class<? extends Activity> gotoClass, Runnable runnable) {
        List<Activity> stack = ActivityManager2.getActivityStack();

        // find the oldest activity in the stack that matches the class.
        int index = -1;
        // The loop runs downward and keeps overwriting index, so it ends on the lowest match.
        // Example: stack [A, B, A, C] with A gives index 0, and C, A and B are finished.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass().equals(gotoClass)) {
                index = i;
            }
        }

        if (index > -1) {
            // found class in stack, finish activities to there, ie, finish activities above it.
            for (int i = stack.size() - 1; i > index; i--) {
                finishIfAlive(stack.get(i));
            }
        } else {
            // No one matches the class, so start a new one.
            if (runnable != null) {
                runnable.run();
            } else {
                ActivityUtils.startActivity(fromActivity, gotoClass);
            }
        }
    }
    @Nullable
    public static Activity getPreviousAliveActivity(Activity nowActivity) {
        List<Activity> stack = ActivityManager2.getActivityStack();
        if (stack == null || stack.size() < 2) {
            return null;
        }

        // stays -1 when the activity is not in the stack, so nothing is returned
        int nowIndex = -1;
        // Matched by identity, not by class.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i);
            if (a == nowActivity) {
                nowIndex = i;
                break;
            }
        }

        for (int i = nowIndex - 1; i >= 0; i--) {
             Activity a = stack.get(i);
             if (ViewUtils.isActivityAlive(a)) {
                 return a;
             }
        }
        
        return null;
    }

    /**
     * 以新任务启动Activity，并清空原任务栈*/
    public static void startActivityNewTask(Activity context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TASK takes effect only together with NEW_TASK; the old task's activities are
        // removed and the started one becomes the root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
