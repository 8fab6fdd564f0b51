/*
 * Robolectric tests of the start-up path and the pattern lock. The launcher activity fetches
 * /downloader.config.json from a local MockWebServer and hands over to MainActivity. MainActivity
 * sends the user on to LockScreenActivity unless it was opened from there with the lock no longer
 * needed. The lock screen creates, checks or changes a pattern drawn by synthetic touches.
 * TestSupport supplies the server, the hand-turned main looper and the activity starts; draw turns
 * dot ids into touches on the PatternLockView, and assertOpensMain checks the delayed hand-back to
 * MainActivity. Patterns are compared as strings of dot ids, where an id is row * 3 + column.
 */
package acr.browser.lightning

import acr.browser.lightning.helper.SharePreferencesHelper
import acr.browser.lightning.utils.StatusHolder
import android.app.Activity
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.PatternLockView.PatternViewMode
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartAndLockTest {
    /**
     * The Robolectric application, whose SharedPreferences and strings the assertions read.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Starts the activity the launcher intent names, with config as the only served path. It then
     * waits up to ten seconds for that activity to start another, and requires the next one to be
     * MainActivity with the launcher already finishing. The returned server still records every
     * request it got.
     */
    private fun launch(config: MockResponse): Pair<Activity, okhttp3.mockwebserver.MockWebServer> {
        val server = TestSupport.serve(mapOf("/downloader.config.json" to config))
        TestSupport.allowFresco()
        val splash = TestSupport.start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val next = TestSupport.nextStarted(splash)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        return splash to server
    }

    @Test
    fun launcherStoresConfigAndEndsOnMain() {
        // The default country is FR and countrySupport lists "Fr". The test expects countryCode
        // "FR" and YouTube downloads allowed, so the match must not depend on letter case.
        Locale.setDefault(Locale("fr", "FR"))
        val prefs = BrowserApp.appComponent.userPreferences()
        // Set to true first, so that reading false afterwards shows the config wrote it.
        prefs.showToastNotSupportYoutube = true
        val (splash, server) = launch(MockResponse().setBody("""{"bookmark":[],
            "supportYoutube":{"countrySupport":["us","Fr"],"allowDownload":true},
            "showAd":{"viewPhotoOrVideo":true,"fistLoadUrl":true,"launchApp":false},
            "suggestApp":{},"internalAd":{"enable":true,"items":[{"icon":"i.png","name":"App","packageId":"a.b"}]}}"""))
        // The looper is turned until enableInternalAd, fed by internalAd.enable, comes true. This
        // is the test's sign that the config has been stored, so the other values are read only
        // after it.
        TestSupport.idleUntil { prefs.enableInternalAd }
        // takeRequest waits at most one second and gives null when nothing came, which the !!
        // turns into a failure.
        assertEquals("/downloader.config.json", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertEquals("FR", prefs.countryCode)
        assertTrue(prefs.allowDownloadFromYoutube)
        assertFalse(prefs.showToastNotSupportYoutube)
        // fistLoadUrl, spelt so in the JSON, feeds showAdWhenFirstLoadUrl, while launchApp false
        // must leave showAdWhenLaunchApp false.
        assertTrue(prefs.showAdWhenViewPhotoOrVideo && prefs.showAdWhenFirstLoadUrl)
        assertFalse(prefs.showAdWhenLaunchApp)
        assertEquals("a.b", prefs.internalAdItems.single().packageId)
        // Once the remaining posted work runs, the launcher must not have started anything beyond
        // the MainActivity intent that launch already took from the queue.
        shadowOf(getMainLooper()).idle()
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun configFailureStillEndsOnMainAndStoresNothing() {
        // A 500 answer makes the config fetch fail.
        val (splash, server) = launch(MockResponse().setResponseCode(500))
        // Waits only until the server has seen the request, not until the app has handled the
        // failure.
        TestSupport.idleUntil { server.requestCount == 1 }
        // The sleep gives the failed call time to come back on its own thread before the main
        // looper is turned. Any late start or write then shows up in the checks below.
        Thread.sleep(300)
        shadowOf(getMainLooper()).idle()
        assertNull(shadowOf(splash).nextStartedActivity)
        // Mode 0 is MODE_PRIVATE. These two keys must be the only ones, so nothing from a config
        // body is stored, while both are still written when the fetch fails.
        assertEquals(setOf("countryCode", "showToastNotSupportYoutube"),
            app.getSharedPreferences("settings", 0).all.keys)
    }

    @Test
    fun mainRoutesToLockScreenToCreateOrLogIn() {
        // Every path answers 404 here; serve is called so that the app's HTTP client points at the
        // local server.
        TestSupport.serve(mapOf())
        // On the first pass no pattern is stored, so the lock screen asks for a new one. On the
        // second pass "0123" is stored, so it shows the login title.
        for ((pattern, title) in listOf(null to R.string.please_create_new_pattern, "0123" to R.string.login)) {
            pattern?.let { SharePreferencesHelper.setPattern(app, it) }
            // Unlike the true flag used below, false makes MainActivity finish at once and start
            // the lock screen.
            val main = TestSupport.start<MainActivity>(MainActivity.getCallingIntent(app, false))
            assertTrue(main.isFinishing)
            val lock = TestSupport.start<LockScreenActivity>(TestSupport.nextStarted(main))
            assertEquals(app.getString(title), lock.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        }
        // With the lock no longer needed and the true flag, MainActivity must stay open and start
        // nothing.
        StatusHolder.needShowLockPattern = false
        val fromLock = TestSupport.start<MainActivity>(MainActivity.getCallingIntent(app, true))
        assertFalse(fromLock.isFinishing)
        assertNull(shadowOf(fromLock).nextStartedActivity)
    }

    /**
     * Draws a pattern by touching the centre of each dot's cell in turn: dot d sits in column d %
     * 3 and row d / 3. On a 300 by 300 view, dot 5 is touched at (250, 150). The first touch is
     * ACTION_DOWN and later ones are ACTION_MOVE; an ACTION_UP repeats the last point, and all
     * events share one timestamp.
     */
    private fun draw(view: PatternLockView, vararg dots: Int) {
        // A view not yet laid out would put every touch outside the grid, so nothing would be
        // drawn.
        assertTrue(view.width > 0 && view.height > 0)
        val t = SystemClock.uptimeMillis()
        dots.forEachIndexed { i, dot ->
            val x = (dot % 3 + .5f) * view.width / 3
            val y = (dot / 3 + .5f) * view.height / 3
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
            if (i == dots.size - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
        }
        // Runs whatever the pattern listeners posted, such as the lock screen's reaction to a
        // finished pattern.
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Starts LockScreenActivity with an optional intent action, which changePattern sets, and
     * returns it with its pattern view.
     */
    private fun lockScreen(action: String? = null): Pair<LockScreenActivity, PatternLockView> {
        val lock = TestSupport.start<LockScreenActivity>(LockScreenActivity.getCallingIntent(app).setAction(action))
        return lock to lock.findViewById<PatternLockView>(R.id.patternLockView)!!
    }

    /**
     * The hand-back is delayed: nothing is started right after the pattern. Within 500 ms of
     * looper time, MainActivity must be started with FROM_LOCK_SCREEN true and the lock screen
     * must be finishing.
     */
    private fun assertOpensMain(lock: Activity) {
        assertNull(shadowOf(lock).nextStartedActivity)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        val next = shadowOf(lock).nextStartedActivity!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(LockScreenActivity.FROM_LOCK_SCREEN, false))
        assertTrue(lock.isFinishing)
    }

    @Test
    fun createPatternWithConfirm() {
        val (lock, view) = lockScreen()
        // The first two draws differ, and the test expects neither to be kept. The last two agree,
        // so "048" is stored: the ids of dots 0, 4 and 8 written as digits.
        draw(view, 0, 1, 2, 5)
        draw(view, 0, 1, 2)
        draw(view, 0, 4, 8)
        draw(view, 0, 4, 8)
        assertOpensMain(lock)
        assertEquals("048", SharePreferencesHelper.getPattern(app))
    }

    @Test
    fun loginWrongThenRight() {
        SharePreferencesHelper.setPattern(app, "0125")
        // Set to true so that the test can see a correct login clear it.
        StatusHolder.needShowLockPattern = true
        val (lock, view) = lockScreen()
        // Three of the four stored dots make a wrong pattern, and the view must switch to WRONG
        // mode.
        draw(view, 0, 1, 2)
        assertEquals(PatternViewMode.WRONG, view.viewMode)
        // A full second of looper time still starts nothing and leaves the lock screen open, so a
        // wrong pattern alone does not lead on to MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(lock).nextStartedActivity)
        assertFalse(lock.isFinishing)
        draw(view, 0, 1, 2, 5)
        assertOpensMain(lock)
        assertFalse(StatusHolder.needShowLockPattern)
    }

    @Test
    fun changePattern() {
        SharePreferencesHelper.setPattern(app, "0125")
        // This action makes the lock screen ask for the stored pattern before a new one is set.
        val (lock, view) = lockScreen("com.valrobex.privatebrowser.changeLockPattern")
        // A wrong old pattern is refused. The test then draws the right one, "0125", and the new
        // pattern twice.
        draw(view, 3, 4, 5)
        assertEquals(PatternViewMode.WRONG, view.viewMode)
        draw(view, 0, 1, 2, 5)
        draw(view, 6, 7, 8)
        draw(view, 6, 7, 8)
        assertOpensMain(lock)
        assertEquals("678", SharePreferencesHelper.getPattern(app))
    }
}
