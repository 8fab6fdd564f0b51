/*
 * Carries the application, preferences and downloads store set by field injection. None of them
 * may be read before it.
 */
package acr.browser.lightning.html.download

import acr.browser.lightning.database.downloads.DownloadsRepository
import acr.browser.lightning.preference.UserPreferences
import android.app.Application
import javax.inject.Inject

/** Holds what its injector sets. */
class DownloadsPage {
    @Inject lateinit var app: Application
    @Inject lateinit var userPreferences: UserPreferences
    @Inject lateinit var manager: DownloadsRepository
}
