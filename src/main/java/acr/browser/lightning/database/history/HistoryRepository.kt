package acr.browser.lightning.database.history

/** The history store the injectors name; no member is called. */
interface HistoryRepository
