/*
 * Same four callbacks as DownloadedPhotoView: loading, a non-empty result list, an error, and
 * empty.
 */
package acr.browser.lightning.download.ui.downloaded.photo

import acr.browser.lightning.download.entity.UrlResource

import com.template.kotlin.mvp.Mvp

interface DownloadedVideoView : Mvp.View {
	fun onShowloading()
	fun onGetAllDownloadedSuccess(downloadedItems: List<UrlResource>)
	fun onError()
	fun onEmpty()
}
