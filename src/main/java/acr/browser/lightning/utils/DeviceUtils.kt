/*
 * Reads the current display height from the given context's resources.
 */
package acr.browser.lightning.utils

import android.content.Context

object DeviceUtils {

    /**
     * The display height in pixels.
     */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
