/*
 * Reports whether the app's package is not in the foreground. On Lollipop and later it scans the
 * running processes for a foreground-importance entry whose package list contains this package. A
 * null process list counts as background. On older releases it compares the package of the top
 * activity in the most recent task.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ForegroundUtils {
  public static boolean isAppBackground(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
      if (tasks == null) {
        return true;
      }

      for (ActivityManager.RunningAppProcessInfo ti : tasks) {
        if (ti.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          String[] activeProcesses = ti.pkgList;
          for (String activeProcess : activeProcesses) {
            if (activeProcess.equals(context.getPackageName())) {
              return false;
            }
          }
        }
      }

      return true;

    } else {

      // Only the single most recent task is requested, and its top activity decides the answer.
      List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
      ComponentName componentName = taskList.get(0).topActivity;
      return !componentName.getPackageName()
          .equals(context.getPackageName());
    }

  }
}
