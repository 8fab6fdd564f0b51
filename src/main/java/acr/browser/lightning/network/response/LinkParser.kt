/*
 * Shared shape for scraped results: nullable lists of links and titles.
 */
package acr.browser.lightning.network.response

abstract class LinkParser {
    abstract var link: List<String>?
    abstract var title: List<String>?
}
