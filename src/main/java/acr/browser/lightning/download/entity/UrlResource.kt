/*
 * Holds one media URL with the mutable selection, download-progress and display state kept for it.
 */
package acr.browser.lightning.download.entity

import acr.browser.lightning.utils.UrlUtils

data class UrlResource(
        val url: String,
        var isSelected: Boolean = false,
        var localPath: String = "",
        var isLoading: Boolean = false,
        var downloadId: Int = 0,
        var duration: String = "",
        var progress: Int = 0,
        var title: String = "",
        var domain: String = ""
) {
    /**
     * Recomputed on every read: any MIME type from the URL containing "video", in any letter case,
     * counts.
     */
    val isVideo: Boolean
        get() = UrlUtils.getMimeType(url).contains("video", ignoreCase = true)
}
