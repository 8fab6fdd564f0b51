/*
 * Checks smaller pieces of the browser in isolation under Robolectric, using the application's
 * component where a dependency is needed. It covers the home page HTML, the connectivity stream
 * fed by broadcasts, per-domain SSL choices, the API services against a MockWebServer, HTML
 * scraping with Jspoon, text and URI helpers, the popup menu helper and the rename dialog. Each
 * test builds only what it uses and shares no state with the others.
 */
package acr.browser.lightning

import acr.browser.lightning.di.AppModule
import acr.browser.lightning.di.AppModule_CreatePHStringApiServiceFactory
import acr.browser.lightning.di.AppModule_CreateStringApiServiceFactory
import acr.browser.lightning.dialog.EditTextDialog
import acr.browser.lightning.html.homepage.HomePageBuilder
import acr.browser.lightning.network.NetworkConnectivityModel
import acr.browser.lightning.network.Page
import acr.browser.lightning.network.PageAdapter
import acr.browser.lightning.network.response.App
import acr.browser.lightning.network.response.BookmarkItem
import acr.browser.lightning.network.response.ConfigResponse
import acr.browser.lightning.network.response.InternalAd
import acr.browser.lightning.network.response.PHSaveVideoLinks
import acr.browser.lightning.network.response.SaveVideoLinks
import acr.browser.lightning.network.response.ShowAd
import acr.browser.lightning.network.response.SuggestApp
import acr.browser.lightning.network.response.SupportYoutube
import acr.browser.lightning.search.SearchEngineProvider
import acr.browser.lightning.ssl.SessionSslWarningPreferences
import acr.browser.lightning.ssl.SslWarningPreferences.Behavior
import acr.browser.lightning.utils.CommonUtils
import acr.browser.lightning.utils.domainForUrl
import acr.browser.lightning.utils.safeUri
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.os.Looper.getMainLooper
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.brademex.popupmenuhelper.PopupMenuHelper
import com.valrobex.appv2.entity.StartPageEntity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPopupMenu
import pl.droidsonroids.jspoon.Jspoon

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun homePageIsTitledHome() {
        // The built page is parsed with Jsoup. Its title must equal the home string, and it must
        // hold exactly one form field named q.
        val doc = Jsoup.parse(HomePageBuilder(app,
            SearchEngineProvider(BrowserApp.appComponent.userPreferences())).buildPage())
        assertEquals(app.getString(R.string.home), doc.title())
        assertEquals(1, doc.select("form input[name=q]").size)
    }

    @Test
    fun connectivityFollowsBroadcastsUntilDisposed() {
        // The shadow connectivity manager lets the test choose the active network before each
        // broadcast.
        val manager = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val states = mutableListOf<Boolean>()
        val disposable = NetworkConnectivityModel(app).connectivity().subscribe { states += it }
        // null means no active network at all. The receiver runs on the main looper, so idling
        // delivers each broadcast before the next one is sent.
        fun broadcast(connected: Boolean?) {
            manager.setActiveNetworkInfo(connected?.let {
                ShadowNetworkInfo.newInstance(if (it) DetailedState.CONNECTED else DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, it)
            })
            app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
            shadowOf(getMainLooper()).idle()
        }
        // Traced: true gives true, false gives false, no network gives false, and true gives true
        // again.
        listOf(true, false, null, true).forEach { broadcast(it) }
        disposable.dispose()
        broadcast(false)
        // The false broadcast sent after dispose is not recorded, so exactly four values are kept.
        assertEquals(listOf(true, false, false, true), states)
    }

    @Test
    fun sslBehaviourIsKeptPerDomain() {
        val prefs = SessionSslWarningPreferences()
        prefs.rememberBehaviorForDomain("https://bank.example/login", Behavior.PROCEED)
        prefs.rememberBehaviorForDomain("file:///sdcard/page.html", Behavior.CANCEL)
        assertEquals(Behavior.PROCEED, prefs.recallBehaviorForDomain("http://bank.example/other?q=1"))
        assertNull(prefs.recallBehaviorForDomain("https://other.example/"))
        // A choice stored for one file URL is not recalled for another file URL, and a null URL
        // recalls nothing.
        assertNull(prefs.recallBehaviorForDomain("file:///sdcard/other.html"))
        assertNull(prefs.recallBehaviorForDomain(null))
    }

    @Test
    fun servicesParseWhatTheServerSends() {
        // The map keys are request paths: the config and bookmark JSON for the app's API, plus
        // "/get/" and "/download/" for the two scraping services.
        val server = TestSupport.serve(mapOf(
            "/downloader.config.json" to MockResponse().setBody("""{"bookmark":[{"color":"#f00","title":"N",
                "url":"u"}],"supportYoutube":{"listCountry":"us","countrySupport":["us","vn"],"allowDownload":true},
                "showAd":{"launchApp":true},"suggestApp":{},"internalAd":{"enable":true,"items":[{"icon":"i",
                "name":"T","packageId":"t"}]}}"""),
            "/downloader.bookmark.json" to MockResponse().setBody(
                """[{"colorIcon":7,"title":"M","url":"v","color":"#0f0"}]"""),
            "/get/" to MockResponse().setBody("<p>saved</p>"),
            "/download/" to MockResponse().setBody("<p>ph</p>")))
        val api = BrowserApp.appComponent.apiService()
        // An empty suggestApp object gives a default SuggestApp, and showAd sets only launchApp.
        // The whole parsed graph must equal this value.
        assertEquals(ConfigResponse(listOf(BookmarkItem("#f00", "N", "u")),
            SupportYoutube("us", listOf("us", "vn"), true), ShowAd(launchApp = true), SuggestApp(),
            InternalAd(true, listOf(App("i", "T", "t")))), api.getRemoteConfig().blockingFirst())
        assertEquals(listOf(StartPageEntity(7, "M", "v", "#0f0")), api.getBookmarks().blockingFirst())
        // The two requests already recorded are taken off the queue, so the next takeRequest
        // returns the scraping POST.
        repeat(2) { server.takeRequest() }
        // This module's client rewrites every request's scheme, host and port to the mock server,
        // keeping path and query. The generated factories call the module's providers, so both
        // services built here reach the mock server.
        val module = object : AppModule(app) {
            override fun provideOkhttp(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme("http").host(server.hostName).port(server.port).build()).build())
            }.build()
        }
        val video = "https://video.example/watch?v=1&t=2"
        // The video URL holds "?", "=" and "&", so the form encoding below must escape each of
        // them.
        assertEquals("<p>saved</p>", AppModule_CreateStringApiServiceFactory.create(module).get()
            .getVideosFromLink(video).execute().body())
        val post = server.takeRequest()
        assertEquals("POST /get/", "${post.method} ${post.path}")
        assertEquals("http://savevideo.me/", post.getHeader("Referer"))
        // The form body has one url field, percent-encoded: ":" becomes %3A, "/" %2F, "?" %3F, "="
        // %3D and "&" %26.
        assertEquals("url=https%3A%2F%2Fvideo.example%2Fwatch%3Fv%3D1%26t%3D2", post.body.readUtf8())

        assertEquals("<p>ph</p>", AppModule_CreatePHStringApiServiceFactory.create(module).get()
            .getVideoDownloadFromLink(video).execute().body())
        // The second service sends a GET with the video URL as a query parameter. queryParameter
        // decodes it, so it must match the original exactly.
        val get = server.takeRequest()
        assertEquals("/download/", get.requestUrl.encodedPath())
        assertEquals(video, get.requestUrl.queryParameter("url"))
        server.shutdown()
    }

    @Test
    fun resultPagesGiveLinksAndTitles() {
        // The factory's converter wraps a body's text in a Page.
        val body = ResponseBody.create(MediaType.parse("text/html"), "<p>r</p>")
        val page = PageAdapter.FACTORY.responseBodyConverter(Page::class.java, arrayOf(), null)!!.convert(body)
        assertEquals("<p>r</p>", (page as Page).content)
        // For any type other than Page the factory returns null; by Retrofit's converter rules
        // that lets another factory handle the type.
        assertNull(PageAdapter.FACTORY.responseBodyConverter(String::class.java, arrayOf(), null))

        val cdn = "http://cdn.example/"
        // Each paragraph gives one link from its anchor and one title from the text before its
        // line break, so "12 MB" is left out. A paragraph with nothing after its break still
        // parses.
        val saved = Jspoon.create().adapter(SaveVideoLinks::class.java).fromHtml("""<div>
            <p><a href="${cdn}hd.mp4">Get</a>MP4 720p<br />12 MB</p><p><a href="${cdn}sd.mp4">Get</a>MP4 360p<br /></p>
            </div>""")
        assertEquals(listOf("${cdn}hd.mp4", "${cdn}sd.mp4"), saved.link)
        assertEquals(listOf("MP4 720p", "MP4 360p"), saved.title)

        // Each table row gives one link from the anchor inside its span and one title from the
        // cell's own text.
        val ph = Jspoon.create().adapter(PHSaveVideoLinks::class.java).fromHtml("""<div class="container">
            <div class="table-responsive"><table><tbody>
            <tr><td><span><a href="${cdn}1080.mp4">Get</a></span>1080p</td></tr>
            <tr><td><span><a href="${cdn}480.mp4">Get</a></span>480p</td></tr></tbody></table></div></div>""")
        assertEquals(listOf("${cdn}1080.mp4", "${cdn}480.mp4"), ph.link)
        assertEquals(listOf("1080p", "480p"), ph.title)
    }

    @Test
    fun textAndUriHelpers() {
        // 65000 ms is 1 min 5 s, so "01:05". 3725000 ms is 3725 s, which is 1 h 2 min 5 s, so
        // "01:02:05"; the hours field appears only here.
        assertEquals("01:05", CommonUtils.parseDuration(65_000))
        assertEquals("01:02:05", CommonUtils.parseDuration(3_725_000))
        // Lowercased, with é and ö reduced to e and o, spaces turned into hyphens and "!" dropped.
        assertEquals("hello-world-2", CommonUtils.toSlug("Héllo Wörld 2!"))
        assertFalse(CommonUtils.hasSpecialCharacter(""))
        // Letters, digits, space, dot, underscore and hyphen pass. Each character in the list
        // below is flagged, and the string itself is the failure message.
        assertFalse(CommonUtils.hasSpecialCharacter("my clip.v2_final-cut"))
        listOf("a/b", "a]b", "a:b", "a\"b").forEach {
            assertTrue(it, CommonUtils.hasSpecialCharacter(it))
        }
        // A blank or relative string gives no URI; an absolute one gives its host.
        assertNull("  ".safeUri())
        assertNull("folder/page.html".safeUri())
        assertEquals("n.example", "https://n.example/a?b=c".safeUri()!!.host)
        // domainForUrl returns the host without its port, and null for a URL with no host or for a
        // null receiver.
        assertEquals("n.example", "https://n.example:8080/a".domainForUrl())
        assertNull("about:blank".domainForUrl())
        assertNull((null as String?).domainForUrl())
    }

    @Test
    fun popupMenuShowsTitlesAndReportsClicks() {
        // The anchor is set as the content view so the popup has a window to attach to.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val anchor = View(activity).also { activity.setContentView(it) }
        val clicked = mutableListOf<MenuItem>()
        // Constructing the helper shows the menu at once. Each item's id is the string resource it
        // was given, which is also the id the click callback receives.
        PopupMenuHelper(anchor, { clicked += it }, R.string.rename, R.string.delete)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(shadowOf(popup).isShowing)
        assertEquals(listOf("Rename", "Delete"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title })
        // Triggering the Delete item reports exactly one click with that id.
        popup.menu.performIdentifierAction(R.string.delete, 0)
        assertEquals(listOf(R.string.delete), clicked.map { it.itemId })
    }

    @Test
    fun renameDialogEditsTheNameAndKeepsTheExtension() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: String? = null
        // Only the last extension is split off: "a.b.mp4" is edited as "a.b".
        val dialog = EditTextDialog.instance("a.b.mp4").apply { setOnClickOk { result = it } }
        dialog.show(activity.supportFragmentManager, "rename")
        shadowOf(getMainLooper()).idle()
        val edit = dialog.view!!.findViewById<EditText>(R.id.edDialog)!!
        // The field starts with the name without its extension, as the dialog fills it before the
        // test edits it.
        assertEquals("a.b", edit.text.toString())
        edit.setText("new")
        dialog.view!!.findViewById<View>(R.id.tvOk)!!.performClick()
        shadowOf(getMainLooper()).idle()
        // OK appends the kept extension to the typed text, "new" + ".mp4", and dismisses the
        // dialog.
        assertEquals("new.mp4", result)
        assertFalse(dialog.isAdded)
    }
}
