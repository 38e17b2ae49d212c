/*
 * Fetches a URL's body as text on a new background thread. It hands the text to the one-method
 * Callback through a Handler on the main looper, so the callback may touch views.
 */
package com.lantetia.jjcc.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

    public interface Callback {
        void onResult(String html);
    }

    /**
     * GETs the link off the main thread and hands the trimmed body to the callback on the main
     * thread; on failure the callback is not called.
     */
    public static void getHtml(String link, Callback callback) {
        // Bound to the main looper, whichever thread calls getHtml.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                // For error responses such as 404, getInputStream throws; the catch below swallows
                // it, so the callback never runs.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads in 4096-byte chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // Decodes the bytes as UTF-8 and trims surrounding whitespace, so a body of
                    // "\n  url  \n" becomes "url".
                    String html = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
                    mainHandler.post(() -> callback.onResult(html));
                } finally {
                    // Runs after the stream is closed, whether reading succeeded or threw.
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
