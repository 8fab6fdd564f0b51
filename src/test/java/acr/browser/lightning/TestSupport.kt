/*
 * Helpers the Robolectric tests share. serve starts a MockWebServer and swaps
 * BrowserApp.appComponent for one whose OkHttp client sends every call to it. start builds and
 * resumes the activity an explicit intent names, and nextStarted waits for the next intent an
 * activity started. Waiting goes through idleUntil, which turns the main looper by hand and polls
 * for up to ten seconds of wall time. The tests call serve before starting the activities that
 * should reach the server.
 */
package acr.browser.lightning

import acr.browser.lightning.di.AppComponent
import acr.browser.lightning.di.AppModule
import android.app.Activity
import android.content.Intent
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/**
 * The host's part of a run: a local server on 127.0.0.1 that answers every request of the app by
 * its path (the app's fixed hosts are pointed at it), and the main looper turned by hand.
 */
object TestSupport {

    /**
     * Serves [responses] by path and rebuilds the app's component so its HTTP client calls the
     * server instead of the hosts the services name.
     */
    fun serve(responses: Map<String, MockResponse>): MockWebServer {
        // Answers by the encoded path alone, so a query string makes no difference, and any path
        // not in responses gets 404.
        val server = MockWebServer()
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                responses[request.requestUrl.encodedPath()] ?: MockResponse().setResponseCode(404)
        })
        server.start()
        val app = RuntimeEnvironment.getApplication()
        // The interceptor keeps each request's path and query but forces plain http and the
        // server's host and port, whatever host the app asked for.
        BrowserApp.appComponent = AppComponent(app, object : AppModule(app) {
            override fun provideOkhttp(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme("http").host(server.hostName).port(server.port).build()).build())
            }.build()
        })
        return server
    }

    /**
     * Fresco's native loader needs the folder a device always sets.
     */
    fun allowFresco() {
        RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir =
            Files.createTempDirectory("lib").toString()
    }

    /**
     * Idles the main looper until [done] holds, for at most ten seconds of work on other threads.
     */
    fun idleUntil(done: () -> Boolean) {
        // The deadline is wall-clock time. Each pass runs all due main-looper work, checks done,
        // then sleeps 20 ms so other threads can move on. The AssertionError fails the calling
        // test.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Starts the activity an intent names, as the system would.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /**
     * The next activity [from] started, once it has.
     */
    fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so a later call sees only
        // starts made after it.
        idleUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }
}
