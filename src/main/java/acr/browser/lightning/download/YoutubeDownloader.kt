/*
 * Forwards a YouTube extractor's finished result, the stream files and the video metadata, to the
 * onFinished callback given at construction.
 */
package acr.browser.lightning.download

import android.content.Context
import android.util.SparseArray
import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile

class YoutubeDownloader(
        context: Context,
        var onFinished: (ytFiles: SparseArray<YtFile>?, videoMeta: VideoMeta) -> Unit
) : YouTubeExtractor(context) {

    override fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, metaData: VideoMeta) {
        // A null ytFiles is passed on as it is, so the callback must handle that case.
        onFinished(ytFiles, metaData)
    }
}
