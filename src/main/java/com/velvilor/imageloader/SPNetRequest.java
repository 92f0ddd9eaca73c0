/*
 * HTTP helpers for the image loader, built around one routine that streams a url's body into an
 * output stream; the byte and Bitmap downloads rest on it, buffering into memory and then
 * decoding. Only HTTP 200 counts as success. Any IOException, timeouts and other status codes
 * included, is printed and turned into false or null.
 */
package com.velvilor.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads for the image loader over HttpURLConnection; failures are logged and reported as
 * false or null.
 */
public final class SPNetRequest {

    /**
     * 8 KB, used for both buffered streams and the copy buffer.
     */
    private static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * 15 s, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Copies the url's body into the stream and closes it; false when the download failed.
     */
    public static boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        // Wrapping before the try lets the finally close the caller's stream even when the
        // connection fails.
        BufferedOutputStream out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);
        try {
            urlConnection = open(urlString);
            // Reached only after open has confirmed status 200.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
            byte[] buffer = new byte[IO_BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // On an exception this close is skipped, and the disconnect in finally releases the
            // connection.
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                // Closing flushes the last buffered bytes and also closes the caller's stream, so
                // callers cannot write to it afterwards.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] downloadBytesFromUrl(String urlString) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bytes are read only after a successful download; a failure yields null, not partial
        // data.
        return downloadUrlToStream(urlString, out) ? out.toByteArray() : null;
    }

    public static Bitmap downloadBitmapFromUrl(String urlString) {
        byte[] bytes = downloadBytesFromUrl(urlString);
        // decodeByteArray returns null for bytes that are not a decodable image.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static HttpURLConnection open(String urlString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // getResponseCode connects and sends the request, so the timeouts have to be set before
        // it.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            // The connection is dropped here because the caller never receives it; e.g. a 404
            // becomes an IOException "HTTP 404 for" plus the url.
            throw new IOException("HTTP " + code + " for " + urlString);
        }
        return connection;
    }
}
