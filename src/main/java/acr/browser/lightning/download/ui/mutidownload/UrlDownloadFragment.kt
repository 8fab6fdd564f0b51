/*
 * Bottom sheet that lists collected image and video URLs on two pager pages and downloads the ones
 * the user selects. Callers feed URLs in through the add methods and open the sheet with
 * showTabDialog, which stores the page to select; onViewCreated then builds the pager, tabs and
 * listeners and selects that page after a delay. Selection changes in either child, and page
 * switches, toggle the download button. Pressing download asks for storage permission, sets the
 * photo save path, then hands the work to the child on the current page; only a photo download
 * ends with a success popup.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.R
import acr.browser.lightning.browser.activity.BrowserActivity
import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.preference.UserPreferences
import acr.browser.lightning.utils.DeviceUtils
import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.Snackbar
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.brademex.rxfile.RxSaveFile
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_dialog_muti_download.*
import kotlinx.android.synthetic.main.popup_success.view.*
import javax.inject.Inject

class UrlDownloadFragment : BottomSheetDialogFragment() {


    /**
     * Browser tab index from the previous showTabDialog call, compared on the next call to decide
     * whether needReload runs; it starts at 0, so a first call with 0 triggers no reload.
     */
    private var browserTabPosition: Int = 0
    @Inject
    lateinit var userPreferences: UserPreferences
    /**
     * Page to select once the view exists: 0 is the photo page, any other value the video page.
     */
    private var tabPosition: Int = 0
    lateinit var adapter: MutiDownloadFragmentPagerAdapter
    /**
     * The same child instances are handed to the adapter on every view creation and receive URLs
     * whether or not the sheet is showing.
     */
    private val photoFragment: ImageUrlFragment = ImageUrlFragment()
    private val videoFragment: VideoUrlFragment = VideoUrlFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills userPreferences, which the download click reads for the photo path.
        BrowserApp.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_muti_download, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTab()
        setupDownload()
    }

    private fun setupTab() {
        adapter = MutiDownloadFragmentPagerAdapter(context!!, childFragmentManager,
                photoFragment, videoFragment)
        viewpagerDialog.adapter = adapter
        tabLayout.setupWithViewPager(viewpagerDialog)
        // Posted so it runs after layout; the cast requires the pager's parent to be a
        // LinearLayout, and the height becomes the full screen height.
        viewpagerDialog.post {
            (viewpagerDialog.layoutParams as LinearLayout.LayoutParams).height = DeviceUtils.getScreenHeight(context!!)
            viewpagerDialog.requestLayout()
        }
        tabLayout.setTabTextColors(Color.parseColor("#80ffffff"), Color.WHITE)
        // Select the requested tab once the pager has been laid out, unless the sheet has closed
        Handler().postDelayed({
            if (view != null) viewpagerDialog.setCurrentItem(tabPosition, false)
        }, 300)
        setupListener()
    }

    private fun setupListener() {
        // Each child reports its current selection, and the button shows only while that list is
        // non-empty.
        photoFragment.setSelectedItemCallback { urls ->
            showDownloadButton(urls.isNotEmpty())
        }
        videoFragment.setSelectedItemCallback { urls ->
            showDownloadButton(urls.isNotEmpty())
        }
        viewpagerDialog.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            // The selection callbacks fire only on change, so switching pages re-reads the new
            // page's selection; a null list counts as nothing selected.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    showDownloadButton(photoFragment.urls?.any { it.isSelected } == true)
                    photoFragment.refresh()
                } else {
                    showDownloadButton(videoFragment.urls?.any { it.isSelected } == true)
                    videoFragment.refresh()
                }
            }
        })
    }

    private fun showDownloadButton(notEmpty: Boolean) {
        if (notEmpty) {
            layoutButtonDownload.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            layoutButtonDownload.visibility = View.INVISIBLE
        }
    }

    fun addImageUrls(urls: ArrayList<UrlResource>) {
        photoFragment.addImageUrls(urls)
    }

    fun clearUrls() {
        photoFragment.clearUrls()
        clearVideoUrl()
    }

    private fun setupDownload() {
        ivDownload.setOnClickListener {
            // Grant result arrives as a Boolean; the save path is set before checkSelectedUrl so
            // the download uses the preferred folder.
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    RxSaveFile.setPhotoPath(context!!, userPreferences.downloadedPhotoPath)
                    checkSelectedUrl()
                } else {
                    Snackbar.make(view!!, "Please enable permission to download photo", Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    internal fun checkSelectedUrl() {
        // Hidden while the current child handles the selection; each child's completion callback
        // shows it again.
        ivDownload.visibility = View.GONE
        if (viewpagerDialog.currentItem == 0) {
            photoFragment.checkSelectedUrl {
                ivDownload.visibility = View.VISIBLE
                showPopupSuccess()
            }
        } else {
            videoFragment.checkSelectedUrl {
                ivDownload.visibility = View.VISIBLE
            }
        }
    }

    private fun showPopupSuccess() {
        val popupView = LayoutInflater.from(context!!).inflate(R.layout.popup_success, null, false)
        val popupWindow = PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true)
        // Focusable popup centred at the bottom, 50 pixels above the edge.
        popupWindow.showAtLocation(view!!, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 50)
        Handler().postDelayed({
            popupWindow.dismiss()
        }, 5000)
        // Closes the sheet and switches the host to the downloaded tab; the host activity must be
        // a BrowserActivity.
        popupView.tvAction.setOnClickListener {
            dismiss()
            (activity as BrowserActivity).changeFragment(BrowserActivity.TAB_DOWNLOADED, R.id.nav_action_downloaded)
        }
    }

    fun showTabDialog(fragmentManager: FragmentManager, tabPosition: Int, browserTabPosition: Int, needReload: () -> Unit) {
        // show() commits without executing at once, so the view may not exist yet; tabPosition is
        // stored first so setupTab can select it.
        this.tabPosition = tabPosition
        show(fragmentManager, "url_download")
        if (isAdded) {
            viewpagerDialog.setCurrentItem(tabPosition)
        }
        // Example: previous call with 2, this call with 3, so needReload runs and 3 is stored;
        // another call with 3 skips it.
        if (browserTabPosition != this.browserTabPosition) {
            needReload.invoke()
        }
        this.browserTabPosition = browserTabPosition
    }

    fun addVideoUrls(urls: ArrayList<UrlResource>) {
        videoFragment.addVideoUrls(urls)
    }

    /**
     * May be null, which is why the page listener uses a safe call.
     */
    fun getVideoUrls() = videoFragment.urls

    fun getPhotoUrls() = photoFragment.urls

    fun clearVideoUrl() {
        videoFragment.clearUrls()
    }

    fun notifyInsertPhoto() {
        photoFragment.notifyInsert()
    }
    fun notifyInsertVideo() {
        videoFragment.notifyInsert()
    }
}
