package acr.browser.lightning.favicon

/** The favicon source BookmarkPage's injector sets; no member is called. */
class FaviconModel
