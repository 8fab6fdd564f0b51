/*
 * Retrofit converter that turns a response body into a Page holding the body text. FACTORY
 * supplies this converter only when the declared return type is exactly Page, and returns null for
 * other types.
 */
package acr.browser.lightning.network

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class PageAdapter : Converter<ResponseBody, Page> {
    companion object {
        val FACTORY: Converter.Factory = object : Converter.Factory() {
            override fun responseBodyConverter(
                type: Type?,
                annotations: Array<out Annotation>?,
                retrofit: Retrofit?
            ): Converter<ResponseBody, *>? {
                return if (type == Page::class.java) PageAdapter() else null
            }
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody?): Page {
        // string() reads the whole body into memory. A null body throws a NullPointerException.
        return Page(value!!.string())
    }
}
