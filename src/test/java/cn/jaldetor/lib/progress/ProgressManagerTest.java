/*
 * Checks that ProgressManager, a shared singleton, reports the bytes written through a wrapped
 * request body to the listener registered for that body's token. Each test registers against a
 * fresh Object, so listeners left behind by another test are never reached. The listener writes
 * each report into events as "written/total done".
 */
package cn.jaldetor.lib.progress;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressManagerTest {

    private final List<String> events = new ArrayList<>();
    private final ProgressListener listener = (written, total, done) -> events.add(written + "/" + total + " " + done);

    @Test
    public void reportsWrittenBytesOfRequestBodyToListener() throws Exception {
        Object token = new Object();
        ProgressManager.getInstance().register(token, listener);
        // With 20000 bytes, the expected events show one report after 16384 bytes and a final one
        // at 20000 with done set.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new byte[20000]);

        Buffer sent = new Buffer();
        ProgressManager.getInstance().wrapRequestBody(token, body).writeTo(sent);

        assertEquals(20000, sent.size());
        assertEquals("[16384/20000 false, 20000/20000 true]", events.toString());
    }

    @Test
    public void liveListenerKeepsItsTokenAndUnregisterSilencesIt() throws Exception {
        Object token = new Object();
        ProgressManager.getInstance().register(token, listener);
        // A second listener registered for the same token does not replace the first: only "3/3
        // true" is recorded, and never "second".
        ProgressManager.getInstance().register(token, (written, total, done) -> events.add("second"));
        RequestBody body = RequestBody.create(null, new byte[3]);

        ProgressManager.getInstance().wrapRequestBody(token, body).writeTo(new Buffer());
        ProgressManager.getInstance().unregister(token);
        // After unregister, writing the same body again adds no event, so events holds only the
        // first write's single report.
        ProgressManager.getInstance().wrapRequestBody(token, body).writeTo(new Buffer());

        assertEquals("[3/3 true]", events.toString());
    }
}
