/*
 * jspoon fills both LinkParser lists from paragraphs directly inside divs.
 */
package acr.browser.lightning.network.response

import pl.droidsonroids.jspoon.annotation.Selector

class SaveVideoLinks : LinkParser() {
    @Selector(value = "div > p > a", attr = "href")
    override var link: List<String>? = null
    /**
     * Each title is the paragraph HTML between the closing anchor tag and a br.
     */
    @Selector(value = "div > p", attr = "html", regex = "</a>(.*)<br>")
    override var title: List<String>? = null
}
