/*
 * Downloads the selected photo and video items of a UrlResource list and reports their progress to
 * a ListResourceUrlView. checkSelectedUrl starts one download per selected item: images are loaded
 * with Glide and saved through RxSaveFile, and videos are queued as DownloadRequests on the app
 * downloader. It also starts a one-second timer that asks the view to refresh. Every success or
 * failure ends in checkNumDownload, which tells the view when the batch is done, releases the
 * downloader and stops the timer. checkYoutubeUrl resolves direct links for youtube.com items and
 * hands each back to the view with its index, while the UrlResource objects are updated in place
 * by every callback.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.download.YoutubeDownloader
import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.preference.UserPreferences
import acr.browser.lightning.utils.CommonUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.brademex.rxfile.RxSaveFile
import com.google.firebase.analytics.FirebaseAnalytics
import com.template.kotlin.mvp.BasePresenter
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ListResourceUrlViewPresenter @Inject constructor(val userPreferences: UserPreferences) : BasePresenter<ListResourceUrlView>() {

    /**
     * numDownload counts the items started in the current batch, and numFinish counts those that
     * have succeeded or failed; equal values mean nothing is pending.
     */
    private var numDownload = 0
    private var numFinish = 0
    private var youtubeDownloader: YoutubeDownloader? = null
    private var subProgress: Disposable? = null
    private lateinit var urls: ArrayList<UrlResource>

    fun checkSelectedUrl(urls: ArrayList<UrlResource>, context: Context, isVideo: Boolean = false) {
        this.urls = urls
        var isHaveSelected = false
        // Both counters restart at zero for each batch.
        numDownload = 0
        numFinish = 0
        urls.forEach {
            res ->
            if (res.isSelected) {
                isHaveSelected = true
                // The count is raised before the download starts, so each later completion is
                // compared against it.
                numDownload++
                downloadResource(res, context, isVideo)
            }

        }

        // With no selected item, the timer is not started and the view gets no completion call.
        if (isHaveSelected) {
            showProgress()
        }
    }

    fun showProgress() {
        // The view is only told to refresh; the progress values live in the UrlResource items,
        // which the download callbacks update.
        subProgress = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            view?.onUpdateProgress()

        }.subscribe()
    }

    private fun downloadResource(urlRes: UrlResource, context: Context, isVideo: Boolean) {
        // The video path is taken if either the item is a video or the caller forces isVideo, so
        // an image item passed with isVideo true is downloaded as a file.
        if (!urlRes.isVideo && !isVideo) {
            // The analytics event is logged only when a domain is known.
            if (!urlRes.domain.equals("")) {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("site", urlRes.domain)
                mFirebaseAnalytics.logEvent("download_image", bundle)
            }

            Glide.with(context).load(urlRes.url).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    if (bitmap != null) {
                        saveBitmap(bitmap, context, urlRes)
                    }
                }

                // A photo that fails to load still counts toward completion.
                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    checkNumDownload()
                }
            })
        } else {
            downloadVideoResource(urlRes, context)
        }
    }

    private fun downloadVideoResource(urlRes: UrlResource, context: Context) {
        val fileName: String
        if (urlRes.title.isNotEmpty()) {
            fileName = CommonUtils.toSlug(urlRes.title) + "_" + System.currentTimeMillis() + ".mp4"
        } else {
            val urlFileName = urlRes.url.split("/").last().split("?").first()
            fileName = urlFileName.split(".").first() + System.currentTimeMillis() + "." + urlFileName.split(".").last()
        }

        if (!urlRes.domain.equals("")) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("site", urlRes.domain)
            mFirebaseAnalytics.logEvent("download_video", bundle)
        }

        // The same path is stored as localPath when the download completes.
        val pathStore = "${userPreferences.downloadedVideoPath}/${fileName}"
        val downloadUri = Uri.parse(urlRes.url)
        val destinationUri = Uri.parse(pathStore)
        val downloadRequest = DownloadRequest(downloadUri)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setDownloadContext(context)
                .setStatusListener(object : DownloadStatusListenerV1 {

                    // Completion sets progress to 100, clears the selection and stored id, then
                    // counts the item as finished.
                    override fun onDownloadComplete(downloadRequest: DownloadRequest?) {
                        urlRes.downloadId = 0
                        urlRes.progress = 100
                        urlRes.isSelected = false
                        urlRes.localPath = pathStore
                        checkNumDownload()
                    }

                    // A failure leaves localPath unset and progress at 0, but still counts toward
                    // completion.
                    override fun onDownloadFailed(downloadRequest: DownloadRequest?, errorCode: Int, errorMessage: String?) {
                        Log.d("onDownloadFailed", "onDownloadFailed")
                        urlRes.downloadId = 0
                        urlRes.progress = 0
                        urlRes.isSelected = false
                        checkNumDownload()
                    }

                    // The request's id is kept on each progress update so that stopDownloadVideo
                    // can cancel it.
                    override fun onProgress(downloadRequest: DownloadRequest?, totalBytes: Long, downloadedBytes: Long, progress: Int) {
                        urlRes.progress = progress
                        urlRes.isSelected = false
                        downloadRequest?.let {
                            urlRes.downloadId = it.downloadId
                        }
                    }
                })

        // The shared downloader from BrowserApp is released in checkNumDownload once the whole
        // batch is done.
        BrowserApp.getDownloader().add(downloadRequest)
    }

    fun saveBitmap(bitmap: Bitmap, context: Context, urlRes: UrlResource) {
        // Only the first two dot-separated parts are used, so "photo.v2.jpg" with millis 123
        // becomes "photo_123.v2".
        val listInfo = urlRes.url.split("/").last().split("?").first().split(".")
        // "photo.jpg?x=1" becomes "photo_123.jpg" when millis is 123. A segment without a dot is
        // saved as JPEG, so "photo" becomes "photo_123.jpg".
        val fileName = "${listInfo[0]}_${System.currentTimeMillis()}.${listInfo.getOrElse(1) { "jpg" }}"
        // isLoading stays true while the save runs and is cleared on both success and error.
        urlRes.isLoading = true
        RxSaveFile.savePhoto(bitmap, context, fileName)
                .subscribe({ file ->
                    urlRes.localPath = userPreferences.downloadedPhotoPath + "/" + fileName
                    Log.d("fileName", urlRes.localPath)
                    view?.onDownloadResourceSuccess(urlRes)
                    urlRes.isLoading = false
                    checkNumDownload()
                }, { throwable ->
                    urlRes.isLoading = false
                    checkNumDownload()
                })
    }

    /**
     * This runs once per item, whether it succeeded or failed.
     */
    private fun checkNumDownload() {
        numFinish++
        if (numDownload == numFinish) {
            view?.onDowAllResourceSuccess()
            BrowserApp.releaseDownloader()
            // Handler() binds to the calling thread's looper, so this line must run on a thread
            // that has one; the timer stops 500 ms after the last item.
            Handler().postDelayed({ subProgress?.dispose() }, 500)
        }
    }

    /**
     * Only the progress timer is stopped here; queued downloads are not cancelled.
     */
    override fun destroy() {
        super.destroy()
        subProgress?.dispose()
    }

    fun isDownloading(): Boolean {
        return numDownload != numFinish
    }

    fun checkYoutubeUrl(urls: ArrayList<UrlResource>, context: Context) {
        var youtubeIndex = 0
        // Only URLs containing "youtube.com" are resolved. youtubeIndex is each one's index among
        // those matches, and loading shows only if any match.
        urls.filter {
            it.url.contains("youtube.com")
        }
                .forEach {
                    // The index is passed before it is incremented, so the matches are numbered 0,
                    // 1, 2 in list order.
                    getYoutubeDownloadLink(youtubeIndex, it, context)
                    youtubeIndex++
                }
        if (youtubeIndex > 0) {
            view?.onShowLoading()
        } else {
            view?.showContent()
        }

    }

    private fun getYoutubeDownloadLink(index: Int, url: UrlResource, context: Context) {
        // Each call replaces this field, so only the most recently created extractor is held.
        youtubeDownloader = YoutubeDownloader(context) { sparseArray, videoMeta ->
            sparseArray?.let {
                try {
                    // Any exception in this block, including a missing entry, is caught and
                    // printed, and the view is not notified for that item.
                    val downloadUrl = it[22].url
                    Log.d("youtubeDownload", downloadUrl)
                    // Opening the link with the retriever checks that it can be read; a link that
                    // throws here is dropped.
                    val mediaRetriever = MediaMetadataRetriever()
                    mediaRetriever.setDataSource(downloadUrl, HashMap<String, String>())
                    mediaRetriever.release()
                    view?.onGetYoutubeVideoUrl(downloadUrl, videoMeta.title, index)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The result arrives later through the callback above, not from this call.
        youtubeDownloader!!.extract(url.url, true, true)
    }

    /**
     * The item is reset to its unselected, not-downloaded state after its request is cancelled by
     * its stored id.
     */
    fun stopDownloadVideo(urlResource: UrlResource) {
        BrowserApp.getDownloader().cancel(urlResource.downloadId)
        urlResource.isSelected = false
        urlResource.progress = 0
        urlResource.isLoading = false
        urlResource.localPath = ""
        urlResource.downloadId = 0
    }
}
