/*
 * Exercises the downloaded and about tabs of MainActivity under Robolectric, using real files
 * written into the folders named by the preferences. make writes files with chosen modification
 * times. open launches the activity and switches tabs through the bottom navigation, and page and
 * list reach the photo or video recycler and wait for the expected rows. The tests cover empty
 * messages, newest-first ordering and the intents that open the viewer or the player, select mode
 * with back, delete and rename (including refused names), many equal timestamps, recreation of the
 * activity, and the like and dislike dialogs. main is reassigned by open and by the recreation
 * test, and every helper reads it.
 */
package acr.browser.lightning

import acr.browser.lightning.dialog.EditTextDialog
import acr.browser.lightning.download.ui.downloaded.photo.DownloadedPhotoFragment
import acr.browser.lightning.download.ui.viewphoto.PhotoViewActivity
import acr.browser.lightning.helper.SharePreferencesHelper
import acr.browser.lightning.player.VideoPlayerActivity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.os.Looper.getMainLooper
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowVideoView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadedTabTest {
    private val prefs get() = BrowserApp.appComponent.userPreferences()
    private lateinit var main: MainActivity

    /**
     * Each call runs 100 ms of main-looper time. The tests call it inside idleUntil loops so that
     * delayed loading keeps advancing.
     */
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * An empty server gives the activity's startup requests somewhere to go. open must run before
     * tab because it sets main.
     */
    private fun open(itemId: Int): Fragment {
        TestSupport.serve(emptyMap())
        main = TestSupport.start(MainActivity.getCallingIntent(RuntimeEnvironment.getApplication(), true))
        return tab(itemId)
    }

    private fun tab(itemId: Int): Fragment {
        // Clicks a bottom navigation item by id and returns whatever fragment now fills
        // fragmentContainer; the null assertion fails if none does.
        main.findViewById<View>(itemId)!!.performClick()
        idle()
        return main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    }

    /** Files dated by [files]' ages (higher is newer); their paths in the order given. */
    private fun make(dir: String, vararg files: Pair<String, Int>) = files.map { (name, age) ->
        File(dir, name).apply { writeText(name); setLastModified(1_600_000_000_000L + age * 60_000L) }.path
    }

    /**
     * For video, tab 1 is selected first so the video child exists. The filter then picks by type:
     * with video false, a DownloadedPhotoFragment gives true != false, which is true, so the photo
     * page is chosen; with video true, any other child is chosen.
     */
    private fun page(downloaded: Fragment, video: Boolean): View {
        if (video) downloaded.view!!.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        return downloaded.childFragmentManager.fragments.first { (it is DownloadedPhotoFragment) != video }.view!!
    }

    /**
     * Waits until exactly count rows are attached. childCount counts only laid-out children,
     * unlike the adapter itemCount used in the 32-file test.
     */
    private fun list(downloaded: Fragment, video: Boolean, count: Int): RecyclerView =
        page(downloaded, video).findViewById<RecyclerView>(R.id.recyclerView)!!.also {
            TestSupport.idleUntil { idle(); it.childCount == count }
        }

    /**
     * A depth-first search that returns the first view, this one included, that matches, or null.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this else
        (this as? ViewGroup)?.let { g -> (0 until g.childCount).mapNotNull { g.getChildAt(it).find(match) }.firstOrNull() }

    /**
     * Matches only a TextView that is shown and whose text is exactly equal, so hidden messages
     * don't count.
     */
    private fun View.shows(text: String) = find { it is TextView && it.isShown && it.text.toString() == text } != null

    /**
     * Takes the most recent dialog and idles so it finishes showing before its buttons are used.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog).also { idle() }

    private fun press(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        idle()
    }

    /**
     * Reads the titles of the attached rows in on-screen order.
     */
    private fun titles(rows: RecyclerView) =
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvTitle)!!.text.toString() }

    private fun click(id: Int) {
        main.findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun emptyFoldersShowTheirMessages() {
        val downloaded = open(R.id.nav_action_downloaded)
        // The video page is selected on every poll because page(..., true) selects tab 1 each time
        // it is called.
        TestSupport.idleUntil { page(downloaded, false).shows("No Photo") }
        TestSupport.idleUntil { idle(); page(downloaded, true).shows("No video") }
    }

    @Test
    fun photosAreNewestFirstAndATapOpensTheViewerThere() {
        // Times are a base plus age minutes, so b (3) is newest, then c (2), then a (1). The names
        // are given in the order b, a, c, so that is the order of the returned paths.
        val (b, a, c) = make(prefs.downloadedPhotoPath, "b.jpg" to 3, "a.jpg" to 1, "c.jpg" to 2)
        // Row 1 is c. The viewer gets the whole list [b, c, a] with position 1, not just the
        // tapped file.
        list(open(R.id.nav_action_downloaded), false, 3).getChildAt(1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(listOf(b, c, a), intent.getStringArrayListExtra(PhotoViewActivity.EXTRACT_PHOTOS))
        assertEquals(1, intent.getIntExtra(PhotoViewActivity.EXTRACT_POSITION, -1))
        // Starting the viewer from the recorded intent shows all three photos, opened at index 1.
        val pager = TestSupport.start<PhotoViewActivity>(intent).findViewById<ViewPager>(R.id.viewPagerPhotoView)!!
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun videosAreNewestFirstAndATapPlaysThatOne() {
        // n.txt is the newest file but is not listed, so only the three .mp4 files make rows.
        val (b, a, c) = make(prefs.downloadedVideoPath, "b.mp4" to 3, "a.mp4" to 1, "c.mp4" to 2, "n.txt" to 4)
        // A 65000 ms duration is 65 s, which shows as "01:05" under row 0, the newest file b.
        ShadowMediaMetadataRetriever.addMetadata(b, METADATA_KEY_DURATION, "65000")
        val rows = list(open(R.id.nav_action_downloaded), true, 3)
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), titles(rows))
        assertEquals("01:05", rows.getChildAt(0).findViewById<TextView>(R.id.tvDescription)!!.text)
        // Row 2 is the oldest, a, so the player gets position 2 and opens a's path.
        rows.getChildAt(2).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(listOf(b, c, a), intent.getStringArrayListExtra(VideoPlayerActivity.EXTRA_PATHS))
        assertEquals(2, intent.getIntExtra(VideoPlayerActivity.EXTRA_POSITION, -1))
        val video = shadowOf(TestSupport.start<VideoPlayerActivity>(intent).findViewById<VideoView>(R.id.videoView))
        assertEquals(a, video.videoPath)
        // Calling onPrepared stands in for the media being ready; the player then starts playback.
        video.onPreparedListener.onPrepared(null)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun photosSelectBackDeleteAndRename() {
        val dir = prefs.downloadedPhotoPath
        val (b, a, c) = make(dir, "b.jpg" to 3, "a.jpg" to 1, "c.jpg" to 2)
        val grid = list(open(R.id.nav_action_downloaded), false, 3)
        val bar = main.findViewById<View>(R.id.layoutSelectMode)!!
        // A cell counts as checked when its checkbox layout is visible.
        fun checked(i: Int) = grid.getChildAt(i).findViewById<View>(R.id.layoutCheckbox)!!.visibility == View.VISIBLE
        // A long press enters select mode with that cell checked. Back leaves select mode and
        // clears the check.
        grid.getChildAt(1).performLongClick()
        idle()
        assertTrue(bar.isShown && checked(1))
        click(R.id.ivBack)
        assertFalse(bar.isShown || checked(1))

        // A long press on row 0 (b) plus a tap on row 2 (a) selects both, and a confirmed delete
        // removes them.
        grid.getChildAt(0).performLongClick()
        grid.getChildAt(2).performClick() // a tap in select mode selects too
        click(R.id.tvDelete)
        press(dialog(), BUTTON_POSITIVE)
        // The paths are checked in list order [b, c, a], so only c survives.
        assertEquals(listOf(false, true, false), listOf(b, c, a).map { File(it).exists() })
        // After the delete the grid shrinks to one cell and select mode ends.
        TestSupport.idleUntil { idle(); grid.childCount == 1 }
        assertFalse(bar.isShown)

        grid.getChildAt(0).performLongClick()
        click(R.id.tvRename) // the photo bar hides Rename; its action is still wired
        // The photo rename dialog takes the full name with its extension, and the file ends up as
        // exactly d.jpg.
        val rename = dialog()
        (rename.window!!.decorView.find { it is EditText } as EditText).setText("d.jpg")
        press(rename, BUTTON_POSITIVE)
        assertTrue(File(dir, "d.jpg").exists() && !File(c).exists() && !bar.isShown)
        grid.getChildAt(0).performClick() // the renamed cell opens its new path
        assertEquals(listOf(File(dir, "d.jpg").path),
            shadowOf(main).nextStartedActivity.getStringArrayListExtra(PhotoViewActivity.EXTRACT_PHOTOS))
    }

    @Test
    fun videosSelectBackDeleteAndRename() {
        // The same select, delete and rename flow on the video page, where rename shows only for a
        // single selection and goes through EditTextDialog.
        val dir = prefs.downloadedVideoPath
        val (b, a, c) = make(dir, "b.mp4" to 3, "a.mp4" to 1, "c.mp4" to 2)
        val downloaded = open(R.id.nav_action_downloaded)
        val rows = list(downloaded, true, 3)
        val bar = main.findViewById<View>(R.id.layoutSelectMode)!!
        val rename = main.findViewById<View>(R.id.tvRename)!!
        fun checked(i: Int) = rows.getChildAt(i).findViewById<View>(R.id.checkbox)!!.visibility == View.VISIBLE
        rows.getChildAt(0).performLongClick()
        rows.getChildAt(1).performLongClick()
        idle()
        // With two rows selected, the Rename control stays hidden.
        assertTrue(bar.isShown && checked(0) && checked(1) && !rename.isShown)
        click(R.id.ivBack)
        assertFalse(bar.isShown || checked(0) || checked(1))

        // Only b is selected. Cancelling the confirmation keeps the file and stays in select mode,
        // and the second, confirmed delete removes b alone.
        rows.getChildAt(0).performLongClick()
        click(R.id.tvDelete)
        press(dialog(), BUTTON_NEGATIVE)
        assertTrue(File(b).exists() && bar.isShown)
        click(R.id.tvDelete)
        press(dialog(), BUTTON_POSITIVE)
        assertEquals(listOf(false, true, true), listOf(b, c, a).map { File(it).exists() })
        TestSupport.idleUntil { idle(); titles(rows) == listOf("c.mp4", "a.mp4") }

        // Row 0 (c) is selected, then row 1 (a) is selected and deselected by a second long press.
        // That leaves one selection, so Rename shows.
        rows.getChildAt(0).performLongClick()
        rows.getChildAt(1).performLongClick()
        rows.getChildAt(1).performLongClick()
        idle()
        assertTrue(rename.isShown)
        // The EditTextDialog is shown by a child of the downloaded tab's child fragment, so two
        // levels of child managers are searched; single() fails on zero or several.
        fun edit(): EditTextDialog {
            click(R.id.tvRename)
            return downloaded.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<EditTextDialog>().single()
        }
        var edit = edit()
        var field = edit.view!!.findViewById<EditText>(R.id.edDialog)!!
        // The field holds the name without its extension: c.mp4 shows as "c".
        assertEquals("c", field.text.toString())
        field.setText("a") // another video's name: refused, both files kept
        edit.view!!.findViewById<View>(R.id.tvOk)!!.performClick()
        idle()
        // a.mp4 still holds its own text, so it was not overwritten, and select mode is still on.
        assertTrue(File(c).exists() && File(a).readText() == "a.mp4" && bar.isShown)
        edit = edit()
        field = edit.view!!.findViewById<EditText>(R.id.edDialog)!!
        // A name with "/" is refused in place: the dialog stays open with "Invalid filename" and
        // the file keeps its name.
        field.setText("bad/name")
        edit.view!!.findViewById<View>(R.id.tvOk)!!.performClick()
        idle()
        assertTrue(edit.dialog.isShowing && edit.dialog.window!!.decorView.shows("Invalid filename"))
        assertTrue(File(c).exists())
        field.setText("clip")
        edit.view!!.findViewById<View>(R.id.tvOk)!!.performClick()
        // The extension is added back, so "clip" becomes clip.mp4. It still lists first, then the
        // dialog closes and select mode ends.
        TestSupport.idleUntil { idle(); titles(rows) == listOf("clip.mp4", "a.mp4") }
        assertTrue(File(dir, "clip.mp4").exists() && !File(c).exists() && !bar.isShown && !edit.isAdded)
    }

    @Test
    fun filesSavedInTheSameSecondStillList() {
        // Seconds by listing order; each pattern breaks a sort whose order isn't consistent for equal times.
        for ((dir, seconds, type) in listOf(Triple(prefs.downloadedPhotoPath, "01000010100001000101100010100111", "jpg"),
                Triple(prefs.downloadedVideoPath, "31112100023222332222002331231223", "mp4"))) {
            // Each folder gets 32 empty files named 0 to 31, one for each digit of its pattern.
            seconds.indices.forEach { File(dir, "$it.$type").writeText("") }
            // Times are assigned in listFiles order, not by name. The i-th listed file gets the
            // base time plus its digit in seconds, so '3' adds 3000 ms and many files share the
            // same second.
            File(dir).listFiles()!!.forEachIndexed { i, file -> file.setLastModified(1_600_000_000_000L + (seconds[i] - '0') * 1000L) }
        }
        val downloaded = open(R.id.nav_action_downloaded)
        for (video in listOf(false, true)) {
            val rows = page(downloaded, video).findViewById<RecyclerView>(R.id.recyclerView)!!
            // The adapter's itemCount is polled because not all 32 rows are attached. Reaching 32
            // shows the listing finished despite the many equal times.
            TestSupport.idleUntil { idle(); rows.adapter!!.itemCount == 32 }
        }
    }

    @Test
    fun aRecreatedTabShowsAgainRefreshesItsPagesAndDropsTheRenameDialog() {
        // One video exists before launch, so the video page starts with one row.
        make(prefs.downloadedVideoPath, "a.mp4" to 1)
        TestSupport.serve(emptyMap())
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getCallingIntent(RuntimeEnvironment.getApplication(), true)).setup()
        main = controller.get()
        // Selecting the row and pressing Rename leaves the rename dialog open while the activity
        // is recreated.
        list(tab(R.id.nav_action_downloaded), true, 1).getChildAt(0).performLongClick()
        click(R.id.tvRename)
        // The controller keeps the same intent and builds a new instance, so main is read again
        // from it.
        controller.recreate()
        main = controller.get()
        idle()
        val downloaded = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        assertTrue(downloaded.view!!.isShown)
        // No grandchild fragments remain, so the rename dialog did not come back after recreation,
        // while the downloaded tab is still shown.
        assertTrue(downloaded.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.isEmpty())
        // b is newer than a and is written after recreation. Going to tab 0 and back to tab 1
        // (list selects it) must reload the folder, giving b before a.
        make(prefs.downloadedVideoPath, "b.mp4" to 2)
        downloaded.view!!.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(0)!!.select()
        TestSupport.idleUntil { idle(); titles(list(downloaded, true, 2)) == listOf("b.mp4", "a.mp4") }
    }

    @Test
    fun likingTheAppKeepsTheFlagAndHidesTheButton() {
        // The about tab shows the version text and the like button on a fresh start.
        val about = open(R.id.nav_action_about).view!!
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.tvVersion)!!.text)
        // Yes in the first dialog leads to a thank-you dialog, and confirming it stores the liked
        // flag.
        click(R.id.btLikeApp)
        press(dialog(), BUTTON_POSITIVE)
        val thanks = dialog()
        assertEquals(main.getString(R.string.message_thank_detail), thanks.findViewById<TextView>(android.R.id.message)!!.text)
        press(thanks, BUTTON_POSITIVE)
        assertTrue(SharePreferencesHelper.isLikedApp(main))
        assertFalse(about.findViewById<View>(R.id.btLikeApp)!!.isShown)
        // Leaving the tab and coming back rebuilds its view, and the button stays hidden, so its
        // visibility follows the stored flag.
        tab(R.id.nav_action_browser)
        assertFalse(tab(R.id.nav_action_about).view!!.findViewById<View>(R.id.btLikeApp)!!.isShown)
    }

    @Test
    fun dislikingTheAppOpensTheSorryDialogAndKeepsTheFlagUnset() {
        // No in the first dialog leads to the sorry dialog, and the liked flag stays false.
        open(R.id.nav_action_about)
        click(R.id.btLikeApp)
        press(dialog(), BUTTON_NEGATIVE)
        val sorry = dialog()
        assertEquals(main.getString(R.string.message_sorry_detail), sorry.findViewById<TextView>(android.R.id.message)!!.text)
        press(sorry, BUTTON_POSITIVE)
        assertFalse(SharePreferencesHelper.isLikedApp(main))
        tab(R.id.nav_action_browser)
        // After a tab round trip the button is visible again, since the flag was never set.
        assertTrue(tab(R.id.nav_action_about).view!!.findViewById<View>(R.id.btLikeApp)!!.isShown)
    }
}
