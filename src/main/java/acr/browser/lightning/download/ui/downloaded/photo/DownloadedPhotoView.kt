/*
 * Callbacks the downloaded-photo presenter makes: loading, a non-empty list, an error, or nothing
 * found.
 */
package acr.browser.lightning.download.ui.downloaded.photo

import acr.browser.lightning.download.entity.UrlResource

import com.template.kotlin.mvp.Mvp

interface DownloadedPhotoView : Mvp.View {
	fun onShowloading()
	fun onGetAllDownloadedSuccess(downloadedItems: List<UrlResource>)
	fun onError()
	fun onEmpty()
}
