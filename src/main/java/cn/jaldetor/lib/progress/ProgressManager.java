package cn.jaldetor.lib.progress;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Keeps listeners per token behind weak references, so registering never keeps a listener alive.
 */
public class ProgressManager {

    private static HashMap<Object, WeakReference<ProgressListener>> listeners;

    private ProgressManager() {
        if (listeners == null) {
            listeners = new HashMap<>(16);
        }
    }

    public static ProgressManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is only loaded on the first getInstance call, which creates the single
     * instance then.
     */
    private static final class InstanceHolder {
        private static ProgressManager INSTANCE = new ProgressManager();
    }

    /**
     * A null token or listener is ignored. A token whose listener is still alive is not replaced.
     */
    public void register(Object token, ProgressListener listener) {
        if (listener == null || token == null) {
            return;
        }
        if (listeners == null) {
            listeners = new HashMap<>(16);
        }
        if (!listeners.containsKey(token)) {
            listeners.put(token, new WeakReference<ProgressListener>(listener));
        } else {
            WeakReference<ProgressListener> listenerWeakReference = listeners.get(token);
            // The old listener has been collected, so the new one takes over the token.
            if (listenerWeakReference == null || listenerWeakReference.get() == null) {
                listeners.put(token, new WeakReference<ProgressListener>(listener));
            }
        }
    }

    /**
     * A null token or an empty map does nothing.
     */
    public void unregister(Object token) {
        if (token == null || listeners == null || listeners.isEmpty()) {
            return;
        }
        listeners.remove(token);
    }
}
