/*
 * Converts dp to pixels with the system display density. For example, 16 dp at density 2.5 gives
 * 40 px.
 */
package acr.browser.lightning.utils

import android.content.res.Resources
import kotlin.math.roundToInt

object Utils {

    /**
     * Converts density-independent pixels to pixels at the system display density.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
