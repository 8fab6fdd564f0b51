/*
 * Holds a downloads store and a scheduler filled by field injection. Reading either before
 * injection throws.
 */
package acr.browser.lightning.download

import acr.browser.lightning.database.downloads.DownloadsRepository
import io.reactivex.Scheduler
import javax.inject.Inject

/** Holds what its injector sets. */
class DownloadHandler @Inject constructor() {
    @Inject lateinit var downloadsRepository: DownloadsRepository
    @Inject lateinit var databaseScheduler: Scheduler
}
