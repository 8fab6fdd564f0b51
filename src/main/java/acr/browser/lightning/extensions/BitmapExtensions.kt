/*
 * Returns a larger transparent ARGB_8888 bitmap with the original drawn centred inside it.
 */
package acr.browser.lightning.extensions

import acr.browser.lightning.utils.Utils
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

fun Bitmap.pad(): Bitmap {
    val paddingPx = Utils.dpToPx(4f)
    val bitmapWithFrame = Bitmap.createBitmap(
        this.width + paddingPx,
        this.height + paddingPx,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmapWithFrame)
    canvas.drawARGB(0, 0, 0, 0)
    // Half the padding on each side centres the image, e.g. 8px of padding gives a 4px margin all
    // round.
    canvas.drawBitmap(this, (paddingPx / 2).toFloat(), (paddingPx / 2).toFloat(), Paint(Paint.FILTER_BITMAP_FLAG))
    return bitmapWithFrame
}
