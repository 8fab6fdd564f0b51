/*
 * Carries the application and history store set by field injection. Neither may be read before it.
 */
package acr.browser.lightning.html.history

import acr.browser.lightning.database.history.HistoryRepository
import android.app.Application
import javax.inject.Inject

/** Holds what its injector sets. */
class HistoryPage {
    @Inject lateinit var app: Application
    @Inject lateinit var historyModel: HistoryRepository
}
