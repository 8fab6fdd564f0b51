package acr.browser.lightning.database.downloads

/** The downloads store the injectors name; no member is called. */
interface DownloadsRepository
