/*
 * Shows downloaded photos and videos as two tabbed pages, with an action bar for select mode and
 * an interstitial ad. onCreate starts loading the ad, and onViewCreated connects the pager to its
 * tabs and to the select-mode buttons. Each page change asks the adapter to refresh the page that
 * was selected. Callers turn select mode on and off with showSelectMode and hideSelectMode, which
 * also lock and unlock swiping between pages. showAd stores a callback that runs when the ad
 * closes or fails to load.
 */
package acr.browser.lightning.download.ui.downloaded

import acr.browser.lightning.R
import acr.browser.lightning.utils.AdUtils
import acr.browser.lightning.utils.requestAd
import acr.browser.lightning.view.LockableScrollViewPager

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v4.view.ViewPager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class DownloadedFragment : Fragment() {

    /**
     * Both callbacks run, the photo one first, when the back arrow in select mode is tapped;
     * either one may be unset.
     */
    private var onClickBackPhoto: (() -> Unit)? = null
    private var onClickBackVideo: (() -> Unit)? = null

    private lateinit var adapter: DownloadedFragmentPagerAdapter

    private lateinit var interstitialAd: InterstitialAd

    /**
     * showAd sets this to true, and nothing in this class sets it back to false.
     */
    var isShowAd = false

    /**
     * showAd sets this, and the ad listener calls it. If the ad fails to load before showAd is
     * called, the callback is still null and nothing runs.
     */
    private var onAdClosed: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interstitialAd = AdUtils.initInterstitialAd(activity!!)
        interstitialAd.adListener = object : AdListener() {

            override fun onAdClosed() {
                super.onAdClosed()
                onAdClosed?.invoke()
            }

            // A failed load is handled the same way as a closed ad, so a caller waiting on showAd
            // still continues.
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                onAdClosed?.invoke()
            }

        }
        // The ad is requested only once, when the fragment is created; isAdLoaded reports whether
        // it is ready to show.
        interstitialAd.requestAd()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_downloaded, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTab()
        setupSelectMode()
    }

    /**
     * showSelectMode sets this listener and hideSelectMode clears it, so rename and delete taps do
     * nothing outside select mode.
     */
    private var onActionClick: View.OnClickListener? = null
    private fun setupSelectMode() {
        view!!.findViewById<TextView>(R.id.tvRename).setOnClickListener {
            onActionClick?.onClick(it)
        }
        view!!.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            onActionClick?.onClick(it)
        }
        // The back arrow first leaves select mode, then tells both pages.
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            hideSelectMode()
            onClickBackPhoto?.invoke()
            onClickBackVideo?.invoke()
        }

        view!!.findViewById<LinearLayout>(R.id.layoutSelectMode).postDelayed({
            view!!.findViewById<LinearLayout>(R.id.layoutSelectMode).requestLayout()
        }, 100)
    }

    private fun setupTab() {
        adapter = DownloadedFragmentPagerAdapter(context!!, childFragmentManager)
        view!!.findViewById<LockableScrollViewPager>(R.id.viewpager).apply {
            setAdapter(this@DownloadedFragment.adapter)
        }
        view!!.findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(view!!.findViewById<LockableScrollViewPager>(R.id.viewpager))
        // Only the newly selected page is refreshed, so a page shows current data each time the
        // user switches to it.
        view!!.findViewById<LockableScrollViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    adapter.refresh(position)
                }

            })
    }

    fun showAd(onAdClosed: () -> Unit) {
        // The callback is stored before show, so the listener can reach it when the ad closes.
        this.onAdClosed = onAdClosed
        interstitialAd.show()
        isShowAd = true
    }

    fun isAdLoaded(): Boolean = interstitialAd.isLoaded

    fun refresh() {
        // When the fragment is not added, nothing happens; otherwise page 0 (photos) is refreshed,
        // then page 1 (videos).
        if (isAdded) {
            adapter.refresh(0)
            adapter.refresh(1)
        }
    }

    fun showSelectMode(onClick: View.OnClickListener) {
        this.onActionClick = onClick
        view!!.findViewById<LinearLayout>(R.id.layoutSelectMode).visibility =
            View.VISIBLE
        // Swiping is locked while selecting, so the selection cannot move to the other page while
        // the action bar is showing.
        view!!.findViewById<LockableScrollViewPager>(R.id.viewpager).setPagingEnabled(false)
    }

    fun hideSelectMode() {
        this.onActionClick = null
        view!!.findViewById<LinearLayout>(R.id.layoutSelectMode).visibility =
            View.GONE
        view!!.findViewById<LockableScrollViewPager>(R.id.viewpager).setPagingEnabled(true)
    }

    fun showRenameAction(isShow: Boolean) {
        if (isShow) {
            view!!.findViewById<TextView>(R.id.tvRename).visibility =View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvRename).visibility =View.GONE
        }
    }

    /**
     * Select mode is read from the bar's visibility rather than kept as a separate flag, so it
     * always matches what showSelectMode and hideSelectMode last did.
     */
    fun isSelectMode() = view!!.findViewById<LinearLayout>(R.id.layoutSelectMode).visibility == View.VISIBLE

    fun setOnClickBackPhoto(onClickBackPhoto: () -> Unit) {
        this.onClickBackPhoto = onClickBackPhoto
    }

    fun setOnClickBackVideo(onClickBackVideo: () -> Unit) {
        this.onClickBackVideo = onClickBackVideo
    }

}
