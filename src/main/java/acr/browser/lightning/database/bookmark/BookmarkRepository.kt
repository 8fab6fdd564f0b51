package acr.browser.lightning.database.bookmark

/** The bookmarks store the injectors name; no member is called. */
interface BookmarkRepository
