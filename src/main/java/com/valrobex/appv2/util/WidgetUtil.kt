/*
 * Shows and hides the soft keyboard for a given view.
 */
package com.valrobex.appv2.util

import acr.browser.lightning.utils.CommonUtils
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object WidgetUtil {

    fun showKeyboard(view: View) {
        // showSoftInput acts on the focused view, so focus is requested first; SHOW_IMPLICIT marks
        // the request as not explicitly asked for by the user.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(editText: EditText) = CommonUtils.hideKeyboard(editText.context, editText)
}
