/*
 * Tracks open activities so the app can find the newest live one, close them all, or open a stored
 * page class. Activities are held through soft references in push order. remove, peek and
 * finishAll walk from the newest end, and remove and finishAll drop entries whose activity has
 * been cleared. The singleton should first be created with a context, as the base init service
 * does, because startCurrentClass uses the package name captured only then. peekInstance returns
 * null before that.
 */
package cn.jaldetor.freshmarket.module.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.SoftReference;
import java.util.Stack;

public class ActivityStack {
    /**
     * Set by a getInstance call that finds it null; once it is set, the context passed to later
     * calls is ignored.
     */
    private static ActivityStack instance;
    private String packageName;
    private String currentClassName;

    /**
     * Created lazily on the first push, so every reader checks it for null first.
     */
    private Stack<SoftReference<Activity>> activities;

    private ActivityStack(Context context) {
        if (context != null) {
            // The application's package name, which startCurrentClass pairs with currentClassName
            // to build an explicit intent.
            this.packageName = context.getApplicationContext().getPackageName();
        }
    }

    public static ActivityStack getInstance(Context context) {
        if (null == instance) {
            synchronized (ActivityStack.class) {
                instance = new ActivityStack(context);
            }
        }
        return instance;
    }

    public static ActivityStack peekInstance() {
        return instance;
    }

    /**
     * A null class is ignored and the previous class is kept.
     */
    public void setCurrentClass(Class<?> clazz) {
        if (clazz != null) {
            this.currentClassName = clazz.getName();
        }
    }

    /**
     * start the current class (the user module sets its login page)
     */
    public void startCurrentClass(Context context) {
        if (null != currentClassName) {
            // Does nothing until setCurrentClass has been called; the class name is resolved
            // against the stored package name.
            context.startActivity(new Intent().setClassName(packageName, currentClassName));
        }
    }

    /**
     * push actvity to activityStack
     *
     * @param activity activity
     */
    public void push(Activity activity) {
        if (null == activities) {
            activities = new Stack<>();
        }
        // Duplicates are allowed, so pushing the same activity twice makes two entries.
        activities.add(new SoftReference<>(activity));
    }

    /**
     * remove activity from activityStack
     *
     * @param activity activity
     */
    public void remove(Activity activity) {
        if (null == activity || null == activities || activities.size() <= 0) {
            return;
        }
        // Walks from the newest end and prunes cleared references on the way. It removes only the
        // newest matching entry, so cleared entries older than the match stay.
        for (int i = activities.size() - 1; i >= 0; i -= 1) {
            if (null == activities.get(i) || null == activities.get(i).get()) {
                activities.remove(i);
                continue;
            }
            if (activities.get(i).get().equals(activity)) {
                activities.remove(i);
                break;
            }
        }
    }

    /**
     * the activity pushed last that is still alive, or null
     */
    public Activity peek() {
        if (null == activities) {
            return null;
        }
        // Skips cleared references without removing them, so peek does not change the stack.
        for (int i = activities.size() - 1; i >= 0; i -= 1) {
            if (null != activities.get(i) && null != activities.get(i).get()) {
                return activities.get(i).get();
            }
        }
        return null;
    }

    /**
     * finish all activities in activityStack
     */
    public void finishAll() {
        if (null == activities || activities.size() <= 0) {
            return;
        }
        int size = activities.size();
        Activity a = null;
        // Iterating backwards keeps the indexes valid while entries are removed. The newest
        // activities are finished first, and the stack ends empty.
        for (int i = size - 1; i >= 0; i -= 1) {
            if (null == activities.get(i) || null == activities.get(i).get()) {
                activities.remove(i);
                continue;
            }
            a = activities.get(i).get();
            a.finish();
            activities.remove(i);
        }
    }

    /**
     * True only for a cold start: the app is not running and the intent has the MAIN action with
     * the LAUNCHER category, which is what a home-screen tap produces. A null intent gives false.
     */
    public static boolean isLauncherIntent(boolean isAppRunning, Intent intent) {
        if (null != intent) {
            String sAction = intent.getAction();
            boolean isHomeActivityLaunch = !isAppRunning &&
                    intent.hasCategory("android.intent.category.LAUNCHER") &&
                    (null != sAction && sAction.equals("android.intent.action.MAIN"));
            if (isHomeActivityLaunch) {
                return true;
            }
        }
        return false;
    }
}
