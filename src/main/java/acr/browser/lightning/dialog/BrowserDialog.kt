/*
 * Builds and shows two modal dialogs from string resources: a confirmation with two labelled
 * buttons and a single-field text prompt. Both return at once, and results reach the caller only
 * through the lambdas passed in.
 */
package acr.browser.lightning.dialog

import android.app.Activity
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.widget.EditText

object BrowserDialog {

    /**
     * The message is formatted with [messageArguments] when they are given.
     */
    fun showPositiveNegativeDialog(
        activity: Activity,
        @StringRes title: Int,
        @StringRes message: Int,
        messageArguments: Array<Any>?,
        positiveButton: DialogItem,
        negativeButton: DialogItem,
        onCancel: () -> Unit
    ) {
        // The arguments fill the message's format placeholders. For example, "Delete %1$s?" with
        // arrayOf("a.jpg") reads "Delete a.jpg?".
        val messageText = if (messageArguments != null) activity.getString(message, *messageArguments)
        else activity.getString(message)
        // onCancel runs for back or a tap outside the dialog, not for either button.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(messageText)
            .setPositiveButton(positiveButton.title) { _, _ -> positiveButton.onClick() }
            .setNegativeButton(negativeButton.title) { _, _ -> negativeButton.onClick() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    /**
     * OK confirms the text when [action] names an empty string.
     */
    fun showEditText(
        activity: Activity,
        @StringRes title: Int,
        @StringRes hint: Int,
        currentText: String?,
        @StringRes action: Int,
        textInputListener: (String) -> Unit
    ) {
        // The field starts with currentText, and a null leaves it empty.
        val editText = EditText(activity)
        editText.setHint(hint)
        editText.setText(currentText)
        val actionText = activity.getString(action).ifEmpty { activity.getString(android.R.string.ok) }
        // There is no negative button, and dismissing the dialog never calls textInputListener.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(editText)
            .setPositiveButton(actionText) { _, _ -> textInputListener(editText.text.toString()) }
            .show()
    }
}
