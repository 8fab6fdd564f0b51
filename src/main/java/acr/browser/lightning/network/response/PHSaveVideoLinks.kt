/*
 * jspoon fills both LinkParser lists from cells of a responsive table inside the container.
 */
package acr.browser.lightning.network.response

import pl.droidsonroids.jspoon.annotation.Selector

class PHSaveVideoLinks: LinkParser() {
    @Selector(value = ".container .table-responsive tbody tr td a", attr = "href")
    override var link: List<String>? = null
    /**
     * Each title is the cell's outer HTML text between a closing span and the closing td.
     */
    @Selector(value = ".container .table-responsive tbody tr td", attr = "outerHtml", regex = "</span>(.*)</td>", index = 0)
    override var title: List<String>? = null
}
