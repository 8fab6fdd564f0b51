/*
 * Backs a two-tab pager: position 0 shows the photo fragment under the photos title, and every
 * other position shows the video fragment under the videos title, with the page count fixed at 2.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.R

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * The fragments are created by the caller and passed in, so getItem returns the same instances
 * each time.
 */
class MutiDownloadFragmentPagerAdapter(var context: Context, fm: FragmentManager, var photoFragment: Fragment, var videoFragment: Fragment) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {

        return if (position == 0) {
            photoFragment
        } else {
            videoFragment
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (position == 0) {
            return context.getString(R.string.photos)
        } else {
            return context.getString(R.string.videos)
        }
    }

}
