/*
 * Lazily created singleton that holds public red-dot counters, a set of OnEventCallback listeners
 * and a RedDotNode.
 */
package cn.jaldetor.freshmarket.module.base.manager;

import java.util.HashSet;
import java.util.Set;

public class RedDotManager {
    private static RedDotManager instance;

    /**
     * Public and mutable, so any caller can read or overwrite the counts directly.
     */
    public int redDotCount;
    public int pendingCount = 0;

    private Set<OnEventCallback> callbacks = new HashSet<>();
    private RedDotNode dotNode = new RedDotNode();

    private RedDotManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    public class RedDotNode {

    }

    public interface OnEventCallback {
        void onEventResume();
    }
}
