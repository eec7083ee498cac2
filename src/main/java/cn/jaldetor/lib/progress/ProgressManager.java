/*
 * Reports upload progress for OkHttp request bodies to listeners looked up by an arbitrary token.
 * Callers register a listener under a token and wrap a RequestBody with the same token. The
 * wrapper counts bytes as they pass to the sink OkHttp supplies, and looks the listener up again
 * on every chunk. Listeners sit behind weak references in a static map, so a caller must keep its
 * own strong reference for callbacks to keep arriving. Map access synchronizes on the single
 * instance, while the listener itself runs outside that lock on the writing thread.
 */
package cn.jaldetor.lib.progress;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressManager {

    /**
     * Keyed by token equality through HashMap, so two tokens that are equal share one entry.
     */
    private static HashMap<Object, WeakReference<ProgressListener>> listeners;

    private ProgressManager() {
        if (listeners == null) {
            listeners = new HashMap<>(16);
        }
    }

    public static ProgressManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static ProgressManager INSTANCE = new ProgressManager();
    }

    /**
     * A token already mapped to a live listener keeps it, and the new listener is ignored. The
     * entry is replaced only if it is absent or its referent has been collected. A null token or
     * listener does nothing.
     */
    public synchronized void register(Object token, ProgressListener listener) {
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
            if (listenerWeakReference == null || listenerWeakReference.get() == null) {
                listeners.put(token, new WeakReference<ProgressListener>(listener));
            }
        }
    }

    public synchronized void unregister(Object token) {
        if (token == null || listeners == null || listeners.isEmpty()) {
            return;
        }
        listeners.remove(token);
    }

    /**
     * Wraps body so that writing it reports to the listener registered under token at that time;
     * with none registered, or one collected, the body is written silently.
     */
    public RequestBody wrapRequestBody(final Object token, final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Read once before writing. If the body reports -1 for an unknown length, written
                // never equals total and done is never true.
                final long total = contentLength();
                // Okio.buffer collects writes and hands them to the ForwardingSink in chunks, so
                // progress fires once per chunk rather than once per byte.
                BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                    private long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Counting after super.write means a write that throws reports no progress
                        // for that chunk.
                        super.write(source, byteCount);
                        written += byteCount;
                        notifyProgress(token, written, total);
                    }
                });
                body.writeTo(countingSink);
                // Without this flush, bytes still held in countingSink would not reach sink, and
                // the final callback with done true would not fire.
                countingSink.flush();
            }
        };
    }

    /**
     * Holds the lock only for the lookup, so a slow listener does not block register or
     * unregister.
     */
    private void notifyProgress(Object token, long written, long total) {
        WeakReference<ProgressListener> reference;
        synchronized (this) {
            reference = listeners == null ? null : listeners.get(token);
        }
        ProgressListener listener = reference == null ? null : reference.get();
        if (listener != null) {
            listener.onProgress(written, total, written == total);
        }
    }
}
