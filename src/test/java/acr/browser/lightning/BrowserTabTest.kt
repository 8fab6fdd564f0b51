/*
 * Drives the browser tab of MainActivity end to end under Robolectric. A MockWebServer from
 * TestSupport.serve supplies the bookmark list and files, and the shadow WebView only records
 * loads. Each test therefore plays the page's part by firing the client callbacks and calling the
 * HTMLOUT script interface by hand. The helpers are meant to run in order: start launches, page
 * opens a tile and delivers HTML, sheet opens the download sheet, and list finds one of its
 * recyclers. The tests cover the tile grid and address bar, how page HTML becomes the sheet's
 * photo and video lists, photo downloads behind a storage permission, and video downloads with
 * progress and stop.
 */
package acr.browser.lightning

import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.download.ui.downloaded.DownloadedFragment
import acr.browser.lightning.download.ui.mutidownload.ImageUrlFragment
import acr.browser.lightning.download.ui.mutidownload.UrlDownloadFragment
import acr.browser.lightning.download.ui.mutidownload.VideoUrlFragment
import acr.browser.lightning.network.response.App
import acr.browser.lightning.view.WebViewInterface
import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BrowserTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = BrowserApp.appComponent.userPreferences()

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, so posted and delayed UI
     * work happens. With 0 it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The server is started before the activity, so its responses are in place for requests made
     * at launch. Both are returned so tests can build file URLs with server.url.
     */
    private fun start(files: Map<String, MockResponse> = mapOf()): Pair<MainActivity, MockWebServer> {
        val server = TestSupport.serve(files)
        return TestSupport.start<MainActivity>(MainActivity.getCallingIntent(app, true)) to server
    }

    private fun MainActivity.web() = findViewById<WebView>(R.id.webView)!!
    private fun MainActivity.tiles() = findViewById<RecyclerView>(R.id.rcWeb)!!
    /**
     * Idles first so the adapter has bound its rows. findViewHolderForAdapterPosition returns null
     * for a row that is not laid out, and the null assertion turns that into an immediate failure.
     */
    private fun RecyclerView.row(i: Int): View { idle(); return findViewHolderForAdapterPosition(i)!!.itemView }

    /** Opens the first tile, then plays the host's part: the page finishes and its script hands over the HTML. */
    private fun MainActivity.page(html: String): String {
        // The tap loads the first tile's URL into the WebView. The shadow only records that URL,
        // so the lines below fire the page callbacks themselves.
        tiles().row(0).performClick()
        val url = shadowOf(web()).lastLoadedUrl
        // Fired as started, then finished, the order a real load reports them.
        shadowOf(web()).webViewClient.onPageStarted(web(), url, null)
        shadowOf(web()).webViewClient.onPageFinished(web(), url)
        (shadowOf(web()).getJavascriptInterface("HTMLOUT") as WebViewInterface).showHTML(html)
        // Idling after showHTML lets any work it posted to the main thread finish before the
        // caller reads the sheet.
        idle()
        return url
    }

    private fun MainActivity.sheet(): UrlDownloadFragment {
        findViewById<View>(R.id.btDownload)!!.performClick()
        // 500 ms covers the sheet's delayed setup, so the fragment is found under the tag
        // "url_download" and is ready.
        idle(500)
        return supportFragmentManager.findFragmentByTag("url_download") as UrlDownloadFragment
    }

    /**
     * Takes the first child fragment of type T inside the sheet and its URL recycler. first()
     * throws if that page has not been created yet, which is why the video test selects tab 1 and
     * idles before calling it.
     */
    private inline fun <reified T : Fragment> UrlDownloadFragment.list() =
        childFragmentManager.fragments.filterIsInstance<T>().first().view!!
            .findViewById<RecyclerView>(R.id.recyclerViewUrl)!!

    @Test
    fun tilesShowAndOpenTheirPages() {
        // Fresco is initialised before the activity starts, so tile images can bind as soon as the
        // grid fills.
        TestSupport.allowFresco()
        Fresco.initialize(app)
        // With these settings the grid should hold the four built-in tiles, then the served
        // bookmark, then the ad item: 4 + 1 + 1 = 6 rows, in the order asserted below.
        prefs.allowDownloadFromYoutube = true
        prefs.enableInternalAd = true
        prefs.internalAdItems = arrayListOf(App("http://icons.example/ad.png", "Ad", "com.ad"))
        val (main) = start(mapOf("/downloader.bookmark.json" to MockResponse().setBody(
            """[{"colorIcon":0,"title":"News","url":"https://news.example/","color":"#FF5722"}]""")))
        // The bookmarks arrive asynchronously, so the test waits on the adapter count instead of
        // idling for a fixed time.
        TestSupport.idleUntil { main.tiles().adapter!!.itemCount == 6 }
        assertEquals(listOf("YouTube", "Facebook", "Twitter", "Instagram", "News", "Ad"), (0 until 6)
            .map { main.tiles().row(it).findViewById<TextView>(R.id.tvTitle)!!.text.toString() })

        shadowOf(app).checkActivities(true) // no app store here: the ad tile's tap opens nothing
        main.tiles().row(5).performClick()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // The bookmark tile loads its own url field into the WebView unchanged.
        main.tiles().row(4).performClick()
        assertEquals("https://news.example/", shadowOf(main.web()).lastLoadedUrl)

        // Back returns from the page to the grid before the search bar is opened. The 400 ms idle
        // lets the address field appear.
        main.onBackPressed()
        main.findViewById<View>(R.id.appbarSearch)!!.performClick()
        idle(400)
        val address = main.findViewById<EditText>(R.id.edAddress)!!
        address.setText("example.org")
        address.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertEquals("http://example.org", shadowOf(main.web()).lastLoadedUrl)
    }

    @Test
    fun pageHtmlBecomesTheSheetsLists() {
        val (main) = start()
        // The sheet is opened and dismissed at once, then opened again through sheet(). The second
        // open must still work after a dismissal that came before the first one's delayed setup.
        main.findViewById<View>(R.id.btDownload)!!.performClick()
        idle()
        (main.supportFragmentManager.findFragmentByTag("url_download") as UrlDownloadFragment).dismiss()
        idle(500) // closed before the sheet's delayed setup ran
        val sheet = main.sheet()
        // Here the sheet is already open when the HTML arrives; the photo test delivers the HTML
        // first and opens the sheet afterwards.
        val url = main.page("""<img src="/a.jpg"><img src="https://cdn.example/b.png">
            <video src="clip.mp4"></video><video><source src="/v/2.mp4"></video>""")
        // Relative sources resolve against the first tile's page: "/a.jpg" and "clip.mp4" both
        // land under that host's root, while absolute URLs are kept. Every entry records the
        // page's host as its domain, even the image from cdn.example. Both video forms count, a
        // src attribute and a nested source element, in document order.
        assertEquals("https://www.facebook.com/", url)
        val host = "www.facebook.com"
        assertEquals(listOf(UrlResource("https://www.facebook.com/a.jpg", domain = host),
            UrlResource("https://cdn.example/b.png", domain = host)), sheet.getPhotoUrls())
        assertEquals(listOf(UrlResource("https://www.facebook.com/clip.mp4", domain = host),
            UrlResource("https://www.facebook.com/v/2.mp4", domain = host)), sheet.getVideoUrls())
        // The video list's adapter holds the same two entries that getVideoUrls reports.
        assertEquals(2, sheet.list<VideoUrlFragment>().adapter!!.itemCount)
    }

    @Test
    fun photosDownloadAndThePopupOpensTheDownloadedTab() {
        // An 8x8 PNG is encoded in-process, so the served files are real decodable images.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // "/b" has no extension, and "/gone.png" is not in the map, so only two of the three
        // images can be fetched.
        val (main, server) = start(mapOf("/a.png" to MockResponse().setBody(Buffer().write(png)),
            "/b" to MockResponse().setBody(Buffer().write(png))))
        main.page("""<img src="${server.url("/a.png")}"><img src="${server.url("/b")}"><img src="${server.url("/gone.png")}">""")
        val sheet = main.sheet()
        // The download target folder is read from the preferences, the same path the downloaded
        // tab lists.
        val photos = File(prefs.downloadedPhotoPath)
        val list = sheet.list<ImageUrlFragment>()
        list.row(0).performClick()
        list.row(1).performClick()
        list.row(2).performClick() // a photo that fails to load still counts as finished
        val download = sheet.view!!.findViewById<View>(R.id.ivDownload)!!
        // The first tap happens without the storage permission. It must show the snackbar text
        // inside the sheet's dialog and write nothing, as the empty folder proves.
        download.performClick()
        idle()
        assertEquals("Please enable permission to download photo", sheet.dialog!!.window!!.decorView
            .findViewById<TextView>(R.id.snackbar_text)?.text?.toString())
        assertTrue(photos.list()!!.isEmpty())

        // After the grant, the same tap downloads. The popup that appears when it finishes is what
        // the test waits for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        download.performClick()
        TestSupport.idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        // Only names from the two served images are counted. Each saved name begins with its
        // source's base name and an underscore, so the extensionless "/b" is saved too.
        assertEquals(2, photos.list()!!.count { it.startsWith("a_") || it.startsWith("b_") })
        // The popup's action switches to the downloaded tab: the fragment tagged "downloaded" is
        // added, its container is shown, and the bottom navigation selects its item.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvAction)!!.performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("downloaded") is DownloadedFragment)
        assertTrue(main.findViewById<View>(R.id.fragmentContainer)!!.isShown)
        assertEquals(R.id.nav_action_downloaded,
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
    }

    @Test
    fun videoDownloadsWithProgressAndStopResetsARunningOne() {
        // The permission is granted up front, so the first download tap starts both transfers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Both files are 64 KiB. The slow one is throttled to 1024 bytes every 200 ms, which is 64
        // chunks, about 12.8 s, so it is still mid-download while clip finishes.
        val (main, server) = start(mapOf("/clip.mp4" to MockResponse().setBody(Buffer().write(ByteArray(64 * 1024))),
            "/slow.mp4" to MockResponse().setBody(Buffer().write(ByteArray(64 * 1024)))
                .throttleBody(1024, 200, TimeUnit.MILLISECONDS)))
        main.page("""<video src="${server.url("/clip.mp4")}"></video><video src="${server.url("/slow.mp4")}"></video>""")
        val sheet = main.sheet()
        // Tab 1 is the video page. Selecting it and idling creates VideoUrlFragment, which list()
        // needs.
        sheet.view!!.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        idle(1000)
        val list = sheet.list<VideoUrlFragment>()
        list.row(0).performClick()
        list.row(1).performClick()
        sheet.view!!.findViewById<View>(R.id.ivDownload)!!.performClick()
        // These are the sheet's own entries in page order. Their progress fields are what the wait
        // below polls.
        val (clip, slow) = sheet.getVideoUrls()!!
        // A value in 1..99 means the slow transfer has started but not finished, so the stop
        // control below acts on a running download.
        TestSupport.idleUntil { clip.progress == 100 && slow.progress in 1..99 }
        // 64 * 1024 = 65536 bytes, the whole served body, saved under the preferences' video
        // folder.
        assertEquals(64 * 1024L, File(clip.localPath).length())
        assertTrue(File(clip.localPath).parent == prefs.downloadedVideoPath)

        // The stop control appears only while the row is downloading, hence the wait for isShown.
        val stop = list.row(1).findViewById<View>(R.id.tvStop)!!
        TestSupport.idleUntil { stop.isShown }
        stop.performClick()
        // Stopping resets progress to 0 and clears the selection. A later tap selects the row
        // again, so a stopped video can be queued once more.
        assertEquals(0, slow.progress)
        assertFalse(slow.isSelected)
        list.row(1).performClick()
        assertTrue(slow.isSelected)
    }
}
