// Stand-in for the ThinDownloadManager library's request, which no registry here serves.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    public enum Priority { LOW, NORMAL, HIGH }

    final Uri uri;
    Uri destination;
    DownloadStatusListenerV1 listener;
    int downloadId;
    volatile boolean cancelled;

    /**
     * Any URI is taken here; the library's constructor rejects a null URI and any scheme but http
     * or https.
     */
    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** Kept for the call chain; this stand-in does not retry. */
    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        return this;
    }

    /** The file path to write; missing parent folders are made. */
    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    /** Kept for the call chain; every download starts at once. */
    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    /** Kept for the call chain; nothing here reads it. */
    public DownloadRequest setDownloadContext(Object context) {
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }
}
