/*
 * Runs the browser tab, made of a start page of bookmark tiles, an address bar and a WebView whose
 * finished pages are read back through a JavaScript bridge. A page flows loadUrl → WebView →
 * onPageFinished → injected script → onPageHtml → urlDownloadFragment. changeFragment and showTab
 * switch between the browser layout and a fragment container used by the other tabs. Preferences
 * from the app graph decide the first-load ad, the internal ad tiles and the YouTube handling. The
 * remote bookmark subscription is held until onDestroy.
 */
package acr.browser.lightning.browser.activity

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.R
import acr.browser.lightning.about.AboutFragment
import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.download.ui.downloaded.DownloadedFragment
import acr.browser.lightning.download.ui.mutidownload.UrlDownloadFragment
import acr.browser.lightning.preference.UserPreferences
import acr.browser.lightning.utils.AdUtils
import acr.browser.lightning.utils.domainForUrl
import acr.browser.lightning.utils.requestAd
import acr.browser.lightning.utils.safeUri
import acr.browser.lightning.view.WebViewInterface
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.google.android.gms.ads.InterstitialAd
import com.valrobex.appv2.entity.AppEntity
import com.valrobex.appv2.ui.widget.startpageview.BookmarkStartPage
import com.valrobex.appv2.util.WidgetUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import org.jsoup.Jsoup

/**
 * The browser tab (start page, address bar, WebView and the download sheet for the page's photos
 * and videos) and the Downloaded and About tabs, switched by the bottom navigation.
 */
abstract class BrowserActivity : AppCompatActivity() {

    private lateinit var userPreferences: UserPreferences
    private lateinit var interstitialAd: InterstitialAd
    /**
     * One sheet instance lives as long as the activity. Each page start empties it and each
     * finished page adds to it.
     */
    private val urlDownloadFragment = UrlDownloadFragment()
    /**
     * Becomes true on the first loadUrl whether or not the ad showed, so the interstitial can
     * appear at most once per activity instance.
     */
    private var isUrlLoaded = false
    /**
     * URL of the last finished page. onPageHtml uses it as the base for relative sources and does
     * nothing while it is null.
     */
    private var finishedUrl: String? = null
    /**
     * Held so onDestroy can dispose the remote bookmark request.
     */
    private var bookmarks: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        userPreferences = BrowserApp.appComponent.userPreferences()
        interstitialAd = AdUtils.initInterstitialAd(this)
        // Requested at start so it may be loaded by the time the first URL opens. loadUrl skips it
        // if it has not loaded yet.
        interstitialAd.requestAd()
        setupStartPage()
        setupWebView()
        btDownload.setOnClickListener {
            urlDownloadFragment.showTabDialog(supportFragmentManager, 0, 0) {}
        }
        bottomNavigation.setOnNavigationItemSelectedListener {
            // getValue throws for a menu id missing from TABS. Returning true lets the navigation
            // mark the item as selected.
            changeFragment(TABS.getValue(it.itemId), it.itemId)
            true
        }
    }

    private fun setupStartPage() {
        startTabView.showListBookmark(
            BookmarkStartPage.createStartPageList(userPreferences.allowDownloadFromYoutube))
        // Remote tiles follow the local ones, then the internal ads; a failure keeps the local tiles.
        bookmarks = BrowserApp.appComponent.apiService().getBookmarks()
            .onErrorReturnItem(listOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startTabView.showListBookmark(ArrayList(it))
                // Internal ad tiles are added only after the remote request has emitted. With the
                // error fallback, that also happens when the request fails.
                if (userPreferences.enableInternalAd) {
                    startTabView.showInternalAd(
                        userPreferences.internalAdItems.map { AppEntity(it.icon, it.name, it.packageId) })
                }
            }
        startTabView.setonClickItemWeb { loadUrl(it.url) }
        startTabView.setOnClickSearch {
            layoutAddress.visibility = View.VISIBLE
            WidgetUtil.showKeyboard(edAddress)
        }
        edAddress.setOnEditorActionListener { _, _, _ ->
            val text = edAddress.text.toString().trim()
            WidgetUtil.hideKeyboard(edAddress)
            loadUrl(if (text.safeUri() != null) text else "http://$text")
            true
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setupWebView() {
        // Needed for the javascript: URL that onPageFinished runs.
        webView.settings.javaScriptEnabled = true
        // Registered as HTMLOUT, the name the injected script calls. The WebView calls the bridge
        // off the UI thread, so the HTML is handed back through runOnUiThread before any view is
        // touched.
        webView.addJavascriptInterface(WebViewInterface { html ->
            runOnUiThread { onPageHtml(html) }
        }, "HTMLOUT")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Empties the lists at each navigation, so the previous page's photos and videos
                // are not offered for the new one.
                urlDownloadFragment.clearUrls()
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Stored before the script runs, so the HTML that arrives later is parsed against
                // this page's URL.
                finishedUrl = url
                view.loadUrl("javascript:window.HTMLOUT.showHTML(document.documentElement.outerHTML);")
            }
        }
    }

    private fun loadUrl(url: String) {
        // The ad shows only on the first load of this activity, and only when the preference is on
        // and the ad has finished loading.
        if (!isUrlLoaded && userPreferences.showAdWhenFirstLoadUrl && interstitialAd.isLoaded) {
            interstitialAd.show()
        }
        isUrlLoaded = true
        startTabView.visibility = View.GONE
        layoutAddress.visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.loadUrl(url)
    }

    /**
     * The page's image and video sources become the download sheet's lists.
     */
    private fun onPageHtml(html: String) {
        val pageUrl = finishedUrl ?: return
        val domain = pageUrl.domainForUrl() ?: ""
        val document = Jsoup.parse(html, pageUrl)
        // Sources with no resolvable URL are dropped, and duplicates are kept once, in page order.
        fun sources(query: String) = document.select(query).map { it.absUrl("src") }
            .filter { it.isNotEmpty() }.distinct().map { UrlResource(it, domain = domain) }
        val videos = ArrayList(sources("video[src], video source[src]"))
        // This is a substring match, so a host such as m.youtube.com also counts.
        if (domain.contains("youtube.com")) {
            if (userPreferences.allowDownloadFromYoutube) {
                // The page URL itself is added as one more video entry.
                videos.add(UrlResource(pageUrl, domain = domain))
            } else if (!userPreferences.showToastNotSupportYoutube) {
                userPreferences.showToastNotSupportYoutube = true
                Toast.makeText(this, R.string.youtube_not_supported, Toast.LENGTH_LONG).show()
            }
        }
        // Both lists are filled first and the sheet is told afterwards, images before videos.
        urlDownloadFragment.addImageUrls(ArrayList(sources("img[src]")))
        urlDownloadFragment.addVideoUrls(videos)
        urlDownloadFragment.notifyInsertPhoto()
        urlDownloadFragment.notifyInsertVideo()
    }

    /**
     * Shows the tab of that tag and checks its navigation item.
     */
    fun changeFragment(tag: String, itemId: Int) {
        // TAB_BROWSER only toggles visibility, so the WebView keeps its page and history.
        val isBrowser = tag == TAB_BROWSER
        showTab(isBrowser)
        if (!isBrowser) {
            // Each switch to another tab builds a fresh fragment. Any tag other than
            // TAB_DOWNLOADED, including "about", gets the About fragment. commitNow applies it
            // before the menu item is checked.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer,
                    if (tag == TAB_DOWNLOADED) DownloadedFragment() else AboutFragment(), tag)
                .commitNow()
        }
        // Checking the item here keeps the navigation in step when changeFragment is called from
        // code rather than from a tap.
        bottomNavigation.menu.findItem(itemId).isChecked = true
    }

    /**
     * The tab of the restored navigation item is shown again, with the page restored in it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // View visibility is not restored with the state, so it is set again from the restored
        // selection.
        showTab(bottomNavigation.selectedItemId == R.id.nav_action_browser)
    }

    private fun showTab(isBrowser: Boolean) {
        browserLayout.visibility = if (isBrowser) View.VISIBLE else View.GONE
        fragmentContainer.visibility = if (isBrowser) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        when {
            // Outside the browser tab, or on the start page, back falls through to the default
            // behaviour, which closes the activity because no fragment is on the back stack.
            webView.visibility != View.VISIBLE || browserLayout.visibility != View.VISIBLE ->
                super.onBackPressed()
            // Page history is walked back before the WebView is left.
            webView.canGoBack() -> webView.goBack()
            else -> {
                // With no history left, back returns to the start page with its search view
                // instead of closing.
                webView.visibility = View.GONE
                startTabView.visibility = View.VISIBLE
                startTabView.showSearchView()
            }
        }
    }

    override fun onDestroy() {
        // Stops the bookmark callback from touching views after the activity is gone.
        bookmarks?.dispose()
        super.onDestroy()
    }

    companion object {
        const val TAB_BROWSER = "browser"
        const val TAB_DOWNLOADED = "downloaded"
        /**
         * Maps navigation item ids to the tags that changeFragment receives.
         */
        private val TABS = mapOf(
            R.id.nav_action_browser to TAB_BROWSER,
            R.id.nav_action_downloaded to TAB_DOWNLOADED,
            R.id.nav_action_about to "about")
    }
}
