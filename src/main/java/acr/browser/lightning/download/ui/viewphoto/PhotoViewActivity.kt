/*
 * Full-screen photo viewer: getCallingIntent packs photo paths and a start index into extras, and
 * onCreate reads them back to fill a swipeable pager opened at that index. The presenter is
 * injected, then connected to this activity as its view.
 */
package acr.browser.lightning.download.ui.viewphoto

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.template.kotlin.mvp.MvpActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_photo_view.*

class PhotoViewActivity : MvpActivity<PhotoScreenView, PhotoScreenPresenter>(),
    PhotoScreenView {

    @Inject
    lateinit var presenter: PhotoScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        // Injection must come before connect, since presenter is lateinit and reading it earlier
        // throws.
        BrowserApp.appComponent.inject(this)
        connect(presenter, this)

        // Setup adapter
        viewPagerPhotoView.adapter = PhotoPagerAdapter(this,
            intent.getStringArrayListExtra(EXTRACT_PHOTOS)
        )
        // Set after the adapter so the index refers to its pages; with no extra, the first photo
        // shows.
        viewPagerPhotoView.currentItem = intent.getIntExtra(EXTRACT_POSITION, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onGetAllPhotoSuccess(listPhotos: List<String>) {

    }

    companion object {
        const val EXTRACT_POSITION = "EXTRACT_POSITION"
        const val EXTRACT_PHOTOS = "EXTRACT_PHOTOS"
        fun getCallingIntent(
            context: Context,
            position: Int,
            photos: ArrayList<String>
        ): Intent {
            return Intent(context, PhotoViewActivity::class.java).apply {
                putExtra(EXTRACT_POSITION, position)
                putExtra(EXTRACT_PHOTOS, photos)
            }
        }
    }


}
