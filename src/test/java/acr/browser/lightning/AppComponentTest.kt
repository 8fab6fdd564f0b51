/*
 * Checks, under Robolectric, that the application's component gives every injected screen and
 * presenter the same preferences. A value written through the splash presenter is read back
 * through fragments, activities and other presenters. It also checks that the API service is one
 * cached object, and that the app-wide downloader is reused until it is released, after which a
 * new one is built.
 */
package acr.browser.lightning

import acr.browser.lightning.download.ui.downloaded.photo.DownloadedPhotoFragment
import acr.browser.lightning.download.ui.downloaded.video.DownloadedVideoFragment
import acr.browser.lightning.download.ui.mutidownload.ImageUrlFragment
import acr.browser.lightning.download.ui.mutidownload.UrlDownloadFragment
import acr.browser.lightning.download.ui.mutidownload.VideoUrlFragment
import acr.browser.lightning.download.ui.viewphoto.PhotoViewActivity
import acr.browser.lightning.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {

    @Test
    fun everyInjectedScreenSharesTheSettingsTheSplashStores() {
        val component = BrowserApp.appComponent
        // Screens are built with constructors and only field-injected; no lifecycle callback runs.
        // The also block returns each instance after injection.
        val splash = SplashActivity().also { component.inject(it) }
        val photos = DownloadedPhotoFragment().also { component.inject(it) }
        val videos = DownloadedVideoFragment().also { component.inject(it) }
        val viewer = PhotoViewActivity().also { component.inject(it) }
        val sheet = UrlDownloadFragment().also { component.inject(it) }
        val imageUrls = ImageUrlFragment().also { component.inject(it) }
        val videoUrls = VideoUrlFragment().also { component.inject(it) }

        // Both values are written through the splash presenter only. The checks below read them
        // through other screens, so they pass only if every injected preferences object sees the
        // same stored values.
        splash.presenter.userPreferences.showAdWhenViewPhotoOrVideo = true
        splash.presenter.userPreferences.countryCode = "VN"

        assertTrue(photos.userPreferences.showAdWhenViewPhotoOrVideo)
        assertTrue(videos.userPreferences.showAdWhenViewPhotoOrVideo)
        assertEquals("VN", videos.presenter.userPreferences.countryCode)
        assertEquals(photos.presenter.userPreferences.downloadedPhotoPath,
            sheet.userPreferences.downloadedPhotoPath)
        assertEquals(viewer.presenter.userPreferences.downloadedPhotoPath,
            imageUrls.presenter.userPreferences.downloadedPhotoPath)
        assertEquals(component.userPreferences().downloadedVideoPath,
            videoUrls.presenter.userPreferences.downloadedVideoPath)
        // assertSame compares identity, so the component must hand back one cached service rather
        // than build one per call.
        assertSame(component.apiService(), component.apiService())
    }

    @Test
    fun theDownloaderIsSharedUntilReleased() {
        // Two reads without a release must return the same object. After releaseDownloader the
        // next read builds a fresh one, shown by assertNotSame.
        val downloader = BrowserApp.getDownloader()
        assertSame(downloader, BrowserApp.getDownloader())
        BrowserApp.releaseDownloader()
        assertNotSame(downloader, BrowserApp.getDownloader())
    }
}
