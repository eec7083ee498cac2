/*
 * Serves one PNG from a local HttpServer and loads it through ImageLoader, both asynchronously
 * into an ImageView and synchronously as a Bitmap. serveImage starts the server and calls
 * ImageLoader.init before each test, and tearDown resets Glide and stops the server after it, so
 * every test begins with a fresh loader and its own port.
 */
package cn.jaldetor.lib.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import cn.jaldetor.lib.image.transform.AbstractTransformation;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private HttpServer server;
    private String url;

    @Before
    public void serveImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 80x60 PNG; the synchronous test checks the width of 80 to show that the source
        // arrives unscaled.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, and the URL below reads that port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apple.png", exchange -> {
            // The length sent is the exact PNG size, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apple.png";
        ImageLoader.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Glide is a process-wide singleton; tearing it down lets the next test's init start again
        // instead of reusing this test's engine.
        Glide.tearDown();
        server.stop(0);
    }

    @Test
    public void loadsUrlIntoImageViewWithSizeAndTransformation() throws Exception {
        // An array, so the anonymous transformation can record the size it was asked for.
        final int[] outSize = new int[2];
        Context context = RuntimeEnvironment.getApplication();
        ImageView imageView = new ImageView(context);
        ImageLoader.with(context)
                .setUrl(url)
                .setOverrideSize(40, 30)
                .setTransformation(new AbstractTransformation() {
                    @Override
                    public Bitmap transform(@NonNull Bitmap src, int width, int height) {
                        // These record the size requested by setOverrideSize (40x30), not the
                        // 80x60 of the source.
                        outSize[0] = width;
                        outSize[1] = height;
                        // A 7x5 result differs from both the source and the override size, so the
                        // shown bitmap proves that the transformation's output is what reached the
                        // view.
                        return Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
                        digest.update("test".getBytes());
                    }
                })
                .into(imageView);

        // Polls for at most 200 rounds of 20 ms (about 4 s) and idles the main looper each round,
        // because the loaded drawable is delivered on the main thread; the loop ends as soon as a
        // drawable is set.
        for (int i = 0; i < 200 && imageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertArrayEquals(new int[]{40, 30}, outSize);
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
    }

    /** As sharing does: a bitmap fetched off the main thread, or null when the image fails. */
    @Test
    public void loadSyncGivesBitmapOrNullOnFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Each load runs on a worker thread and blocks there until the bitmap or null comes back;
        // get() then hands the result to the test thread.
        Bitmap bitmap = worker.submit(() -> ImageLoader.with(context).asBitmap().setUrl(url).<Bitmap>load()).get();
        // The server has no handler for /pear.png, so this load fails and load() returns null
        // rather than throwing.
        Bitmap missing = worker.submit(() -> ImageLoader.with(context).asBitmap().setUrl(url.replace("apple", "pear")).<Bitmap>load()).get();
        worker.shutdown();
        assertEquals(80, bitmap.getWidth());
        assertNull(missing);
    }
}
