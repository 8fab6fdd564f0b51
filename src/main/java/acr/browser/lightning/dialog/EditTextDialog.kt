package acr.browser.lightning.dialog

import acr.browser.lightning.R
import acr.browser.lightning.utils.CommonUtils
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valrobex.appv2.util.WidgetUtil

/**
 * Opens with the file name split so only the part before the extension can be edited.
 */
class EditTextDialog : DialogFragment() {
    /**
     * Set through setOnClickOk before the dialog shows. A dialog that the system recreates has
     * none, so it closes.
     */
    private lateinit var onClickOk: (newFileName: String) -> Unit

    companion object {
        const val EXTRACT_TEXT = "EXTRACT_TEXT"

        /**
         * The arguments bundle keeps the text if the fragment is recreated.
         */
        fun instance(text: String): EditTextDialog {
            return EditTextDialog().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putString(EXTRACT_TEXT, text)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_text_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!this::onClickOk.isInitialized) {
            dismiss()
            return
        }

        // Split into the editable name and the extension kept on confirm
        val nameFile = arguments!!.getString(EXTRACT_TEXT).substringBeforeLast(".")
        // The last dot and the text after it: "a.b.mp4" gives name "a.b" and extension ".mp4",
        // and a name without a dot has no extension.
        val extensionFile = arguments!!.getString(EXTRACT_TEXT).removePrefix(nameFile)
        getView()!!.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            val edDialog = getView()!!.findViewById<EditText>(R.id.edDialog)
            // A name with a special character keeps the dialog open.
            if (CommonUtils.hasSpecialCharacter(edDialog.text.toString())) {
                Snackbar.make(view, "Invalid filename", Snackbar.LENGTH_SHORT).show()
            } else {
                // Re-attaches the original extension.
                onClickOk.invoke(getView()!!.findViewById<EditText>(R.id.edDialog).text.toString() + extensionFile)
                WidgetUtil.hideKeyboard(getView()!!.findViewById<EditText>(R.id.edDialog))
                dismiss()
            }
        }
        getView()!!.findViewById<EditText>(R.id.edDialog).setText(nameFile)
        // The keyboard opens 300 ms after the view is created, if the dialog is still open.
        Handler().postDelayed({
            getView()?.findViewById<EditText>(R.id.edDialog)?.let { WidgetUtil.showKeyboard(it) }
        }, 300)


    }

    fun setOnClickOk(onClickOk: (newFileName: String) -> Unit) {
        this.onClickOk = onClickOk
    }
}
