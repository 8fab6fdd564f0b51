/*
 * Lists the image files in the directory held by the downloaded-photo preference and hands their
 * absolute paths to the attached view.
 */
package acr.browser.lightning.download.ui.viewphoto

import acr.browser.lightning.preference.UserPreferences
import com.template.kotlin.mvp.BasePresenter
import java.io.File
import javax.inject.Inject

class PhotoScreenPresenter @Inject constructor(var userPreferences: UserPreferences) :
    BasePresenter<PhotoScreenView>() {

    override fun attach(view: PhotoScreenView) {
        super.attach(view)
    }

    fun getAllDownloadedPhotos() {
        val downloadedPhotoPath = userPreferences.downloadedPhotoPath

        // listFiles gives null for a missing or non-directory path, leaving an empty list;
        // extensions match ignoring case, so A.JPG passes.
        val fileOfPhotosDirectory = File(downloadedPhotoPath).listFiles()
            ?.filter { 
                it.extension.equals("jpg", true) || it.extension.equals(
                    "png",
                    true
                )
            }?.map { it.absolutePath } ?: listOf()

        getView()?.onGetAllPhotoSuccess(fileOfPhotosDirectory)
    }

}
