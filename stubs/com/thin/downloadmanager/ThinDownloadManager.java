// Stand-in for the ThinDownloadManager library, which no registry here serves: downloads each
// request's URI to its destination path on a background thread and reports to its listener on
// the main looper.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    private static final AtomicInteger lastId = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    /**
     * An unbounded cached pool, so every download starts at once; the library queues requests by
     * priority for a fixed set of dispatcher threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Starts the download and returns its id (never 0). */
    public int add(final DownloadRequest request) {
        // Here a null request gives NullPointerException, and a call after release() gives
        // RejectedExecutionException; the library's add throws IllegalArgumentException and
        // IllegalStateException.
        request.downloadId = lastId.incrementAndGet();
        running.put(request.downloadId, request);
        executor.execute(() -> download(request));
        return request.downloadId;
    }

    /** Stops the download: its partial file is removed and its listener hears that it failed. */
    public void cancel(int id) {
        // Returns nothing here; the library's cancel returns an int telling whether the id was
        // found.
        final DownloadRequest request = running.remove(id);
        if (request == null) return;
        request.cancelled = true;
        main.post(() -> request.listener.onDownloadFailed(request, 0, "Cancelled"));
    }

    /** Cancels every running download and stops the threads. */
    public void release() {
        for (Integer id : running.keySet()) cancel(id);
        executor.shutdownNow();
    }

    private void download(final DownloadRequest request) {
        File file = new File(request.destination.getPath());
        int errorCode = 0;
        try {
            URLConnection connection = new URL(request.uri.toString()).openConnection();
            if (connection instanceof HttpURLConnection) {
                errorCode = ((HttpURLConnection) connection).getResponseCode();
                if (errorCode >= 300) throw new IOException("HTTP " + errorCode);
            }
            final long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!request.cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long downloaded = done;
                        post(request, () -> request.listener.onProgress(request, total, downloaded, progress));
                    }
                }
            }
            if (request.cancelled) {
                file.delete();
            } else {
                post(request, () -> request.listener.onDownloadComplete(request));
            }
        } catch (IOException e) {
            file.delete();
            final int code = errorCode;
            post(request, () -> request.listener.onDownloadFailed(request, code, e.toString()));
        } finally {
            running.remove(request.downloadId);
        }
    }

    private void post(final DownloadRequest request, final Runnable callback) {
        main.post(() -> {
            if (!request.cancelled) callback.run();
        });
    }
}
