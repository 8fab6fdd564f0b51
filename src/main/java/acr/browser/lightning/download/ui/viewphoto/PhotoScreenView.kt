/*
 * Callback through which the presenter delivers found photo paths.
 */
package acr.browser.lightning.download.ui.viewphoto

import com.template.kotlin.mvp.Mvp

interface PhotoScreenView : Mvp.View {

    fun onGetAllPhotoSuccess(listPhotos: List<String>)

}
