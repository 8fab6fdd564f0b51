/*
 * Supplies the two pages of the pager, photos at position 0 and videos at every other position,
 * each with a localized title. It passes refresh requests on to the page at the given position,
 * using whichever instance instantiateItem last recorded.
 */
package acr.browser.lightning.download.ui.downloaded

import acr.browser.lightning.R
import acr.browser.lightning.download.ui.downloaded.photo.DownloadedPhotoFragment
import acr.browser.lightning.download.ui.downloaded.video.DownloadedVideoFragment

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

class DownloadedFragmentPagerAdapter(var context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    /**
     * Both pages are created once and kept, and replaced by the pages that the fragment manager
     * restores, so refresh always reaches the instances that the pager shows.
     */
    private var photoFragment = DownloadedPhotoFragment()
    private var videoFragment = DownloadedVideoFragment()

    /**
     * Only position 0 gives the photo page; any other position gives the video page.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) photoFragment else videoFragment

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also {
            // The casts depend on the same position mapping that getItem uses.
            if (position == 0) photoFragment = it as DownloadedPhotoFragment else videoFragment = it as DownloadedVideoFragment
        }

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) {
            context.getString(R.string.photos)
        } else {
            context.getString(R.string.videos)
        }
    }

    /**
     * Any position other than 0 refreshes the video page; for example, refresh(1) from the hosting
     * fragment does this.
     */
    fun refresh(position: Int) {
        if (position == 0) {
            photoFragment.refresh()
        } else {
            videoFragment.refresh()
        }
    }

}
