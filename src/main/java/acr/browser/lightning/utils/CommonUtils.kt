/*
 * Groups small helpers: formatting a millisecond duration as clock text, turning text into a
 * lowercase dash-separated slug, opening a URL or store page through an ACTION_VIEW intent, hiding
 * or showing the soft keyboard, and detecting punctuation in a string. Only the slug conversion
 * uses the two precompiled patterns.
 */
package acr.browser.lightning.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object CommonUtils {

    private val NONLATIN = Pattern.compile("[^\\w-]")
    private val WHITESPACE = Pattern.compile("[\\s]")

    @SuppressLint("DefaultLocale")
    fun parseDuration(duration: Long): String =
        try {
            val hours = TimeUnit.MILLISECONDS.toHours(duration)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(hours)
            // Seconds left after removing whole minutes. For example, 3725000 ms gives hours 1,
            // minutes 62-60=2 and seconds 3725-3720=5, which formats as 01:02:05.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            // Below one hour the hours field is dropped, so 65000 ms gives 01:05.
            if (hours > 0)
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else
                String.format("%02d:%02d", minutes, seconds)
        } catch (ex: Exception) {
            ""
        }

    fun toSlug(input: String): String {
        val nowhitespace = WHITESPACE.matcher(input).replaceAll("-")
        // Whitespace becomes dashes first. NFD then splits accented letters into a base letter
        // plus a combining mark, and the next pattern strips the mark, so "Café Bar" becomes
        // "cafe-bar".
        val normalized = Normalizer.normalize(nowhitespace, Normalizer.Form.NFD)
        val slug = NONLATIN.matcher(normalized).replaceAll("")
        return slug.toLowerCase(Locale.ENGLISH)
    }

    fun gotoStore(context: Context, packageName: String) {
        openBrowser(context, "https://play.google.com/store/apps/details?id=$packageName")
    }

    fun openBrowser(context: Context, url: String) {
        val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(myIntent)
    }

    fun hideKeyboard(context: Context, editText: EditText) {
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun showKeyboard(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    fun hasSpecialCharacter(s: String) : Boolean {
        if(s.isEmpty()) {
            return false
        }

        // True when the string contains at least one of the listed punctuation characters
        return """.*[]\[!"#$%&'()*+,/:;<=>?@^`{|}~].*""".toRegex().matches(s)
    }
}
