/*
 * Retrofit GET that sends a link as the url query parameter and returns the body as a String.
 */
package acr.browser.lightning.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PHubDownloadApiService {

    @GET("https://www.savido.net/download/")
    fun getVideoDownloadFromLink(@Query("url") url : String): Call<String>
}
