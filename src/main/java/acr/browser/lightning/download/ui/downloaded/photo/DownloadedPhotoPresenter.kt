/*
 * Lists the files in the folder named by user preferences as UrlResource entries, sorted newest
 * first, and reports them to the attached view. The listing runs on an io thread and results
 * arrive on the main thread. The last non-empty list is kept, so a later call skips the loading
 * state.
 */
package acr.browser.lightning.download.ui.downloaded.photo

import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.preference.UserPreferences

import com.template.kotlin.mvp.BasePresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

class DownloadedPhotoPresenter @Inject constructor(
		var userPreferences: UserPreferences) :
		BasePresenter<DownloadedPhotoView>() {

	private var items: List<UrlResource>? = null

	override fun attach(view: DownloadedPhotoView) {
		super.attach(view)
	}

	fun getAllDownloaded() {
		if (items.isNullOrEmpty()) getView()?.onShowloading()

		val folderPath = userPreferences.downloadedPhotoPath

		// listFiles returns null when the path is not a readable directory, and that case is
		// reported as empty.
		val folderFiles = File(folderPath).listFiles()
		if (folderFiles == null) {
			getView()?.onEmpty()
			return
		}

		Flowable
				.just(folderPath)
				.flatMap { path ->
					val folder = File(path)
					// newest first
					val files = folder.listFiles().sortedWith(
							Comparator<File> { file, other ->
								other.lastModified().compareTo(file.lastModified())
							})
					// The url is left empty, so only the absolute local path identifies each file.
					val resources = files.map { file ->
						UrlResource(url = "", localPath = file.absolutePath)
					}
					return@flatMap Flowable.just(resources)
				}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ downloadedItems ->
							if (downloadedItems.isEmpty()) {
								getView()?.onEmpty()
							} else {
								items = downloadedItems
								getView()?.onGetAllDownloadedSuccess(items!!)
							}
						},
						{ e ->
							e.printStackTrace()
							getView()?.onError()
						})
	}
}
