/*
 * Null-tolerant View helpers for detaching a view from its parent and running a callback once
 * after the next global layout pass.
 */
package acr.browser.lightning.extensions

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun View?.removeFromParent() = this?.let { (it.parent as? ViewGroup)?.removeView(it) }

fun View?.doOnLayout(runnable : () -> Unit) = this?.run {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Unregistering before running the callback makes it fire only once; older
                // platforms need the deprecated method name.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                @Suppress("DEPRECATION")
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
            runnable()
        }
    })
}
