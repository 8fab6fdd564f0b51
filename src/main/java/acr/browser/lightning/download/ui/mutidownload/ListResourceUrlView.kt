/*
 * Declares the callbacks a presenter uses to update the URL-list screen, covering loading and
 * progress, a resolved video URL, and completion of single and all-resource downloads.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.download.entity.UrlResource

import com.template.kotlin.mvp.Mvp

interface ListResourceUrlView : Mvp.View {

    fun onShowLoading()
    fun showContent()
    fun onUpdateProgress()
    fun onGetYoutubeVideoUrl(downloadUrl: String, title: String, index: Int)
    fun onDownloadResourceSuccess(urlRes: UrlResource)
    fun onDowAllResourceSuccess()
}
