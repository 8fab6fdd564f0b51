/*
 * Shows one of three states by toggling two centred children created in code: a spinner and a
 * message text. All three public calls go through show, so at most one child is visible at a time.
 */
package com.brademex.statuspageview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * An overlay centring a spinner or a message above the content; [showContent] shows neither.
 */
class StatusPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)
    private val messageView = TextView(context)

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The view starts with neither child shown.
        showContent()
    }

    fun showLoading() = show(true, null)

    fun showMessage(message: String) = show(false, message)

    fun showContent() = show(false, null)

    /**
     * show never hides the view itself, so showContent leaves the overlay's own visibility as it
     * was.
     */
    private fun show(loading: Boolean, message: String?) {
        // A caller may have hidden the whole view; a spinner or a message brings it back.
        if (loading || message != null) visibility = VISIBLE
        progressBar.visibility = if (loading) VISIBLE else GONE
        messageView.visibility = if (message != null) VISIBLE else GONE
        // A null message clears the text, so an old message is not left behind.
        messageView.text = message
    }
}
