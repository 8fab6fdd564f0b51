package acr.browser.lightning.network

/** A fetched page's body. */
class Page(val content: String)
