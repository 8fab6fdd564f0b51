/*
 * Receives page HTML from JavaScript through a bridge method and posts the work through a Handler.
 * There it logs any video element when the markup mentions autobuffer, then passes the full HTML
 * to the callback.
 */
package acr.browser.lightning.view

import android.os.Handler
import android.util.Log
import android.webkit.JavascriptInterface

class WebViewInterface constructor(var callback: (String) -> Unit) {

    @JavascriptInterface
    fun showHTML(html: String) {
        Handler().post {
            if(html.contains("autobuffer")) {
                Log.d("--HTML--", html)
                val start = html.indexOf("<video")
                val end = html.indexOf("</video>")
                if (start >= 0 && end >= start) {
                    val str = html.substring(start, end)
                    Log.d("--VIDEO--", str)
                }
            }
            callback(html)
        }
    }

}
