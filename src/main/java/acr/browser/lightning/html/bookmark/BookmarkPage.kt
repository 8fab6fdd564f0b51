/*
 * Carries the application, bookmark store, favicon source and database scheduler set by field
 * injection. Reading any of them before injection throws.
 */
package acr.browser.lightning.html.bookmark

import acr.browser.lightning.database.bookmark.BookmarkRepository
import acr.browser.lightning.favicon.FaviconModel
import android.app.Application
import io.reactivex.Scheduler
import javax.inject.Inject

/** Holds what its injector sets. */
class BookmarkPage {
    @Inject lateinit var app: Application
    @Inject lateinit var bookmarkModel: BookmarkRepository
    @Inject lateinit var faviconModel: FaviconModel
    @Inject lateinit var databaseScheduler: Scheduler
}
