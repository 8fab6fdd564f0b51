package acr.browser.lightning.dialog

import android.support.annotation.StringRes

/**
 * A dialog button: its label and what a tap on it does.
 */
class DialogItem(
    @StringRes val title: Int,
    // A plain flag; the two-button dialog does not read it and shows the button either way.
    val isConditionMet: Boolean = true,
    val onClick: () -> Unit
)
