/*
 * Reads a dimension resource as a whole pixel size.
 */
package acr.browser.lightning.extensions

import android.content.Context
import android.support.annotation.DimenRes

fun Context.dimen(@DimenRes dimenRes: Int): Int =
    resources.getDimensionPixelSize(dimenRes)
