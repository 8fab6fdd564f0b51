/*
 * Lists the .mp4 files in the folder from userPreferences.downloadedVideoPath, newest first, and
 * turns each into a UrlResource with its file name and formatted duration for the attached
 * DownloadedVideoView. The scan and metadata reads run on the io scheduler, and results come back
 * on the main thread. A non-empty result is kept in items, so a later call shows the loading
 * indicator only if no list has been kept yet. View calls do nothing while no view is attached.
 */
package acr.browser.lightning.download.ui.downloaded.video

import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.download.ui.downloaded.photo.DownloadedVideoView
import acr.browser.lightning.preference.UserPreferences
import acr.browser.lightning.utils.CommonUtils

import android.media.MediaMetadataRetriever

import com.template.kotlin.mvp.BasePresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

class DownloadedVideoPresenter @Inject constructor(
        val userPreferences: UserPreferences
) : BasePresenter<DownloadedVideoView>() {

    private var items: List<UrlResource>? = null

    override fun attach(view: DownloadedVideoView) {
        super.attach(view)
    }

    fun getAllDownloaded() {
        val path: String = userPreferences.downloadedVideoPath
        items?.run {
            if (isEmpty()) {
                view?.onShowloading()
            }
        } ?: run {
            view?.onShowloading()
        }
        // listFiles returns null when the path is not a readable directory; that case is reported
        // as empty and no stream is started.
        val files = File(path).listFiles()
        if (files == null) {
            view?.onEmpty()
            return
        }
        // One retriever serves every file in turn on the io thread and is released after the last.
        val mediaMetadataRetriever = MediaMetadataRetriever()
        Flowable.just(path)
                .flatMap {
                    // Newest files first
                    val list = File(path).listFiles().filter { it.absolutePath.endsWith(".mp4") }.sortedWith(Comparator { a, b -> b.lastModified().compareTo(a.lastModified()) })
                    return@flatMap Flowable.just(list.map {
                        // An unreadable file or missing duration metadata gives an empty duration
                        // string instead of failing the whole list.
                        val duration = try {
                            mediaMetadataRetriever.setDataSource(it.absolutePath)
                            CommonUtils.parseDuration(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        UrlResource(
                                "",
                                localPath = it.absolutePath,
                                title = it.absolutePath.split("/").last(),
                                duration = duration)
                    })
                }
                .doFinally { mediaMetadataRetriever.release() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result leaves items unchanged.
                    if (it.isEmpty()) {
                        view?.onEmpty()
                    } else {
                        items = it
                        view?.onGetAllDownloadedSuccess(it)
                    }
                }, {
                    // Errors are only printed; the view gets no callback, so its loading state
                    // stays as it was.
                    it.printStackTrace()
                })
    }
}
