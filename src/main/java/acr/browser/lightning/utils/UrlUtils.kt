/*
 * Maps a URL's file extension to a MIME type through the platform table.
 */
package acr.browser.lightning.utils

import android.webkit.MimeTypeMap

object UrlUtils {

    /**
     * The MIME type named by the URL's file extension, or "" when there is none or it is unknown.
     */
    fun getMimeType(url: String): String {
        // Lowercased first, so "clip.MP4" finds "video/mp4".
        val extension = MimeTypeMap.getFileExtensionFromUrl(url).lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }
}
