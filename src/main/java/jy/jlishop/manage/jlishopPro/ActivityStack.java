/*
 * Tracks the app's live activities in a static stack so that groups of them can be finished
 * together. The application's lifecycle callbacks push and remove the entries. The finish methods
 * walk the stack, call finish() on the chosen activities, and remove them. Bulk finishes collect
 * their targets in a shared list and remove them after the loop, because changing the stack during
 * a for-each loop would throw ConcurrentModificationException.
 */
package jy.jlishop.manage.jlishopPro;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jy.jlishop.manage.activity.home.NewStoreActivity;

/**
 *  管理activity栈，用于结束某些activity
 */

public class ActivityStack {

    private static ActivityStack instance;

    /**
     * Created together with the first instance, so getInstance() must run before any other use.
     */
    private static Stack<Activity> activityStack;

    private static List<Activity> finishingList = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            activityStack = new Stack<>();
        }
        return instance;
    }

    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    public void push(Activity activity) {
        activityStack.add(activity);
    }

    public boolean hasActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public void finishAll() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void remove(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                remove(activity);
                // Stopping at the first match means the loop never continues over a stack that
                // remove() has just changed.
                break;
            }
        }
    }

    public void finishAllExceptStore() {
        for (Activity activity : activityStack) {
            if (activity instanceof NewStoreActivity) continue;
            finishingList.add(activity);
            activity.finish();
        }
        activityStack.removeAll(finishingList);
        finishingList.clear();
    }

    public void finishAboveActivity(Class<?> cls) {
        // Walks from the top down and stops at the first cls or NewStoreActivity, which stays
        // open. With [Store, A, B, C] and cls A, C and B are finished.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls) || activity instanceof NewStoreActivity) {
                break;
            }
            finishingList.add(activity);
            activity.finish();
        }
        activityStack.removeAll(finishingList);
        finishingList.clear();
    }
}
