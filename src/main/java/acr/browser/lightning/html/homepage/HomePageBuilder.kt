/*
 * Builds the home page HTML by parsing a template with Jsoup, setting its title to a localized
 * string, and serializing it with a UTF-8 output charset.
 */
package acr.browser.lightning.html.homepage

import acr.browser.lightning.R
import acr.browser.lightning.search.SearchEngineProvider
import android.app.Application
import com.anthonycr.mezzanine.MezzanineGenerator
import org.jsoup.Jsoup

class HomePageBuilder(private val app: Application, private val searchEngineProvider: SearchEngineProvider) {
    fun buildPage(): String {
        val unparsedHtml = MezzanineGenerator.HomePageReader().provideHtml()


        val htmlDoc = Jsoup.parse(unparsedHtml)

        htmlDoc.title(app.getString(R.string.home))

        htmlDoc.outputSettings().charset("UTF-8")

        // outerHtml serializes the whole parsed document, including the title element Jsoup
        // created or replaced.
        return htmlDoc.outerHtml()
    }
}
