// Stand-in for the YouTubeExtractor library; YouTube can't be had here, so no stream is ever found.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    /** Reports, on the main looper, no streams (null) and the URL's VideoMeta. */
    public void extract(final String url, boolean parseDashManifest, boolean includeWebM) {
        // Both flags are ignored in this stub; the library honours them.
        new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(null, new VideoMeta(url)));
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
