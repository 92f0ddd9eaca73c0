/*
 * Serves a PNG and a GIF from an in-process HttpServer that counts requests per path, and loads
 * both with SPEasyImageLoader. The PNG's first load comes over the network and its second from the
 * disk cache, with the server hit once; a third load must come from memory during the call and set
 * the view's drawable. A hundred disk-cache reads must leave fewer than 50 extra open descriptors.
 * The GIF must come back as its raw bytes, and SPGifImageView must report its 2x1 size and show
 * red at (0,0) and blue at (1,0).
 */
package com.velvilor.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.imageloader.gif.SPGifImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPEasyImageLoaderTest {

    /** 2x1 GIF, two frames: red|blue, then blue|red. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x44, 0x0A, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x0C, 0x0A, 0,
            0x3B};

    /**
     * Counters are written on the server's handler threads and read on the test thread, hence a
     * concurrent map and atomic counters.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void loadsBitmapAndGifFromUrlThroughDiskAndMemoryCaches() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/img.png", png.toByteArray());
        serve("/anim.gif", GIF);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        Application app = RuntimeEnvironment.getApplication();
        // The context is attached before getInstance and the cache lookups below.
        SPContextProvider.getInstance().attachContext(app);
        SPEasyImageLoader loader = SPEasyImageLoader.getInstance();
        ImageView view = new ImageView(app);

        Object first = load(loader, base + "/img.png", view);   // network, into the disk cache
        assertEquals(3, ((Bitmap) first).getWidth());
        load(loader, base + "/img.png", view);                  // disk cache, into memory
        // The count is still 1 after the second load, so no second network request was made.
        assertEquals(1, hits.get("/img.png").get());
        final AtomicReference<Object> fromMemory = new AtomicReference<>();
        // Not through load: the memory hit must hand its result over within this call, since
        // nothing is idled or awaited before the check.
        loader.bindImageToView(base + "/img.png", view, 0, 0, fromMemory::set);
        // A non-Bitmap result becomes -1 so it fails the check; 2 is the height of the 3x2 bitmap.
        assertEquals(2, fromMemory.get() instanceof Bitmap ? ((Bitmap) fromMemory.get()).getHeight() : -1);
        assertEquals(1, hits.get("/img.png").get());
        assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // Counts this process's open file descriptors through /proc/self/fd, a Linux path.
        int openFiles = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 100; i++) {
            SPEasyImageLoader.getImageDiskLruCache(app).loadBitmapFromDiskCache(base + "/img.png", 0, 0);
        }
        // After 100 disk-cache reads, fewer than 50 new descriptors may remain open.
        assertTrue(new File("/proc/self/fd").list().length < openFiles + 50);

        SPGifImageView gifView = new SPGifImageView(app);
        Object bytes = load(loader, base + "/anim.gif", gifView);
        // A GIF result is its raw bytes, as long as the served array.
        assertEquals(GIF.length, ((byte[]) bytes).length);
        // Runs what is queued on the main looper before the view's size and drawable are read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, gifView.getGifWidth());
        assertEquals(1, gifView.getGifHeight());
        Bitmap frame = ((BitmapDrawable) gifView.getDrawable()).getBitmap();
        assertEquals(Color.RED, frame.getPixel(0, 0));
        assertEquals(Color.BLUE, frame.getPixel(1, 0));
    }

    private void serve(String path, byte[] body) {
        // The counter is created before the context, so the handler's lookup always finds it.
        hits.put(path, new AtomicInteger());
        server.createContext(path, exchange -> {
            hits.get(path).incrementAndGet();
            // The content length is sent as the body size before the body is written, and close
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private static Object load(SPEasyImageLoader loader, String url, ImageView view) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        loader.bindImageToView(url, view, 0, 0, result::set);
        // Up to 300 rounds of 10 ms, idling the main looper each time so results posted there
        // reach the callback.
        for (int i = 0; i < 300 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails with the URL when no result arrived within about 3 seconds.
        assertTrue("no image for " + url, result.get() != null);
        return result.get();
    }
}
