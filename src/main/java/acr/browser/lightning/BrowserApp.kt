/*
 * Sets up the app-wide object graph when the process starts and holds one video download manager,
 * which getDownloader makes on first use. appComponent is lateinit, so reading it before this
 * onCreate has run throws.
 */
package acr.browser.lightning

import acr.browser.lightning.di.AppComponent
import acr.browser.lightning.di.AppModule
import android.app.Application
import com.thin.downloadmanager.ThinDownloadManager

class BrowserApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(this, AppModule(this))
    }

    companion object {
        lateinit var appComponent: AppComponent

        /**
         * One download manager is shared by every video download until releaseDownloader drops
         * it; the next call makes a new one.
         */
        private var downloader: ThinDownloadManager? = null

        fun getDownloader(): ThinDownloadManager =
            downloader ?: ThinDownloadManager().also { downloader = it }

        fun releaseDownloader() {
            downloader?.release()
            downloader = null
        }
    }
}
